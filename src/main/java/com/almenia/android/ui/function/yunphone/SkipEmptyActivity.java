package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.content.Intent;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;

/**
 * Blank page that closes itself as soon as it opens, without animation; the landscape screens
 * start it so the window below is laid out again.
 */
public class SkipEmptyActivity extends LocalMVPActivity<SkipEmptyActivityContract.Presenter, SkipEmptyActivityContract.View> implements SkipEmptyActivityContract.View {

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SkipEmptyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public SkipEmptyActivityContract.Presenter getPresenter() {
        return new SkipEmptyActivityContract.Presenter() {
        };
    }

    @Override
    public SkipEmptyActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skip_empty;
    }

    @Override
    public void initData() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void initListener() {
    }
}
