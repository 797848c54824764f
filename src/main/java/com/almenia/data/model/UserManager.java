/*
 * Keeps the signed-in user's data as a lazily created singleton. getUserInfo loads the UserInfo
 * stored under the "UserInfo" preference key on first use and caches it; setUserInfo replaces the
 * cache and saves it back. Call init first, as both paths hand the stored context to
 * SharedPreUtil. Most getters read through that cache and return empty values when no user is
 * present. A separate in-memory flag records high permission and is reset by toClearSpUserInfo.
 */
package com.almenia.data.model;

import android.content.Context;

import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.resp.IMInfo;
import com.almenia.data.bean.resp.UserInfo;

public class UserManager {

    private static volatile UserManager manager;
    private Context mContext;
    private UserInfo userInfo;
    private boolean hasSafePower = false;//是否有高权限
    private IMInfo imInfo;



    public static UserManager getInstance() {
        UserManager userInfoManager = manager;
        if (userInfoManager == null) {
            synchronized (UserManager.class) {
                userInfoManager = manager;
                if (manager == null) {
                    userInfoManager = new UserManager();
                    manager = userInfoManager;
                }
            }
        }
        return userInfoManager;
    }


    /**
     * Reads the field directly, so it answers false until user data has been loaded or set.
     */
    public boolean IsNewRegister() {
        if (userInfo != null) {
            return userInfo.IsNewRegister;
        }
        return false;
    }


    /**
     * Scales the byte count: 0 to 1023 stay BYTE, below 1048576 divides by 1024 for KB, otherwise
     * divides twice for MB. The number is then formatted with StringUtil.getPercentString2Point.
     * Example: 1536 becomes 1.5 with KB, and 3145728 becomes 3 with MB. With no user it returns
     * the fixed "0MB".
     */
    public String getAbleUseSize() {
        UserInfo userInfo = (UserInfo) ParcelHelper.copy(getUserInfo());
        if (userInfo != null) {
            double uploadFileSize = userInfo.UploadFileSize;
            String size = "BYTE";
            if (uploadFileSize < 1024) {
                size = "BYTE";
            } else if (uploadFileSize >= 1024 * 1024) {
                uploadFileSize = uploadFileSize / 1024 / 1024;
                size = "MB";
            } else {// 1024=< x < 1024*1024
                uploadFileSize = uploadFileSize / 1024;
                size = "KB";
            }
            String msg = StringUtil.getPercentString2Point(uploadFileSize) + size;

            return msg;
        } else {
            return "0MB";
        }


    }

    public String getAccessToken() {

        UserInfo userInfo =  getUserInfo();

        if (userInfo != null) {
            return userInfo.AccessToken;
        }

        return "";
    }

    /**
     * Uses the cached field rather than getUserInfo, so it returns "" until user data has been
     * loaded or set, and also when the token is blank.
     */
    public String getJWTToken() {

        if (userInfo != null&&!StringUtil.isBlank(userInfo.JWTToken)) {
            return userInfo.JWTToken;
        }
        return "";
    }

    public long getUserId() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.UserID;
        }
        return 0;
    }

    /**
     * Loads from preferences only while the cache is null; after that, later changes to the stored
     * value are not picked up here.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = SharedPreUtil.jsonToClassT(mContext, "UserInfo", UserInfo.class);
        }
        return userInfo;
    }

    public boolean hasSafePower() {
        return hasSafePower;
    }

    public void init(Context context) {
        this.mContext = context;

    }

    /**
     * 是否用有高权限
     */
    public void setHasSafePower(boolean hasSafePower) {
        this.hasSafePower = hasSafePower;
    }

    public void setIMInfo(IMInfo imInfo){
        this.imInfo = imInfo;
    }

    /**
     * A null argument clears the cache but is not saved, so the next getUserInfo reloads the
     * previously stored user.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            SharedPreUtil.saveClass(mContext, "UserInfo", this.userInfo);
        }

    }

    /**
     * Resets the stored copy and the permission flag; the in-memory userInfo field is left as it
     * is, so getters keep returning it until it is replaced.
     */
    public void toClearSpUserInfo() {
        CommonConstant.isUpUserData = false;//切换账户标识重置
        SharedPreUtil.saveClass(mContext, "UserInfo", null);
        hasSafePower = false;
    }


    /**
     * Does nothing when no user is cached; otherwise changes the number and persists the whole
     * UserInfo through setUserInfo.
     */
    public void toSetMobile(String mobile) {
        if (userInfo != null) {
            userInfo.MobilePhone = mobile;
            setUserInfo(userInfo);
        }
    }
}
