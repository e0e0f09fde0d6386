/*
 * Shows a single TextView formatted from the FaHuo_fee resource and the "fee" extra; startFrom is
 * how callers supply that extra.
 */
package com.bratetix.onetwo.module.personal.wawa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bratetix.onetwo.R;

/**
 * Sending the held dolls: shows the shipping fee it was started with ("0": free).
 */
public class FaHuoActivity extends AppCompatActivity {

    public static void startFrom(Activity activity, String fee) {
        activity.startActivity(new Intent(activity, FaHuoActivity.class).putExtra("fee", fee));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_fee = new TextView(this);
        // The extra goes into the resource as its format argument exactly as received, with no
        // default when it is missing.
        tv_fee.setText(getString(R.string.FaHuo_fee, getIntent().getStringExtra("fee")));
        setContentView(tv_fee);
    }
}
