/*
 * Holds the state behind the login-device screen: the accumulated device list, the edit flag, the
 * paging position and the set of device codes chosen for sign-out. getList fetches one page and
 * either replaces or appends rows in the view, then tells the load-more module whether more pages
 * remain. changeSelect and toChangeEdit keep each item's isSelect flag in step with
 * selectDeviceCodeSet, and toCommitExit hands that set to the view. A RefreshLoginDevice event
 * received through EventBus between subscribe and unsubscribe leaves edit mode and reloads from
 * page 1.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.GetUserLoginDeviceRespInfo;
import com.almenia.data.bean.resp.UserLoginDevice;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LoginDeviceManagerActivityPresenter extends LoginDeviceManagerActivityContract.Presenter{
    private List<UserLoginDevice> list = new ArrayList<>();
    private boolean isEdit = false;
    private int CurrentPage = 1;
    private boolean IsLastPage = false;
    /**
     * Stays true until the first page-1 response arrives, so only that response is shown with
     * setList(..., true).
     */
    private boolean isFirst = true;
    private Set<String> selectDeviceCodeSet = new HashSet<>();

    @Override
    public void init() {
        getList(CurrentPage);
    }

    @Override
    public void changeSelect(int i) {
        // Taps outside edit mode are ignored. Inside edit mode, tapping a row twice returns both
        // the row and the code set to their earlier state, and only the changed row is pushed back
        // through setItemlist.
        if(isEdit){
            list.get(i).isSelect = !list.get(i).isSelect;
            if(list.get(i).isSelect){
                selectDeviceCodeSet.add(list.get(i).DeviceCode);
            }else {
                selectDeviceCodeSet.remove(list.get(i).DeviceCode);
            }
            mView.setItemlist(i,list.get(i));
        }
    }

    @Override
    public void getList(int page) {
        // A page-1 request clears the accumulated list before the response comes in, so a reload
        // rebuilds the list from empty.
        CurrentPage = page;
        if(page==1){
            list.clear();
        }

        mHttpTask.startTask(HttpManager.getInstance().GetUserLoginDevice(CurrentPage), new Consumer<GetUserLoginDeviceRespInfo>() {
            @Override
            public void accept(GetUserLoginDeviceRespInfo getUserLoginDeviceRespInfo) throws Exception {
                if(getUserLoginDeviceRespInfo!=null){
                    if(getUserLoginDeviceRespInfo.UseDevices!=null && getUserLoginDeviceRespInfo.Page != null){
                        for (UserLoginDevice userLoginDevice : getUserLoginDeviceRespInfo.UseDevices) {
                            // New rows take the current edit flag so their checkboxes appear on
                            // pages loaded while edit mode is on.
                            userLoginDevice.isEdit = isEdit;
                        }
                        list.addAll(getUserLoginDeviceRespInfo.UseDevices);
                        if(page==1){
                            if(isFirst){
                                isFirst = false;
                                mView.setList(getUserLoginDeviceRespInfo.UseDevices,true);
                            }else {
                                mView.setList(getUserLoginDeviceRespInfo.UseDevices,false);
                            }
                        }else {
                            mView.addList(getUserLoginDeviceRespInfo.UseDevices);
                        }
                        // The server's page number replaces the local one, so the next getNextlist
                        // increments from what the server reported.
                        CurrentPage = getUserLoginDeviceRespInfo.Page.CurrentPage;
                        IsLastPage = getUserLoginDeviceRespInfo.Page.IsLastPage;
                        mView.dismissRefreshLoad();
                        if(IsLastPage){
                            mView.setLoadEnd();
                        }else {
                            mView.setLoadComplete();
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Undoes the pre-increment done in getNextlist. If loading page 3 fails,
                // CurrentPage goes back to 2 and the next load-more asks for page 3 again.
                if(page>1){
                    CurrentPage = page - 1;
                }
                mView.dismissRefreshLoad();
                mView.setLoadComplete();
            }
        });
    }

    @Override
    public void getNextlist() {
        // Once the last page has been reported, load-more only marks the list as ended again and
        // sends no request.
        if(IsLastPage){
            mView.setLoadEnd();
        }else {
            getList(++CurrentPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(Event.RefreshLoginDevice refreshLoginDevice){
        if(isEdit){
            toChangeEdit();
        }
        getList(1);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Override
    public void toChangeEdit() {
        isEdit = !isEdit;
        for (UserLoginDevice userLoginDevice : list) {
            userLoginDevice.isEdit =  isEdit;
            // Leaving edit mode clears every row's selection and removes its code from the set, so
            // the next commit starts from nothing.
            if(isEdit==false){
                userLoginDevice.isSelect = false;
                selectDeviceCodeSet.remove(userLoginDevice.DeviceCode);
            }
        }
        mView.setList(list,false);
        mView.setEditStatus(isEdit);
    }

    @Override
    public void toCommitExit() {
        // Counts the isSelect flags on the list rather than using the set's size. With nothing
        // selected a toast is shown and the view is not called.
        int select = 0;
        for (UserLoginDevice userLoginDevice : list) {
            if(userLoginDevice.isSelect){
                select++;
            }
        }

        if(select == 0){
            Toaster.show(LocalApplication.getInstance().getString(R.string.please_select_exit_device));
        }else {
            mView.toCodeCheck(selectDeviceCodeSet);
        }
    }

    @Override
    public void toDelDevice(String deviceCode) {
    }

    private void toDelDevice(List<String> delList){
    }
}
