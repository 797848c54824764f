package com.almenia.android.ui.function.toolsbox;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.almenia.android.R;
import com.almenia.android.ui.function.toolsbox.inf.OrderOrRenewDialogListener;
import com.evtedex.commcon.widget.base.LocalDialog;

/**
 * Shop menu of the phone list: buy, renew or upgrade; the choice goes to the listener.
 */
public class OrderOrRenewDialog extends LocalDialog implements View.OnClickListener {

    private final OrderOrRenewDialogListener listener;

    public OrderOrRenewDialog(@NonNull Context context, OrderOrRenewDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.listener = listener;
    }

    @Override
    public void doSomethingBeforeInitView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_order_or_renew;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.fl_dlg_order_or_renew_root).setOnClickListener(this);
        findViewById(R.id.tv_dlg_order_or_renew_buy).setOnClickListener(this);
        findViewById(R.id.tv_dlg_order_or_renew_renew).setOnClickListener(this);
        findViewById(R.id.tv_dlg_order_or_renew_update).setOnClickListener(this);
        findViewById(R.id.tv_dlg_order_or_renew_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_dlg_order_or_renew_buy) {
            listener.toBuy();
        } else if (id == R.id.tv_dlg_order_or_renew_renew) {
            listener.toRenew();
        } else if (id == R.id.tv_dlg_order_or_renew_update) {
            listener.toUpdate();
        }
    }
}
