/*
 * Implements the settings presenter using the base presenter's mView and mHttpTask, and keeps no
 * state of its own. getVersion sends one HTTP request and reports the result by the isFirst flag,
 * either as a marker or as a dialog or toast. logout clears local upload records, the IM session
 * and stored user data in one Realm transaction, then stops the IM heartbeat. The web methods look
 * up page URLs in PreManager by numeric key and hand them to the view.
 */
package com.almenia.android.ui.function.mime;

import android.text.TextUtils;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.PreDataModel;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.GetAppVersionRespInfo;
import com.almenia.data.model.UserManager;
import com.wyc.libtxim.IMManager;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

public class SetActivityPresenter extends SetActivityContract.Presenter{


    @Override
    public void collectData(String Action) {

        // Passes the action string to the statistics singleton unchanged, with no checks here.
        StatisticsManager.getInstance().toCollectUserData(Action);

    }




    /**
     * 获取版本
     */
    @Override
    public void getVersion(boolean isFirst) {
        // Both the success consumer and the error consumer dismiss the wait indicator, so any
        // outcome of the request closes it.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetAppVersion()
                , new Consumer<GetAppVersionRespInfo>() {
                    @Override
                    public void accept(GetAppVersionRespInfo versionRespInfo) throws Exception {
                        mView.dismissWait();
                        if(versionRespInfo!=null){
                            // An update counts only when AppVersion is strictly above 2013. A
                            // reported 2014 with isFirst true lights the marker, and with isFirst
                            // false opens the dialog. A reported 2013 or lower clears the marker
                            // or shows the up-to-date toast.
                            if(versionRespInfo.AppVersion > 2013){
                                if(isFirst){
                                    mView.setVersionPoint(true);
                                }else{
                                    mView.showVersionDialog(versionRespInfo);
                                }
                            }else{
                                if(isFirst){
                                    mView.setVersionPoint(false);
                                }else{
                                    mView.showToastIsNewVersion();
                                }
                            }

                        }else {
                            // A null response is handled exactly like an up-to-date version.
                            if(isFirst){
                                mView.setVersionPoint(false);
                            }else{
                                mView.showToastIsNewVersion();
                            }
                        }
                    }
                    //failed
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only closes the wait indicator. The marker is left as it was
                        // and no message is shown.
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void init() {
        // Hides the help entry when no URL is stored for key 3003, the key toUseHelp opens, so the
        // entry isn't offered without a page behind it.
        if(TextUtils.isEmpty(PreManager.getInstance().getAppOpenPageUrl(3003L))){
            mView.hideHelp();
        }
    }

    @Override
    public void logout() {

        // The upload records are queried before the transaction and deleted inside it, because
        // Realm allows deletes only within a write transaction.
        RealmResults<UpLoadRealmBean> upLoadRealmBeans =
                RealmManager.getRealm().where(UpLoadRealmBean.class).findAll();
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                upLoadRealmBeans.deleteAllFromRealm();

                // The IM logout, clearing of stored user info, resetting of the shared fields and
                // the jump to login all run in the transaction body. executeTransaction runs that
                // body synchronously, so all of it is done before stopImHeart below.
                IMManager.getInstance().logout();
                // 2) 清空 SP 用户信息
                UserManager.getInstance().toClearSpUserInfo();
                // 3) 清空本地配置
                PreDataModel.getInstance().groupInfo = null;
                PreDataModel.getInstance().setKeyword("");
                CommonConstant.currentMsgContent = "";
                CommonConstant.isUpUserData = false;
                //  4）打开 登录
                mView.toLoginActivity();
            }
        });

        LocalApplication.getInstance().stopImHeart();

    }

    @Override
    public void toAboutUs() {
        BaseReqInfo params = new WebViewReqInfo();

        // Reads the URL for key 3002 twice: once as the prefix, and once to tell mapJsonForWeb
        // whether that URL already contains "?".
        String url = PreManager.getInstance().getAppOpenPageUrl(3002L)
                +params.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(3002L).contains("?"));

        mView.toWeb(url, LocalApplication.getInstance().getResources().getString(R.string.about_us));
    }

    @Override
    public void toLoadWeb(int webTag,String title) {
        // Unlike toAboutUs and toUseHelp, this passes the stored URL with nothing appended and
        // uses the view's loadWeb instead of toWeb.
        String url = PreManager.getInstance().getAppOpenPageUrl(webTag);
        mView.loadWeb(url, title);

    }

    @Override
    public void toUseHelp() {

        BaseReqInfo params = new WebViewReqInfo();
        // Builds the URL the same way as toAboutUs, keyed by 3003. The title comes from string
        // resources.
        String url = PreManager.getInstance().getAppOpenPageUrl(3003L)
                +params.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl
                (3003L).contains("?"));
        mView.toWeb(url
                , LocalApplication.getInstance().getResources().getString(R.string.using_help));
    }



}
