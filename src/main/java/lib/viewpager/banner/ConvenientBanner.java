/*
 * Shows pages from a BaseBannerAdapter in a ViewPager through the inner LoopAdapter, with a row of
 * ImageView dots marking the current page. With looping on, LoopAdapter reports the real count
 * times LOOP_ROUNDS and maps each position back with a modulo, and setAdapter starts in the middle
 * so the user can swipe either way. Page views the pager destroys go into mRecycled and are
 * rebound on the next instantiateItem. startTurning posts a self-repeating runnable on this view,
 * and each page change repaints the dots through showIndicator.
 */
package lib.viewpager.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.onetwo.application.base.BaseBannerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.viewpager.R;
import lib.viewpager.banner.adapter.ViewHolder;

/**
 * A banner: pages from a BaseBannerAdapter in a ViewPager that can loop, page indicators and timed
 * turning.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorOrientation {HORIZONTAL, VERTICAL}

    public enum PageIndicatorAlign {
        /**
         * Each value carries the RelativeLayout rule that setPageIndicatorAlign adds to the dot
         * row.
         */
        BOTTOM(RelativeLayout.ALIGN_PARENT_BOTTOM), CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        private final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    /** A looping banner offers its pages this many times over and starts half-way. */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final ArrayList<View> mRecycled = new ArrayList<>();
    /**
     * Null until setAdapter runs; LoopAdapter reads it for the count and for creating and binding
     * pages.
     */
    private BaseBannerAdapter mAdapter;
    private boolean mCanLoop;
    private int[] mIndicatorRes;
    private long mTurningTime;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            // Wraps to position 0 after the last pager position; with looping the pager count is
            // the real count times LOOP_ROUNDS, so that wrap is far away. getAdapter() is read
            // here, so setAdapter has to have run before the first tick.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount());
            // Re-posts itself, so turning continues until the callbacks are removed; the period is
            // read on each run.
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // canLoop comes from the XML attribute and defaults to false; the TypedArray is recycled
        // once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        mCanLoop = a.getBoolean(R.styleable.ConvenientBanner_canLoop, false);
        a.recycle();
        // Inflated with attachToRoot true, so the layout's views become children of this banner
        // and findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.lib_banner_include_viewpager, this, true);
        mViewPager = (ViewPager) findViewById(R.id.cbLoopViewPager);
        mIndicator = (LinearLayout) findViewById(R.id.loPageTurningPoint);
        // Any page change, whether by swipe or by the turning runnable, repaints the dots.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        // Views kept from an earlier adapter are dropped, since their holders were made by it.
        mRecycled.clear();
        mViewPager.setAdapter(new LoopAdapter());
        // Looping starts at count × 500, a multiple of count, so real page 0 shows first with 500
        // rounds of room each way: 4 pages start at position 2000. The jump is made without
        // animation.
        mViewPager.setCurrentItem(mCanLoop ? adapter.getCount() * LOOP_ROUNDS / 2 : 0, false);
        showIndicator();
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        // Rebuilding the pager adapter is what applies the new count and start position.
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    /** Indicator images: res[0] for the other pages, res[1] for the current one. */
    public void setPageIndicator(int[] res, int count) {
        mIndicatorRes = res;
        mIndicator.removeAllViews();
        // Each dot gets 3 dip of padding on its left and right.
        int pad = DisplayUtil.dip2px(3, getContext());
        // The dot count is given here and need not equal the adapter's count; showIndicator maps
        // the current position modulo the dot count.
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            mIndicator.addView(dot);
        }
        showIndicator();
    }

    public void setPageIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPageIndicatorOrientation(PageIndicatorOrientation orientation) {
        mIndicator.setOrientation(orientation == PageIndicatorOrientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setPageIndicatorAlign(PageIndicatorAlign... aligns) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        for (PageIndicatorAlign align : aligns) {
            // addRule only adds, so rules from earlier calls or from the layout stay in place.
            lp.addRule(align.rule);
        }
        mIndicator.setLayoutParams(lp);
    }

    /** Turns to the next page every turningTime ms. */
    public void startTurning(long turningTime) {
        mTurningTime = turningTime;
        // Removing first keeps a single pending runnable when startTurning is called again.
        removeCallbacks(mTurning);
        postDelayed(mTurning, turningTime);
    }

    private void showIndicator() {
        int count = mIndicator.getChildCount();
        // Nothing is painted until the images are set. Dot i is lit when the current item modulo
        // the dot count equals i: item 2001 with 4 dots lights dot 1.
        for (int i = 0; mIndicatorRes != null && i < count; i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorRes[i == mViewPager.getCurrentItem() % count ? 1 : 0]);
        }
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With looping, 4 real pages are offered as 4000 positions.
            return mCanLoop ? mAdapter.getCount() * LOOP_ROUNDS : mAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for a page is its view, because instantiateItem returns
            // holder.itemView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder holder;
            // Only view type 0 is ever requested, so any recycled view fits any position; the
            // holder is stored on the view's tag.
            if (mRecycled.isEmpty()) {
                View itemView = mAdapter.createItemView(container, 0);
                holder = mAdapter.createViewHolder(container, itemView, 0);
                itemView.setTag(R.id.cb_item_tag, holder);
            } else {
                // Takes the most recently destroyed view and reuses the holder stored on its tag.
                holder = (ViewHolder) mRecycled.remove(mRecycled.size() - 1).getTag(R.id.cb_item_tag);
            }
            // The position modulo the real count gives the page to bind: position 2005 with 4
            // pages binds page 1.
            mAdapter.onBindViewHolder(holder, position % mAdapter.getCount());
            container.addView(holder.itemView);
            return holder.itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The removed view is kept for the next instantiateItem.
            mRecycled.add((View) object);
        }
    }
}
