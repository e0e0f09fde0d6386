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
    public void tipConfirmReportsConfirmThenDismissAndCloses() {
        StringBuilder calls = new StringBuilder();
        TipDialog dialog = new TipDialog(TestSupport.activity());
        dialog.setTip("内容");
        dialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                calls.append("confirm;");
            }

            @Override
            public void onDismiss() {
                calls.append("dismiss;");
            }
        });
        dialog.show();
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("confirm;dismiss;", calls.toString());
    }

    @Test
    public void payTypeReportsTheChoiceAndCloses() {
        StringBuilder calls = new StringBuilder();
        PayTypeDialog dialog = new PayTypeDialog(TestSupport.activity());
        dialog.setListener(new PayTypeDialog.Listener() {
            @Override
            public void onSelectWX() {
                calls.append("wx;");
            }

            @Override
            public void onSelectAli() {
                calls.append("ali;");
            }
        });
        for (int id : new int[]{R.id.wxRL, R.id.aliRL}) {
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("wx;ali;", calls.toString());
    }

    @Test
    public void photoChooseReportsTheSourceAndCloses() {
        StringBuilder calls = new StringBuilder();
        PhotoChooseDialog dialog = new PhotoChooseDialog(TestSupport.activity());
        dialog.setListener(new PhotoChooseDialog.Listener() {
            @Override
            public void onSelectedCamera() {
                calls.append("camera;");
            }

            @Override
            public void onSelectedDCIM() {
                calls.append("dcim;");
            }
        });
        for (int id : new int[]{R.id.tv_camera, R.id.tv_dcim}) {
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("camera;dcim;", calls.toString());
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
