/*
 * Screen for a four-character app mask code: a switch toggles the mask, a 3-column keypad fills
 * the set-code view, and a second code view checks the code before a reset. The presenter decides
 * which panel to show through showSetMaskPwdView, showCheckMaskPwdView and onMaskPwdonCompleted,
 * which show one panel or hide both and set the title to match. User actions go to the presenter,
 * which reports the switch state back through setMaskState.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.widget.VerificationCodeView;

public class AppMaskActivity extends LocalMVPActivity<AppMaskContract.Presenter, AppMaskContract.View> implements AppMaskContract.View, View.OnClickListener, VerificationCodeView.OnCodeFinishListener {

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, AppMaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    private ImageView ivSwitch;
    private TextView tvTitle;
    private FrameLayout flAppMaskResetPwd;
    private LinearLayout llAppMaskSetPwd;
    private LinearLayout llAppMaskCheckPwd;
    private VerificationCodeView mCodeView;
    private RecyclerView recyclerAppMaskPwd;
    /**
     * Keypad adapter whose string items drive onItemClick: "X" deletes a character, "=" confirms,
     * and any other item is typed in.
     */
    private AppMaskPwdAdapter appMaskPwdAdapter = new AppMaskPwdAdapter();
    private TextView tvResetPwd;
    private VerificationCodeView mCheckCodeView;
    private TextView tvNext;

    @Override
    public void initListener() {
        ivSwitch.setOnClickListener(this);
        flAppMaskResetPwd.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        mCodeView.setOnClickListener(this);
        // The back arrow goes through the presenter rather than finishing directly; the presenter
        // can end the screen with toFinish.
        findViewById(R.id.iv_back).setOnClickListener(this);
        appMaskPwdAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String item = (String) adapter.getItem(position);
                if ("X".equals(item)) {
                    mCodeView.removeContent();
                } else if ("=".equals(item)) {
                    String content = mCodeView.getContent();
                    // Only a code of exactly four characters opens the confirmation dialog; a
                    // shorter code shows a not-enough toast.
                    if (content.length() == 4) {
                        new AppMaskTipsDialog(AppMaskActivity.this, content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the code view again when the dialog is confirmed, rather
                                // than reusing the content passed to the dialog.
                                mPresenter.doSetMaskPwd(mCodeView.getContent());
                            }
                        }).show();
                    } else {
                        Toaster.show(R.string.app_mask_set_pwd_enought);
                    }
                } else {
                    // A return of 0 from addContent is treated as rejected input and shows an
                    // error toast.
                    if (mCodeView.addContent(item) == 0) {
                        Toaster.show(R.string.app_mask_set_pwd_input_error_1);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivSwitch = findViewById(R.id.iv_open_app_mask);
        tvTitle = findViewById(R.id.tv_activity_title);
        flAppMaskResetPwd = findViewById(R.id.fl_app_mark_reset_psd);
        llAppMaskSetPwd = findViewById(R.id.ll_set_mask_pwd);
        llAppMaskCheckPwd = findViewById(R.id.ll_check_mask_pwd);
        mCodeView = findViewById(R.id.vc_code1);
        recyclerAppMaskPwd = findViewById(R.id.recycler_app_mask_pwd);
        tvResetPwd = findViewById(R.id.tv_reset_app_mask_tips);
        // The tip string is parsed as HTML so its markup is rendered.
        tvResetPwd.setText(Html.fromHtml(getString(R.string.please_set_app_mask_code_tips)));
        mCheckCodeView = findViewById(R.id.vc_check_code);
        tvNext = findViewById(R.id.tv_activity_next);
        recyclerAppMaskPwd.setAdapter(appMaskPwdAdapter);
        recyclerAppMaskPwd.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_app_mask:
                // The switch stays disabled until the presenter answers through setMaskState, so
                // repeated taps cannot send several toggles.
                ivSwitch.setEnabled(false);
                mPresenter.switchAppMask();
                break;
            case R.id.iv_back:
                mPresenter.toBack();
                break;
            case R.id.fl_app_mark_reset_psd:
                mPresenter.resetMaskPwd();
                break;
            case R.id.tv_activity_next:
                // The code is read before the view is cleared; swapping these two lines would send
                // an empty code.
                mPresenter.checkMaskpwd(mCheckCodeView.getContent());
                mCheckCodeView.setEmpty();
                break;
        }
    }

    @Override
    public void onTextChange(View view, String content) {
        // When the check code view reports selection index 0 and the text is exactly "0", the view
        // is emptied, so a lone 0 in the first slot is discarded.
        if (mCheckCodeView.getCurrentSelectItem() == 0 && content.equals("0")) {
            mCheckCodeView.setEmpty();
        }
    }

    @Override
    public void onComplete(View view, String content) {

    }

    @Override
    public void setMaskState(boolean b) {
        // True shows the checked icon and false the unchecked one; in both cases the switch is
        // enabled again.
        ivSwitch.setImageResource(b ? R.drawable.icon_safe_check : R.drawable.icon_safe_uncheck);
        ivSwitch.setEnabled(true);
    }

    @Override
    public AppMaskContract.Presenter getPresenter() {
        return new AppMaskPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_mask;
    }

    @Override
    public AppMaskContract.View getMvpView() {
        return this;
    }


    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void showCheckMaskPwdView() {
        llAppMaskCheckPwd.setVisibility(View.VISIBLE);
        llAppMaskSetPwd.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.reset_psd));
        // Brings up the keyboard for the check code view as soon as its panel is shown.
        mCheckCodeView.toShowKeyboard();
    }

    @Override
    public void showSetMaskPwdView() {
        llAppMaskSetPwd.setVisibility(View.VISIBLE);
        llAppMaskCheckPwd.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.set_psd));
    }

    @Override
    public void onMaskPwdonCompleted() {
        // Clears both code views, hides both panels and sets the title back to the mask title.
        mCodeView.setEmpty();
        mCheckCodeView.setEmpty();
        llAppMaskSetPwd.setVisibility(View.GONE);
        llAppMaskCheckPwd.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.safe_app_mark));
    }
}
