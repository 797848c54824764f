/*
 * Keeps the chosen AuthorizationListBean and a day count, holds that count between 1 and the
 * entry's RemainDays, and sends the commit through AuthorizationCodeManage. A successful commit
 * posts Event.toRefreshAcItem. toRefreshAcItem in this class subscribes to that event and, when it
 * receives it, takes the returned entry as mInfo and shows it again. subscribe and unsubscribe
 * register and unregister this presenter with Event. The view keeps the count in step by passing
 * typed text to setAcDay.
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

public class MimeAcManagerAddDayPresenter extends MimeAcManagerAddDayContract.Presenter {

    private AuthorizationListBean mInfo;
    /**
     * Starts at 1, the same default the view shows.
     */
    private int day = 1;
    @Override
    public void init(Bundle args) {

        if (args != null) {
            AuthorizationListBean info = args.getParcelable("AuthorizationListBean");
            mInfo = info;
            mView.setInfo(info);
        }

    }

    @Override
    public void toAddDay() {

        // 判断加一天后 是否 会超过最大剩余天数
        if(mInfo != null && ((day + 1) > mInfo.RemainDays)){

            //大于最大剩余天
            Toaster.show(LocalApplication.getInstance().getString(R.string.res_add_ac_day));
            return;
        }

        this.day++;
        mView.setDay(day);
    }

    @Override
    public void setAcDay(String str) {

        try{

            // Text that cannot be parsed leaves day unchanged.
            this.day = Integer.parseInt(str);
        }catch (NumberFormatException e){

            e.printStackTrace();
        }
    }


    /**
     * 事件 注册
     */
    @Override
    public void subscribe() {
        super.subscribe();

        // Registering lets toRefreshAcItem receive posted events.
        Event.register(this);
    }

    @Override
    public void toAddCommit() {

        // 判断天数 是否 小于默认的值 一天
        if(day < 1){

            Toaster.show(R.string.ac_error_tip1);
            return;
        }

        // 判断天数 是否 超过最大剩余天数
        if(mInfo != null && day > mInfo.RemainDays){

            //大于最大剩余天
            Toaster.show(LocalApplication.getInstance().getString(R.string.res_add_ac_day));
            return;
        }

        mView.showWait();

        mHttpTask.startTask(
                (HttpManager.getInstance().AuthorizationCodeManage(
                        2,mInfo.AuthorizationID,this.day)),
                new Consumer<AuthorizationCodeManageResInfo>() {
                    @Override
                    public void accept(AuthorizationCodeManageResInfo response) throws Exception {


                        mView.dismissWait();

                        // The success toast is shown for any response that reaches this consumer,
                        // a null one included.
                        Toaster.show(LocalApplication.getInstance().getString(R.string.add_ac_day_success));
                        if (response != null) {

                            if(response.AuthorizationInfo != null){

                                // 通知刷新界面
                                EventBus.getDefault().post(new Event.toRefreshAcItem(response.AuthorizationInfo));
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // A failure only hides the wait dialog; no message is shown here.
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void toCopyID(Context mContext) {

        String acCode;
        // If the entry is missing or its code is blank, nothing is copied and no toast is shown.
        if(mInfo!=null&&!StringUtil.isBlank(mInfo.AuthorizationCode)){
            acCode = mInfo.AuthorizationCode;
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(acCode);
            String string = mContext.getResources().getString(R.string.copy_clipboard_success);
            Toaster.show(string);
        }
    }

    @Override
    public void toCutDay() {

        // 判断减一天后的值 是否 小于默认的值 一天
        int curDay = this.day -1;
        // Example: a day of 1 gives curDay 0, so a toast is shown and day stays 1.
        if(curDay > 0){

            this.day = curDay;
            mView.setDay(day);
        }else{

            //小于了默认天数 了
            Toaster.show(R.string.ac_error_tip1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshAcItem(Event.toRefreshAcItem event) {

        if (event != null) {
            if (event.authorizationInfo != null) {

                // 设置 数据
                mInfo = event.authorizationInfo;

                mView.setInfo(event.authorizationInfo);
            }
        }
    }


    /**
     * 取消 事件 注册
     */
    @Override
    public void unsubscribe() {
        // Unregisters from Event before the base class tears down.
        Event.unregister(this);
        super.unsubscribe();
    }
}
