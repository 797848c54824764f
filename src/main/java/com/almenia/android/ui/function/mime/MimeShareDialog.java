/*
 * Shows a full-screen share panel whose targets come from the presenter, and runs the chosen share
 * action when a target is tapped. initView creates the views and the adapter. initData sets a
 * shared static flag and asks the presenter to init, and the presenter passes the target list back
 * through setList. initListener connects the clicks, so it depends on the views and adapter that
 * initView created. The system bars are hidden through ImmersionBar when the window is set up and
 * released again in dismiss, so both steps need the Activity held in context.
 */
package com.almenia.android.ui.function.mime;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalVariant;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.data.bean.buildbean.ShareBuildBean;
import com.almenia.data.bean.eunm.EShare;
import com.almenia.data.bean.resp.ShareAppConfigBean;

import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.List;

/**
 * 分享弹窗
 */
public class MimeShareDialog extends BaseDialog2<MimeShareContract.Presenter,MimeShareContract.View> implements MimeShareContract.View, View.OnClickListener {

    /**
     * Kept as the caller's Context, and it is cast to Activity for ImmersionBar and for sharing,
     * so this dialog has to be built with an Activity.
     */
    private Context context;
    private FrameLayout flRoot;
    private LinearLayout llMain;
    private TextView tvCancel;
    private RecyclerView rv;
    private MimeShareRvAdapter mAdapter;

    public MimeShareDialog(@NonNull Context context) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
    }

    @Override
    public MimeShareContract.Presenter getPresenter() {
        return new MimeSharePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_mime_share;
    }

    @Override
    public MimeShareContract.View getMvpView() {
        return this;
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        // The cast fails with ClassCastException if the dialog was created from a non-Activity
        // context.
        ImmersionBar.with((Activity) context,this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // The values below make the window full screen with no dim behind it. Because flags is
        // assigned rather than OR-ed, FLAG_LAYOUT_IN_SCREEN replaces any flags the window had
        // before.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);       //最后把属性设置给window
        // Back and outside taps cannot close the dialog, so dismiss runs only from onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        // Sets a static flag in BaseContranst that other code can read.
        BaseContranst.isShowDeviceInfoDlg = true;
        mPresenter.init();
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain gets a listener that does nothing in onClick, so taps on the panel are consumed
        // there and do not reach flRoot, which would dismiss.
        llMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Read once for the app share cases. It may be null, and it is passed on
                // unchecked.
                ShareAppConfigBean shareAppConfig = PreManager.getInstance().getShareAppConfig();
                int shareType = mAdapter.getData().get(position).ShareType;
                // ShareType decides the action: 0 copies the link, and 1, 2 and 4 go to
                // LocalVariant.UMLocalShare with a matching EShare value. Any other value,
                // including 3, does nothing.
                switch (shareType){
                    case 0://复制链接
                        ShareAppConfigBean shareAppConfig1 = PreManager.getInstance().getShareAppConfig();
                        // Copying needs a non-blank LinkUrl. With a null config or a blank URL the
                        // tap is ignored and no toast is shown.
                        if (shareAppConfig1==null||
                                StringUtil.isBlank(shareAppConfig1.LinkUrl)) return;
                        try {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setText(shareAppConfig1.LinkUrl);
                            Toaster.show(getContext().getResources().getString(R.string.copy_clipboard_success));
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1://微信
                        LocalVariant.UMLocalShare((Activity) context, EShare.E_WEIXI,shareAppConfig);
                        break;
                    case 2://朋友圈
                        LocalVariant.UMLocalShare((Activity) context, EShare.E_PYQ,shareAppConfig);
                        break;
                    case 4://qq
                        LocalVariant.UMLocalShare((Activity) context, EShare.E_QQ, shareAppConfig);
                        break;
                }

            }
        });

    }


    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_mime_share_root);
        llMain = findViewById(R.id.ll_dlg_mime_share_main);
        tvCancel = findViewById(R.id.tv_dlg_mime_share_cancel);
        rv = findViewById(R.id.rv_dlg_mime_share_list);
        mAdapter = new MimeShareRvAdapter();
        rv.setAdapter(mAdapter);
    }




    @Override
    public void dismiss() {
        // The bar state set by ImmersionBar in doSomethingBeforeInitView is released before the
        // dialog closes.
        ImmersionBar.destroy((Activity) context,this);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The root backdrop and the cancel text both close the dialog.
            case R.id.fl_dlg_mime_share_root:
            case R.id.tv_dlg_mime_share_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void setList(List<ShareBuildBean> list) {
        // Guards against a call that comes before initView has created the adapter.
        if (mAdapter!=null){
            mAdapter.setList(list);
        }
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
