/*
 * Pages through the delivered-items list from w2/mydolls, 15 items per request, inside a
 * pull-to-refresh layout. The first load runs when the fragment first becomes visible. After that,
 * a head pull reloads page 0 and a foot pull asks for the next page, and currentMode tells the
 * shared success callback whether to replace or append. Both callbacks end by posting
 * listDataChange. This fragment's own onListDataChange then closes the pull indicators, chooses
 * real rows or the empty layout, and refreshes the adapter, which reads haveListData and mItems
 * straight from the fragment.
 */
package com.bratetix.onetwo.module.personal.wawa;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.application.base.BaseAdapter;
import com.bratetix.onetwo.application.base.BaseFragment;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.util.HttpUtils;
import com.bratetix.onetwo.util.ImageUtil;
import com.bratetix.onetwo.pojo.login.User;
import com.bratetix.onetwo.pojo.wawa.fahuojicun.FaJiItem;
import com.bratetix.onetwo.pojo.wawa.fahuojicun.FaJiListResponse;
import com.bratetix.onetwo.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the data_delivered list from w2/mydolls. Every load ends by posting listDataChange,
 * whether it succeeds or fails, so the UI update always runs in onListDataChange on the main
 * thread.
 */
public class FaHuoListFragment extends BaseFragment {
    private String defaultSumary;

    private TextView tv_tip;

    private PullLayout pullView;
    private MyRecyclerView rv_users;
    /**
     * Zero-based page index sent as "page". A head pull resets it to 0, and a foot pull derives it
     * from the current item count.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num". It is also the divisor that decides whether another page may exist.
     */
    private int pageNum = 15;
    /**
     * Set by the pull listener just before each request; the success callback reads it to choose
     * between replacing mItems and appending to it.
     */
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * One reused event object; onListDataChange ignores its contents and treats it only as a
     * signal.
     */
    private FaHuoListData listDataChange = new FaHuoListData();

    private FaHuoAdapter mItemAdapter;
    /**
     * Backing list shared with the adapter. It is created in initList, so it stays null until the
     * first visible load, and it holds a single null entry while the empty layout is shown.
     */
    private ArrayList<FaJiItem> mItems;

    /**
     * Listeners keyed by string, created lazily by addItemListener and emptied whenever a refresh
     * replaces the list.
     */
    private HashMap<String, FaHuoClickListener> mItemListeners;

    /**
     * Switches every row between the item layout and the full-size empty layout; onListDataChange
     * sets it before each adapter refresh.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wawa_yifahuo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so a listDataChange
        // posted by any request made in between reaches onListDataChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        // pullView is assigned only in onFindView, so the views must already be found when this
        // runs.
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initList must come first, because getItemList and its callbacks use the mItems list and
        // the adapter it creates.
        initList();
        showProgress();
        getItemList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        tv_tip = (TextView)findViewById(R.id.tv_tip);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // With no configured contact text, the tip view is hidden instead of being left blank.
        if (TextUtils.isEmpty(App.getApp().getAppConfig().zww_express_contact)){
            tv_tip.setVisibility(View.GONE);
        }else {
            tv_tip.setText(App.getApp().getAppConfig().zww_express_contact);
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout contentView) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getItemList();
            }

            @Override
            public void onFooting(PullLayout contentView) {
                // Example: 30 items loaded at 15 per page gives pageNo 2, the third page. The
                // callbacks enable the foot pull only when the count is a nonzero multiple of
                // pageNum, so this division has no remainder.
                pageNo = mItems.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getItemList();
            }

        });
    }


    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initList() {
        mItems = new ArrayList<>();
        mItemAdapter = new FaHuoAdapter(getActivity(), mItems);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mItemAdapter);
    }

    private void getItemList() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w2/mydolls?", params, new HttpListener() {
            @Override
            public void onException(Throwable error) {
                // A failed request leaves mItems unchanged, so the foot-pull rule is checked again
                // on the same count.
                if (mItems.size() % pageNum == 0 && mItems.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    FaJiListResponse response = new Gson().fromJson(result, FaJiListResponse.class);
                    if ("200".equals(response.getApi_code())) {
                        ArrayList<FaJiItem> items = response.data_delivered;
                        // Any mode other than load-more replaces the list, and this also drops the
                        // placeholder null left by an earlier empty result.
                        if (currentMode != MODE_LOADMORE) {
                            mItems.clear();
                            clearItemListener();
                        }
                        // A null or empty page adds nothing. In refresh mode the list is then
                        // empty, and onListDataChange shows the empty layout.
                        if (items != null && items.size() != 0) {
                            mItems.addAll(items);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure shows a toast but still reaches the paging rule and the
                    // event post below, so the indicators are still closed.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // A full last page means more may follow. For example, 30 items keeps the foot
                // pull on, while 22 turns it off, and so does 0.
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
    public void onListDataChange(FaHuoListData event) {
        // Both indicators are closed whichever pull started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
            // a single null item shows the empty-data layout
            mItems.add(null);
        } else {
            // After a failed load, the earlier placeholder null can still be the only element: the
            // empty layout is kept then.
            haveListData = mItems.get(0) != null;
        }
        // A full refresh is needed because a change in haveListData changes the view type of every
        // row.
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the listener cached under key, creating it with user on first use. A later call with
     * the same key keeps the first user.
     */
    private FaHuoClickListener addItemListener(String key, User user) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        FaHuoClickListener listener = mItemListeners.get(key);
        if (listener == null) {
            listener = new FaHuoClickListener(user);
            mItemListeners.put(key, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private class FaHuoViewHolder extends RecyclerView.ViewHolder {
        public ImageView wawaImage;
        public TextView nameView;
        public TextView statusView;
        public TextView orderView;

        public FaHuoViewHolder(View view) {
            super(view);
            wawaImage = (ImageView) view.findViewById(R.id.iv_wawa);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            orderView = (TextView) view.findViewById(R.id.tv_order);
        }
    }

    private class FaHuoClickListener implements View.OnClickListener {
        private User user;

        public FaHuoClickListener(User faHuoUser) {
            this.user = faHuoUser;
        }

        @Override
        public void onClick(View v) {

        }
    }


    private class FaHuoAdapter extends BaseAdapter {

        @Override
        protected void afterBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FaHuoViewHolder) holder, position);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return newHolder(parent, itemView, viewType);
        }

        public FaHuoAdapter(Context context, ArrayList<FaJiItem> items) {
            super(context, items);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type, so when haveListData flips, the RecyclerView
            // builds holders from the other layout instead of reusing the old ones.
            return haveListData ? 0 : 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Chooses by haveListData rather than viewType; the two agree because getItemViewType
            // comes from the same flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_wawa_fahuo, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        protected FaHuoViewHolder newHolder(ViewGroup parent, View itemView, int viewType) {
            return new FaHuoViewHolder(itemView);
        }

        protected void bindHolder(FaHuoViewHolder holder, int position) {
            if (haveListData) {
                FaJiItem item = (FaJiItem) getItem(position);
                // A null entry is left unbound.
                if (item != null) {
                    ImageUtil.showUrl(getContext(), holder.wawaImage, NetConfig.getImageUrl(item.img));
                    holder.nameView.setText(item.name);
                    holder.orderView.setText(item.intro);
                    holder.statusView.setText(item.time);
                }
            } else {
                // The empty view is stretched to the RecyclerView's current size so it fills the
                // list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

    }
}
