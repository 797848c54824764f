/*
 * A full-screen dialog lists device groups from which the user picks a device, with keyword search
 * and expandable groups. initData hands the caller's MobileDevice to the presenter and requests
 * the list with an empty keyword. The presenter fills the adapter through setList and
 * setAdapterSelectIds, and searches call getList again with the typed text. A header tap toggles a
 * group's isOpen flag, and a child tap forwards the chosen UserMobileDevice to the listener.
 * ImmersionBar is attached during setup and destroyed in dismiss, and the Context passed in is
 * cast to Activity in several places.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.mvp.dialog.BaseDialog2;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.utils.log.MLog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeDeviceDialogListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeDeviceRvChildItemClickListener;
import com.almenia.data.bean.buildbean.NewGroupManagerListBean;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.List;
import java.util.Set;

import me.jessyan.autosize.AutoSizeConfig;

public class YunPhoneChangeDeviceDialog extends BaseDialog2<YunPhoneChangeDeviceDialogContract.Presenter, YunPhoneChangeDeviceDialogContract.View> implements YunPhoneChangeDeviceDialogContract.View, View.OnClickListener {
    /**
     * Must be an Activity. dismiss, doSomethingBeforeInitView and onContentChanged all cast it.
     */
    private Context context;
    private YunPhoneChangeDeviceDialogListener listener;
    private FrameLayout flRoot, flMain;
    private TextView tvClose;
    private ImageView ivClose;
    private EditText etKeyword;
    private RecyclerView recyclerView;
    private YunPhoneChangeDeviceRvAdapter mAdapter;
    /**
     * 设备信息
     * 从外面获取
     */
    private MobileDevice mobileDevice;

    public YunPhoneChangeDeviceDialog(@NonNull Context context, MobileDevice mobileDevice, YunPhoneChangeDeviceDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.listener = listener;
        this.mobileDevice = mobileDevice;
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
        // Hides the status bar and sets the navigation bar colour from R.color.tran for this
        // dialog's window.
        ImmersionBar.with((Activity) context, this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).navigationBarColor(R.color.tran).init();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(780)
                    .setDesignHeightInDp(360);
        } else {
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(360)
                    .setDesignHeightInDp(780);
        }

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.0f;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A plain assignment, so any other window flags are dropped in favour of
        // FLAG_LAYOUT_IN_SCREEN.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        // Orientation picks the layout and sets the matching AutoSize design size again. Landscape
        // also calls SkipEmptyActivity.toActivity. Both layouts must define the ids that initView
        // looks up.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MLog.d("dialog", "YunPhoneChangeDeviceDialog横屏");
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(780)
                    .setDesignHeightInDp(360);
            SkipEmptyActivity.toActivity(context);
            return R.layout.dlg_yun_phone_change_device_land;
        } else {
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(360)
                    .setDesignHeightInDp(780);
            MLog.d("dialog", "YunPhoneChangeDeviceDialog竖屏");

            return R.layout.dlg_yun_phone_change_device;
        }

    }

    @Override
    public YunPhoneChangeDeviceDialogContract.Presenter getPresenter() {
        return new YunPhoneChangeDevicePresenter();
    }

    @Override
    public void initData() {
        // The device goes to the presenter first. The list is then requested with "", the same
        // keyword the search box sends when it is empty.
        mPresenter.setInfo(mobileDevice);
        mPresenter.getList("");
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both branches send the current text, so an empty search also reloads with "".
                // Returning true consumes the search action after the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索操作
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        mPresenter.getList(v.getText().toString());
                    } else {
                        mPresenter.getList(v.getText().toString());
                    }
                    KeyboardUtils.hideSoftInput(etKeyword);
                    return true;
                }
                return false;
            }
        });

        // The group header id must be registered, or the adapter never dispatches onItemChildClick
        // for it.
        mAdapter.addChildClickViewIds(R.id.vg_dlg_change_device_list);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.vg_dlg_change_device_list) {
                    // Flips isOpen. Setting the same item back at its position makes the adapter
                    // redraw that one row in its new expanded or collapsed state.
                    if (mAdapter.getData().get(position).isOpen) {
                        mAdapter.getData().get(position).isOpen = false;
                    } else {
                        mAdapter.getData().get(position).isOpen = true;
                    }
                    mAdapter.setData(position, mAdapter.getData().get(position));
                }
            }
        });
        mAdapter.setMyChildItemClickListener(new YunPhoneChangeDeviceRvChildItemClickListener() {
            @Override
            public void childItemClick(int pos, int childPos) {
                // pos indexes the group and childPos indexes its userMobileDeviceList. The dialog
                // itself stays open after a selection.
                listener.selectItem(mAdapter.getData().get(pos).userMobileDeviceList.get(childPos));
            }
        });
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_yun_phone_change_device_root);
        flMain = findViewById(R.id.fl_dlg_yun_phone_change_device_main);
        tvClose = findViewById(R.id.tv_dlg_change_device_title_close);
        ivClose = findViewById(R.id.iv_dlg_change_device_close);
        etKeyword = findViewById(R.id.et_dlg_change_device_name);
        recyclerView = findViewById(R.id.rv_dlg_change_device);
        // initListener dereferences mAdapter and every view found here, so it depends on initView
        // having run first.
        mAdapter = new YunPhoneChangeDeviceRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public YunPhoneChangeDeviceDialogContract.View getMvpView() {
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
    public void onClick(View v) {
        // flMain is registered but has no case, so taps inside the panel are absorbed instead of
        // reaching flRoot and closing the dialog.
        switch (v.getId()) {
            case R.id.fl_dlg_yun_phone_change_device_root:
            case R.id.iv_dlg_change_device_close:
            case R.id.tv_dlg_change_device_title_close:
                listener.dismiss();
                dismiss();
                break;
        }
    }

    @Override
    public void setList(List<NewGroupManagerListBean> list, boolean isFirst) {
        // Ignores results that arrive before initView has created the adapter. With isFirst,
        // setNewInstance adopts the given list as the data; otherwise setList replaces the current
        // data with its contents.
        if (mAdapter != null) {
            if (isFirst) {
                mAdapter.setNewInstance(list);

            } else {
                mAdapter.setList(list);
            }

        }
    }

    @Override
    public void setAdapterSelectIds(Set<Long> selectIds) {
        if (mAdapter != null) {
            // Forwards the selection to the adapter, which copies it. Visible rows pick it up when
            // they are rebound.
            mAdapter.setSelectIds(selectIds);
        }
    }

    @Override
    public void show() {
        super.show();
        // Logging only; the lifecycle callbacks below only add logs.
        MLog.d("dialog", "show");
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.d("dialog", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.d("dialog", "onStop");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MLog.d("dialog", "回调contentChanged");
        // Runs after content is set and overrides the MATCH_PARENT width with the Activity
        // display's pixel width.
        Activity activity = (Activity) context;

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }
}
