/*
 * Popup offering two choices; a click on either reports a type constant and its display label to a
 * Listener and then dismisses the popup. The labels are read from string resources in
 * afterOnCreate, so callers get the resource text alongside SEND or RECEIVE.
 */
package com.bratetix.onetwo.module.rank;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BasePopWindow;

public class SendReceivePop extends BasePopWindow {
    /**
     * Type codes passed to Listener.onSelected: 0 for the send option, 1 for the receive option.
     */
    public static final int SEND = 0;
    public static final int RECEIVE = 1;

    public SendReceivePop(Context context) {
        super(context);
    }

    private TextView tv_send;
    private TextView tv_receive;
    private Listener listener;

    @Override
    public void onSetAttr() {
        setWidth(1.0f);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.pop_sendreceive);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSetListener() {
        tv_send.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                if (listener != null) {
                    listener.onSelected(SEND, sendTxt);
                }
                break;
            case R.id.tv_receive:
                if (listener != null) {
                    listener.onSelected(RECEIVE, receiveTxt);
                }
                break;
            default:
                break;
        }
        // Runs for every click routed here, including ids not matched above, so the popup always
        // closes after a tap.
        dismiss();
    }

    /**
     * Filled in afterOnCreate; a click before that would pass null as the label.
     */
    private String sendTxt;
    private String receiveTxt;

    @Override
    protected void afterOnCreate() {
        sendTxt = getContext().getResources().getString(R.string.Rank_txt_1);
        receiveTxt = getContext().getResources().getString(R.string.Rank_txt_2);
    }

    @Override
    protected void onFindView(View contentView) {
        tv_send = (TextView) contentView.findViewById(R.id.tv_send);
        tv_receive = (TextView) contentView.findViewById(R.id.tv_receive);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelected(int type, String txt);
    }
}
