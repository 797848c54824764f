/*
 * Shows a full-screen, undimmed, non-cancelable ad dialog with a rounded image loaded by Glide
 * from the ad's image URL, plus a close button. For ads that are not skippable, the close button
 * stays hidden and the background tap stays disabled until a runnable, posted for five seconds
 * after initData, reveals them. dismiss cancels that pending runnable. Tapping the image opens the
 * jump URL in an external app (jump type 1) or in the in-app web view with request parameters
 * appended (jump type 2), then closes the dialog.
 */
package com.almenia.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;

import com.lib.base.mvp.dialog.BaseDialog2;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * @Description: 广告
 */
public class Ad16Dialog extends BaseDialog2<Ad16Contract.Presenter, Ad16Contract.View>
        implements Ad16Contract.View, View.OnClickListener {
    /**
     * Kept for starting the browser or web view activity from click handling.
     */
    private Context context;
    /**
     * Ad data supplied by the caller; it drives skip behaviour, the image and the click target.
     */
    private AdInfo mInfo;

    /**
     * Full-screen container whose click dismisses, but only while enabled, so it starts disabled
     * until skipping is allowed.
     */
    private FrameLayout flRoot;
    private ImageView ivLogo;//logo
    private ImageView ivClose;//关闭按钮

    public Ad16Dialog(@NonNull Context context, AdInfo mInfo) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.mInfo = mInfo;
    }

    @Override
    public Ad16Contract.Presenter getPresenter() {
        return new Ad16Presenter();
    }

    @Override
    public Ad16Contract.View getMvpView() {
        return this;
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
    public void setInfo(AdInfo info) {

    }

    /**
     * Schedules the delayed reveal; dismiss sets it to null, after which initData no longer posts
     * the runnable.
     */
    private Handler handler = new Handler();
    /**
     * Makes the dialog closable by showing the close button and enabling the background, so either
     * tap then dismisses.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (ivClose != null) {
                ivClose.setVisibility(View.VISIBLE);
            }
            if (flRoot != null) {
                flRoot.setEnabled(true);
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing all callbacks with a null token cancels a pending reveal so it never touches a
        // dismissed dialog's views; nulling the handler makes a second dismiss skip this block.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window window = getWindow();
        // Zero decor padding plus -1 (MATCH_PARENT) width and height make the window fill the
        // screen; gravity 17 is Gravity.CENTER, and dimAmount 0 leaves the content behind
        // undimmed.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(17);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0f;
        params.width = -1;
        params.height = -1;
        // Plain assignment replaces any earlier window flags, leaving only FLAG_LAYOUT_IN_SCREEN.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(params);
        // Back presses and outside taps cannot close the dialog, so only the click handlers do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        // As a side effect of supplying the layout id, this changes the global AutoSize design
        // size to 360 x 780 dp.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        return R.layout.dlg_ad16;
    }

    @Override
    public void initData() {
        // Starts locked, because a disabled view delivers no clicks; a skippable ad unlocks at
        // once, otherwise the handler unlocks it after 5000 ms.
        ivClose.setVisibility(View.GONE);
        flRoot.setEnabled(false);
        if (mInfo.IsSkip) {
            flRoot.setEnabled(true);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            // 不可跳过时延迟 5 秒显示关闭按钮
            if (handler != null) {
                handler.postDelayed(runnable, 5000);
            }
        }
        // A blank image URL leaves the image view unloaded, though it still accepts clicks.
        if (mInfo != null && !StringUtil.isBlank(mInfo.AdUrl)) {
            try {
                // CenterCrop fills the view first, then the corners are rounded with a 21 dp
                // radius converted to pixels for the current density.
                Transformation[] rounded = new Transformation[]{
                        new CenterCrop(),
                        new RoundedCorners(ScreenUtil.dip2px(getContext(), 21f))};
                Glide.with(getContext()).load(mInfo.AdUrl).transform(rounded).into(ivLogo);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

    }

    @Override
    public void initListener() {
        // The root listener fires only once flRoot has been enabled.
        flRoot.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // initData and initListener dereference these fields, so binding must happen before either
        // runs.
        flRoot = (FrameLayout) findViewById(R.id.fl_ad16_root);
        ivLogo = (ImageView) findViewById(R.id.iv_ad16_logo);
        ivClose = (ImageView) findViewById(R.id.iv_ad16_close);
    }

    @Override
    public void onClick(View view) {
        // The background and the close button only dismiss; the image may navigate first.
        switch (view.getId()) {
            case R.id.fl_ad16_root:
            case R.id.iv_ad16_close:
                dismiss();
                break;
            case R.id.iv_ad16_logo:
                //需要跳转
                if (mInfo != null) {
                    if (mInfo.JumpType == 1) {
                        //跳转浏览器
                        if (StringUtil.isBlank(mInfo.JumpUrl)) {
                            return;
                        }
                        try {
                            Intent intent = new Intent();
                            // ACTION_VIEW with the URL as data lets the system choose a handling
                            // app; if startActivity throws, a link-error toast is shown and the
                            // dialog still closes.
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mInfo.JumpUrl);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toaster.show("链接异常");
                            e.printStackTrace();
                        }

                    } else if (mInfo.JumpType == 2) {
                        if (StringUtil.isBlank(mInfo.JumpUrl)) {
                            return;
                        }
                        //内置打开
                        BaseReqInfo reqInfo = new WebViewReqInfo();
                        // The flag tells the helper whether the URL already contains a query
                        // string; the returned parameter string is appended directly and the
                        // result opens in WebViewActivity.
                        String s = reqInfo.mapJsonForWeb(mInfo.JumpUrl.contains("?"));
                        String url = mInfo.JumpUrl + s;
                        WebViewActivity.toActivity(context, url, true);
                    }
                }
                // Reached for jump types other than 1 and 2, which navigate nowhere, and also when
                // mInfo is null.
                dismiss();
                break;
        }
    }
}
