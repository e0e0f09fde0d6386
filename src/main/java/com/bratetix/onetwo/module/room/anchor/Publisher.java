/*
 * Lazily builds one shared KSYAgoraStreamer on the first call and returns that same instance
 * afterwards; the context given on later calls is not used.
 */
package com.bratetix.onetwo.module.room.anchor;

import android.content.Context;

import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

public class Publisher {
    private static KSYAgoraStreamer mPublisher;

    public static KSYAgoraStreamer getInstance(Context context) {
        if (mPublisher == null) {
            mPublisher = new KSYAgoraStreamer(context);
        }
        return mPublisher;

    }
}
