/*
 * Bridge object exposed to a WebView's JavaScript, letting page script trigger the hosting
 * activity's play button.
 */
package com.bratetix.onetwo.module.room.viewer.js;

import android.webkit.JavascriptInterface;

import com.bratetix.onetwo.module.room.viewer.ZhuaWaWaWebActivity;

public class JSNative {
    private ZhuaWaWaWebActivity mActivity;

    public JSNative(ZhuaWaWaWebActivity activity) {
        mActivity = activity;
    }

    /**
     * Page JavaScript invokes this on a WebView thread, not the main thread.
     */
    @JavascriptInterface
    public void jsCallNativePlayBtn() {
        if (mActivity != null) {
            mActivity.playBtn();
        }
    }

}
