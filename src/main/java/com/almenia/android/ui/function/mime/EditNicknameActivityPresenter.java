/*
 * Sends a nickname update to the server while the view shows a wait indicator. On success it
 * writes the nickname into the cached user info, saves it, posts an UpdateUserInfoEvent with that
 * info, and tells the view the save worked. On failure it only hides the indicator, so the typed
 * text stays on screen. init does nothing.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

public class EditNicknameActivityPresenter extends EditNicknameActivityContract.Presenter {
    @Override
    public void init() {

    }

    @Override
    public void toSaveNiackName(String nickname) {
        mView.showWait();
        mHttpTask.startTask(
                HttpManager.getInstance().toUpdateUserInfo(nickname),
                new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo response) throws Exception {
                        mView.dismissWait();
                        // The cached user info is changed only after the server accepts the new
                        // name. It is saved again so the stored copy matches.
                        UserManager.getInstance().getUserInfo().NickName = nickname;
                        UserManager.getInstance().setUserInfo(UserManager.getInstance().getUserInfo());
                        Event.post(new Event.UpdateUserInfoEvent(UserManager.getInstance().getUserInfo()));
                        mView.toSaveSuccess();
                        MLog.d("updateUserInfo","成功");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }
}
