/*
 * Stand-in for the KSY/Agora streaming SDK's KSYAgoraStreamer: the SDK is a device-level host (camera,
 * encoder, RTMP and co-hosting) that is not rebuilt here. A plain class with the constructor Publisher calls.
 */
package com.ksyun.media.diversity.agorastreamer.agora.kit;

import android.content.Context;

public class KSYAgoraStreamer {

    public KSYAgoraStreamer(Context context) {
    }
}
