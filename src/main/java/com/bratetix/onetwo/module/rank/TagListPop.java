/*
 * Popup listing Tag entries by gift_name in a RecyclerView; tapping an entry reports its position
 * to a Listener and dismisses the popup, and tapping the parentLL container dismisses it with no
 * selection. The tag list is one ArrayList shared with the adapter. afterOnCreate builds the
 * adapter on mTags, and setTags refills that same list and notifies the adapter rather than
 * swapping the list out. Item click listeners are cached per position in mItemListeners, so
 * rebinding a row reuses its listener.
 */
package com.bratetix.onetwo.module.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseAdapter;
import com.bratetix.onetwo.application.base.BasePopWindow;
import com.bratetix.onetwo.pojo.rank.Tag;
import com.bratetix.onetwo.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class TagListPop extends BasePopWindow {

    public TagListPop(Context context) {
        super(context);
    }

    private LinearLayout parentLL;
    private MyRecyclerView rv_tags;
    private Adapter mAdapter;
    private ArrayList<Tag> mTags;
    /**
     * Position-keyed cache of row listeners; addItemListener creates the entries lazily, and each
     * one holds only its index.
     */
    private HashMap<Integer, ItemClickListener> mItemListeners;
    private Listener listener;

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
        setHeight(0.5f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_rank_tag);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSetListener() {
        parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagListPop.this.dismiss();
            }
        });
    }

    @Override
    protected void afterOnCreate() {
        // An empty list is made if setTags has not run yet, so the adapter always has a list that
        // later setTags calls can refill.
        if (mTags == null) {
            mTags = new ArrayList<>();
        }
        rv_tags.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Adapter(getContext(), mTags);
        rv_tags.setAdapter(mAdapter);
    }

    @Override
    protected void onFindView(View contentView) {
        parentLL = (LinearLayout) contentView.findViewById(R.id.parentLL);
        rv_tags = (MyRecyclerView) contentView.findViewById(R.id.rv_tags);
    }

    public void setTags(ArrayList<Tag> tags) {
        if (mTags == null) {
            // The first call adopts the caller's list itself, without copying it, so later edits
            // the caller makes to that list reach the adapter too.
            mTags = tags;
        } else {
            // Copied first, as tags may be that same list. Before afterOnCreate there is no adapter
            // yet; it is built on this list.
            tags = new ArrayList<>(tags);
            mTags.clear();
            mTags.addAll(tags);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private class Adapter extends BaseAdapter<Holder, Tag> {

        public Adapter(Context context, ArrayList<Tag> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_tag_list, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // The row text is the tag's gift_name; the position is all the click handler keeps.
            holder.tv_tag.setText(getItem(position).gift_name);
            holder.itemView.setOnClickListener(addItemListener(position));
        }

    }

    private class Holder extends RecyclerView.ViewHolder {
        public TextView tv_tag;

        public Holder(View itemView) {
            super(itemView);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    private ItemClickListener addItemListener(int pos) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<Integer, ItemClickListener>();
        }
        // Each listener holds only a position. After setTags refills the list, a reused listener
        // reports whichever tag now sits at that index, and the caller resolves it against its own
        // list.
        ItemClickListener listner = mItemListeners.get(pos);
        if (listner == null) {
            listner = new ItemClickListener(pos);
            mItemListeners.put(pos, listner);
        }
        return listner;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private int mItem;

        public ItemClickListener(int item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSelected(mItem);
            }
            // Dismisses the popup even when no listener is set.
            dismiss();
        }
    }

    public interface Listener {
        void onSelected(int pos);
    }
}
