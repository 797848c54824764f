/*
 * Full-screen, non-cancelable tip dialog shown when quick install stops. Before the view is built
 * it hides the system bars and sets the screen-adaptation design size for the current orientation.
 * It also makes the window transparent and undimmed, covering the status bar. The root area, the
 * close icon and the confirm button all do the same thing: they may store the "don't show again"
 * choice, forward the click to the caller's listener, then dismiss.
 */
package com.almenia.android.ui.function.quickdownload;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.mvp.dialog.BaseDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;

import me.jessyan.autosize.AutoSizeConfig;

public class QuickStopTipsDialog extends BaseDialog implements View.OnClickListener {
    private FrameLayout flRoot;
    private ImageView ivClose;
    private TextView tvSure;
    private View.OnClickListener clickListener;
    /**
     * Cast to Activity for ImmersionBar both here and in dismiss, so the dialog needs an Activity
     * context.
     */
    private final Context context;
    private CheckBox mCheckBox;

    public QuickStopTipsDialog(@NonNull Context context) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Releases the ImmersionBar bound to this dialog before the window goes away.
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window window = getWindow();
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        //根据横竖屏切换适配
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);//设置对话框出现的位置，中间
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 leaves the content behind the dialog undarkened.
        lp.dimAmount = 0.0f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assigning the flags replaces all existing window flags with this single one.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        int statusBarHeight = ScreenUtil.getStatusBarHeight1(context);
        lp.format = PixelFormat.TRANSLUCENT;
        lp.x = 0;
        // Moving the window up by the status bar height lets the full-screen layout start at the
        // very top of the display.
        lp.y = -statusBarHeight;
        window.setAttributes(lp);

        // Back presses and outside touches do nothing, so only the dialog's own views close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // Resets the design size to portrait before the layout is inflated.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        return R.layout.dlg_quick_stop_tips;
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_quick_stop_tips_root);
        ivClose = findViewById(R.id.iv_dlg_quick_stop_tips_close);
        tvSure = findViewById(R.id.tv_quick_stop_tips_dlg_sure);
        mCheckBox = findViewById(R.id.tv_quick_stop_tips_dlg_no_again);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_dlg_quick_stop_tips_root || id == R.id.iv_dlg_quick_stop_tips_close
                || id == R.id.tv_quick_stop_tips_dlg_sure) {
            // The preference is written only when the box is checked, so an unchecked close never
            // writes false.
            if (mCheckBox.isChecked()){
                SharedPreUtil.put(BaseApplication.getAppContext(),"sp_show_quick_install_tips",mCheckBox.isChecked());
            }
            // The caller's listener runs before the dialog dismisses and receives the clicked
            // view, so it can tell which control closed it.
            if (clickListener != null){
                clickListener.onClick(v);
            }
            dismiss();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
