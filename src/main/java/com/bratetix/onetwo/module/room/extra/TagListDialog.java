package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseAdapter;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.pojo.common.TagItem;
import com.bratetix.onetwo.pojo.common.TagResponse;
import com.bratetix.onetwo.util.HttpUtils;
import com.bratetix.onetwo.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private MyRecyclerView rv_taglist;
    private Adapter mAdapter;
    private ArrayList<TagItem> mTags;
    private TagListListener listener;
    /**
     * One event object, created on the first fetch and reused for every post; it carries no data
     * and only signals that mTags changed.
     */
    private TagListEvent tagListEvent;

    public TagListDialog(@NonNull Context context) {
        super(context);
    }

    public TagListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TagListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Builds the adapter and layout manager once; the data arrives later, through the fetch
        // started in onShow.
        initList();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0.45f, Gravity.CENTER);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_taglist = (MyRecyclerView) findViewById(R.id.rv_taglist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registration lasts only while the dialog is shown, so a reply that arrives after
        // dismissal refreshes nothing here.
        EventBus.getDefault().register(this);
        getTags();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    private void initList() {
        mTags = new ArrayList<>();
        mAdapter = new Adapter(getActivity(), mTags);
        rv_taglist.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_taglist.setAdapter(mAdapter);
    }

    private void getTags() {
        if (tagListEvent == null) {
            tagListEvent = new TagListEvent();
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/tag/list?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String string) {
                try {
                    Gson gson = new Gson();
                    TagResponse response = gson.fromJson(string, TagResponse.class);
                    // Any other code leaves the list as it was and posts no event; a null body or
                    // null code throws and lands in the catch below.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<TagItem> items = response.data;
                        // Cleared in place rather than replaced, so mTags stays the list handed to
                        // the Adapter in initList; a null or empty data field leaves it empty.
                        mTags.clear();
                        if (items != null && items.size() != 0) {
                            mTags.addAll(items);
                        }
                        // The HTTP callback thread is not fixed here; posting lets
                        // onTagListChanged, declared with ThreadMode.MAIN, touch the adapter on
                        // the main thread.
                        EventBus.getDefault().post(tagListEvent);
                    }
                } catch (Exception e) {
                    // Covers parse failures and any other exception from the block, such as a null
                    // response.
                    Toast.makeText(getContext(), R.string.Tip_JSON_PARSE_E, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onItemSelected(int position) {
        if (listener != null) {
            // Uses the position captured at bind time; for example, a tap on the third row passes
            // mTags.get(2).name and mTags.get(2).id.
            TagItem item = mTags.get(position);
            listener.onSelected(item.name, item.id);
        }
        // Dismisses even without a listener, which also unregisters from EventBus through
        // onDismiss.
        dismiss();
    }

    public void setListener(TagListListener listener) {
        this.listener = listener;
    }

    private class Holder extends RecyclerView.ViewHolder {

        public TextView tv_topic;

        public Holder(View itemView) {
            super(itemView);
            tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
        }
    }

    private class Adapter extends BaseAdapter<Holder, TagItem> {

        public Adapter(Context context, ArrayList<TagItem> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, final int position) {
            TagItem item = getItem(position);
            holder.tv_topic.setText(item.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final because the anonymous listener captures it.
                    onItemSelected(position);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(TagListEvent event) {
        // mTags is set in initList together with mAdapter, so this check also guards mAdapter.
        if (mTags != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
