/*
 * Fetches one-key-new records for a device order in pages of 50 and feeds them to the view.
 * CurrentPage and IsLastPage are updated from each response's Page and drive getNestlist. init
 * must be called first so that the order ID is set.
 */
package com.almenia.android.ui.function.toolsbox;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.GetNewPhoneSchemeResponse;
import com.almenia.data.bean.resp.PhoneParam;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class KeyNewRecordFragmentPresenter extends KeyNewRecordFragmentContract.Presenter {

    private List<PhoneParam> list = new ArrayList<>();

    private int CurrentPage = 1;//当前页号
    private boolean IsLastPage = false;//是否是最后一页了

    private boolean isFirst = true;

    private long DeviceOrderID = 0;//选择的主机地址id

    @Override
    public void getList(int CurrentPage) {
        // The parameter shadows the field: the callback below compares the requested page, while
        // the field is overwritten with the server's page at the end.
        this.CurrentPage = CurrentPage;
        mHttpTask.startTask(HttpManager.getInstance().GetNewPhoneScheme(DeviceOrderID,CurrentPage,50), new Consumer<GetNewPhoneSchemeResponse>() {
            @Override
            public void accept(GetNewPhoneSchemeResponse response) throws Exception {
                // If the body, the scheme list or the Page is missing, the response is dropped and
                // the view is not updated.
                if (response == null || response.NewPhoneSchemes == null || response.Page == null){
                    return;
                }
                list.addAll(response.NewPhoneSchemes);
                //重新布局
                if (CurrentPage == 1){
                    // isFirst is cleared after the first page-1 response, so later page-1 loads
                    // from pull-to-refresh take the replacing setList(false) path.
                    if (isFirst){
                        isFirst = false;
                        mView.setList(response.NewPhoneSchemes,true);
                    }else {
                        mView.setList(response.NewPhoneSchemes,false);
                    }
                }else{
                    mView.addList(response.NewPhoneSchemes);
                }

                KeyNewRecordFragmentPresenter.this.CurrentPage = response.Page.CurrentPage;
                IsLastPage = response.Page.IsLastPage;
                mView.dismissRefreshLoad();
                if (IsLastPage){
                    mView.setLoadEnd();
                }else {
                    mView.setLoadComplete();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the load-more is marked complete, not ended, so the user can trigger
                // it again.
                mView.dismissRefreshLoad();
                mView.setLoadComplete();
            }
        });
    }

    @Override
    public void getNestlist() {
        if (IsLastPage){
            mView.setLoadEnd();
        }else {
            // Example: if the last response reported page 2 and not the last page, this requests
            // page 3.
            int current = this.CurrentPage + 1;
            getList(current);
        }
    }

    @Override
    public void init(long orderID) {
        this.DeviceOrderID = orderID;
        getList(this.CurrentPage);
    }
}
