/*
 * Keeps the single authorization record shown on the detail screen and carries out its actions.
 * init reads the record from the Bundle, and a refresh event can later replace it. Both paths push
 * the record to the view. A successful cancel posts a refresh event that this same presenter
 * receives while it is registered between subscribe and unsubscribe, so the screen updates itself.
 * Any other presenter subscribed to that event, such as the list one, updates too.
 */
package com.almenia.android.ui.function.mime;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.AuthorizationCodeManageResInfo;
import com.almenia.data.bean.resp.AuthorizationListBean;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MimeAcManagerInfoPresenter extends MimeAcManagerInfoContract.Presenter{
    private AuthorizationListBean mInfo;
    @Override
    public void init(Bundle bundle) {
        // Without a bundle, mInfo stays null and the view is not filled.
        if(bundle != null){
            mInfo = bundle.getParcelable("AuthorizationListBean");
            mView.setInfo(mInfo);
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void toCopyID(Context context) {
        // Nothing is copied, and no toast is shown, when there is no record or its code is blank.
        if(mInfo != null && !StringUtil.isBlank(mInfo.AuthorizationCode)){
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(mInfo.AuthorizationCode);
            Toaster.show(context.getResources().getString(R.string.copy_clipboard_success));
        }
    }

    @Override
    public void toAddTime(Context context) {
        // At least one remaining day is required; with 0 the toast is shown and the add screen is
        // not opened.
        if(mInfo.RemainDays < 1 ){
            Toaster.show(LocalApplication.getInstance().getString(R.string.res_add_ac_day));
            return;
        }

        Bundle bundle = new Bundle();
        // Passes the current record, which may already be a refreshed one, under the same key that
        // init reads.
        bundle.putParcelable("AuthorizationListBean",mInfo);
        MimeAcManagerAddDayActivity.toActivity(context,bundle);
    }

    @Override
    public void toCancelAc() {
        // The wait indicator is dismissed in both the success and the error callback.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().AuthorizationCodeManage(1, mInfo.AuthorizationID, 0), new Consumer<AuthorizationCodeManageResInfo>() {
            @Override
            public void accept(AuthorizationCodeManageResInfo response) throws Exception {
                mView.dismissWait();
                // When the response is null or has no AuthorizationInfo, nothing is posted and the
                // view keeps its old data.
                if(response != null && response.AuthorizationInfo != null){
                    EventBus.getDefault().post(new Event.toRefreshAcItem(response.AuthorizationInfo));
                    EventBus.getDefault().post(new Event.RefreshMainDevice());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshAcItem(Event.toRefreshAcItem event) {
        if(event != null && event.authorizationInfo != null){
            if(event.authorizationInfo != null) {
                // Replacing mInfo keeps later copy, add-time and cancel calls working on the
                // updated record.
                mInfo = event.authorizationInfo;
                mView.setInfo(mInfo);
            }
        }
    }

    @Override
    public void unsubscribe() {
        // Unregistering before super.unsubscribe stops events from reaching a presenter whose view
        // is being torn down.
        Event.unregister(this);
        super.unsubscribe();
    }
}
