/*
 * Shows one TextView formatted from the WaWaDetail_id resource and the "id" extra, which startFrom
 * puts on the intent.
 */
package com.bratetix.onetwo.module.shop.wawa.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bratetix.onetwo.R;

/**
 * The shop item the screen was started for, by its id.
 */
public class WaWaDetailActivity extends AppCompatActivity {

    public static void startFrom(Context context, String id) {
        context.startActivity(new Intent(context, WaWaDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_id = new TextView(this);
        // The id goes into the resource as its format argument exactly as received, with no
        // default when missing.
        tv_id.setText(getString(R.string.WaWaDetail_id, getIntent().getStringExtra("id")));
        setContentView(tv_id);
    }
}
