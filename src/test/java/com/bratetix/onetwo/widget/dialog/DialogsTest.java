package com.bratetix.onetwo.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void progressHidesAnEmptyTipShowsASetOneAndSpinsWhileShown() {
        AnimateProgressDialog dialog = new AnimateProgressDialog(TestSupport.activity());
        dialog.show();
        TextView tip = dialog.findViewById(R.id.tv_tip);
        assertEquals(View.GONE, tip.getVisibility());
        dialog.setMessage("加载中");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("加载中", tip.getText().toString());
        View image = dialog.findViewById(R.id.iv_gif);
        idle(500);
        float turned = image.getRotation();
        assertTrue(turned > 0);
        dialog.dismiss();
        idle(500);
        assertEquals(turned, image.getRotation(), 0.01f);
        assertFalse(dialog.isShowing());
    }
}
