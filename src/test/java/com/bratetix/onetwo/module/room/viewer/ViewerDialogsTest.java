/*
 * Robolectric tests for the viewer's function panel and its confirm dialog for applying to a wan
 * item. The panel test logs callback names through a proxy listener, checks that animate and gift
 * music keep the panel open while video, game and the outer area close it, then that
 * updateStatusVideo(false) swaps in the off icon. The apply test fills the dialog from a
 * Gson-built WanItem, checks the title in two places, the price with its unit suffix and the
 * introduction, then checks that close reports nothing and ok passes the same item back.
 */
package com.bratetix.onetwo.module.room.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.pojo.wan.WanItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewerDialogsTest {

    @Test
    public void viewerPanelReportsEachItemAndClosesForVideoAndGame() {
        final List<String> calls = new ArrayList<>();
        ViewFunctionDialog d = new ViewFunctionDialog(TestSupport.activity());
        // The proxy returns null, which suits the void listener methods, and logs every callback
        // name.
        d.setListener((ViewFunctionDialog.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ViewFunctionDialog.Listener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        d.show();
        d.findViewById(R.id.animateLL).performClick();
        d.findViewById(R.id.giftmusicLL).performClick();
        assertTrue(d.isShowing());
        // parentLL closes the panel but adds no name, so four names come from five clicks.
        for (int id : new int[]{R.id.videoLL, R.id.gameLL, R.id.parentLL}) {
            d.show();
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        assertEquals(Arrays.asList("onClickAnimate", "onClickGiftMusic", "onClickVideo", "onClickGame"), calls);
        d.updateStatusVideo(false);
        assertEquals(R.drawable.function_video_off,
                shadowOf(((ImageView) d.findViewById(R.id.iv_video)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wanApplyShowsTheItemAndConfirmsIt() {
        final List<WanItem> confirmed = new ArrayList<>();
        WanApplyConfrim d = new WanApplyConfrim(TestSupport.activity());
        d.setListener(new WanApplyConfrim.Listener() {
            public void onConfirm(WanItem event) { confirmed.add(event); }
        });
        WanItem item = new Gson().fromJson("{'title':'唱首歌','money':'50','introduce':'主播唱一首歌'}", WanItem.class);
        d.setInfo(item);
        d.show();
        assertEquals("唱首歌", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("唱首歌", ((TextView) d.findViewById(R.id.tv_title_large)).getText().toString());
        assertEquals("50金币", ((TextView) d.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("主播唱一首歌", ((TextView) d.findViewById(R.id.tv_intr)).getText().toString());
        // Close dismisses without a report, so confirmed ends up holding only the item reported by
        // ok.
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
        d.show();
        d.findViewById(R.id.tv_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(item), confirmed);
    }
}
