/*
 * Shows a full-screen dialog that lists the device's system images so the user can pick one to
 * switch to. The back key and outside taps cannot close it. The caller's list feeds a
 * single-selection RecyclerView, and item clicks set each bean's isCheck flag. The OK button reads
 * those flags back from the adapter. If the checked image is already in use it shows a toast;
 * otherwise it hands that image's ImageSeries to the listener and closes. Tapping the backdrop or
 * Cancel only closes the dialog.
 */
package com.almenia.android.ui.function.yunphone.sys;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.dialog.BaseDialog2;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemSelectDlgListener;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换系统选择框
 */
public class TwoSystemSelectDlg extends BaseDialog2<TwoSystemSelectContract.Presenter, TwoSystemSelectContract.View>
        implements TwoSystemSelectContract.View, View.OnClickListener {
    /**
     * Kept because doSomethingBeforeInitView casts it to Activity for ImmersionBar, so the dialog
     * must be built with an Activity context or that cast throws.
     */
    private Context context;
    /**
     * The item-click handler sets isCheck directly on these beans, and the adapter is given this
     * same list, so the OK button sees those flags through mAdapter.getData().
     */
    private List<DeviceSystemImageListBean> list = new ArrayList<>();
    /**
     * Receives the chosen image's ImageSeries on OK. It is not null-checked, so it must be
     * non-null whenever the user confirms an image that is not in use.
     */
    private TwoSystemSelectDlgListener listener;

    private FrameLayout flRoot;
    private FrameLayout flMain;
    private RecyclerView recyclerView;
    private TextView tvCancel;
    private TextView tvOk;
    private TwoSystemSelectDlgRvAdapter mAdapter;

    public TwoSystemSelectDlg(@NonNull Context context, List<DeviceSystemImageListBean> list, TwoSystemSelectDlgListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * These view callbacks have empty bodies, so anything the presenter reports through them
     * causes no visible change in this dialog.
     */
    @Override
    public void showRoot(boolean root) {

    }

    @Override
    public void showToast(String name) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        // The system bars are hidden for this dialog window, so the full-screen content is not
        // covered by the status or navigation bar.
        ImmersionBar.with((Activity) context, this)
                //隐藏系统栏
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        //去掉Dialog默认 padding
        Window window = getWindow();
        // Removing the decor view's default padding lets the MATCH_PARENT size set below really
        // reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // 获取窗口背景属性
        WindowManager.LayoutParams windowsParams = getWindow().getAttributes();
        // 设置窗口背景为全透明
        windowsParams.dimAmount = 0.f;
        windowsParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowsParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // This is a plain assignment, so it replaces any flags already on the window with
        // FLAG_LAYOUT_IN_SCREEN alone rather than adding to them.
        windowsParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(windowsParams);
        //返回键不能关闭弹窗
        setCancelable(false);
        //点击屏幕其他地方不能关闭弹窗
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        // Uses the adapter created in initView, so initView must have run before this method.
        mAdapter.setList(list);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view,
                                    int i) {
                // Enforces single selection. With three items, tapping index 1 leaves only item 1
                // checked. Tapping an already checked item keeps it checked, because a tap never
                // toggles a row off.
                for (int j = 0; j < list.size(); j++) {
                    if (j == i) {
                        list.get(j).isCheck = true;
                    } else {
                        list.get(j).isCheck = false;
                    }
                }
                // A full refresh redraws both the newly checked row and the row that lost its
                // check mark.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain has no case in onClick, but giving it a listener makes the panel consume taps.
        // This stops taps inside the panel from reaching flRoot, whose click dismisses the dialog.
        flMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_twosys_choose_root);
        flMain = findViewById(R.id.fl_dlg_twosys_choose_main);
        recyclerView = findViewById(R.id.rv_dlg_twosys_choose_list);
        tvCancel = findViewById(R.id.tv_dlg_twosys_choose_cancel);
        tvOk = findViewById(R.id.tv_dlg_twosys_choose_ok);
        mAdapter = new TwoSystemSelectDlgRvAdapter();
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_twosys_select;
    }

    @Override
    public TwoSystemSelectContract.Presenter getPresenter() {
        return new TwoSystemSelectPresenter();
    }

    @Override
    public TwoSystemSelectContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_dlg_twosys_choose_root:
            case R.id.tv_dlg_twosys_choose_cancel:
                dismiss();
                break;
            case R.id.tv_dlg_twosys_choose_ok:
                // Scans the adapter's data in order, and the first bean with isCheck set decides
                // the outcome.
                for (DeviceSystemImageListBean imageBean : mAdapter.getData()) {
                    if (imageBean.isCheck) {
                        if (imageBean.IsUseImage) {
                            Toaster.show("当前已是" + imageBean.SystemName + "系统");
                            // Returning here skips dismiss, so the dialog stays open after the
                            // toast and the user can pick another image.
                            return;
                        } else {
                            listener.toChange(imageBean.ImageSeries);
                            // This break only leaves the for loop, so control falls through to
                            // dismiss.
                            break;
                        }
                    }
                }
                // Also reached when no item is checked, which closes the dialog without calling
                // the listener.
                dismiss();
                break;
        }
    }
}
