/*
 * Provides a process-wide singleton that fronts analytics, one-key login, push aliases, and WeChat
 * and QQ login and sharing. The pre-init and init methods lazily create one UmConfig and configure
 * it; init also creates and initialises the QQ and WeChat models. Login, share and
 * result-forwarding calls do nothing until init has created the matching model, while the push
 * alias methods need umConfig to exist already. Activity lifecycle and click events are forwarded
 * to MobclickAgent.
 */
package com.almenia.android.tools.um;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtedex.utils.StringUtil;
import com.almenia.android.tools.um.qq.QQModel;
import com.almenia.android.tools.um.wx.WxModel;
import com.almenia.data.bean.eunm.ELogin;
import com.almenia.data.bean.eunm.EShare;
import com.almenia.data.bean.resp.ShareAppConfigBean;
import com.umeng.analytics.MobclickAgent;

import com.umeng.umverify.listener.UMTokenResultListener;

import java.io.File;
import java.util.HashMap;

/**
 * 一键登录&&分享公共管理
 */
public class UMManager {
    private WxModel wxModel;
    private QQModel qqModel;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UMManager manager;
    private UmConfig umConfig;
    /**
     * Starts empty rather than null, so callers reading it before setPushToken get an empty
     * string.
     */
    private String pushToken = "";

    public static UMManager getInstance() {
        if (manager == null) {
            synchronized (UMManager.class) {
                if (manager == null) {
                    manager = new UMManager();
                }
            }
        }
        return manager;
    }


    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Creates the shared UmConfig if needed, so calling this and init in either order reuses one
     * config object.
     */
    public void preInit(Context context, String ALiPush) {
        if (umConfig == null)
            umConfig = new UmConfig();
        umConfig.preConfig(context, ALiPush);
        umConfig.initVerify(context);
    }

    public void preInitEcalc(Context context, String ALiPush) {
        if (umConfig == null)
            umConfig = new UmConfig();
        umConfig.preConfigEcalc(context, ALiPush);
    }

    /**
     * Models are rebuilt on every call, replacing any earlier QQ and WeChat instances.
     */
    public void init(Context context, String ALiPush) {
        if (umConfig == null)
            umConfig = new UmConfig();
        umConfig.config(context, ALiPush);

        qqModel = new QQModel();
        qqModel.init(context);
        wxModel = new WxModel();
        wxModel.init(context);
    }

    public void initEcalc(Context context, String ALiPush) {
        if (umConfig == null) umConfig = new UmConfig();
        umConfig.configEcalc(context, ALiPush);
    }

    public void quitLoginPage() {
        if (umConfig != null) {
            umConfig.quitLoginPage();
        }
    }

    /**
     * Silently does nothing if no preInit or init method has run yet.
     */
    public void toKeyNewLogin(Activity context, String agreeMainText, String logicURL, UMTokenResultListener keyNewCallBack) {
        if (umConfig != null) {
            umConfig.toOneKeyLoginDelay(context, keyNewCallBack, agreeMainText, logicURL);
        }
    }

    public void releaseKeyUi() {
        if (umConfig != null) {
            umConfig.toReleaseUi();
        }
    }

    /**
     * Login types other than WeChat and QQ are ignored.
     */
    public void login(Activity activity, ELogin eLogin) {
        if (eLogin == ELogin.E_WEIXI) {
            loginWx(activity);
        } else if (eLogin == ELogin.E_QQ) {
            loginQq(activity);
        }
    }

    public void loginWx(Activity activity) {
        if (wxModel != null) {
            wxModel.loginWX();
        }
    }

    public void loginQq(Activity activity) {
        if (qqModel != null) {
            qqModel.login(activity);
        }
    }

    /**
     * Each field falls back to an empty string when the bean is null or the field is blank, so
     * share never receives null text.
     */
    public void localShare(Activity activity, EShare eShare, ShareAppConfigBean data) {
        String title = "";
        String content = "";
        String imgUrl = "";
        String siteUrl = "";
        if (data != null) {
            if (!StringUtil.isBlank(data.Title)) {
                title = data.Title;
            }

            if (!StringUtil.isBlank(data.Describe)) {
                content = data.Describe;
            }

            if (!StringUtil.isBlank(data.ImageUrl)) {
                imgUrl = data.ImageUrl;
            }

            if (!StringUtil.isBlank(data.LinkUrl)) {
                siteUrl = data.LinkUrl;
            }
        }
        share(activity, title, imgUrl, siteUrl, content, eShare);
    }

    /**
     * WeChat sharing passes 0 for E_WEIXI and 1 for E_PYQ as its last argument; QQ takes the
     * activity and a different argument order.
     */
    private void share(Activity activity, String shareTitle, String imgUrl, String url, String content, EShare eIconType) {
        if (eIconType == EShare.E_WEIXI) {
            if (wxModel != null)
                wxModel.share(shareTitle, url, imgUrl, content, 0);
        } else if (eIconType == EShare.E_PYQ) {
            if (wxModel != null)
                wxModel.share(shareTitle, url, imgUrl, content, 1);
        } else if (eIconType == EShare.E_QQ) {
            if (qqModel != null)
                qqModel.share(activity, shareTitle, imgUrl, url, content);
        }
    }

    /**
     * Same routing as share, but passes the file's path where the image URL would go; icon must
     * not be null.
     */
    private void shareFile(Activity activity, String shareTitle, File icon, String url, String content, EShare eIconType) {
        if (eIconType == EShare.E_WEIXI) {
            if (wxModel != null)
                wxModel.share(shareTitle, url, icon.getPath(), content, 0);
        } else if (eIconType == EShare.E_PYQ) {
            if (wxModel != null)
                wxModel.share(shareTitle, url, icon.getPath(), content, 1);
        } else if (eIconType == EShare.E_QQ) {
            if (qqModel != null)
                qqModel.share(activity, shareTitle, icon.getPath(), url, content);
        }
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (qqModel != null) {
            // Request codes handled by the QQ model
            if (requestCode == 10103 || requestCode == 11101) {
                qqModel.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Replaces every occurrence of each placeholder, e.g. "$username$ watched $videoname$" with
     * "Ann" and "Intro" gives "Ann watched Intro".
     */
    public String shareRuleForVideo(String rule, String vidoename, String vareString, String varString1) {
        String str = rule.replace("$videoname$", vidoename)
                .replace("$username$", vareString)
                .replace("$userliang$", varString1);
        return str;
    }

    public void clickEvent(Context context, String str) {
        clickEvent(context, str, null);
    }

    /**
     * A null map selects the event overload without attributes.
     */
    public void clickEvent(Context context, String str, HashMap<String, String> parm) {
        if (parm == null) {
            MobclickAgent.onEvent(context, str);
        } else {
            MobclickAgent.onEvent(context, str, parm);
        }
    }

    public void release(Activity activity) {
    }

    /**
     * Needs umConfig set by an init method first, otherwise it throws a NullPointerException.
     */
    public void toPushSetAlias(Context context, long uid) {
        umConfig.toPushSetAlias(context, uid);
    }

    public void toPushDeleteAlias(Context context, long uid) {
        umConfig.toPushDeleteAlias(context, uid);
    }
}
