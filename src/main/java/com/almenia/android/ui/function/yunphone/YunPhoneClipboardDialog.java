/*
 * Shows a full-screen clipboard history over an Activity and acts as the MVP view for it. The
 * overridden hooks set up the window and immersion bars, pick a layout by orientation, find the
 * views and wire the click listeners; initData then asks the presenter to load the saved entries,
 * which come back through setList. Tapping a row moves the single selection in the presenter, the
 * copy button asks the presenter to send the selected entry, and each closing path notifies the
 * listener before dismissing.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.statistics.StatisticsManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.blankj.utilcode.util.ClipboardUtils;
import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneClipboardDialogListener;
import com.almenia.data.bean.buildbean.ClipBoardBean;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class YunPhoneClipboardDialog extends BaseDialog2<YunPhoneClipboardDialogContract.Presenter, YunPhoneClipboardDialogContract.View> implements YunPhoneClipboardDialogContract.View, View.OnClickListener {

    private FrameLayout llRoot;
    private FrameLayout flMain;
    private ImageView ivClear;
    private TextView tvClose;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private YunPhoneClipboardDialogRvAdapter adapter;
    private YunPhoneClipboardDialogListener listener;
    /**
     * Must be an Activity, because dismiss, doSomethingBeforeInitView and onContentChanged all
     * cast it to one.
     */
    private Context context;

    /**
     * The listener must not be null, since every close path in onClick calls it before dismissing.
     */
    public YunPhoneClipboardDialog(@NonNull Context context, YunPhoneClipboardDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Forwards the device only when the presenter already exists; called earlier, the device is
     * dropped and the presenter has no address to send to.
     */
    public void bindData(MobileDevice mobileDevice) {
        if (mPresenter != null) {
            mPresenter.bindData(mobileDevice);
        }
    }

    @Override
    public void dismiss(){
        // Releases the ImmersionBar state that doSomethingBeforeInitView registered for this
        // dialog, so it runs before the window is dismissed.
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        // Hides the status bar and gives the navigation bar the tran colour for this dialog only;
        // dismiss pairs this with destroy.
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.tran)
                .init();
        // Swaps the AutoSize design size to match orientation, 780 by 360 dp in landscape and 360
        // by 780 dp in portrait, so scaling follows the longer side as width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }

        Window win = this.getWindow();
        // Zero decor padding plus MATCH_PARENT width and height let the dialog cover the screen,
        // and a dimAmount of 0 leaves the Activity behind undimmed.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.dimAmount = 0.0f; //去背景遮盖
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // This assignment replaces whatever flags the window had with FLAG_LAYOUT_IN_SCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        win.setAttributes(lp);
        // Back presses and outside touches cannot close it, so the only ways out are the click
        // handlers, which also tell the listener.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        // Repeats the orientation check so the design size matches the layout chosen here; in
        // landscape it also calls SkipEmptyActivity.toActivity with the context before returning
        // the landscape layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
            SkipEmptyActivity.toActivity(context);
            return R.layout.dlg_clipboard_land;
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
            return R.layout.dlg_clipboard;
        }
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        llRoot.setOnClickListener(this);
        // flMain has no case in onClick, so its listener only consumes taps inside the panel and
        // keeps them from reaching the root, which would close the dialog.
        flMain.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                mPresenter.OnItemClick(i);
            }
        });
        // Only the copy view inside each row reports child clicks.
        adapter.addChildClickViewIds(R.id.tv_dlg_clipboard_item_copy);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The row position is not passed on; the presenter sends whichever entry is
                // currently selected, and then a statistics event is recorded.
                mPresenter.toCopy();
                StatisticsManager.getInstance().toCollectUserData("buoy_clipBoard_copy");
            }
        });
    }

    @Override
    public void initView() {
        llRoot = findViewById(R.id.fl_dlg_clipboard_root);
        flMain = findViewById(R.id.fl_dlg_clipboard_main);
        ivClear = findViewById(R.id.iv_dlg_clipboard_clear_empty);
        tvClose = findViewById(R.id.tv_dlg_clipboard_title_close);
        ivClose = findViewById(R.id.iv_dlg_clipboard_close);
        recyclerView = findViewById(R.id.rv_dlg_clipboard);
        // The adapter is created here, so initListener must run after initView.
        adapter = new YunPhoneClipboardDialogRvAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void onClick(View view) {
        // The root, the close icon and the title close text all close the dialog, the clear icon
        // empties the history, and ids without a case are ignored.
        switch (view.getId()) {
            case R.id.fl_dlg_clipboard_root: {
                listener.dismiss();
                this.dismiss();
                break;
            }
            case R.id.iv_dlg_clipboard_close: {
                listener.dismiss();
                this.dismiss();
                break;
            }
            case R.id.iv_dlg_clipboard_clear_empty: {
                mPresenter.clearAll();
                break;
            }
            case R.id.tv_dlg_clipboard_title_close: {
                listener.dismiss();
                this.dismiss();
                break;
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Once content is set, the width becomes the display width in pixels, replacing
        // MATCH_PARENT; the height is left as it was.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setList(List<ClipBoardBean> list, boolean isToSet) {
        // Lists arriving before initView has created the adapter are dropped.
        if (adapter != null) {
            // isToSet is true only for the presenter's first load and uses setNewInstance; later
            // updates after selecting or clearing use setList.
            if (isToSet) {
                adapter.setNewInstance(list);
            } else {
                adapter.setList(list);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);

    }

    @Override
    public void showToastCopySuccess() {
        Toaster.show(getContext().getString(R.string.clip_board_success));
    }


    @Override
    public YunPhoneClipboardDialogContract.Presenter getPresenter() {
        return new YunPhoneClipboardDialogPresenter();
    }

    @Override
    public YunPhoneClipboardDialogContract.View getMvpView() {
        return this;
    }

    @Override
    public void toCopy(String content) {
        // Copies to this device's local clipboard only when the text is not blank; otherwise the
        // copy_empty toast is shown.
        if (!StringUtil.isBlank(content)) {
            ClipboardUtils.copyText(content);
        } else {
            Toaster.show(getContext().getString(R.string.copy_empty));
        }
    }
}
