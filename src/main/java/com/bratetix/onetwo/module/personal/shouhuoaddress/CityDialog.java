/*
 * Bottom-anchored dialog that shows a list of city strings in a five-row wheel and hands the
 * chosen one to a Listener. The list can arrive through setCitys before or after the views exist.
 * If it comes before, afterOnCreate binds it and preselects index 0; if after, setCitys binds it
 * directly. The chosen string is kept in the city field, which the wheel's selection callback
 * updates and which is read only when the confirm button is clicked.
 */
package com.bratetix.onetwo.module.personal.shouhuoaddress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

import java.util.ArrayList;

import lib.wheelview.one.adapter.ArrayWheelAdapter;
import lib.wheelview.one.widget.WheelView;

public class CityDialog extends BaseDialog {

    public CityDialog(@NonNull Context context) {
        super(context);
    }

    public CityDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CityDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private TextView tv_cancel;
    private TextView tv_confirm;

    private WheelView wv_city;
    private CityAdapter mCityAdapter;
    private ArrayList<String> mCitis;
    /**
     * Holds the current choice; it stays null if no list was ever bound, so confirm would pass
     * null to the listener.
     */
    private String city;
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_siglecity);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Needs wv_city from onFindView to have run first. A null list leaves the wheel empty; a
        // non-null list must hold at least one entry, since get(0) throws on an empty list.
        wv_city.setWheelSize(5);
        if (mCitis != null) {
            // The adapter is shared with setCitys, so whichever path binds data first creates it
            // and the other reuses it.
            if (mCityAdapter == null) {
                mCityAdapter = new CityAdapter(getActivity());
                wv_city.setWheelAdapter(mCityAdapter);
            }
            wv_city.setWheelData(mCitis);
            city = mCitis.get(0);
            wv_city.setSelection(0);// 设置默认选中项
        }
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();

        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.city_select_on);
        wv_city.setStyle(style);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        wv_city = (WheelView) findViewById(R.id.wv_city);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Keeps city in step with the wheel, so confirm reports the item under the selection
        // rather than the initial index 0.
        wv_city.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                city = o;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only confirm notifies the listener; cancel and any other click just close the dialog
        // through the cancel() call below.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onSelected(city);
                }
                break;
            default:
                break;
        }
        cancel();
    }

    public void setCitys(ArrayList<String> citis) {
        mCitis = citis;
        if (wv_city != null) {
            if (mCityAdapter == null) {
                mCityAdapter = new CityAdapter(getActivity());
                wv_city.setWheelAdapter(mCityAdapter);
            }
            wv_city.setWheelData(mCitis);
            // Unlike afterOnCreate, this does not reset to index 0; it takes whatever item the
            // wheel reports as selected after the new data is set.
            city = (String) wv_city.getSelectionItem();
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private class CityAdapter extends ArrayWheelAdapter<String> {

        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        public String setData(String item) {
            return item;
        }

    }

    public interface Listener {
        void onSelected(String city);
    }
}
