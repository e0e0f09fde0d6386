/*
 * Lists VFolder entries in a popup, each row showing the folder name plus a status icon that
 * appears only for folders whose isselected flag is true. Callers pass the data through setFolders
 * and a Listener through setListener. afterOnCreate then wraps that list in a FolderAdapter and
 * sets the list height. A row tap reports its folder through Listener.onSelect, refreshes the rows
 * and closes the popup. Each position's click listener is cached until clearItemListener is
 * called.
 */
package com.bratetix.onetwo.widget.activity.multipick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseAdapter;
import com.bratetix.onetwo.application.base.BasePopWindow;
import com.bratetix.onetwo.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class VFolderPop extends BasePopWindow {

    /**
     * Pixel height requested for the list. It is stored so that afterOnCreate can apply a height
     * that was set before rv_folder was found.
     */
    private int mHeight;
    private MyRecyclerView rv_folder;
    private ArrayList<VFolder> mFolders;
    private Listener listener;
    private FolderAdapter mAdapter;
    /**
     * Cache of row click listeners by position; a row that is bound again gets the same listener
     * object back.
     */
    private HashMap<Integer, ItemClickListener> mItemListeners;

    public VFolderPop(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_multipick_folder);
    }

    @Override
    protected void onFindView(View conentView) {
        rv_folder = (MyRecyclerView) conentView.findViewById(R.id.rv_folder);
    }

    @Override
    public void onSetAttr() {
        super.onSetAttr();
        setWidth(1.0f);
    }

    @Override
    protected void afterOnCreate() {
        // Substitutes an empty list if no folders were set, so the adapter always has a list.
        // Because the adapter holds on to this list, call setFolders before afterOnCreate.
        if (mFolders == null) {
            mFolders = new ArrayList<>();
        }
        rv_folder.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FolderAdapter(getContext(), mFolders);
        rv_folder.setAdapter(mAdapter);
        rv_folder.getLayoutParams().height = mHeight;
    }

    @Override
    public void setHeight(int px) {
        // Kept in mHeight in every case, and written to the layout params right away only when the
        // view already exists.
        this.mHeight = px;
        if (rv_folder != null) {
            rv_folder.getLayoutParams().height = px;
        }
    }

    public void setFolders(ArrayList<VFolder> folders) {
        this.mFolders = folders;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private ItemClickListener addItemListener(int position, VFolder item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        // A cached listener is reused as found, still pointing at the folder it was first built
        // with. A new folder at the same position is only picked up after clearItemListener has
        // run.
        ItemClickListener listener = mItemListeners.get(position);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(position, listener);
        }
        return listener;
    }

    public void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    private class FolderHolder extends RecyclerView.ViewHolder {

        public TextView tv_folder;
        public ImageView iv_status;

        public FolderHolder(View itemView) {
            super(itemView);
            tv_folder = (TextView) itemView.findViewById(R.id.tv_folder);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * 文件夹item的监听
     */
    private class ItemClickListener implements View.OnClickListener {

        private VFolder mItem;

        public ItemClickListener(VFolder Item) {
            mItem = Item;
        }

        @Override
        public void onClick(View v) {
            // No listener means the tap just closes the popup. With one, notifyDataSetChanged
            // follows onSelect so that the icons show the selection the callback set.
            if (listener != null) {
                listener.onSelect(mItem);
                mAdapter.notifyDataSetChanged();
            }
            dismiss();
        }
    }

    /**
     * 文件夹列表适配器
     */
    private class FolderAdapter extends BaseAdapter<FolderHolder, VFolder> {

        public FolderAdapter(Context context, ArrayList<VFolder> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_folder, parent, false);
        }

        @Override
        protected FolderHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new FolderHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(FolderHolder holder, int position) {
            VFolder item = getItem(position);
            if (item.isselected) {
                holder.iv_status.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's room in the row, unlike GONE, so the folder names
                // stay aligned.
                holder.iv_status.setVisibility(View.INVISIBLE);
            }
            holder.tv_folder.setText(item.name);
            holder.itemView.setOnClickListener(addItemListener(position, item));
        }
    }

    public interface Listener {
        void onSelect(VFolder folder);
    }
}
