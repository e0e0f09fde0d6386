/*
 * Bottom dialog with two linked wheels, province then city, fed by setCitys with a province list
 * and a map from each province to its cities. The province wheel is joined to the city wheel with
 * that map. Selection listeners keep the latest picked province and city in fields, and confirm
 * passes both to the listener. Data may arrive before the views exist, in which case afterOnCreate
 * binds it, or afterwards, in which case setCitys binds it at once. Every click that reaches
 * onClick closes the dialog.
 */
package com.bratetix.onetwo.module.personal.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.db.city.CityTable;
import com.bratetix.onetwo.db.city.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.ArrayWheelAdapter;
import lib.wheelview.one.widget.WheelItem;
import lib.wheelview.one.widget.WheelView;

public class CityDialog extends BaseDialog {
    private TextView tv_cancel;
    private TextView tv_confirm;
    private WheelView wv_province;
    private WheelView wv_city;
    private ArrayList<ProvinceTable> mProvinces;
    /**
     * HashMap lookups use ProvinceTable's equals and hashCode, so the keys must match the objects
     * in mProvinces.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> mCitis;

    /**
     * Current picks, kept up to date by the wheel listeners; both stay null if no data was ever
     * bound.
     */
    private ProvinceTable province;
    private CityTable city;
    private Listener listener;

    public CityDialog(@NonNull Context context) {
        super(context);
    }

    public CityDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CityDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_city);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // Both wheels show five rows.
        wv_province.setWheelSize(5);
        wv_city.setWheelSize(5);

        // Only set when setCitys ran before the dialog was created; otherwise the wheels stay
        // empty here.
        if (mProvinces != null) {
            wv_province.setWheelAdapter(new ProvinceAdapter(getActivity()));
            wv_city.setWheelAdapter(new CityAdapter(getActivity()));

            wv_province.setWheelData(mProvinces);
            // Presets the picks to the first entries so confirming without scrolling still reports
            // a pair. This requires a non-empty province list whose first province maps to a
            // non-empty city list; otherwise get(0) or the lookup throws.
            province = mProvinces.get(0);
            wv_province.setSelection(0);

            wv_city.setWheelData(mCitis.get(province));
            city = mCitis.get(province).get(0);
            wv_city.setSelection(0);

            // Links the city wheel to the province wheel through mCitis.
            wv_province.join(wv_city);
            wv_province.joinDatas(mCitis);
        }
        // The style is applied whether or not data was bound.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.city_select_on);
        wv_province.setStyle(style);
        wv_city.setStyle(style);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        wv_province = findViewById(R.id.wv_province);
        wv_city = findViewById(R.id.wv_city);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        initWindow(1.0f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Stores each newly selected province so confirm reports the last scrolled value.
        wv_province.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<ProvinceTable>() {
            @Override
            public void onItemSelected(int position, ProvinceTable o) {
                province = o;
            }
        });
        wv_city.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<CityTable>() {
            @Override
            public void onItemSelected(int position, CityTable o) {
                city = o;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only confirm reaches the listener; cancel and any other click just fall through to
        // close.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onSelected(province, city);
                }
                break;
        }
        // Runs for every click, including after confirm has reported the pick.
        cancel();
    }

    /**
     * Always stores the references. When the wheels already exist it also rebinds adapters, data
     * and the join, but it does not preset the province and city picks the way afterOnCreate does.
     */
    public void setCitys(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> citis) {
        this.mProvinces = provinces;
        this.mCitis = citis;
        if (wv_province != null) {
            wv_province.setWheelAdapter(new ProvinceAdapter(getActivity()));
            wv_city.setWheelAdapter(new CityAdapter(getActivity()));
            wv_province.setWheelData(mProvinces);
            wv_province.join(wv_city);
            wv_province.joinDatas(mCitis);
        }
    }

    /**
     * Renders each province as a WheelItem showing its name.
     */
    private class ProvinceAdapter extends ArrayWheelAdapter<ProvinceTable> {
        private Context mContext;

        public ProvinceAdapter(Context mContext) {
            super(mContext);
            this.mContext = mContext;
        }

        @Override
        public View bindView(int position, View view, ViewGroup container) {
            // Reuses a recycled row when the wheel passes one in, and builds a new WheelItem only
            // on first use.
            if (view == null) {
                view = new WheelItem(mContext);
            }
            WheelItem item = (WheelItem) view;
            ProvinceTable t = getItem(position);
            item.setText(t.name);
            return view;
        }
    }

    /**
     * Supplies each city's name as the row text through setData.
     */
    private class CityAdapter extends ArrayWheelAdapter<CityTable> {

        public CityAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public String setData(CityTable item) {
            return item.name;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the province and city at confirm; either may be null if no data was bound.
     */
    public interface Listener {
        public void onSelected(ProvinceTable provinceTable, CityTable cityTable);
    }

}
