/*
 * Loads the paged list of authorization records and keeps a local copy in step with the view.
 * CurrentPage and IsLastPage are shared between getList, which fetches a page, and getNestlist,
 * which asks for the next one. Page 1 replaces the list; later pages append to it. Refresh events
 * from the detail screen replace matching records in place by AuthorizationID and notify the view
 * at that index.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.AuthorizationListBean;
import com.almenia.data.bean.resp.GetAuthorizationListRespInfo;
import com.almenia.data.bean.resp.MsgInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MimeAcManagerPresenter extends MimeAcManagerContract.Presenter{
    /**
     * Mirrors the rows given to the view in the same order, so an index here is the adapter
     * position used in notifyItemChanged.
     */
    private ArrayList<AuthorizationListBean> list = new ArrayList<>();
    /**
     * Pages are 1-based; init always starts at 1.
     */
    private int CurrentPage = 1;
    private boolean IsLastPage = false;
    @Override
    public void init() {
        getList(CurrentPage);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefreshAcItem(Event.toRefreshAcItem event) {
        if(event != null && event.authorizationInfo != null){
            // The loop scans the whole list, so every entry with a matching id is replaced, not
            // just the first.
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).AuthorizationID == event.authorizationInfo.AuthorizationID){
                    list.set(i,event.authorizationInfo);
                    mView.notifyItemChanged(i,event.authorizationInfo);
                }
            }
        }
    }


    @Override
    public void unsubscribe() {
        Event.unregister(this);
        super.unsubscribe();
    }

    @Override
    public void getList(int page) {
        // Saved so that a failed first-page refresh can restore the page that was current before
        // it.
        final int previousPage = CurrentPage;
        this.CurrentPage = page;
        mHttpTask.startTask(HttpManager.getInstance().GetAuthorizationList(CurrentPage), new Consumer<GetAuthorizationListRespInfo>() {
            @Override
            public void accept(GetAuthorizationListRespInfo response) throws Exception {
                Event.toShowMsgCount msgCount = new Event.toShowMsgCount(false,false,new MsgInfo());
                EventBus.getDefault().post(msgCount);
                // Only a response that has a list and page info changes the list and the paging
                // state.
                if(response != null && response.AuthorizationList != null && response.Page != null){
                    if(page == 1){
                        list.clear();
                        list.addAll(response.AuthorizationList);
                        mView.setList(response.AuthorizationList);
                    }else {
                        list.addAll(response.AuthorizationList);
                        mView.addList(response.AuthorizationList);
                    }
                    // The server's page numbers override the requested ones.
                    CurrentPage = response.Page.CurrentPage;
                    IsLastPage = response.Page.IsLastPage;
                    mView.dismissRefreshLoad();
                    if(IsLastPage){
                        mView.setLoadEnd();
                    }else {
                        mView.setLoadComplete();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // On failure the page counter is restored and the loading indicators are cleared.
            @Override
            public void accept(Throwable throwable) throws Exception {
                // For example, getNestlist moves 3 to 4. If page 4 fails, the counter returns to
                // 3, so the next load asks for 4 again. A failed refresh of page 1 restores
                // whatever page was current before it, for instance 3.
                CurrentPage = page == 1 ? previousPage : page - 1;
                mView.dismissRefreshLoad();
                mView.setLoadComplete();
            }
        });
    }

    @Override
    public void getNestlist() {
        // On the last page, only the load-more footer is ended and no request is made.
        if(IsLastPage) {
            mView.setLoadEnd(); //结束上拉刷新
        }else {
            // The pre-increment stores the next page in CurrentPage before the request; the error
            // callback undoes it.
            getList(++CurrentPage);
        }
    }
}
