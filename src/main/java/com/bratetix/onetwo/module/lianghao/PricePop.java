/*
 * Full-width popup for choosing a price range filter, which returns a range code as a string to
 * its Listener. The labels are built from the app config's balance name. Each tap sends a code and
 * then dismisses the popup. The popup window's dismiss listener also forwards to
 * Listener.onDismiss, which covers closes that do not come from a tap.
 */
package com.bratetix.onetwo.module.lianghao;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.application.base.BasePopWindow;

public class PricePop extends BasePopWindow implements PopupWindow.OnDismissListener {
    private TextView tv_all;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private Listener listener;

    public interface Listener {
        void onSelected(String type);

        void onDismiss();
    }

    public PricePop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_lianghaoprice);
    }

    @Override
    protected void onFindView(View view) {
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);

    }

    @Override
    protected void initViews() {
        // Each label is a range followed by the balance name, so for a name X the second row reads
        // 1000-9999X. The last row has no upper bound and appends a string resource instead.
        tv_1.setText("1-999" + App.getApp().getAppConfig().balance_name);
        tv_2.setText("1000-9999" + App.getApp().getAppConfig().balance_name);
        tv_3.setText("10000-49999" + App.getApp().getAppConfig().balance_name);
        tv_4.setText("50000" + App.getApp().getAppConfig().balance_name + getContext().getResources().getString(R.string.LiangHao_txt_6));
    }

    @Override
    protected void onSetListener() {
        tv_all.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        // Registering this class as the dismiss listener lets the caller react to closes that
        // happen without a selection.
        getPopupWindow().setOnDismissListener(this);
    }

    /**
     * The all row sends 0, and rows 1 to 4 each send their own digit, so tapping the 1000-9999 row
     * sends 2. dismiss() runs after the switch for any clicked view, including ids not listed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                if (listener != null) {
                    listener.onSelected("1");
                }
                break;
            case R.id.tv_2:
                if (listener != null) {
                    listener.onSelected("2");
                }
                break;
            case R.id.tv_3:
                if (listener != null) {
                    listener.onSelected("3");
                }
                break;
            case R.id.tv_4:
                if (listener != null) {
                    listener.onSelected("4");
                }
                break;
            case R.id.tv_all:
                if (listener != null) {
                    listener.onSelected("0");
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void afterOnCreate() {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
