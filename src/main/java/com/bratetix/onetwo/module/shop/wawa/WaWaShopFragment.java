/*
 * Shows a banner of ads above a two-column grid of shop items, loads both from the server,
 * refreshes both on pull-down and appends a page of items on pull-up. The network callbacks only
 * change fields such as mAdvs and mItems and then post an event object through EventBus. The
 * MAIN-thread subscribers onAdvDataChange and onListDataChange then update the views, so the
 * fragment must stay registered while requests are running. pageNo and currentMode are set before
 * each getItemList call and are read again in its success callback. An empty result is shown as a
 * single null element with haveListData false, which switches the grid adapter to a full-size
 * empty-data layout.
 */
package com.bratetix.onetwo.module.shop.wawa;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.application.base.BaseAdapter;
import com.bratetix.onetwo.application.base.BaseBannerAdapter;
import com.bratetix.onetwo.application.base.BaseFragment;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.module.shop.wawa.detail.WaWaDetailActivity;
import com.bratetix.onetwo.pojo.home.AdvItem;
import com.bratetix.onetwo.pojo.home.AdvResponse;
import com.bratetix.onetwo.pojo.shop.wawa.WaWaItem;
import com.bratetix.onetwo.pojo.shop.wawa.WaWaShopListResponse;
import com.bratetix.onetwo.util.HttpUtils;
import com.bratetix.onetwo.util.ImageUtil;
import com.bratetix.onetwo.widget.activity.WebActivity;
import com.bratetix.onetwo.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaWaShopFragment extends BaseFragment {

    /**
     * Chosen in the pull listener; in load-more mode a successful response is appended to mItems
     * instead of replacing it.
     */
    private static final int MODE_LOADMORE = 1;
    private static final int MODE_REFRESH = 0;

    private RelativeLayout advRL;
    private ConvenientBanner cb_adv;
    private MyRecyclerView rv_livelist;
    private PullLayout pullView;
    private ArrayList<WaWaItem> mItems;
    private ItemAdapter mItemAdapter;
    private int spanSize = 2;
    private int currentMode = MODE_REFRESH; // 0 表示 刷新，1表示加载更多;
    /**
     * Zero-based page index sent as "page"; on load-more it is recomputed from the current list
     * size rather than incremented.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num"; it is also the divisor that decides whether another page may exist.
     */
    private int pageNum = 16;
    private int mCoverSize;//封面大小
    /**
     * Each event type uses one instance that is posted every time; subscribers react only to its
     * arrival and never read its contents.
     */
    private ListDataChange listDataChange = new ListDataChange();
    private AdvDataChange advDataChange = new AdvDataChange();
    private ArrayList<AdvItem> mAdvs;
    /**
     * False only while mItems holds the single null placeholder; ItemAdapter reads it to choose
     * the view type, the layout and the binding.
     */
    private boolean haveListData = true;
    private AdvBannerAdapter mAdvAdapter;
    private String balanceName;
    private int itemSpace;//间隔
    /**
     * Click listeners cached by item id, created lazily and emptied on refresh success and on
     * destroy.
     */
    private HashMap<String, ItemOperateClick> mItemListeners;
    private AppBarLayout appbar;
    private String defaultLocation;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wawashop);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy so that events posted by request callbacks reach
        // the @Subscribe methods only while the fragment exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        balanceName = App.getApp().getAppConfig().balance_name;
        // The 5 dp spacing unit in pixels, used by afterBindViewHolder for the cell padding.
        itemSpace = DisplayUtil.dip2px(5, getContext());
        // The pull gestures are judged against the grid's scroll position.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150f);//设置下拉延迟
        // Must run before initData, because the request callbacks write into mItems and notify
        // mItemAdapter.
        initItemList();
        initData();

    }

    private void initData() {
        // Dismissed only in onListDataChange, so the progress ends when the item list answers,
        // whatever the banner request does.
        showProgress();
        getAdvList();
        getItemList();

    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached listeners, which hold item objects.
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        advRL = (RelativeLayout) findViewById(R.id.advRL);
        cb_adv = (ConvenientBanner) findViewById(R.id.cb_adv);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A pull-to-refresh head is allowed only at offset 0, that is, while the app bar
                // is fully expanded.
                pullView.setCanPullHead(verticalOffset == 0);
            }
        });
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullToRefreshLayout) {
                // A refresh starts again from page 0 and reloads the ads as well.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getAdvList();
                getItemList();
            }

            @Override
            public void onFooting(PullLayout pullToRefreshLayout) {
                // Example: 32 items with pageNum 16 give pageNo 2, the third page; the footer is
                // enabled only when the size is an exact multiple, so the division has no
                // remainder.
                pageNo = mItems.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getItemList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    private void initItemList() {
        // Each column is half the screen width, for example 540 px on a 1080 px screen; the covers
        // are drawn as squares of this size.
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / spanSize;
        mItems = new ArrayList<WaWaItem>();
        mItemAdapter = new ItemAdapter(getActivity(), mItems);
        rv_livelist.setLayoutManager(new GridLayoutManager(getActivity(), spanSize));
        rv_livelist.setAdapter(mItemAdapter);
    }

    private void getItemList() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/post/list/0?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // The footer is enabled only for a non-empty list that is a whole number of pages,
                // for example 32 → true and 37 → false (a short last page). The placeholder list
                // of size 1 never enables it. On failure the list is left as it was, but the event
                // is still posted so the indicators stop.
                if (mItems.size() % pageNum == 0 && mItems.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    WaWaShopListResponse responseResult = gson.fromJson(response, WaWaShopListResponse.class);

                    // Only api_code "200" changes the list; other codes and parse errors leave
                    // mItems as it was.
                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<WaWaItem> items = responseResult.data;
                        // A refresh clears the list and the listener cache before adding, so it
                        // replaces the old content, including any null placeholder.
                        if (currentMode != MODE_LOADMORE) {
                            mItems.clear();
                            clearItemListener();
                        }
                        if (items != null && items.size() != 0) {
                            mItems.addAll(items);
                        }
                    }
                } catch (Exception e) {
                    // After a parse error the code still falls through, updating the footer state
                    // and posting the event.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                if (mItems.size() % pageNum == 0 && mItems.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange event) {
        // Both indicators are finished whatever the mode, because only one of them is running.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list gets one null element so the adapter has a single row in which to show the
        // empty layout.
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
            mItems.add(null);
        } else {
            // After a failed load, the earlier placeholder null can still be the only element: the
            // empty layout is kept then.
            haveListData = mItems.get(0) != null;
        }
        // A full rebind is needed because the view type of every row may have changed.
        mItemAdapter.notifyDataSetChanged();
    }

    private void getAdvList() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("type", "gzh_home");
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/adbanner?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure the earlier ad state is kept; the event only re-checks the banner's
                // visibility.
                EventBus.getDefault().post(advDataChange);
            }

            @Override
            public void onHttpSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    AdvResponse responseResult = gson.fromJson(response, AdvResponse.class);
                    if (responseResult.getApi_code().equals("200")) {
                        mAdvs = responseResult.data;
                        // a new list is set up afresh by onAdvDataChange
                        mAdvAdapter = null;
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(advDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange event) {
        // With no ads the banner area is hidden. The banner, adapter, size and indicators are set up
        // each time a new ad list arrives.
        if (mAdvs == null || mAdvs.size() == 0) {
            advRL.setVisibility(View.GONE);
        } else {
            // A non-null adapter means no new list has arrived since the last setup, so the
            // running banner is left untouched.
            if (mAdvAdapter == null) {
                advRL.setVisibility(View.VISIBLE);
                // The int cast truncates; for example a 720 px wide screen gives a 192 px tall
                // banner.
                advRL.getLayoutParams().height = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 3.75);//设备像素 1080x288
                mAdvAdapter = new AdvBannerAdapter(getActivity(), mAdvs);
                cb_adv.setAdapter(mAdvAdapter);
                if (mAdvs.size() == 1) {
                    cb_adv.setPageIndicatorVisible(false);
                    // a list of several ads shown before may have set the banner looping
                    cb_adv.setCanLoop(false);
                } else {
                    cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    cb_adv.setPageIndicatorVisible(true);
                    // The number of indicator pages matches the number of ads.
                    cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());
                    cb_adv.setCanLoop(true);
                    // Automatic paging every 5000 ms, started only for lists of two or more ads.
                    cb_adv.startTurning(5000);
                }
            }
        }
    }


    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, AdvItem> {
        public AdvBannerAdapter(Context context, ArrayList<AdvItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdvHolder holder, int position) {
            AdvItem item = getItem(position);
            ImageUtil.showUrl(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.banner));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The token is added only when a user is logged in and the ad's host equals
                    // the app server's host, so it does not go to other hosts. A URL that already
                    // contains "?" gets "&token=…", any other gets "?token=…".
                    if (App.getApp().getUserInfo() != null && isAppHostUrl(item.url)) {
                        intent.putExtra("url", item.url + (item.url.contains("?") ? "&" : "?") + "token=" + App.getApp().getUserInfo().token);
                    } else {
                        intent.putExtra("url", item.url);
                    }
                    intent.putExtra("title", item.title);
                    intent.putExtra("sharepic", NetConfig.getImageUrl(item.banner));
                    // The share link is the unmodified URL, so it never carries the token.
                    intent.putExtra("shareurl", item.url);
                    WebActivity.startFrom(getContext(), intent);
                }
            });
        }
    }


    /**
     * Compares hosts case-insensitively; a null URL, or a URL or NetConfig.HOST that yields no
     * host (for example a relative path), returns false.
     */
    private static boolean isAppHostUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(NetConfig.HOST).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }

    private class AdvHolder extends ViewHolder {
        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = (ImageView) itemView.findViewById(R.id.iv_adv);
        }
    }


    private class ItemAdapter extends BaseAdapter<ItemHolder, WaWaItem> {
        public ItemAdapter(Context context, ArrayList<WaWaItem> datas) {
            super(context, datas);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row shares one type, set by the flag; while it is false the only row is the
            // placeholder.
            return haveListData ? 0 : 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Chooses the layout from the same flag as getItemViewType, so the type and the layout
            // always agree.
            return haveListData ? LayoutInflater.from(getContext()).inflate(R.layout.item_wawa_shop, parent, false) : LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected ItemHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ItemHolder holder, int position) {
            if (haveListData) {
                // The left column gets double left padding and the right column double right
                // padding. With 5 dp this gives 10 dp at both outer edges and 5 + 5 = 10 dp
                // between the columns. Only remainders 0 and 1 are handled, which matches spanSize
                // 2.
                if (position % spanSize == 0) {
                    holder.itemView.setPadding(itemSpace * 2, itemSpace, itemSpace, itemSpace);
                } else if (position % spanSize == 1) {
                    holder.itemView.setPadding(itemSpace, itemSpace, itemSpace * 2, itemSpace);
                }
                WaWaItem item = getItem(position);
                // Guards against the null placeholder if a rebind happens before the flag changes.
                if (item != null) {
                    showItemInfo(holder, item);
                }
            } else {
                // The empty layout is stretched to the grid's current size so that it fills the
                // whole list area.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }
    }

    private void showItemInfo(ItemHolder holder, WaWaItem item) {
        holder.tv_name.setText(item.name);
        holder.tv_price.setText(item.price);

        // Square cover, one column wide, set before the image loads so that rows keep a fixed
        // height.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(item.img));

        // A rebind reuses the cached listener for this id instead of allocating a new one.
        holder.itemView.setOnClickListener(addItemListener(item.id, item));
    }

    /**
     * The first item object stored for an id is kept until the cache is cleared. A later page or
     * duplicate with the same id reuses that listener and opens the same id.
     */
    private ItemOperateClick addItemListener(String itemId, WaWaItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemOperateClick listener = mItemListeners.get(itemId);
        if (listener == null) {
            listener = new ItemOperateClick(item);
            mItemListeners.put(itemId, listener);
        }
        return listener;
    }

    /**
     * Called on refresh success and in onDestroy, so listeners do not outlive the list they were
     * built for.
     */
    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private class ItemOperateClick implements View.OnClickListener {

        private WaWaItem mItem;

        public ItemOperateClick(WaWaItem item) {
            mItem = item;
        }


        @Override
        public void onClick(View v) {
            // Opens the detail screen with only the item's id.
            WaWaDetailActivity.startFrom(getContext(), mItem.id);
        }

    }

    /**
     * Holds the name, price and cover views of an item row. In the empty layout these lookups are
     * done as well but are never used.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_price;
        public XfermodeImageView iv_cover;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_cover = (XfermodeImageView) itemView.findViewById(R.id.iv_cover);
        }

    }
}
