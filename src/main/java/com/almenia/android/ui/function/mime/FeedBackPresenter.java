package com.almenia.android.ui.function.mime;

import com.almenia.android.R;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;

/**
 * Sends the feedback (sys/FeedBack); empty feedback is refused before any request.
 */
public class FeedBackPresenter extends FeedBackContract.Presenter {

    @Override
    public void toCommit(String content, String contact) {
        if (StringUtil.isBlank(content)) {
            mView.showToast(BaseApplication.getInstance().getString(R.string.feedback_hint));
            return;
        }
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().toFeedBack(content.trim(), contact.trim()), o -> {
            mView.dismissWait();
            mView.showToast(BaseApplication.getInstance().getString(R.string.feedback_success));
            mView.toFinish();
        }, throwable -> mView.dismissWait());
    }
}
