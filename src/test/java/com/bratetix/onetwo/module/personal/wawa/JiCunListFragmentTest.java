/*
 * Checks the held-dolls list on MainActivity's page 1 against the local backend. It covers
 * exchanging a doll for points, the reload and refusal toast that follow, and the success dialog
 * that leads to page 0. It also checks the fee that submitting passes to FaHuoActivity.
 * showHeldDolls waits for the expected row count and a laid-out child, because later steps click
 * the first row.
 */
package com.bratetix.onetwo.module.personal.wawa;

import static com.bratetix.onetwo.TestSupport.waitFor;
import static com.bratetix.onetwo.module.shop.wawa.WaWaShopFragmentTest.backend;
import static com.bratetix.onetwo.module.shop.wawa.WaWaShopFragmentTest.count;
import static com.bratetix.onetwo.module.shop.wawa.WaWaShopFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.module.main.MainActivity;
import com.bratetix.onetwo.module.personal.wawa.extra.DuiHuanOkDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class JiCunListFragmentTest {

    private MainActivity main;
    private View jicun;
    private RecyclerView rv;

    private BackendStub backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void showHeldDolls(int rows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        jicun = page(main, 1, JiCunListFragment.class);
        rv = (RecyclerView) jicun.findViewById(R.id.rv_users);
        // A matching adapter count alone does not mean rows are attached, so at least one child is
        // required too.
        waitFor(() -> count(rv) == rows && rv.getChildCount() > 0);
    }

    /** Submits (confirming the count tip when one asks) and returns the fee FaHuoActivity got. */
    private String submitFee(boolean tipAsks) {
        jicun.findViewById(R.id.tv_submit).performClick();
        if (tipAsks) {
            // Before the tip is confirmed, no activity has started; peek leaves the queue
            // untouched for the check below.
            assertEquals(null, shadowOf(main).peekNextStartedActivity());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        Intent faHuo = shadowOf(main).getNextStartedActivity();
        assertEquals(FaHuoActivity.class.getName(), faHuo.getComponent().getClassName());
        // The fee travels as the "fee" string extra on the FaHuoActivity intent.
        return faHuo.getStringExtra("fee");
    }

    @Test
    public void exchangeReloadsAndOffersTheShopAFailedOneToastsAndSubmitAsksFirst() throws Exception {
        backend = TestSupport.backend();
        showHeldDolls(4);
        assertEquals("牧歌物语-兔子", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        Thread.sleep(600); // the list reloads at most every 500 ms
        // the same doll twice: the stand-in exchanges it once and refuses the second
        View exchange = rv.getChildAt(0).findViewById(R.id.tv_duihuan);
        exchange.performClick();
        exchange.performClick();
        // Waits for one row to be gone, 4 down to 3, and for the refusal toast from the second
        // click.
        waitFor(() -> count(rv) == 3 && "没有这个娃娃".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("牧歌物语-斑马", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The success dialog names the exchanged doll and the 100 points gained.
        DuiHuanOkDialog ok = (DuiHuanOkDialog) ShadowDialog.getLatestDialog();
        assertTrue(ok.isShowing());
        assertEquals("牧歌物语-兔子兑换成功，获得100积分", ((TextView) ok.findViewById(R.id.tv_tip)).getText().toString());
        ok.findViewById(R.id.tv_confirm).performClick();
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_main);
        // Confirming the success dialog moves the pager to page 0.
        waitFor(() -> vp.getCurrentItem() == 0);

        // Goes back to page 1 so submit runs from the held-dolls list again.
        vp.setCurrentItem(1);
        assertEquals("0", submitFee(true)); // 3 held dolls ship free
    }

    @Test
    public void freeShippingSubmitsStraightAwayWithTheFeeForFewDolls() throws Exception {
        // Edits the backend data before it is served: it sets baoyou to true and removes the first
        // two held dolls, leaving 2.
        backend = backend(data -> {
            JsonObject dolls = data.getAsJsonObject("mydolls");
            dolls.addProperty("baoyou", true);
            JsonArray hold = dolls.getAsJsonArray("data_hold");
            hold.remove(0);
            hold.remove(0);
        });
        showHeldDolls(2);
        // With these data, submit opens FaHuoActivity with no tip, and the fee is "10".
        assertEquals("10", submitFee(false));
    }
}
