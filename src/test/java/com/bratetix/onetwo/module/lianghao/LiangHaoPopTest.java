/*
 * Checks two filter popups. The price popup labels its ranges with the configured balance name and
 * reports codes "0" to "4". The size popup reports "5" to "8", or null for "all". Each listener
 * appends the reported value, plus '|' on dismissal, to one builder, so "0|1|..." proves each
 * click reports once and then dismisses. clickEach reshows the popup before every click because
 * each click closes it.
 */
package com.bratetix.onetwo.module.lianghao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.application.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiangHaoPopTest {

    /** Shows the window, clicks each id in turn (showing it again each time) and checks it closes. */
    private static void clickEach(AppCompatActivity activity, PopupWindow window, int... ids) {
        for (int id : ids) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            window.getContentView().findViewById(id).performClick();
            assertFalse(window.isShowing());
        }
    }

    /**
     * Reads the label of one row from the popup's content view.
     */
    private static String text(PopupWindow window, int id) {
        return ((TextView) window.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void pricePopLabelsWithBalanceNameAndReportsRangeCodesAndDismissal() {
        AppCompatActivity activity = TestSupport.activity();
        PricePop pop = new PricePop(activity);
        final StringBuilder got = new StringBuilder();
        pop.setListener(new PricePop.Listener() {
            @Override
            public void onSelected(String type) {
                got.append(type);
            }

            @Override
            public void onDismiss() {
                got.append('|');
            }
        });
        PopupWindow window = pop.getPopupWindow();
        // balance_name comes from the app config, so the expected labels are built from it rather
        // than fixed.
        String balance = App.getApp().getAppConfig().balance_name;
        assertEquals("1-999" + balance, text(window, R.id.tv_1));
        // tv_4 is the top range: "50000", the balance name and a suffix string.
        assertEquals("50000" + balance + activity.getString(R.string.LiangHao_txt_6), text(window, R.id.tv_4));
        // tv_all is clicked first and maps to "0"; tv_1 to tv_4 follow as "1" to "4".
        clickEach(activity, window, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4);
        assertEquals("0|1|2|3|4|", got.toString());
    }

    @Test
    public void sizePopReportsSizesNullForAllAndDismissal() {
        AppCompatActivity activity = TestSupport.activity();
        SizePop pop = new SizePop(activity);
        final StringBuilder got = new StringBuilder();
        pop.setListener(new SizePop.Listener() {
            @Override
            public void onSelected(String size) {
                got.append(size);
            }

            @Override
            public void onDismiss() {
                got.append('|');
            }
        });
        PopupWindow window = pop.getPopupWindow();
        assertEquals("5" + activity.getString(R.string.LiangHao_txt_7), text(window, R.id.tv_5));
        clickEach(activity, window, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_all);
        // StringBuilder.append(String) writes "null" for a null argument, which is how "all"
        // showing up as null is checked.
        assertEquals("5|6|7|8|null|", got.toString());
    }
}
