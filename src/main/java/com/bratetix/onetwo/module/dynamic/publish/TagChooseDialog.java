/*
 * Bottom dialog showing a wheel picker of TagItem names. The caller supplies the list with setData
 * and the callbacks with setListener before the dialog is created. afterOnCreate fills the wheel,
 * preselects the first item and styles it. Every later wheel selection updates mSelected and is
 * forwarded to the listener at once, with no separate confirm step, and dismissal for any reason
 * reports onDismiss.
 */
package com.bratetix.onetwo.module.dynamic.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.pojo.common.TagItem;

import java.util.ArrayList;

import lib.wheelview.one.adapter.ArrayWheelAdapter;
import lib.wheelview.one.widget.WheelItem;
import lib.wheelview.one.widget.WheelView;

public class TagChooseDialog extends BaseDialog {

    private WheelView wv_tag;
    private TagItem mSelected;
    private ArrayList<TagItem> mData;
    private Listener listener;

    public TagChooseDialog(@NonNull Context context) {
        super(context);
    }

    public TagChooseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TagChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_publish_tag);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Depends on wv_tag already found by onFindView and on mData set by setData; a null list
        // throws NullPointerException and an empty one throws IndexOutOfBoundsException on get(0).
        wv_tag.setWheelSize(5);
        wv_tag.setWheelAdapter(new Adapter(getActivity()));
        wv_tag.setWheelData(mData);

        // The first tag is the starting selection, assigned directly so mSelected holds it before
        // any wheel event.
        mSelected = mData.get(0);
        wv_tag.setSelection(0);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.tag_select_on);
        wv_tag.setStyle(style);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        wv_tag = (WheelView) findViewById(R.id.wv_tag);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0.0F, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // Fires on each wheel change, so a caller that wants only the final choice has to keep the
        // last value it receives.
        wv_tag.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<TagItem>() {
            @Override
            public void onItemSelected(int position, TagItem o) {
                mSelected = o;
                if (listener != null) {
                    listener.onSelected(mSelected);
                }
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null){
                    listener.onDismiss();
                }
            }
        });
    }

    public void setData(ArrayList<TagItem> mData) {
        this.mData = mData;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Renders each wheel row as a WheelItem showing the tag's name, reusing convertView when one
     * is given; a recycled view must therefore be a WheelItem or the cast fails.
     */
    private class Adapter extends ArrayWheelAdapter<TagItem> {

        private Context mContext;

        public Adapter(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new WheelItem(mContext);
            }
            WheelItem wheelItem = (WheelItem) convertView;
            TagItem item = getItem(position);
            wheelItem.setText(item.name);
            return convertView;
        }
    }

    /**
     * A class with empty bodies rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class Listener {
        public void onSelected(TagItem selected){

        }
        public void onDismiss(){

        }
    }


}
