/*
 * Checks the shipping count tip. Its text includes zww_express_wwcount from the app config, and
 * back does not close it. Confirm and cancel each close it and report once, so the log reads
 * "ok;cancel;" in click order.
 */
package com.bratetix.onetwo.module.personal.wawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.application.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaWaCountTipTest {

    @Test
    public void tipShowsTheConfiguredCountAndOnlyItsButtonsAnswer() {
        StringBuilder calls = new StringBuilder();
        WaWaCountTip tip = new WaWaCountTip(TestSupport.activity());
        tip.setListener(new WaWaCountTip.Listener() {
            @Override
            public void onCancel() {
                calls.append("cancel;");
            }

            @Override
            public void onOk() {
                calls.append("ok;");
            }
        });
        tip.show();
        // The expected text is built from the configured count rather than a fixed number.
        int count = App.getApp().getAppConfig().zww_express_wwcount;
        assertEquals("寄存娃娃不足" + count + "个需支付邮费，是否继续发货？",
                ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        tip.onBackPressed();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_confirm).performClick();
        assertFalse(tip.isShowing());
        // Reshows the same tip so cancel can be checked after confirm closed it.
        tip.show();
        tip.findViewById(R.id.tv_cancel).performClick();
        assertFalse(tip.isShowing());
        assertEquals("ok;cancel;", calls.toString());
    }
}
