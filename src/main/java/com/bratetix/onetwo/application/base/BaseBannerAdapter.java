/*
 * Gives banner pages the same three subclass steps as BaseAdapter, with no RecyclerView behind
 * them.
 */
package com.bratetix.onetwo.application.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import lib.viewpager.banner.adapter.ViewHolder;

/**
 * Pages of a ConvenientBanner over a list that its owner fills, shaped like BaseAdapter.
 */
public abstract class BaseBannerAdapter<VH extends ViewHolder, T> {

    private final Context context;
    /**
     * The owner's list, shared by reference, so the banner sees its later changes.
     */
    private final ArrayList<T> datas;

    public BaseBannerAdapter(Context context, ArrayList<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public int getCount() {
        // A null list counts as zero pages.
        return datas == null ? 0 : datas.size();
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);
}
