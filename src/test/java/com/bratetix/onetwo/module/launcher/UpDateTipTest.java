/*
 * Runs the update tip first in forced mode and then in unforced mode, with one listener that
 * appends each callback to a shared log. In forced mode the skip row is gone, back does nothing,
 * and download and go report their calls while the tip stays open. After reshowing with force off,
 * the skip row is visible and its click reports a cancel.
 */
package com.bratetix.onetwo.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpDateTipTest {

    @Test
    public void forcedHidesTheSkipRowAndClicksReportWithoutClosing() {
        StringBuilder calls = new StringBuilder();
        UpDateTip tip = new UpDateTip(TestSupport.activity());
        tip.setListener(new UpDateListener() {
            @Override
            public void onDownLoad() {
                calls.append("download;");
            }

            @Override
            public void onGO() {
                calls.append("go;");
            }

            @Override
            public void onCancel() {
                calls.append("skip;");
            }
        });
        tip.setForce(true);
        tip.show();
        shadowOf(Looper.getMainLooper()).idle();
        View skip = tip.findViewById(R.id.skipLL);
        assertEquals(View.GONE, skip.getVisibility());
        // Back while forced adds nothing to the log, and the isShowing check below shows the tip
        // stayed up.
        tip.onBackPressed();
        tip.findViewById(R.id.tv_download).performClick();
        tip.findViewById(R.id.tv_go).performClick();
        assertTrue(tip.isShowing());
        tip.dismiss();

        tip.setForce(false);
        tip.show();
        shadowOf(Looper.getMainLooper()).idle();
        // skip was looked up before the first dismiss, and reusing it works because the tip keeps
        // the same content view across show calls.
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue(tip.isShowing());
        // Only three entries appear, so the back press reported nothing.
        assertEquals("download;go;skip;", calls.toString());
    }
}
