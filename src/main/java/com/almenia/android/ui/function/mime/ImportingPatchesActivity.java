package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;

import java.util.List;

/**
 * Enter a patch code; a valid one opens the device list the patches are installed on.
 */
public class ImportingPatchesActivity extends LocalMVPActivity<ImportingPatchesContract.Presenter, ImportingPatchesContract.View> implements ImportingPatchesContract.View, View.OnClickListener {

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, ImportingPatchesActivity.class));
    }

    private ImageView ivBack;
    private EditText etCode;
    private TextView tvError, tvNext;

    @Override
    public ImportingPatchesContract.Presenter getPresenter() {
        return new ImportingPatchesPresenter();
    }

    @Override
    public ImportingPatchesContract.View getMvpView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_importing_patches;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_importing_patches_back);
        etCode = findViewById(R.id.et_activity_importing_patches_code);
        tvError = findViewById(R.id.tv_activity_importing_patches_error);
        tvNext = findViewById(R.id.tv_activity_importing_patches_next);
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_activity_importing_patches_back) {
            finish();
        } else if (v.getId() == R.id.tv_activity_importing_patches_next) {
            String code = etCode.getText().toString().trim();
            if (StringUtil.isBlank(code)) {
                Toaster.show(R.string.please_input_patch_code);
                return;
            }
            tvError.setVisibility(View.GONE);
            mPresenter.toCommit(code);
        }
    }

    @Override
    public void setErrorStr(List<String> errorPatchGUIDs) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(getString(R.string.patch_code_error, TextUtils.join("\n", errorPatchGUIDs)));
    }

    @Override
    public void checkSuccess(String code) {
        PatchImportDeviceListActivity.toActivity(this, code);
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }
}
