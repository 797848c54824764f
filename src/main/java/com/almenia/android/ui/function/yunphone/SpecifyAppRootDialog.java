/*
 * Full-screen dialog listing apps with two flags each, isRoot and isChanage. Tapping a row flips
 * both flags together. Save collects the package names whose flags are set into two lists and
 * passes them to the listener. Any close path tells the listener before dismissing. The status bar
 * is hidden while the dialog is shown and restored in dismiss. The passed context is cast to
 * Activity in several places, so it must be an Activity.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.cmd.data.resp.CmdAppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.utils.log.MLog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.SpecifyAppRootDialogListener;

import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class SpecifyAppRootDialog extends BaseDialog2<SpecifyAppRootDialogContract.Presenter, SpecifyAppRootDialogContract.View> implements SpecifyAppRootDialogContract.View, View.OnClickListener {

    private FrameLayout flRoot;
    private LinearLayout llMain;
    private RecyclerView recyclerView;
    private ImageView ivClose;
    private TextView tvClose;
    private TextView tvSave;

    /**
     * Cast to Activity by ImmersionBar, onContentChanged and dismiss; a non-Activity context fails
     * with ClassCastException.
     */
    private Context context;


    private SpecifyAppRootDialogListener listener;
    /**
     * Handed straight to the adapter in initData; the row taps change the flags on these objects.
     */
    private List<CmdAppInfo> infos ;

    private SpecifyAppRootRvAdapter mAdapter;

    public SpecifyAppRootDialog(@NonNull Context context, List<CmdAppInfo> infos, SpecifyAppRootDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.listener = listener;
        this.infos = infos;
        this.context = context;
    }


    @Override
    public void dismiss() {
        // Tears down the ImmersionBar state that getLayoutId set up for this dialog, before the
        // window goes away.
        ImmersionBar.destroy((Activity)context,this);

        super.dismiss();
    }

    @Override
    public SpecifyAppRootDialogContract.Presenter getPresenter() {

        // A new presenter is built on every call.
        return new SpecifyAppRootDialogPresenter();
    }

    @Override
    public SpecifyAppRootDialogContract.View getMvpView() {
        return this;
    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        // Sets the AutoSize design size from the current orientation; getLayoutId applies the same
        // sizes again.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://屏幕方向是横屏
                AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
                break;
            default:
                AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
                break;
        }

        Window window = getWindow();
        //设置dialog里边的布局在dialog中间显示
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置dialog显示位置
        window.setGravity(Gravity.CENTER);

        //  设置屏幕透明度  0.0-1.0 1表示完全不透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With no dim, MATCH_PARENT size and FLAG_LAYOUT_IN_SCREEN, the window covers the whole
        // screen. The flags assignment replaces any flags already set.
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        lp.flags= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;


        window.setAttributes(lp);

        //设置dialog是否可以被cancel掉      false表示不可以被取消掉
        setCancelable(false);
        // 设置点击屏幕Dialog不消失     false表示点击屏幕不消失
        setCanceledOnTouchOutside(false);

    }

    /**
     * Besides choosing the layout, this hides the status bar and makes the navigation bar use the
     * transparent color through ImmersionBar, which dismiss later destroys.
     */
    @Override
    public int getLayoutId() {
        //状态栏处理
        ImmersionBar.with((Activity)context,this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.tran)
                .init();

            switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://屏幕方向是横屏
                MLog.d("dialog","SpecifyAppRootDialog横屏");
                AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
                // Only landscape also starts SkipEmptyActivity before returning the landscape
                // layout.
                SkipEmptyActivity.toActivity(context);//打开空白界面

                return R.layout.dlg_specify_app_root_land;

                default:
                    MLog.d("dialog", "SpecifyAppRootDialog竖屏");
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
                    return R.layout.dlg_specify_app_root;
            }

    }

    @Override
    public void initData() {
        // Requires initView to have created mAdapter.
        mAdapter.setNewInstance(infos);
    }

    @Override
    public void onContentChanged() {

        super.onContentChanged();
        MLog.d("dialog","回调contentChanged");

        // Once content is set, the window width is reset to the full default-display width in
        // pixels, overriding the earlier MATCH_PARENT.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void initListener() {
        // llMain's listener has no case in onClick, so taps inside the panel are absorbed and do
        // not trigger the backdrop's close.
        flRoot.setOnClickListener(this);
        llMain.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSave.setOnClickListener(this);


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Both flags flip on every tap. For example, a row with isRoot true and isChanage
                // false becomes isRoot false and isChanage true, so on save it appears only in
                // appsList.
                mAdapter.getData().get(position).isRoot=!mAdapter.getData().get(position).isRoot;

                mAdapter.getData().get(position).isChanage=!mAdapter.getData().get(position).isChanage;

                mAdapter.notifyItemChanged(position);


            }
        });

    }


    @Override
    public void initView() {
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_specify_app_root_root);
        llMain = (LinearLayout) findViewById(R.id.ll_dlg_specify_app_root_main);
        tvClose = (TextView) findViewById(R.id.tv_dlg_specify_app_root_title_close);
        ivClose = (ImageView) findViewById(R.id.iv_dlg_specify_app_root_close);
        recyclerView =  findViewById(R.id.rv_dlg_specify_app_root_list);
        tvSave = (TextView) findViewById(R.id.tv_dlg_specify_app_root_save);

        mAdapter = new SpecifyAppRootRvAdapter();
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the backdrop, the title close text or the close icon all discard the
            // changes, report dismiss to the listener, then close.
            case R.id.fl_dlg_specify_app_root_root:
            case R.id.tv_dlg_specify_app_root_title_close:
            case R.id.iv_dlg_specify_app_root_close:
                listener.dismiss();
                dismiss();

                break;
            case R.id.tv_dlg_specify_app_root_save:
                // Each row is checked separately for each flag, so a package can land in both
                // lists, one, or neither. Rows keep their adapter order.
                List<String> rootList = new ArrayList<>();
                List<String> appsList = new ArrayList<>();
                for (CmdAppInfo adapterData : mAdapter.getData()) {
                    if (adapterData.isRoot) {
                        rootList.add(adapterData.packageName);

                    }
                    if (adapterData.isChanage) {
                        appsList.add(adapterData.packageName);
                    }

                }
                // The selection is delivered before listener.dismiss and the dialog's own dismiss.
                listener.selectApp(rootList, appsList);
                listener.dismiss();
                dismiss();

                break;
        }

    }

    /**
     * Required by the view contract; this dialog does nothing with it.
     */
    @Override
    public void setAppList(List<Object> dataSelectList, boolean isAll) {

    }
}
