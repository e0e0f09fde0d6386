/*
 * Full-width popup for choosing a length filter, which returns the chosen size as a string to its
 * Listener and then dismisses itself. Each row label is a digit plus a string resource, and the
 * code sent matches that digit. As in the price popup, the popup window's dismiss listener
 * forwards to Listener.onDismiss.
 */
package com.bratetix.onetwo.module.lianghao;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BasePopWindow;

public class SizePop extends BasePopWindow implements PopupWindow.OnDismissListener {
    private TextView tv_all;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private Listener listener;

    public interface Listener {
        void onSelected(String size);

        void onDismiss();
    }

    public SizePop(Context context) {
        super(context);
    }

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_lianghaosize);
    }

    @Override
    protected void initViews() {
        // The same suffix is appended to each digit, so the rows show 5 to 8 followed by it.
        String wei = getContext().getResources().getString(R.string.LiangHao_txt_7);
        tv_5.setText("5" + wei);
        tv_6.setText("6" + wei);
        tv_7.setText("7" + wei);
        tv_8.setText("8" + wei);
    }

    @Override
    protected void onFindView(View view) {
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_5 = (TextView) view.findViewById(R.id.tv_5);
        tv_6 = (TextView) view.findViewById(R.id.tv_6);
        tv_7 = (TextView) view.findViewById(R.id.tv_7);
        tv_8 = (TextView) view.findViewById(R.id.tv_8);
    }

    @Override
    protected void onSetListener() {
        tv_all.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        getPopupWindow().setOnDismissListener(this);
    }

    /**
     * The all row sends null rather than a code, unlike the price popup's 0, so listener code must
     * accept null here. A digit row such as tv_7 sends 7. dismiss() runs after the switch for any
     * clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_5:
                if (listener != null) {
                    listener.onSelected("5");
                }
                break;
            case R.id.tv_6:
                if (listener != null) {
                    listener.onSelected("6");
                }
                break;
            case R.id.tv_7:
                if (listener != null) {
                    listener.onSelected("7");
                }
                break;
            case R.id.tv_8:
                if (listener != null) {
                    listener.onSelected("8");
                }
                break;
            case R.id.tv_all:
                if (listener != null) {
                    listener.onSelected(null);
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

    /**
     * Forwards each close of the underlying popup window, including closes that happen without any
     * selection. With a null listener it does nothing.
     */
    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
