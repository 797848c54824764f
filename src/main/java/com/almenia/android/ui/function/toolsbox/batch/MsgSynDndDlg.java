/*
 * Full-screen dialog that lets the user pick a start and an end time on hour and minute wheels,
 * then hands the picked values to a MsgSynDndListener. The caller passes the initial values as
 * numeric strings. initView binds the widgets, initData sets the ranges and defaults, and
 * initListener wires the clicks. OK validates the pair, calls setOk and dismisses. Cancel, or a
 * tap on the empty area around the panel, only dismisses. The status bar is recoloured during
 * window setup and restored in dismiss.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.FastClickUtils;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.hjq.toast.Toaster;
import com.almenia.android.R;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

public class MsgSynDndDlg extends BaseDialog2<MsgSynDndContract.Presenter, MsgSynDndContract.View> implements MsgSynDndContract.View, View.OnClickListener {

    /**
     * Must be an Activity, since both status bar calls cast it to one.
     */
    private Context context;

    private FrameLayout flRoot;
    private LinearLayout llMain;
    private TextView tvCancel, tvOk;

    private NumberWheelView wheelViewStartHour, wheelViewStartMin, wheelViewEndHour, wheelViewEndMin;

    private String startHour, startMin, endHour, endMin;

    private MsgSynDndListener listener;

    public MsgSynDndDlg(@NonNull Context context, String startHour, String startMin, String endHour, String endMin, MsgSynDndListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_msg_syn_dnd;
    }

    @Override
    public MsgSynDndContract.Presenter getPresenter() {
        return new MsgSynDndPresenter();
    }

    @Override
    public MsgSynDndContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // Relies on initView having bound the wheels. Hours run 0 to 23 and minutes 0 to 59, in
        // steps of 1.
        wheelViewStartHour.setRange(0, 23, 1);
        wheelViewStartMin.setRange(0, 59, 1);
        wheelViewEndHour.setRange(0, 23, 1);
        wheelViewEndMin.setRange(0, 59, 1);

        // Parsing stops at the first value that is not an integer, including null. With a startMin
        // of "x", the start hour wheel gets its default but neither end wheel does. A string such
        // as "07" parses to 7.
        try {
            wheelViewStartHour.setDefaultValue(Integer.parseInt(startHour));
            wheelViewStartMin.setDefaultValue(Integer.parseInt(startMin));
            wheelViewEndHour.setDefaultValue(Integer.parseInt(endHour));
            wheelViewEndMin.setDefaultValue(Integer.parseInt(endMin));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // The panel gets a listener that the switch ignores, so taps inside it are consumed and
        // never reach the root, whose click dismisses.
        llMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_msg_syn_dnd_root);
        llMain = (LinearLayout) findViewById(R.id.ll_dlg_msg_syn_dnd_main);
        tvCancel = (TextView) findViewById(R.id.tv_dlg_msg_syn_dnd_cancel);
        tvOk = (TextView) findViewById(R.id.tv_dlg_msg_syn_dnd_ok);
        wheelViewStartHour = (NumberWheelView) findViewById(R.id.wheel_picker_start_hour);
        wheelViewStartMin = (NumberWheelView) findViewById(R.id.wheel_picker_start_minute);
        wheelViewEndHour = (NumberWheelView) findViewById(R.id.wheel_picker_end_hour);
        wheelViewEndMin = (NumberWheelView) findViewById(R.id.wheel_picker_end_minute);
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) context).statusBarColor(R.color.barColor).statusBarDarkFont(false).init();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口的一些属性
        window.setGravity(Gravity.CENTER);
        // The window fills the screen with no dimming, so flRoot covers the whole display and
        // serves as the area outside the panel.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.dimAmount = 0.0f;//去背景遮盖
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
        // The back key and the window's own outside-touch cancel are off, so the cancel text and
        // the root click are the ways to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Restores a transparent status bar with dark font before the dialog goes, undoing the
        // colour set during setup.
        ImmersionBar.with((Activity) context).transparentStatusBar().statusBarDarkFont(true).init();
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Drops clicks that FastClickUtils reports as fast repeats.
        if (FastClickUtils.IsFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_dlg_msg_syn_dnd_root:
            case R.id.tv_dlg_msg_syn_dnd_cancel:
                dismiss();
                break;
            case R.id.tv_dlg_msg_syn_dnd_ok:
                int sh = (int) wheelViewStartHour.getCurrentItem();
                int sm = (int) wheelViewStartMin.getCurrentItem();
                int eh = (int) wheelViewEndHour.getCurrentItem();
                int em = (int) wheelViewEndMin.getCurrentItem();
                // Only identical start and end times are rejected; there is no order check. 22:00
                // to 07:00 is passed on, while 22:00 to 22:00 shows the toast and keeps the dialog
                // open.
                if (sh == eh && sm == em) {
                    Toaster.show("不支持开始时间和结束时间相同");
                    return;
                }

                if (null != listener) {
                    // An exception from the listener is printed and swallowed, so the dialog still
                    // dismisses. With no listener, the picked times are dropped and the dialog
                    // just closes.
                    try {
                        listener.setOk(sh, sm, eh, em);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dismiss();
                break;
        }
    }

    @Override
    public void setInfo() {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void showToast(String msg) {

    }
}
