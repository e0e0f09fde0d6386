/*
 * Lists the held dolls (data_hold from w2/mydolls) and lets the user exchange each one or request
 * shipment of the held list. Each load fetches the whole list without paging, replaces mItems on
 * success, and posts listDataChange so that onListDataChange on the main thread updates the
 * indicators, the empty-state flag and the adapter. Loads are triggered on first visibility, on
 * every resume and on a head pull, and are filtered by the mItems null check and a 500 ms
 * throttle. Tapping an item's exchange view calls w2/mydolls_exchange. On success it reloads the
 * list and posts DuiHuanDoneData, which this fragment receives itself to show the confirmation
 * dialog.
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
import com.bratetix.onetwo.module.personal.wawa.extra.DuiHuanDoneData;
import com.bratetix.onetwo.module.personal.wawa.extra.DuiHuanOkDialog;
import com.bratetix.onetwo.module.personal.wawa.extra.JiCunToShopData;
import com.bratetix.onetwo.util.HttpUtils;
import com.bratetix.onetwo.util.ImageUtil;
import com.bratetix.onetwo.pojo.ResponseResult;
import com.bratetix.onetwo.pojo.wawa.fahuojicun.FaJiItem;
import com.bratetix.onetwo.pojo.wawa.fahuojicun.FaJiListResponse;
import com.bratetix.onetwo.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiCunListFragment extends BaseFragment {
    private String defaultSumary;
    /**
     * Template for the points label; bindHolder replaces every letter n in it with the item's
     * points.
     */
    private String pointstring;

    private TextView tv_submit;
    private TextView tv_tip;
    private PullLayout pullView;
    private MyRecyclerView rv_users;

    private JiCunListData listDataChange = new JiCunListData();

    private JiCunAdapter mItemAdapter;
    private ArrayList<FaJiItem> mItems;

    /**
     * One exchange listener per item id, reused across rebinds and emptied whenever a successful
     * load replaces the list.
     */
    private HashMap<String, ExchangeClickListener> mItemListeners;

    /**
     * Time of the last accepted list request, used by the 500 ms throttle in getItemList.
     */
    private long lastGetTime = 0;

    /**
     * Taken from the last successful response; decides whether the submit button skips the count
     * confirmation dialog.
     */
    private boolean isBaoYou = false;

    private boolean haveListData = true;

    /**
     * Created on first use by showCountTip and reused afterwards.
     */
    private WaWaCountTip mWaWaCountTip;

    private DuiHuanOkDialog mDuiHuanOkTip;

    /**
     * Name and points of the item being exchanged, captured on tap so the dialog shown after
     * success can display them.
     */
    private String mNowPoint;

    private String mNowName;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wawa_jicun);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so list and exchange
        // events posted in between reach this fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultSumary = getResources().getString(R.string.UserItem_txt_1);
        pointstring = getResources().getString(R.string.WaWaShop_txt_5);
        pullView.setDelayDist(150);
        // Only head pulls are used, because the request carries no page parameters and always
        // returns the full list.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        initList();
        showProgress();
        getItemList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. The mItems null check and the 500 ms throttle keep this from
        // repeating the first-visible load.
        getItemList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (TextUtils.isEmpty(App.getApp().getAppConfig().zww_express_explain)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(App.getApp().getAppConfig().zww_express_explain);
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Clicks on tv_submit go to this fragment's onClick override.
        tv_submit.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout contentView) {
                // No mode or page state is kept here; every reload replaces the whole list.
                getItemList();
            }

        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // When haveListData is false the only entry is the placeholder null, so the size
                // alone cannot tell whether there is anything to ship.
                if (mItems.size() > 0 && haveListData) {
                    // With isBaoYou set, shipment starts at once. Otherwise the count dialog must
                    // be confirmed first, and its onOk calls the same goFaHuo.
                    if (isBaoYou) {
                        goFaHuo();
                    } else {
                        showCountTip();
                    }
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showCountTip() {
        if (mWaWaCountTip == null) {
            mWaWaCountTip = new WaWaCountTip(getActivity());
            // The listener is attached only once, when the dialog is first built.
            mWaWaCountTip.setListener(new WaWaCountTip.Listener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    goFaHuo();
                }
            });
        }
        mWaWaCountTip.show();
    }

    private void showDuiHuanOkTip() {
        if (mDuiHuanOkTip == null) {
            mDuiHuanOkTip = new DuiHuanOkDialog(getActivity());
            mDuiHuanOkTip.setListener(new DuiHuanOkDialog.DuiHuanOkDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Posted for other subscribers; this fragment has no handler for
                    // JiCunToShopData.
                    EventBus.getDefault().post(new JiCunToShopData(0));
                }
            });
        }
        // Set again on every show because the one dialog instance is reused for each exchange.
        mDuiHuanOkTip.setData(mNowName, mNowPoint);
        mDuiHuanOkTip.show();
    }

    private void goFaHuo() {
        String s;
        // goFaHuo is reached only through the submit check, so mItems held real items when the
        // button was tapped. Example with zww_express_wwcount 3: two items pass zww_express_money,
        // while three or more pass "0".
        if (mItems.size() < App.getApp().getAppConfig().zww_express_wwcount) {
            s = App.getApp().getAppConfig().zww_express_money;
        } else {
            s = "0";
        }
        FaHuoActivity.startFrom(getActivity(), s);
    }

    private void initList() {
        mItems = new ArrayList<>();
        mItemAdapter = new JiCunAdapter(getActivity(), mItems);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mItemAdapter);
    }

    private void getItemList() {
        // mItems exists only after initList, so calls made before the first visible load are
        // ignored.
        if (mItems == null) {
            return;
        }

        // skip requests made within 500 ms of the previous one
        long now = TimeUtil.getCurrentTime();
        if (now - lastGetTime < 500) {
            // a pull that lands here still ends its refresh indicator
            pullView.headFinish();
            return;
        }
        // Recorded before the request is sent, so the throttle counts from when a request starts,
        // not from when it finishes.
        lastGetTime = now;
        // Sent without page or num, unlike the delivered list.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        HttpUtils.getInstance().get(NetConfig.HOST + "w2/mydolls?", params, new HttpListener() {
            @Override
            public void onException(Throwable error) {
                // On failure mItems is left untouched, but the event still closes the indicators
                // and dismisses the progress view.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    FaJiListResponse response = new Gson().fromJson(result, FaJiListResponse.class);
                    if ("200".equals(response.getApi_code())) {
                        // isBaoYou and the list change only for api_code "200". Other codes keep
                        // the previous state but still post the event.
                        isBaoYou = response.isBaoYou();
                        ArrayList<FaJiItem> items = response.data_hold;
                        // Clearing drops the placeholder null left by an earlier empty result, and
                        // emptying the listener cache stops old listeners from being reused for
                        // the new items.
                        mItems.clear();
                        clearItemListener();
                        if (items != null && items.size() != 0) {
                            mItems.addAll(items);
                        }
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(JiCunListData event) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mItems == null || mItems.size() == 0) {
            haveListData = false;
            // a single null item shows the empty-data layout
            mItems.add(null);
        } else {
            haveListData = true;
            // A lone null is the placeholder from an earlier empty result that a failed reload
            // left in place; the empty layout stays then.
            if (mItems.size() == 1) {
                FaJiItem fjitem = mItems.get(0);
                if (fjitem == null) {
                    haveListData = false;
                }
            }
        }
        mItemAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDuiHuanDone(DuiHuanDoneData event) {
        // Runs after duihuan posts a successful exchange; mNowName and mNowPoint were set by the
        // tap that started it.
        showDuiHuanOkTip();
    }

    /**
     * Returns the listener cached under key, creating it for item on first use. If two items share
     * an id, both get the listener made with whichever was bound first.
     */
    private ExchangeClickListener addItemListener(String key, FaJiItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ExchangeClickListener listener = mItemListeners.get(key);
        if (listener == null) {
            listener = new ExchangeClickListener(item);
            mItemListeners.put(key, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private class JiCunViewHolder extends RecyclerView.ViewHolder {
        public ImageView wawaImage;
        public TextView nameView;
        public TextView timeView;
        public TextView pointView;
        public TextView exchangeView;

        public JiCunViewHolder(View view) {
            super(view);
            wawaImage = (ImageView) view.findViewById(R.id.iv_wawa);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            pointView = (TextView) view.findViewById(R.id.tv_jifen);
            exchangeView = (TextView) view.findViewById(R.id.tv_duihuan);
        }
    }

    private class ExchangeClickListener implements View.OnClickListener {
        private FaJiItem item;

        public ExchangeClickListener(FaJiItem faJiItem) {
            this.item = faJiItem;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_duihuan:
                    // Captured before the request so showDuiHuanOkTip can show the exchanged item
                    // after the list has been reloaded.
                    mNowName = item.name;
                    mNowPoint = item.point;
                    duihuan(item.id);
                    break;
            }

        }
    }

    private void duihuan(String dollid) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("id", dollid);
        HttpUtils.getInstance().get(NetConfig.HOST + "w2/mydolls_exchange?", params, new HttpListener() {
            @Override
            public void onException(Throwable error) {
                // A network failure only shows a toast; the list and the dialogs stay as they are.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // On "200" the list reload and the done event are both issued. Any other code
                    // shows a toast with the text getApi_msg returns when given WaWa_tip_5.
                    if (responseResult.getApi_code().equals("200")) {
                        getItemList();
                        EventBus.getDefault().post(new DuiHuanDoneData());
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.WaWa_tip_5)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    private class JiCunAdapter extends BaseAdapter {

        @Override
        protected void afterBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((JiCunViewHolder) holder, position);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return newHolder(parent, itemView, viewType);
        }

        public JiCunAdapter(Context context, ArrayList<FaJiItem> items) {
            super(context, items);
        }

        @Override
        public int getItemViewType(int position) {
            // One view type for the whole list, taken from haveListData, so changing the flag
            // forces new holders from the other layout.
            return haveListData ? 0 : 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_wawa_jicun, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        protected JiCunViewHolder newHolder(ViewGroup parent, View itemView, int viewType) {
            return new JiCunViewHolder(itemView);
        }

        protected void bindHolder(JiCunViewHolder holder, int position) {
            if (haveListData) {
                FaJiItem item = (FaJiItem) getItem(position);
                if (item != null) {
                    ImageUtil.showUrl(getContext(), holder.wawaImage, NetConfig.getImageUrl(item.img));
                    holder.nameView.setText(item.name);
                    holder.timeView.setText(item.time);
                    // String.replace swaps every "n" in the template, not only the first one.
                    holder.pointView.setText((pointstring.replace("n", item.point)));
                    // The listener comes from the id-keyed cache, so rebinding a recycled row
                    // reuses the listener already made for that id.
                    holder.exchangeView.setOnClickListener(addItemListener(item.id, item));
                }
            } else {
                // The empty view is stretched to the list's current size so it covers the whole
                // area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

    }
}
