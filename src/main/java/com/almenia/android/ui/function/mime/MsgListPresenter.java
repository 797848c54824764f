/*
 * Loads a paged list of messages of one type and hands each page to the view. init reads the type
 * from the Bundle and requests page 1, getNestlist asks for the next page unless the last page was
 * reached, and the success handler picks between replacing and appending rows. The page counter
 * and last-page flag are shared by these calls. They are taken from the server's paging info after
 * each success, and the counter steps back by one when a later page fails. On the first successful
 * page 1, the id of the newest message is stored per user, and toSkip routes a tapped message by
 * its redirect type.
 */
package com.almenia.android.ui.function.mime;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.MsgListRespInfo;
import com.almenia.data.model.UserManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgListPresenter extends MsgListContract.Presenter {

    private List<MsgInfo> list = new ArrayList<>();

    /**
     * Page counter starting at 1. It is set before each request, then overwritten by the server's
     * Page.CurrentPage, and stepped back when a page above 1 fails.
     */
    private int CurrentPage = 1;
    /**
     * Taken from the server's paging info; once true, getNestlist stops requesting and only marks
     * the list end.
     */
    private boolean IsLastPage = false;

    /**
     * True until the first page 1 arrives. That arrival goes to setList with true and stores the
     * newest message id; later page-1 loads pass false and store nothing.
     */
    private boolean isFirst = true;
    /**
     * Message type sent with every request; stays 0 when there is no Bundle or no MsgType key.
     */
    private int MsgType = 0;

    @Override
    public void init(Bundle bundle) {
        if (bundle!= null){
            MsgType = bundle.getInt("MsgType", 0);
        }
        getList(CurrentPage);
    }

    @Override
    public void getList(final int page) {
        CurrentPage = page;
        // Asks for 50 items per page of the chosen type.
        mHttpTask.startTask(HttpManager.getInstance().getMsgListType(CurrentPage, 50, MsgType),
                new Consumer<MsgListRespInfo>() {
                    @Override
                    public void accept(MsgListRespInfo msgListRespInfo) throws Exception {
                        // Runs on every successful response before the payload is checked: it
                        // marks messages as viewed and posts an event with both flags false and an
                        // empty MsgInfo.
                        CommonConstant.currentMsgIsLook = true;
                        EventBus.getDefault().post(new Event.toShowMsgCount(false, false, new MsgInfo()));
                        // A response without its data list or paging info leaves the view
                        // untouched, including its loading indicators.
                        if (msgListRespInfo != null && msgListRespInfo.MsgData != null && msgListRespInfo.Page != null){
                            list.addAll(msgListRespInfo.MsgData);
                            if (page == 1){
                                if (isFirst){
                                    isFirst = false;
                                    mView.setList(msgListRespInfo.MsgData, true);
                                    if (msgListRespInfo.MsgData.size() > 0){
                                        MsgInfo lastMsgInfo = null;
                                        // Keeps the message with the latest MsgDate, and only a
                                        // strictly later date replaces the current pick, so on a
                                        // tie the earlier entry stays. Example: dates 10:00,
                                        // 12:00, 11:00 pick the 12:00 message.
                                        for (MsgInfo info : msgListRespInfo.MsgData){
                                            if (lastMsgInfo == null){
                                                lastMsgInfo = info;
                                            }else if (DateUtil.stringToLong(lastMsgInfo.MsgDate, "yyyy-MM-dd HH:mm:ss") < DateUtil.stringToLong(info.MsgDate, "yyyy-MM-dd HH:mm:ss")){
                                                lastMsgInfo = info;
                                            }
                                        }
                                        // The key is the fixed prefix plus the user id, so each
                                        // user keeps their own last message id.
                                        SharedPreUtil.put(BaseApplication.getContext(), "splastmsgid"+ UserManager.getInstance().getUserId(), lastMsgInfo.ID);
                                    }
                                }else {

                                    mView.setList(msgListRespInfo.MsgData, false);
                                }
                            }else {
                                mView.addList(msgListRespInfo.MsgData);
                            }
                            // Server values replace the local counter, so getNestlist counts on
                            // from what the server reported.
                            CurrentPage = msgListRespInfo.Page.CurrentPage;
                            IsLastPage = msgListRespInfo.Page.IsLastPage;
                            mView.dismissRefreshLoad();
                            if (IsLastPage){
                                mView.setLoadEnd();
                            }else {
                                mView.setLoadComplete();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissRefreshLoad();
                        // A failed page above 1 steps the counter back so the next getNestlist
                        // asks for that page again: after page 3 fails, the counter goes back to 2
                        // and ++ gives 3. A failed page 1 only dismisses the loader.
                        if (page > 1){
                            CurrentPage = page - 1;
                            mView.setLoadComplete();
                        }
                    }
                });
    }

    @Override
    public void getNestlist() {
        if (IsLastPage){
            mView.setLoadEnd();
        }else {
            // Pre-increment moves CurrentPage forward before the call, and getList then sets it to
            // the same value.
            getList(++CurrentPage);
        }
    }

    @Override
    public void toSkip(MsgInfo item) {
        // A null item, a blank RedirectPath or a RedirectType other than 1 or 2 does nothing.
        if (item != null){
            if (!StringUtil.isBlank(item.RedirectPath)) {
                // RedirectType 2 opens the purchase page, 1 the customer service page
                switch (item.RedirectType){
                    case 2:
                        mView.toBuyWeb(item.RedirectPath);
                        break;
                    case 1:
                        mView.toCustomService(item.RedirectPath);
                        break;
                }
            }
        }
    }
}
