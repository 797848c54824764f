package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.almenia.android.R;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;

/**
 * Feedback form: the text and an optional contact.
 */
public class FeedBackActivity extends LocalMVPActivity<FeedBackContract.Presenter, FeedBackContract.View>
        implements FeedBackContract.View {

    private EditText etContent;
    private EditText etContact;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        etContent = findViewById(R.id.et_activity_feed_back_content);
        etContact = findViewById(R.id.et_activity_feed_back_contact);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_activity_feed_back_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_activity_feed_back_commit).setOnClickListener(v ->
                mPresenter.toCommit(etContent.getText().toString(), etContact.getText().toString()));
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public FeedBackContract.Presenter getPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public FeedBackContract.View getMvpView() {
        return this;
    }
}
