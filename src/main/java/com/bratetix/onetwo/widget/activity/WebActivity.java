/*
 * Opens a WebView page. startFrom retargets the caller's intent to this activity so the caller's
 * "title" and "url" extras arrive unchanged, and onCreate shows the title above the view and loads
 * the url.
 */
package com.bratetix.onetwo.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bratetix.onetwo.R;

/**
 * Shows the page at the intent's "url" under its "title".
 */
public class WebActivity extends AppCompatActivity {

    public static void startFrom(Context context, Intent intent) {
        // setClass changes the given intent itself, so afterwards the caller's Intent object names
        // WebActivity.
        context.startActivity(intent.setClass(context, WebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // Found after setContentView, since the view comes from activity_web.
        WebView wv_web = (WebView) findViewById(R.id.wv_web);
        // links open in this view, not in a browser
        wv_web.setWebViewClient(new WebViewClient());
        wv_web.loadUrl(getIntent().getStringExtra("url"));
    }
}
