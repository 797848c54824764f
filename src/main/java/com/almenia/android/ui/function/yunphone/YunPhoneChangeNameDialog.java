/*
 * Shows a full-screen rename dialog for a phone. The user edits a name capped by a weighted
 * length, and OK sends the text through the presenter, which passes it back with the bound device
 * to toChangeName, where the listener is told and the dialog closes. The constructor's context
 * must be an Activity, because both the bar setup and dismiss cast it. Callers bind the device and
 * listener with the three-argument toBindData so the result can name the device.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeNameDialogListener;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lib.base.mvp.dialog.BaseDialog2;

public class YunPhoneChangeNameDialog extends BaseDialog2<YunPhoneChangeNameDialogContract.Presenter, YunPhoneChangeNameDialogContract.View>
        implements YunPhoneChangeNameDialogContract.View, View.OnClickListener {


    private FrameLayout flRoot;
    private FrameLayout flMain;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOk;
    private EditText etName;
    private YunPhoneChangeNameDialogListener listener;


    /**
     * Weighted limit used by the input filter: 20 ASCII characters or 10 other characters.
     */
    private final int maxLen = 20;

    private  String titleName = "";

    private Context context;

    private String currentName;

    public YunPhoneChangeNameDialog(@NonNull Context context, String currentName,String titleName) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.currentName = currentName;
        this.titleName = titleName;

    }

    @Override
    public void dismiss(){
        // The immersion bar tied to this dialog is released and the keyboard hidden before the
        // window goes away.
        ImmersionBar.destroy((Activity) context,this);
        KeyboardUtils.hideSoftInput(etName);
        super.dismiss();
    }


    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        ImmersionBar.with((Activity) context,this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        if (isPopup){
                            // When the keyboard shows, the content panel slides up by 66 dp, and
                            // it returns to 0 when the keyboard hides.
                            flMain.animate().translationY(-ScreenUtil.dip2px(BaseApplication.getAppContext(), 66));
                        }else{
                            flMain.animate().translationY(0);
                        }
                    }
                })
                .init();


        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With no dimming and a window filling the screen, the layout's own root covers the screen
        // and receives outside taps.
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);
        // Back and outside taps cannot close the dialog; closing goes through the root and cancel
        // clicks in onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public YunPhoneChangeNameDialogContract.View getMvpView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_yun_phone_change_name;
    }

    @Override
    public void initData() {
        tvTitle.setText(titleName);
        // ASCII characters count as 1, all others as 2, against a limit of maxLen
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int count = 0;
                int limit = maxLen;
                int destLen = 0;
                // Weighs the text that remains after the edit, skipping the range dstart to dend
                // that the input replaces, and stops early once the limit is passed.
                while (count <= limit && destLen < dest.length()) {
                    int i = destLen++;
                    if (i >= dstart && i < dend) {
                        continue;
                    }
                    char c = dest.charAt(i);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;

                    }
                }
                if (count > limit) {
                    // Returning an empty string rejects the whole input.
                    return "";
                } else {
                    int newLen = 0;
                    // Adds the new characters until the limit is exceeded, then drops the one that
                    // overflowed. With 19 ASCII units kept, typing "xy" counts x to 20 and y to
                    // 21, so only "x" is kept; typing one non-ASCII character reaches 21, so
                    // nothing is kept.
                    while (count <= limit && newLen < source.length()) {
                        char c = source.charAt(newLen++);

                        if (c < 128) {
                            count = count + 1;
                        } else {
                            count = count + 2;
                        }
                    }
                    if (count > limit) {
                        int newLen1 = newLen - 1;
                        return source.subSequence(0, newLen1);
                    } else {
                        int newLen2 = newLen;
                        return source.subSequence(0, newLen2);
                    }
                }
            }
        };
        etName.setFilters(new InputFilter[]{filter});

        // Set after the filter is installed, so an existing name over the limit is cut to fit.
        etName.setText(StringUtil.isBlank(currentName) ? "" : currentName);



    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain has a listener but no case in onClick, so taps on the panel are consumed and do
        // not reach flRoot, whose tap closes the dialog.
        flMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_yun_phone_change_name_root);
        flMain = findViewById(R.id.fl_dlg_yun_phone_change_name_main);
        tvTitle = findViewById(R.id.tv_dlg_yun_phone_change_title);
        etName = findViewById(R.id.et_dlg_yun_phone_change_name);
        tvCancel = findViewById(R.id.tv_dlg_yun_phone_change_name_cancel);
        tvOk = findViewById(R.id.tv_dlg_yun_phone_change_name_ok);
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
    public YunPhoneChangeNameDialogContract.Presenter getPresenter() {
        return  new YunPhoneChangeNameDialogPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.fl_dlg_yun_phone_change_name_root:
            case R.id.tv_dlg_yun_phone_change_name_cancel:
                this.dismiss();
                break;
            case R.id.tv_dlg_yun_phone_change_name_ok:
                // Empty text is still passed on, as an empty name.
                if(TextUtils.isEmpty(etName.getText().toString()))
                {
                    mPresenter.toChangeName("");
                } else
                {
                    if (mPresenter != null) {
                        mPresenter.toChangeName(etName.getText().toString());
                    }
                }
                break;
        }
    }

    public void toBindData(YunPhoneChangeNameDialogListener listener) {
        this.listener = listener;
    }

    public void toBindData(YunPhoneChangeNameDialogListener listener,int maxLen) {
        this.listener = listener;
    }

    /**
     * Called back by the presenter; it notifies the listener, if one is set, then closes the
     * dialog in either case.
     */
    @Override
    public void toChangeName(UserMobileDevice bean, String name) {
        if (listener != null) {
            listener.setName(bean, name);
        }
        this.dismiss();
    }

    public void toBindData(UserMobileDevice bean, int maxLen,YunPhoneChangeNameDialogListener listener) {
        this.listener = listener;
        // Stores the device in the presenter so toChangeName can return it with the new name;
        // mPresenter must already exist.
        mPresenter.toBindData(bean);
    }
}
