/*
 * Loads a category's news list page by page and keeps the paging state between requests. LabelID
 * and ClassifyID come from the fragment arguments in initData, and Key comes from setKeyword. Each
 * keyword change restarts at page 1, while getNextList advances CurrentPage. The server's page
 * info sets CurrentPage and IsLastPage, which decide whether the view keeps offering more pages.
 */
package com.almenia.android.ui.function.information;

import android.os.Bundle;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.NewInfo;
import com.almenia.data.bean.resp.NewInfoListRespInfo;
import com.almenia.data.bean.resp.NewLabelClassify;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InformationItemPresenter extends InformationItemContract.Presenter {
    /**
     * Holds the rows of every page loaded so far, and is cleared whenever page 1 is requested.
     */
    private List<NewInfo> list = new ArrayList<>();
    private int CurrentPage = 1;
    private boolean IsLastPage = false;

    private long LabelID = 0;
    private long ClassifyID = 0;

    private String Key = "";

    private void getList(final int page) {
        CurrentPage = page;
        if (page == 1) {
            list.clear();
        }
        // The request reads the current LabelID, ClassifyID and Key, so callers set those fields
        // before calling getList.
        mHttpTask.startTask(HttpManager.getInstance().NewInfoList(LabelID, ClassifyID, Key, CurrentPage), new Consumer<NewInfoListRespInfo>() {
            @Override
            public void accept(NewInfoListRespInfo response) throws Exception {
                // A response that lacks its list or its page info is ignored entirely, and the
                // load-more state is left unchanged.
                if (response != null && response.NewInfoList != null && response.Page != null) {
                    list.addAll(response.NewInfoList);
                    mView.addList(response.NewInfoList,response.Page.CurrentPage);
                    // The server's page number replaces the one that was requested.
                    CurrentPage = response.Page.CurrentPage;
                    IsLastPage = response.Page.IsLastPage;
                    mView.dismissRefreshLoad();
                    if (IsLastPage) {
                        mView.setLoadEnd();
                    } else {
                        mView.setLoadComplete();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the page counter is rolled back. For example, a failed page 3 leaves
                // CurrentPage at 2, so the next getNextList requests page 3 again.
                if (page > 1) {
                    CurrentPage = page - 1;
                }
                mView.dismissRefreshLoad();
                mView.setLoadComplete();
            }
        });
    }

    @Override
    public void getNextList() {
        // Once the last page is known, no further request is made.
        if (IsLastPage) {
            mView.setLoadEnd();
        } else {
            getList(++CurrentPage);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            NewLabelClassify classify = bundle.getParcelable("info");
            LabelID = classify.Label;
            ClassifyID = classify.ClassifyID;
        }
        getList(CurrentPage);
    }

    @Override
    public void setKeyword(String key) {
        // A new keyword always reloads from page 1 with the current category.
        Key = key;
        getList(1);
    }
}
