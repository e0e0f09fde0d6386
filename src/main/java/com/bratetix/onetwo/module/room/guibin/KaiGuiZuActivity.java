/*
 * Builds its screen as one TextView holding the kaiguizu_title string and, when present, a space
 * and the "room" extra; startFrom is the entry point that puts that extra on the intent.
 */
package com.bratetix.onetwo.module.room.guibin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bratetix.onetwo.R;

/**
 * Opening a VIP seat in a room: shows what it was opened for and the room.
 */
public class KaiGuiZuActivity extends AppCompatActivity {

    public static void startFrom(Context context, String room) {
        context.startActivity(new Intent(context, KaiGuiZuActivity.class).putExtra("room", room));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = new TextView(this);
        String room = getIntent().getStringExtra("room");
        // With no "room" extra the title stands alone; room "12" gives the title, a space, then
        // "12".
        tv_title.setText(getString(R.string.kaiguizu_title) + (room == null ? "" : " " + room));
        setContentView(tv_title);
    }
}
