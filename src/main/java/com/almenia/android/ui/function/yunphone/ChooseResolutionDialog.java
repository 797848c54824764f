/*
 * Full-screen, non-cancelable dialog for picking a resolution config, with the selection logic
 * held in ChooseResolutionPresenter. initData passes the dialog's copy of the list to
 * mPresenter.init, which pushes it back through setList to the adapter. Item taps go to
 * mPresenter.onItemClick and the confirm button goes to mPresenter.toSetResolution, which calls
 * back toSetResolution here with the chosen bean. Backdrop and cancel taps report onClickDismiss
 * with isCancelFinish, and the dialog itself does not dismiss.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.base.widget.MaxHeightRecyclerView;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.ChooseResolutionDialogListener;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.ArrayList;
import java.util.List;

public class ChooseResolutionDialog extends BaseDialog2<ChooseResolutionContract.Presenter, ChooseResolutionContract.View>
        implements ChooseResolutionContract.View, View.OnClickListener {

    private Context context;
    /**根布局*/
    private FrameLayout flRoot;
    /**主布局*/
    private LinearLayout llMain;
    /**recyclerview*/
    private MaxHeightRecyclerView recyclerView;
    private ChooseResolutionRvAdapter mAdapter;//adapter
    /**tv 取消*/
    private TextView tvCancel;
    /**tv 确定*/
    private TextView tvOk;
    private List<PhonereSolutionconfigs> resolutionList = new ArrayList<>();//分辨率列表
    /**
     * Passed unchanged to onClickDismiss so the listener can decide how to handle a cancel.
     */
    private boolean isCancelFinish = false;//取消后关闭
    /**回调监听*/
    private ChooseResolutionDialogListener listener;

    /**
     * A null resolutionList leaves the list empty; otherwise its entries are added to the dialog's
     * own list and share the same bean objects.
     */
    public ChooseResolutionDialog(@NonNull Context context, boolean isCancelFinish, List<PhonereSolutionconfigs> resolutionList, ChooseResolutionDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.listener = listener;
        this.context = context;
        this.isCancelFinish = isCancelFinish;
        if (resolutionList != null) {
            this.resolutionList.addAll(resolutionList);
        }
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        //后面布局全部铺满
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Same window setup as the system-change dialog: no dim, full-window size, and a flags
        // value that replaces all earlier flags with FLAG_LAYOUT_IN_SCREEN.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;  //去除全屏
        window.setAttributes(layoutParams);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_choose_resolution;
    }

    @Override
    public ChooseResolutionContract.Presenter getPresenter() {
        return new ChooseResolutionPresenter();
    }

    @Override
    public ChooseResolutionContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // init calls setList right away, and setList skips a null mAdapter, so initView must have
        // run for the list to show.
        mPresenter.init(resolutionList);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain matches no case in onClick, so panel taps are consumed rather than reaching
        // flRoot.
        llMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mPresenter.onItemClick(position);
            }
        });
    }

    @Override
    public void initView() {
        flRoot = (FrameLayout)findViewById(R.id.fl_dlg_choose_resolution_root);
        llMain = (LinearLayout)findViewById(R.id.ll_dlg_choose_resolution_main);
        recyclerView = (MaxHeightRecyclerView)findViewById(R.id.rv_dlg_choose_resolution_list);
        tvCancel = (TextView)findViewById(R.id.tv_dlg_choose_resolution_cancel);
        tvOk = (TextView)findViewById(R.id.tv_dlg_choose_resolution_ok);

        mAdapter = new ChooseResolutionRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_dlg_choose_resolution_root:
            // Only notifies the listener; with a null listener a cancel tap does nothing and the
            // dialog stays open.
            case R.id.tv_dlg_choose_resolution_cancel://取消
                if (listener != null) {
                    listener.onClickDismiss(isCancelFinish);
                }
                break;
            case R.id.tv_dlg_choose_resolution_ok:
                // With nothing selected, the presenter shows a toast and no callback follows.
                mPresenter.toSetResolution();
                break;

        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void setList(List<PhonereSolutionconfigs> list) {
        // Lists that arrive before initView creates mAdapter are dropped.
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }

    @Override
    public void toSetResolution(PhonereSolutionconfigs bean) {
        if (listener != null) {
            listener.toChangeResolution(bean);
        }
    }

    @Override
    public void switchResolution(int resolution) {

    }
}
