/*
 * Shows a small floating customer-service bubble that the user can drag anywhere on screen and tap
 * to open the full customer-service dialog. The bubble's last position lives in the static
 * BaseContranst.viewX/viewY, so a new instance reappears where the previous one was left. The
 * shared runnable docks the bubble half off the nearer side edge and mirrors the tip balloon
 * toward the screen. It is posted 200 ms after construction, 4 s after the icon is measured and 4
 * s after each finger lift, and any drag movement cancels it. Tip text and tap handling come from
 * the presenter, which calls back showDefTips, showTips, hideTips and toChat.
 */
package com.almenia.android.ui.function.customerservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.utils.ScreenUtil;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

/**
 * 在线客服（小）
 */
public class CustomerServiceSmallDialog extends BaseDialog2<CustomerServiceSmallContract.Presenter, CustomerServiceSmallContract.View> implements CustomerServiceSmallContract.View {
    private Context context;
    private WindowManager mWindowManager;
    private TextView tvTips;
    private ImageView ivChat;
    /**
     * Full measured width of the chat icon, read once after first layout in initData. It stays 0
     * until then, so a docking pass that runs earlier computes every offset from 0.
     */
    private int chatWidth = 0;
    /**
     * Set once a single move step exceeds 20 px, and read on finger lift to tell a drag from a
     * tap.
     */
    private boolean isDrag = false;
    private boolean isFirst = true;
    /**
     * Becomes null in dismiss; every use checks for null, so late touches or posts do nothing
     * after dismissal.
     */
    private Handler handler;
    private Window win;
    /**
     * Window attributes shared by the docking runnable, the touch listener and
     * doSomethingBeforeInitView; edits only take effect after win.setAttributes.
     */
    private WindowManager.LayoutParams lp;
    private int screenHeight;
    private int screenWidth;

