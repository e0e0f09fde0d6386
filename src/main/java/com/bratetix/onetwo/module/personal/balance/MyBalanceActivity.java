/*
 * Builds its whole screen as one TextView holding the mybalance_title string and, when the "from"
 * extra is present, a space and that value; startFrom is the entry point that puts the extra
 * onCreate reads.
 */
package com.bratetix.onetwo.module.personal.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bratetix.onetwo.R;

/**
 * The user's balance, where a top-up starts: shows what it was opened for.
 */
public class MyBalanceActivity extends AppCompatActivity {

    public static void startFrom(Context context, String from) {
        context.startActivity(new Intent(context, MyBalanceActivity.class).putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = new TextView(this);
        String from = getIntent().getStringExtra("from");
        // With no "from" extra the title stands alone; from "room" gives the title, a space, then
        // "room".
        tv_title.setText(getString(R.string.mybalance_title) + (from == null ? "" : " " + from));
        setContentView(tv_title);
    }
}
