/*
 * Opens page 2 of MainActivity against the local backend and checks that the delivered-dolls list
 * loads page by page. It shows 15 rows first, reaches 18 after one pull, and stays at 18 after
 * another. The page, count, pull and stays helpers come from WaWaShopFragmentTest, and the backend
 * is stopped after each test.
 */
package com.bratetix.onetwo.module.personal.wawa;

import static com.bratetix.onetwo.TestSupport.waitFor;
import static com.bratetix.onetwo.module.shop.wawa.WaWaShopFragmentTest.count;
import static com.bratetix.onetwo.module.shop.wawa.WaWaShopFragmentTest.page;
import static com.bratetix.onetwo.module.shop.wawa.WaWaShopFragmentTest.pull;
import static com.bratetix.onetwo.module.shop.wawa.WaWaShopFragmentTest.stays;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.module.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class FaHuoListFragmentTest {

    private BackendStub backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void deliveredDollsLoadPageByPage() throws Exception {
        backend = TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View fahuo = page(main, 2, FaHuoListFragment.class);
        RecyclerView rv = (RecyclerView) fahuo.findViewById(R.id.rv_users);
        View pullView = fahuo.findViewById(R.id.pullView);
        waitFor(() -> count(rv) == 15);
        // A pull of -800 on the pull view loads the next page, as the wait for 18 rows confirms.
        pull(pullView, rv, -800);
        waitFor(() -> count(rv) == 18);
        pull(pullView, rv, -800);
        // With nothing more to load, another pull must leave the count at 18.
        stays(rv, 18);
    }
}
