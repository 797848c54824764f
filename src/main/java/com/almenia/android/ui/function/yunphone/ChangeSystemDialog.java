/*
 * Shows a full-screen picker of cloud phone system images and reports the one the user checks. The
 * constructor copies only beans whose IsUseImage is false, initView builds the adapter, initData
 * hands it the list, and item taps keep exactly one bean's isCheck set. On confirm, onClick passes
 * the first checked bean to the listener's changeSystem and dismisses; backdrop and cancel taps
 * only dismiss.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.utils.Util;
import com.gyf.immersionbar.BarHide;
import com.lib.base.widget.MaxHeightRecyclerView;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.ChangeSystemDialogListener;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 弹出切换云手机系统的dlg
 */
public class ChangeSystemDialog extends BaseDialog2<ChangeSystemDialogContract.Presenter, ChangeSystemDialogContract.View>
implements ChangeSystemDialogContract.View, View.OnClickListener {

    /**根布局*/
    private FrameLayout flRoot;
    /**主布局*/
    private LinearLayout llMain;
    /**rv*/
    private MaxHeightRecyclerView recyclerView;
    /**tv 取消*/
    private TextView tvCancel;
    /**tv 确定*/
    private TextView tvOK;
    /**
     * Must be an Activity, because doSomethingBeforeInitView casts it for ImmersionBar.
     */
    private Context context;

    /**
     * Built in initView; initData and initListener dereference it, so they need initView to have
     * run first.
     */
    private ChangeSystemDlgRvAdapter mAdapter;



    /**系统列表*/
    private List<DeviceSystemImageListBean> list = new ArrayList<>();
    private ChangeSystemDialogListener listener;//监听

    /**
     * The list must not be null, as it is iterated without a check; only its unused beans are
     * copied into this dialog's own list. Example: A in use, with B and C unused, gives B, C.
     */
    public ChangeSystemDialog(@NonNull Context context, List<DeviceSystemImageListBean> list, ChangeSystemDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        //增加list数据
        for (DeviceSystemImageListBean bean : list){
            if (!bean.IsUseImage){//只添加未使用的系统
                this.list.add(bean);
            }
        }
        this.listener = listener;

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        //隐藏状态栏
        ImmersionBar.with((Activity)context,this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.tran)
                .init();

        //xml适配
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses a 780 by 360 dp design size and portrait the swapped 360 by 780; this
            // writes to the shared AutoSizeConfig instance.
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }


        // Zero decor padding and MATCH_PARENT size let flRoot cover the whole window as a
        // tap-to-dismiss backdrop.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        //后面布局全部铺满
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces every flag the window had, leaving only FLAG_LAYOUT_IN_SCREEN.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;  //去除全屏
        window.setAttributes(layoutParams);

        // The back key and outside touches can't close it; only onClick dismisses.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public ChangeSystemDialogContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        //已经使用的系统，不需要重复
        if (!Util.isCollectionEmpty(list)) {
            // Walks backwards so a removal never shifts an entry not yet visited.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).IsUseImage) {
                    list.remove(i);
                }
            }
        }
        mAdapter.setList(list);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain matches no case in onClick, so its listener consumes panel taps that would
        // otherwise reach flRoot and dismiss.
        llMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOK.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: isCheck is true only at the tapped position, and every row is
                // refreshed so an old check clears. Example: tapping position 1 of three rows
                // checks only the second.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).isCheck = i == position;
                    mAdapter.notifyItemChanged(i);
                }
            }
        });
    }

    @Override
    public void initView() {
        flRoot = (FrameLayout)findViewById(R.id.fl_dlg_change_system_root);
        llMain = (LinearLayout)findViewById(R.id.ll_dlg_change_system_main);
        recyclerView = (MaxHeightRecyclerView)findViewById(R.id.rv_dlg_change_system_list);
        tvCancel = (TextView)findViewById(R.id.tv_dlg_change_system_cancel);
        tvOK = (TextView)findViewById(R.id.tv_dlg_change_system_change);

        mAdapter = new ChangeSystemDlgRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_dlg_change_system_root:
            case R.id.tv_dlg_change_system_cancel:
                dismiss();
                break;
            case R.id.tv_dlg_change_system_change://点击切换
                // Relies on list holding the same bean objects the adapter marks. Only the first
                // checked bean is reported, and with none checked the dialog still dismisses
                // without a callback.
                for (DeviceSystemImageListBean bean : list) {
                    if (bean.isCheck) {
                        if (listener != null) {
                            listener.changeSystem(bean);
                        }
                        break;
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public ChangeSystemDialogContract.Presenter getPresenter() {
        return new ChangeSystemDialogPresenter();

    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_change_system;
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
    public void showRoot(boolean isRoot) {

    }
}
