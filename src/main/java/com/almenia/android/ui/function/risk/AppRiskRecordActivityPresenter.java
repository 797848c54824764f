/*
 * Loads the detection record list page by page and hands it to the view, replacing the list for
 * page 1 and appending rows for later pages. init asks for page 1, and getNextList asks for
 * CurrentPage + 1 unless the last reply marked the last page. The request callbacks and
 * getNextList share CurrentPage and IsLastPage. The requested page is stored before the call and
 * restored in the error callback, so a failed load can be retried with the same page number.
 */
package com.almenia.android.ui.function.risk;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.DetectionInfo;
import com.almenia.data.bean.resp.DetectionResponse;

import io.reactivex.functions.Consumer;

public class AppRiskRecordActivityPresenter extends AppRiskRecordActivityContract.Presenter {

    /**
     * Marks whether any successful reply has arrived yet; the first page-1 reply passes true to
     * setList and later page-1 refreshes pass false.
     */
    private boolean isFirst = true;
    private int CurrentPage = 1;
    private boolean IsLastPage = false;

    public void getList(final int currentPage) {
        // Kept so the error callback can put CurrentPage back, e.g. a failed request for page 3
        // after page 2 leaves CurrentPage at 2.
        final int previousPage = CurrentPage;
        CurrentPage = currentPage;
        mView.showWait();
        // The first argument is always 0L here; only the page number varies between calls.
        mHttpTask.startTask(HttpManager.getInstance().ApkDetectionList(0L,currentPage),
                new Consumer<DetectionResponse>() {
                    @Override
                    public void accept(DetectionResponse response) throws Exception {
                        mView.dismissWait();
                        if(response!=null) {
                            // Page 1 replaces the list; any other page goes through addList and
                            // extends it.
                            if (currentPage == 1) {//刷新
                                if (isFirst) {
                                    isFirst = false;
                                    mView.setList(response.DetectionList,true);
                                } else {
                                    mView.setList(response.DetectionList,false);
                                }
                            } else {
                                mView.addList(response.DetectionList);
                            }
                            isFirst = false;
                        }

                        mView.dismissRefreshLoad();
                        // The page numbers in the server reply override the requested page, so the
                        // next getNextList continues from what the server reports.
                        CurrentPage = response.Page.CurrentPage;
                        IsLastPage = response.Page.IsLastPage;
        
                        mView.dismissRefreshLoad();
                        // The last-page flag decides whether the list footer shows the end state
                        // or stays ready to load more.
                        if (IsLastPage) {
                            mView.setLoadEnd();
                        } else {
                            mView.setLoadComplete();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        CurrentPage = previousPage;
                        mView.dismissRefreshLoad();
                        // After a failure the footer is left ready to load more, so the same page
                        // can be requested again.
                        mView.setLoadComplete();
                    }
                }
        );


    }

    @Override
    public void setInfo(DetectionInfo item) {
        // State 4 opens the detail view; every other State value, including ones not listed here,
        // goes to the test-fail screen.
        if(item.State == 4){
            mView.toInfo(item);
        }else{
            mView.toAppTestFail(item);
        }
    }

    @Override
    public void getNextList() {
        // Once the server has marked the last page, no request is sent and only the end state is
        // shown again.
        if(IsLastPage){
            mView.setLoadEnd();
        }else{
            getList(CurrentPage + 1);
        }
    }

    @Override
    public void init() {
        getList(1);
    }

}
