/*
 * Robolectric tests that drive the anchor's function panel and its beauty-level dialog through
 * their views and record what each one reports to its listener. The panel test installs a dynamic
 * proxy listener that logs the name of every method invoked on it. It then clicks each item and
 * checks which clicks leave the dialog showing and which dismiss it, and whether the icons follow
 * the status update calls. The beauty test seeds three levels, reads the seek bars back, and
 * compares the ordered callbacks fired by a direct bar change and by a second setInfo.
 */
package com.bratetix.onetwo.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnchorDialogsTest {

    /** The drawable an icon shows. */
    static int icon(Dialog d, int id) {
        // The resource id comes from the Robolectric shadow of the drawable, so the id passed in
        // must name an ImageView in the dialog's content.
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anchorPanelReportsEachItemAndClosesOnlyForTheScreensItOpens() {
        final List<String> calls = new ArrayList<>();
        AnchorFunctionDialog d = new AnchorFunctionDialog(TestSupport.activity());
        // The proxy answers every Listener method with null, which suits void methods only, and
        // logs any callback, including ones this test never expects.
        d.setListener((AnchorFunctionDialog.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnchorFunctionDialog.Listener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        d.updateStatusPayMode(true);
        d.show();
        assertEquals(R.drawable.function_paymode_on, icon(d, R.id.iv_paymode));

        // Each of these clicks fires its callback but must leave the dialog showing, which gives
        // the first seven names of the expected list.
        int[] keepOpen = {R.id.beautyLL, R.id.beautyopLL, R.id.lightLL, R.id.mirrorLL, R.id.animateLL,
                R.id.giftmusicLL, R.id.paymodeLL};
        for (int id : keepOpen) {
            d.findViewById(id).performClick();
            assertTrue(d.isShowing());
        }
        // The dialog is shown again before each click because the previous click dismissed it.
        // parentLL closes the panel but adds no name, so the list ends at onClickPK: eleven names
        // for twelve clicks.
        int[] closing = {R.id.adminLL, R.id.cameraLL, R.id.gameLL, R.id.pkLL, R.id.parentLL};
        for (int id : closing) {
            d.show();
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        assertEquals(Arrays.asList("onClickBeauty", "onClickBeautyOP", "onClickLight", "onClickMirror", "onClickAnimate",
                "onClickGiftMusic", "onClickPayMode", "onClickAdmin", "onClickCamera", "onClickGame", "onClickPK"), calls);

        // The second argument decides the state: with (true, false) the light icon is on and the
        // row enabled, while with (true, true) it shows the disabled icon and the row stops taking
        // clicks.
        d.updateStatusFaceLight(true, false);
        assertEquals(R.drawable.function_light_on, icon(d, R.id.iv_light));
        assertTrue(d.findViewById(R.id.lightLL).isEnabled());
        d.updateStatusFaceLight(true, true);
        assertEquals(R.drawable.function_light_disable, icon(d, R.id.iv_light));
        assertFalse(d.findViewById(R.id.lightLL).isEnabled());
    }

    @Test
    public void beautyOptionShowsTheLevelsAndReportsEveryChange() {
        final List<String> calls = new ArrayList<>();
        BeautyOptionDialog d = new BeautyOptionDialog(TestSupport.activity());
        d.setListener(new BeautyOptionDialog.Listener() {
            public void onGrindChange(float level) { calls.add("grind" + level); }
            public void onWhiteChange(float level) { calls.add("white" + level); }
            public void onRedChange(float level) { calls.add("red" + level); }
        });
        // 42.9f shows as progress 42, and the listener then reports grind42.0, not 42.9. The
        // callback therefore carries the bar's integer progress, fired by setInfo in grind, white,
        // red order.
        d.setInfo(42.9f, 10, 80);
        d.show();
        assertEquals(42, ((SeekBar) d.findViewById(R.id.sb_grind)).getProgress());
        assertEquals(10, ((SeekBar) d.findViewById(R.id.sb_white)).getProgress());
        assertEquals(80, ((SeekBar) d.findViewById(R.id.sb_red)).getProgress());
        ((SeekBar) d.findViewById(R.id.sb_white)).setProgress(60);
        // White and red already hold 60 and 80, so only grind5.0 is reported: a callback fires
        // only for a bar whose progress actually changes.
        d.setInfo(5, 60, 80);
        assertEquals(Arrays.asList("grind42.0", "white10.0", "red80.0", "white60.0", "grind5.0"), calls);
    }
}
