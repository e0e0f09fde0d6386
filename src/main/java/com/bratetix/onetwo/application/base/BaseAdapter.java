/*
 * Splits RecyclerView's view-holder creation into two steps: createItemView builds the row's view,
 * then createViewHolder wraps it. The adapter never copies or changes the list it is given.
 */
package com.bratetix.onetwo.application.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list that its owner fills: subclasses make the item view and holder,
 * then bind each row in afterBindViewHolder.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private final Context context;
    /**
     * Held by reference: the owner adds or removes items here and must then call a notify method
     * itself.
     */
    private final ArrayList<T> datas;

    public BaseAdapter(Context context, ArrayList<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void afterBindViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: for viewType 0, the subclass's view from createItemView(parent, 0) goes
        // straight into createViewHolder(parent, view, 0).
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        afterBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }
}
