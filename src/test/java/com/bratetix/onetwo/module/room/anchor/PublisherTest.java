/*
 * Checks that Publisher.getInstance keeps one shared streamer, so a call with the application and
 * a later call with an activity return the same non-null object.
 */
package com.bratetix.onetwo.module.room.anchor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bratetix.onetwo.TestSupport;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublisherTest {

    @Test
    public void returnsOneStreamerForEveryCall() {
        KSYAgoraStreamer streamer = Publisher.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(streamer);
        assertSame(streamer, Publisher.getInstance(TestSupport.activity()));
    }
}