    public CustomerServiceSmallDialog(@NonNull Context context) {
        super(context, R.style.MyDialog2);
        this.context = context;
        screenWidth = ScreenUtil.getCurrentScreenWidth(context);
        screenHeight = ScreenUtil.getCurrentScreenWidth(context);
        // runnable is assigned by a field initializer, which runs before this constructor body, so
        // it is already non-null here. Removing before posting keeps at most one docking pass
        // pending.
        handler = new Handler();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 200);
        }

    }


    /**
     * Clears every pending post, including the 4 s re-docks from initData and the touch listener,
     * so none of them touches the window after it is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        win = getWindow();
        // Without the dim, the screen behind the bubble stays fully visible.
        win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The window never takes input focus, so the activity underneath keeps the keyboard and
        // focus while the bubble still gets touches.
        win.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        win.getDecorView().setPadding(0, 0, 0, 0);
        // With START|TOP gravity, lp.x and lp.y are offsets from the top-left corner, which the
        // docking and drag math depend on.
        win.setGravity(Gravity.START | Gravity.TOP);
        lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // -1 in both coordinates means no saved position. On a 1080x1920 px display at density 3,
        // 60 dp is 180 px and 200 dp is 600 px, so the bubble starts at (900, 1320) and that
        // position is saved.
        if (BaseContranst.viewX == -1 && BaseContranst.viewY == -1) {
            lp.x = mWindowManager.getDefaultDisplay().getWidth() - ScreenUtil.dip2px(LocalApplication.getInstance(), 60);
            lp.y = mWindowManager.getDefaultDisplay().getHeight() - ScreenUtil.dip2px(LocalApplication.getInstance(), 200);
            BaseContranst.viewX = lp.x;
            BaseContranst.viewY = lp.y;
        } else {
            lp.x = BaseContranst.viewX;
            lp.y = BaseContranst.viewY;
        }

        lp.dimAmount = 0f; // 设置阴影为0
        win.setAttributes(lp);
        // Neither back nor an outside tap closes the bubble, so only an explicit dismiss() removes
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        // The context is cast to Activity here and to FragmentActivity in toChat, so the dialog
        // must be built with a FragmentActivity.
        ImmersionBar.with((Activity) context).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_small;
    }

    @Override
    public CustomerServiceSmallContract.Presenter getPresenter() {
        return new CustomerServiceSmallPresenter();
    }

    @Override
    public CustomerServiceSmallContract.View getMvpView() {
        return CustomerServiceSmallDialog.this;
    }

    /**
     * Posting on ivChat defers the width read until after layout, so chatWidth gets a real value.
     * Only then is the first 4 s docking pass scheduled.
     */
    @Override
    public void initData() {
        mPresenter.showDefTips();
        ivChat.post(new Runnable() {
            @Override
            public void run() {
                chatWidth = ivChat.getWidth();
                if (handler != null) {
                    handler.postDelayed(runnable, 4000);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The listener is set on the decor view, so a drag anywhere in the window moves the whole
        // bubble.
        win.getDecorView().setOnTouchListener(new FloatingOnTouchListener());
    }

    @Override
    public void initView() {
        tvTips = findViewById(R.id.tv_dlg_small_chat_tip);
        ivChat = findViewById(R.id.iv_dlg_small_chat);
    }


    @Override
    public void hideTips() {
        tvTips.setVisibility(View.GONE);
    }


    /**
     * Chooses the side by comparing the saved BaseContranst.viewX with half the screen width. It
     * changes only lp.x and never the saved value, so the undocked position survives and is
     * restored on the next touch down. For example, with screenWidth 1080, viewX 300 and chatWidth
     * 150: 300 <= 540 puts lp.x at -75 and narrows the icon to 75 px on the left edge. Otherwise
     * lp.x would be 1080 - 75 = 1005.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 25), ScreenUtil.dip2px(getContext(), 50));
            int widthScreen = screenWidth / 2;
            if (BaseContranst.viewX <= widthScreen) {
                lp.x = -chatWidth / 2;
                ivChat.setImageResource(R.drawable.icon_small_service_left);
                FrameLayout.LayoutParams iparams = (FrameLayout.LayoutParams) ivChat.getLayoutParams();
                iparams.width = chatWidth / 2;
                iparams.gravity = Gravity.BOTTOM | GravityCompat.START;
                ivChat.setLayoutParams(iparams);
                FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) tvTips.getLayoutParams();
                // The tip sits at the end of the frame with a 15 dp end margin, so it reads toward
                // the screen centre from the left edge.
                tvParams.setMarginEnd(ScreenUtil.dip2px(LocalApplication.getInstance(), 15));
                tvParams.gravity = GravityCompat.END;
                tvTips.setBackgroundResource(R.drawable.bg_s_ff740e_c12_outs_left);
                tvTips.setLayoutParams(tvParams);
            } else {
                lp.x = screenWidth - chatWidth / 2;
                ivChat.setImageResource(R.drawable.icon_small_service_right);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivChat.getLayoutParams();
                params.width = chatWidth / 2;
                params.setMarginEnd(0);
                params.gravity = Gravity.BOTTOM | GravityCompat.END;
                ivChat.setLayoutParams(params);

                FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) tvTips.getLayoutParams();
                tvParams.setMarginStart(ScreenUtil.dip2px(LocalApplication.getInstance(), 15));
                tvParams.gravity = GravityCompat.START;
                tvTips.setBackgroundResource(R.drawable.bg_s_ff740e_c12_outs);
                tvTips.setLayoutParams(tvParams);
            }
            // A single setAttributes call applies the docked x together with the icon and tip
            // layout changes made above.
            getWindow().setAttributes(lp);
        }
    };

    @Override
    public void setServiceData() {

    }

    @Override
    public void showDefTips(String defTip) {
        tvTips.setText(defTip);
        tvTips.setVisibility(View.VISIBLE);
    }


    @Override
    public void showTips(String tip) {
        tvTips.setText("有新消息");
        tvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWait() {

    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state, instead of throwing. In that case the added fragment may not be restored.
     */
    @Override
    public void toChat() {
        CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog(context,null);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(customerServiceDialog,"customerServiceDialog").commitAllowingStateLoss();
    }

    /**
     * A value of 0 means no offset, so the window goes back to 200 dp above the bottom. Only the
     * window's y changes here; the saved BaseContranst.viewY is left as it is.
     */
    @Override
    public void tran(int tran) {

        if (tran == 0){
            tran = mWindowManager.getDefaultDisplay().getHeight() - ScreenUtil.dip2px(LocalApplication.getInstance(), 200);
        }
        Window win = getWindow(); // 得到对话框的窗口．
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.y=tran;
        win.setAttributes(wl);

    }

    @Override
    public void dismissWait() {

    }

    /**
     * Uses raw screen coordinates because the window itself moves; view-relative coordinates would
     * shift along with it.
     */
    public class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        private int downX;
        private int downY;

        private FloatingOnTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isFirst = false;
                    isDrag = false;
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    // Undoes the edge docking by restoring the saved x and the full-width icon, so
                    // the bubble is whole while the finger is down.
                    lp.x = BaseContranst.viewX;
                    win.setAttributes(lp);
                    ivChat.setImageResource(R.drawable.icon_small_service);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivChat.getLayoutParams();
                    params.width = chatWidth;
                    params.setMarginEnd(chatWidth/5);
                    ivChat.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Docking is cancelled during a drag so the bubble cannot snap away from under
                    // the finger.
                    if (handler != null)
                        handler.removeCallbacks(runnable);
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // The delta is measured from the previous event, not from the down point. A
                    // slow drag whose steps each stay within 20 px never sets isDrag and is
                    // treated as a tap on release.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    if (Math.abs(movedX) > 20 || Math.abs(movedY) > 20) {
                        isDrag = true;
                    }
                    x = nowX;
                    y = nowY;
                    // The saved position is updated on every move, so later bubbles reappear at
                    // the drop point.
                    BaseContranst.viewX = BaseContranst.viewX + movedX;
                    BaseContranst.viewY = BaseContranst.viewY + movedY;
                    //对dialog的位置进行更新
                    lp.x = BaseContranst.viewX;
                    lp.y = BaseContranst.viewY;
                    win.setAttributes(lp);
                    break;

                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // A tap hides the tip and asks the presenter to resolve the service, which
                    // ends in toChat.
                    if (isDrag) {
                        isDrag = false;
                    } else {
                        hideTips();
                        mPresenter.getServiceId();
                    }
                    // Each release restarts the 4 s countdown to re-dock against the nearer edge.
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 4000);
                    }
                    break;
            }
            // Returning false lets the decor view's own touch handling run as well.
            return false;
        }

    }
}
