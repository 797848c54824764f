/*
 * Dialog form of the line-selection view, sharing ChangeLinePresenter and ChangeLineRvAdapter with
 * ChangeLineActivity. Before the views are built it turns the window into a full-screen, undimmed
 * overlay with the system bars hidden, and makes it ignore the back key and outside touches. The
 * list loads and changes the same way as in the activity. A tap on the outer root area or on
 * cancel closes the dialog. Save hands the choice to the presenter and then closes. The wait and
 * toast callbacks are left empty.
 */
package com.almenia.android.ui.function.mime;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.BarHide;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.ChangeLineBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.List;

public class ChangeLineDialog extends BaseDialog2<ChangeLineContract.Presenter, ChangeLineContract.View> implements ChangeLineContract.View, View.OnClickListener {
    private FrameLayout flRoot;
    private FrameLayout flMain;
    private TextView tvCancel;
    private TextView tvSave;
    private RecyclerView recyclerView;
    private ChangeLineRvAdapter mAdapter;
    private Context context;

    public ChangeLineDialog(@NonNull Context context) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_change_line;
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        try {
            // Casts the context to Activity. A context that is not an Activity throws here; the
            // catch only prints the error, so the dialog still opens but the bars stay visible.
            ImmersionBar.with((Activity) context,this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }catch (Exception e){
            e.printStackTrace();
        }
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹窗居中
        window.setGravity(Gravity.CENTER);
        //设置弹窗的宽高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 leaves the screen behind undarkened. Both sizes fill the screen.
        // Assigning flags replaces every existing window flag with FLAG_LAYOUT_IN_SCREEN alone.
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);
        // With both turned off, the dialog only closes through the click handlers below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain has no case in onClick. Giving it a listener makes it consume taps, so taps
        // inside the main panel do not reach flRoot and do not close the dialog.
        flMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mPresenter.onItemClick(mAdapter.getData().get(position).mType);
            }
        });

    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_change_line_root);
        flMain = findViewById(R.id.fl_change_line_main);
        recyclerView = findViewById(R.id.rv_change_line);
        tvCancel = findViewById(R.id.tv_change_line_cancel);
        tvSave = findViewById(R.id.tv_change_line_save);
        mAdapter = new ChangeLineRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_change_line_root:
            case R.id.tv_change_line_cancel:
                dismiss();
                break;
            case R.id.tv_change_line_save:
                // The presenter calls toSaveFinish (toast and dismiss) only when a row is
                // selected. The dismiss below closes the dialog in the other case too.
                mPresenter.toSaveFinish();
                dismiss();
                break;
        }
    }

    @Override
    public void setSetList(List<ChangeLineBean> list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }
    @Override
    public void toSaveFinish() {
        Toaster.show(LocalApplication.getInstance().getString(R.string.save_line_success));
        dismiss();
    }

    @Override
    public ChangeLineContract.Presenter getPresenter() {
        return new ChangeLinePresenter();
    }

    @Override
    public ChangeLineContract.View getMvpView() {
        return this;
    }

    /**
     * These three callbacks do nothing, so any wait indicator or message requested through this
     * view is not shown.
     */
    @Override
    public void dismissWait() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showWait() {
    }
}
