/*
 * Caches ad responses fetched over HTTP: a general list is saved through SharedPreUtil under
 * "spadlist" and later filtered by location, while two per-user responses are kept only in fields
 * and announced through a NewUserResponseListener. The single instance is created lazily with
 * double-checked locking, so all callers share the same response fields and the mHttpTask
 * reference. Each request method replaces mHttpTask with a new task, subscribes it and starts the
 * call, and results arrive later in the Consumer callbacks. The per-user getters therefore return
 * null until their matching request has delivered a response.
 */
package com.almenia.ad;

import com.evtedex.api.api.HttpManager;
import com.evtedex.net.http.HttpTask;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.ad.data.inf.NewUserResponseListener;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAdvertiseResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Volatile lets a thread that reads manager outside the lock see a fully constructed instance.
     */
    private volatile static AdManager manager;

    /**
     * Holds the last non-null general response from toReqAdList(); getAdList reads the saved copy
     * instead of this field.
     */
    private GetAdvertiseResponse advertiseResponse;

    private GetAdvertiseResponse advertiseNewUserEventResponse;
    private GetAdvertiseResponse advertiseNewUserEventResponse15;

    public static AdManager getInstance(){

        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (manager == null){
            synchronized(AdManager.class){
                if (manager == null)
                    manager = new AdManager();
            }
        }

        return manager;
    }


    /**
     * 广告数据集合
     */
    public List<AdInfo> getAdList(int AdLocation){

        // The list is read back from the "spadlist" entry on every call, which is the same key
        // toReqAdList() saves to.
        GetAdvertiseResponse getAdvertiseResponse = SharedPreUtil.jsonToClassT
                (BaseApplication.getContext(),"spadlist",GetAdvertiseResponse.class);


        List<AdInfo> adInfoList = new ArrayList<>();
        // A missing response or a null AdList yields an empty list, never null.
        if (getAdvertiseResponse != null && getAdvertiseResponse.AdList != null){
            for (AdInfo info : getAdvertiseResponse.AdList){
                // Exact match on location, keeping the saved order: entries with locations 1, 2, 1
                // and an argument of 1 give the first and third entries.
                if (info.AdLocation == AdLocation){
                    adInfoList.add(info);
                }
            }

        }

        return adInfoList;

    }

    public GetAdvertiseResponse getAdvertiseNewUserEventResponse() {
        return advertiseNewUserEventResponse;
    }

    public GetAdvertiseResponse getAdvertiseNewUserEventResponse15(){
        return advertiseNewUserEventResponse15;
    }

    public boolean hasEventData(){

        // True only for a non-null, non-empty list; after a failed toReqAdList(long, listener) the
        // field is null, so this returns false.
        if (advertiseNewUserEventResponse != null &&
                advertiseNewUserEventResponse.AdList != null &&
                advertiseNewUserEventResponse.AdList.size() > 0){
            return true;
        }

        return false;
    }

    /**
     * Overwritten by every request method, so only the most recently started task stays
     * referenced.
     */
    public HttpTask mHttpTask;

    public void toReqAdList(){
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
        // Asks for the general list with arguments 0 and 0L rather than a user id.
        mHttpTask.startTask(HttpManager.getInstance()
                        .toGetAdvertise(0,0L)
                , new Consumer<GetAdvertiseResponse>() {
                    @Override
                    public void accept(GetAdvertiseResponse getAdvertiseResponse) throws Exception {

                        // A null response leaves both the field and the saved copy as they were.
                        if (getAdvertiseResponse != null){
                            advertiseResponse = getAdvertiseResponse;

                            SharedPreUtil.saveClass(BaseApplication.getContext(),
                                    "spadlist",
                                    advertiseResponse);

                        }

                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }


    /**
     * Same flow as the method below, but with argument 15, and it stores into
     * advertiseNewUserEventResponse15.
     */
    public void toReqAdList15(long UserID, NewUserResponseListener listener) {
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
        mHttpTask.startTask(HttpManager.getInstance()
                        .toGetAdvertise(15,UserID)
                , new Consumer<GetAdvertiseResponse>() {
                    @Override
                    public void accept(GetAdvertiseResponse getAdvertiseResponse) throws Exception {

                        // A null response neither stores anything nor calls the listener.
                        if (getAdvertiseResponse != null){
                            advertiseNewUserEventResponse15 = getAdvertiseResponse;
                            listener.onComplete();
                        }

                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clearing the field on failure makes the getter return null rather than
                        // an earlier result, and the listener is still called so the caller can go
                        // on.
                        advertiseNewUserEventResponse15 = null;
                        listener.onComplete();
                    }
                });

    }


    /**
     * Requests with argument 13 and the given user id; the result feeds
     * getAdvertiseNewUserEventResponse() and hasEventData().
     */
    public void toReqAdList(long UserID
            ,NewUserResponseListener listener) {
        mHttpTask = new HttpTask();
        mHttpTask.subscribe();
        mHttpTask.startTask(HttpManager.getInstance()
                        .toGetAdvertise(13,UserID)
                , new Consumer<GetAdvertiseResponse>() {
                    @Override
                    public void accept(GetAdvertiseResponse getAdvertiseResponse) throws Exception {

                        if (getAdvertiseResponse != null){
                            advertiseNewUserEventResponse = getAdvertiseResponse;
                            listener.onComplete();
                        }

                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        advertiseNewUserEventResponse = null;
                        listener.onComplete();
                    }
                });
    }
}
