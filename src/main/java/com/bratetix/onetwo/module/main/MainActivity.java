/*
 * Hosts three pages in a ViewPager, the doll shop and two doll-list fragments, and moves between
 * them when a JiCunToShopData event arrives on the EventBus. The activity subscribes from onCreate
 * until onDestroy, and event delivery is switched to the main thread so that it can change the
 * pager.
 */
package com.bratetix.onetwo.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.module.personal.wawa.FaHuoListFragment;
import com.bratetix.onetwo.module.personal.wawa.JiCunListFragment;
import com.bratetix.onetwo.module.personal.wawa.extra.JiCunToShopData;
import com.bratetix.onetwo.module.shop.wawa.WaWaShopFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: one page a screen (the shop, the held dolls, the delivered dolls).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The index in this array is the page number that events select: 0 is the shop, 1 is
     * JiCunListFragment and 2 is FaHuoListFragment.
     */
    private final Fragment[] mPages = {new WaWaShopFragment(), new JiCunListFragment(), new FaHuoListFragment()};
    private ViewPager vp_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }
        });
        // Registered after vp_main is set, so an event can never reach a null pager.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering ends delivery, so the EventBus does not keep a destroyed activity alive.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiCunToShop(JiCunToShopData event) {
        // Example: an event with page 0 shows WaWaShopFragment; ViewPager clamps numbers outside 0
        // to 2 to the nearest page.
        vp_main.setCurrentItem(event.page);
    }
}
