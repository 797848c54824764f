package com.evtedex.api.api;

import com.almenia.data.bean.base.BasePageReqInfo;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.base.BaseUserReqInfo;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.AcManagerReqInfo;
import com.almenia.data.bean.req.ActivateAuthorizationCodeReqInfo;
import com.almenia.data.bean.req.BatchInstallApkReqInfo;
import com.almenia.data.bean.req.BatchSetPhoneSwitchReqInfo;
import com.almenia.data.bean.req.BindAccountReqInfo;
import com.almenia.data.bean.req.ChangeDeviceReqInfo;
import com.almenia.data.bean.req.ChannelTokenReqInfo;
import com.almenia.data.bean.req.CheckEmailCodeReqInfo;
import com.almenia.data.bean.req.CheckPhoneCodeReqInfo;
import com.almenia.data.bean.req.CollectDataReqInfo;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.CreatePhoneAuthorizationCodeReqInfo;
import com.almenia.data.bean.req.DeleteUserLoginDeviceMatchReqInfo;
import com.almenia.data.bean.req.DetectionDetailReqInfo;
import com.almenia.data.bean.req.DetectionReqInfo;
import com.almenia.data.bean.req.DeviceExpireTipReqInfo;
import com.almenia.data.bean.req.ForgotPassReqInfo;
import com.almenia.data.bean.req.GetAuthorizationInfoReqInfo;
import com.almenia.data.bean.req.GetIMServiceAccountRespInfo;
import com.almenia.data.bean.req.GetMobileDeviceWebRtcAgentReqInfo;
import com.almenia.data.bean.req.GetRemainReplaceNumReqInfo;
import com.almenia.data.bean.req.GetSyncMsgAppListReqInfo;
import com.almenia.data.bean.req.GetTokensReqInfo;
import com.almenia.data.bean.req.MatchReqInfo;
import com.almenia.data.bean.req.MsgListReqInfo;
import com.almenia.data.bean.req.NewInfoListReqInfo;
import com.almenia.data.bean.req.OpUserVpnReqInfo;
import com.almenia.data.bean.req.PushTokenBindReqInfo;
import com.almenia.data.bean.req.RegisterReqInfo;
import com.almenia.data.bean.req.ReportDeviceNetworkStateReqInfo;
import com.almenia.data.bean.req.ReportPayOrderMatchReqInfo;
import com.almenia.data.bean.req.ReportUserLoginDeviceMatchReq;
import com.almenia.data.bean.req.SafetyLockCheckFailReqInfo;
import com.almenia.data.bean.req.SafetyLockReqInfo;
import com.almenia.data.bean.req.SearchKeyWordReqInfo;
import com.almenia.data.bean.req.SetAppSwitchReqInfo;
import com.almenia.data.bean.req.SetUserNotifySwitchReqInfo;
import com.almenia.data.bean.req.UpdateMobileDeviceJobStateReqInfo;
import com.almenia.data.bean.req.UserFilesReqInfo;
import com.almenia.data.bean.req.UserVpnListReqInfo;
import com.almenia.data.bean.req.YunPhoneListReqInfo;
import com.almenia.data.bean.resp.ActivateAuthorizationCodeRespInfo;
import com.almenia.data.bean.resp.AppSwitchInfo;
import com.almenia.data.bean.resp.AuthorizationCodeManageResInfo;
import com.almenia.data.bean.resp.ChannelTokenResponse;
import com.almenia.data.bean.resp.CheckPatchCodeRespInfo;
import com.almenia.data.bean.resp.CountryMobileOperatorRespInfo;
import com.almenia.data.bean.resp.CreatePhoneAuthorizationCodeResInfo;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.DeleteUserLoginDeviceMatchRespInfo;
import com.almenia.data.bean.resp.DetectionDetailResponse;
import com.almenia.data.bean.resp.DetectionResponse;
import com.almenia.data.bean.resp.DeviceConnectRespInfo;
import com.almenia.data.bean.resp.DeviceExpireTipRespInfo;
import com.almenia.data.bean.resp.DeviceGroupListResponse;
import com.almenia.data.bean.resp.DomainInfo;
import com.almenia.data.bean.resp.DomainItemInfo;
import com.almenia.data.bean.resp.FileTypeListResponse;
import com.almenia.data.bean.resp.GetAdvertiseResponse;
import com.almenia.data.bean.resp.GetAppVersionRespInfo;
import com.almenia.data.bean.resp.GetAuthorizationInfoRespInfo;
import com.almenia.data.bean.resp.GetAuthorizationListRespInfo;
import com.almenia.data.bean.resp.GetIMAccountRespInfo;
import com.almenia.data.bean.resp.GetInstallLogResponse;
import com.almenia.data.bean.resp.GetMobileDeviceWebRtcAgentRespInfo;
import com.almenia.data.bean.resp.GetNewPhoneSchemeResponse;
import com.almenia.data.bean.resp.GetQuickExpireNumRespInfo;
import com.almenia.data.bean.resp.GetRemainReplaceNumRespInfo;
import com.almenia.data.bean.resp.GetSafetyLockFailNumRespInfo;
import com.almenia.data.bean.resp.GetSyncMsgAppListResInfo;
import com.almenia.data.bean.resp.GetTokensResponse;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.GetUserLoginDeviceRespInfo;
import com.almenia.data.bean.resp.LoadingPatchRespInfo;
import com.almenia.data.bean.resp.LoginInitResInfo;
import com.almenia.data.bean.resp.LoginLogResponse;
import com.almenia.data.bean.resp.LoginResponse;
import com.almenia.data.bean.resp.LoopPatchStatusRespInfo;
import com.almenia.data.bean.resp.MsgListRespInfo;
import com.almenia.data.bean.resp.NewInfoListRespInfo;
import com.almenia.data.bean.resp.QuickInstallListResponse;
import com.almenia.data.bean.resp.SafetyLockPowerRespInfo;
import com.almenia.data.bean.resp.SearchKeyWordResponse;
import com.almenia.data.bean.resp.SysInitRespInfo;
import com.almenia.data.bean.resp.UploadFileSuccessRespInfo;
import com.almenia.data.bean.resp.UserDeviceRenewActRespInfo;
import com.almenia.data.bean.resp.UserFilesResponse;
import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.UserVPNListResponse;
import com.almenia.data.bean.resp.YunPhoneListResponse;
import com.almenia.data.model.UserManager;
import com.evtedex.api.HttpResult;
import com.evtedex.api.HttpResultOutIp;
import com.evtedex.api.HttpResultStr;
import com.evtedex.api.converter.HttpGsoConverterFactory;
import com.evtedex.api.converter.HttpNoJsonConverterFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Facade over HttpApiService: fills and signs the request beans (BaseReqInfo.mapJson) and unwraps
 * the BaseWrapperResInfo answers with HttpResult.
 */
public class HttpManager {

    private static final int PAGE_SIZE = 20;
    private static HttpManager sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private HttpApiService mApi;
    private String mDomainStr;

    public static synchronized HttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpManager();
        }
        return sInstance;
    }

    // ---------------------------------------------------------------- domains

    public void init(boolean debug, String flavor, String domainUrl, String appUrl) {
        mApi = json(appUrl);
    }

    /**
     * Serves the app API from DefaultSet, or from the SpecialSet entry keyed "app".
     */
    public void upData(DomainInfo domainInfo) {
        DomainItemInfo info = domainInfo.DefaultSet;
        String url = info.Protocol + "://" + info.Domain + "/";
        if (domainInfo.SpecialSet != null) {
            for (DomainItemInfo item : domainInfo.SpecialSet) {
                if ("app".equals(item.key)) {
                    url = item.Protocol + "://" + item.SLD + "." + item.Domain + "/";
                }
            }
        }
        mApi = json(url);
    }

    public void updateDomain(Map<String, String> urls) {
        if (urls.get("app") != null) {
            mApi = json(urls.get("app") + "/");
        }
    }

    public String getDomainStr() {
        return mDomainStr;
    }

    public void setDomainStr(String domainStr) {
        mDomainStr = domainStr;
    }

    public Observable<DomainInfo> loadDomainService(String url) {
        return text(url).loadDomain().map(new HttpResultStr());
    }

    public Observable<String> loadCDomain(String url) {
        return text(url).getCDomain();
    }

    public Observable<String> getIPJson() {
        return text("http://ip-api.com/").getIpJson().map(new HttpResultOutIp());
    }

    public Observable<String> getIPJson2() {
        return text("http://ip2.service.example/").getIpJson().map(new HttpResultOutIp());
    }

    public Observable<String> getOutIp() {
        return text("http://ip.service.example/").getOutIp().map(new HttpResultOutIp());
    }

    public Observable<String> getOutIps() {
        return text("http://myip.service.example/").getOutIps().map(new HttpResultOutIp());
    }

    private HttpApiService json(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(mClient)
                .addConverterFactory(HttpGsoConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HttpApiService.class);
    }

    private HttpApiService text(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(mClient)
                .addConverterFactory(HttpNoJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HttpApiService.class);
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends BaseUserReqInfo> Map<String, String> user(T req) {
        req.UserID = UserManager.getInstance().getUserId();
        req.AccessToken = UserManager.getInstance().getAccessToken();
        return req.mapJson();
    }

    private static Map<String, String> user() {
        return user(new BaseUserReqInfo());
    }

    private static <T extends BasePageReqInfo> Map<String, String> page(T req, int currentPage, int pageSize) {
        req.CurrentPage = currentPage;
        req.PageSize = pageSize;
        return user(req);
    }

    private static <T> Observable<T> data(Observable<BaseWrapperResInfo> o, Class<T> clazz) {
        return o.map(new HttpResult<T>(clazz));
    }

    /**
     * Passes the envelope itself on when Code is 0; any other code fails as in HttpResult.
     */
    private static Observable<BaseWrapperResInfo> ok(Observable<BaseWrapperResInfo> o) {
        return o.map(w -> {
            if (w.Code != 0) {
                new HttpResult<BaseWrapperResInfo>(BaseWrapperResInfo.class).apply(w);
            }
            return w;
        });
    }

    private static <T> List<T> one(T t) {
        return new ArrayList<>(Collections.singletonList(t));
    }

    /** Request beans of the calls that have none of their own. */
    public static class LoginReq extends BaseReqInfo {
        public int LoginType;
        public String Account, PassWord, Code, AccessToken, OpenID, UniqueID, NickName, Photo;
    }

    public static class CodeReq extends BaseUserReqInfo {
        public String Account;
        public int CodeType;
    }

    public static class AdReq extends BaseUserReqInfo {
        public int AdLocation;
    }

    public static class GroupPhoneReq extends BasePageReqInfo {
        public long GroupID;
        public long ModelID;
    }

    public static class DevicesReq extends BaseUserReqInfo {
        public List<Long> DeviceOrderIDs;
    }

    public static class DeviceReq extends BaseUserReqInfo {
        public long DeviceOrderID;
    }

    public static class CommandReq extends BaseUserReqInfo {
        public int CommandType;
        public CommandInfo Command;
    }

    public static class FunctionReq extends BaseUserReqInfo {
        public long MobileDeviceID, DeviceOrderID;
        public int FunctionType, State;
        public String Value;
    }

    public static class SignUrlReq extends BaseUserReqInfo {
        public List<String> FilePaths, FileMd5s;
        public String Method;
        public List<Integer> DataTypes;
    }

    public static class UploadReq extends BaseUserReqInfo {
        public String FileName, FilePath, FileMd5, FileType, FileExtendJson, PackageName, VersionCode;
        public long FileSize;
        public int UploadType;
    }

    public static class DeleteFileReq extends BaseUserReqInfo {
        public List<Long> UserFileIDs;
    }

    public static class CollectReq extends BaseUserReqInfo {
        public String Key, Data;
        public long DeviceOrderID, MobileDeviceID;
    }

    public static class PatchReq extends BaseUserReqInfo {
        public String PatchCode;
        public List<String> BatchGUIDs;
    }

    public static class SchemeReq extends BasePageReqInfo {
        public long DeviceOrderID;
    }

    public static class Md5Req extends BasePageReqInfo {
        public String ApkMd5;
    }

    public static class TextReq extends BaseUserReqInfo {
        public String NickName, OrderID, PurchaseToken;
    }

    public static class GroupOpReq extends BaseUserReqInfo {
        public int OpType;
        public long GroupID;
        public String GroupName;
        public List<Long> DeviceOrderIDs;
    }

    public static class FeedBackReq extends BaseUserReqInfo {
        public String Content, Contact;
    }

    // ---------------------------------------------------------------- account (uc/)

    public Observable<LoginResponse> toLogin(int LoginType, String account, String psd, String Code, String AccessToken,
                                             String OpenID, String UniqueID, String NickName, String Photo) {
        LoginReq req = new LoginReq();
        req.LoginType = LoginType;
        req.Account = account;
        req.PassWord = psd;
        req.Code = Code;
        req.AccessToken = AccessToken;
        req.OpenID = OpenID;
        req.UniqueID = UniqueID;
        req.NickName = NickName;
        req.Photo = Photo;
        return data(mApi.toLogin(req.mapJson()), LoginResponse.class);
    }

    public Observable<LoginResponse> toRegister(String email, String psd, String emailCode, int registerType) {
        RegisterReqInfo req = new RegisterReqInfo();
        req.EmailAccount = email;
        req.PassWord = psd;
        req.EmailCode = emailCode;
        req.RegisterType = registerType;
        return data(mApi.toRegister(req.mapJson()), LoginResponse.class);
    }

    /**
     * Ecalc builds send every code by e-mail (uc/GetEmailCode), the others by SMS (uc/GetCode).
     */
    public Observable<BaseWrapperResInfo> GetEmailCode(String account, int codeType, boolean isEcalc) {
        CodeReq req = new CodeReq();
        req.Account = account;
        req.CodeType = codeType;
        return ok(isEcalc ? mApi.GetEmailCodeEcalc(user(req)) : mApi.GetEmailCode(user(req)));
    }

    public Observable<BaseWrapperResInfo> GetEmailCodeEcalc(String email, int codeType) {
        return GetEmailCode(email, codeType, true);
    }

    public Observable<BaseWrapperResInfo> ForgotPass(String email, String psd, String code, int forgotType) {
        ForgotPassReqInfo req = new ForgotPassReqInfo();
        req.Email = email;
        req.PassWord = psd;
        req.EmailCode = code;
        req.ForgotType = forgotType;
        return ok(mApi.ForgotPass(req.mapJson()));
    }

    public Observable<BaseWrapperResInfo> CheckEmailCode(String email, String code, int codeType) {
        CheckEmailCodeReqInfo req = new CheckEmailCodeReqInfo();
        req.Email = email;
        req.Code = code;
        req.CodeType = codeType;
        return ok(mApi.CheckEmailCode(user(req)));
    }

    public Observable<BaseWrapperResInfo> CheckPhoneCode(String phone, String code, int codeType) {
        CheckPhoneCodeReqInfo req = new CheckPhoneCodeReqInfo();
        req.MobilePhone = phone;
        req.Code = code;
        req.CodeType = codeType;
        return ok(mApi.CheckPhoneCode(user(req)));
    }

    public Observable<BaseWrapperResInfo> toBindAccount(String phone, String code, String pwd) {
        BindAccountReqInfo req = new BindAccountReqInfo();
        req.MobilePhone = phone;
        req.Code = code;
        req.Password = pwd;
        return ok(mApi.toBindAccount(user(req)));
    }

    public Observable<BaseWrapperResInfo> toUpdateUserInfo(String nickName) {
        TextReq req = new TextReq();
        req.NickName = nickName;
        return ok(mApi.toUpdateUserInfo(user(req)));
    }

    public Observable<Object> accountCancel() {
        return ok(mApi.accountCancel(user())).cast(Object.class);
    }

    public Observable<LoginInitResInfo> LoginInit() {
        return data(mApi.LoginInit(user()), LoginInitResInfo.class);
    }

    public Observable<BaseWrapperResInfo> UserOnLineHeartbeat() {
        return ok(mApi.UserOnLineHeartbeat(user()));
    }

    public Observable<GetIMAccountRespInfo> getIMAccount() {
        return data(mApi.getIMAccount(user()), GetIMAccountRespInfo.class);
    }

    public Observable<GetIMServiceAccountRespInfo> getAssignCustomerService() {
        return data(mApi.getAssignCustomerService(user()), GetIMServiceAccountRespInfo.class);
    }

    public Observable<BaseWrapperResInfo> pushTokenBind(String token) {
        PushTokenBindReqInfo req = new PushTokenBindReqInfo();
        req.PushToken = token;
        return ok(mApi.pushTokenBind(user(req)));
    }

    public Observable<BaseWrapperResInfo> SetUserNotifySwitch(int notifyType, boolean isOpen) {
        SetUserNotifySwitchReqInfo req = new SetUserNotifySwitchReqInfo();
        req.NotifyType = notifyType;
        req.IsOpen = isOpen;
        return ok(mApi.SetUserNotifySwitch(user(req)));
    }

    public Observable<GetUserLoginDeviceRespInfo> GetUserLoginDevice(int currentPage) {
        return data(mApi.GetUserLoginDevice(page(new BasePageReqInfo(), currentPage, PAGE_SIZE)), GetUserLoginDeviceRespInfo.class);
    }

    public Observable<DeleteUserLoginDeviceMatchRespInfo> DeleteUserLoginDeviceMatch(List<String> codes, String code) {
        DeleteUserLoginDeviceMatchReqInfo req = new DeleteUserLoginDeviceMatchReqInfo();
        req.DeleteDeviceCodes = codes;
        req.Code = code;
        req.MobilePhone = UserManager.getInstance().getUserInfo().MobilePhone;
        return data(mApi.DeleteUserLoginDeviceMatch(user(req)), DeleteUserLoginDeviceMatchRespInfo.class);
    }

    public Observable<BaseWrapperResInfo> ReportUserLoginDeviceMatch() {
        return ok(mApi.ReportUserLoginDeviceMatch(user(new ReportUserLoginDeviceMatchReq())));
    }

    public Observable<LoginLogResponse> getUserLoginLog(int currentPage) {
        return data(mApi.getUserLoginLog(page(new BasePageReqInfo(), currentPage, PAGE_SIZE)), LoginLogResponse.class);
    }

    public Observable<BaseWrapperResInfo> SetSafetyLock(int optType, boolean isOpen, String value) {
        return SetSafetyLock(optType, isOpen, value, false);
    }

    public Observable<BaseWrapperResInfo> SetSafetyLock(int optType, boolean isOpen, String value, boolean isSkipSetDigitLock) {
        SafetyLockReqInfo req = new SafetyLockReqInfo();
        req.OptType = optType;
        req.IsOpen = isOpen;
        req.SetValue = value;
        req.IsSkipSetDigitLock = isSkipSetDigitLock;
        return ok(mApi.SetSafetyLock(user(req)));
    }

    public Observable<SafetyLockPowerRespInfo> SafetyLockPower() {
        return data(mApi.SafetyLockPower(user()), SafetyLockPowerRespInfo.class);
    }

    public Observable<GetSafetyLockFailNumRespInfo> GetSafetyLockFailNum() {
        return data(mApi.GetSafetyLockFailNum(user()), GetSafetyLockFailNumRespInfo.class);
    }

    public Observable<BaseWrapperResInfo> SafetyLockCheckFail(boolean isSuccess) {
        SafetyLockCheckFailReqInfo req = new SafetyLockCheckFailReqInfo();
        req.IsCheckSuccess = isSuccess;
        return ok(mApi.SafetyLockCheckFail(user(req)));
    }

    public Observable<GetQuickExpireNumRespInfo> GetQuickExpireNum() {
        return data(mApi.GetQuickExpireNum(user()), GetQuickExpireNumRespInfo.class);
    }

    public Observable<GetRemainReplaceNumRespInfo> GetRemainReplaceNum(long deviceOrderID) {
        GetRemainReplaceNumReqInfo req = new GetRemainReplaceNumReqInfo();
        req.DeviceOrderIDs = one(deviceOrderID);
        return data(mApi.GetRemainReplaceNum(user(req)), GetRemainReplaceNumRespInfo.class);
    }

    public Observable<UserFilesResponse> getUserFiles(int currentPage) {
        return data(mApi.getUserFiles(page(new UserFilesReqInfo(), currentPage, PAGE_SIZE)), UserFilesResponse.class);
    }

    // ---------------------------------------------------------------- system (sys/)

    public Observable<SysInitRespInfo> getSysInit() {
        return data(mApi.getSysInit(user()), SysInitRespInfo.class);
    }

    public Observable<SysInitRespInfo> SysSwitch() {
        return data(mApi.SysSwitch(user()), SysInitRespInfo.class);
    }

    public Observable<SysInitRespInfo> toShieldAppPackages() {
        return data(mApi.toShieldAppPackages(user()), SysInitRespInfo.class);
    }

    public Observable<BaseWrapperResInfo> toFeedBack(String content, String contact) {
        FeedBackReq req = new FeedBackReq();
        req.Content = content;
        req.Contact = contact;
        return ok(mApi.toFeedBack(user(req)));
    }

    public Observable<GetAppVersionRespInfo> GetAppVersion() {
        return data(mApi.GetAppVersion(user()), GetAppVersionRespInfo.class);
    }

    public Observable<ChannelTokenResponse> getChannelToken(int channel) {
        ChannelTokenReqInfo req = new ChannelTokenReqInfo();
        req.Channel = channel;
        return data(mApi.getChannelToken(req.mapJson()), ChannelTokenResponse.class);
    }

    public Observable<GetAdvertiseResponse> toGetAdvertise(int adLocation, long userId) {
        AdReq req = new AdReq();
        req.AdLocation = adLocation;
        req.AccessToken = UserManager.getInstance().getAccessToken();
        req.UserID = userId;
        return data(mApi.toGetAdvertise(req.mapJson()), GetAdvertiseResponse.class);
    }

    public Observable<MsgListRespInfo> getMsgList(int currentPage, int pageSize) {
        return getMsgListType(currentPage, pageSize, 0);
    }

    public Observable<MsgListRespInfo> getMsgListType(int currentPage, int pageSize, int msgType) {
        MsgListReqInfo req = new MsgListReqInfo();
        req.MsgType = msgType;
        return data(mApi.getMsgList(page(req, currentPage, pageSize)), MsgListRespInfo.class);
    }

    public Observable<FileTypeListResponse> getFileType() {
        return data(mApi.getFileType(user()), FileTypeListResponse.class);
    }

    public Observable<CreateSignUrlResponse> getLoadUrl(List<String> filePaths, String method, List<String> fileMd5s) {
        return getLoadUrl(filePaths, method, fileMd5s, null);
    }

    public Observable<CreateSignUrlResponse> getLoadUrl(List<String> filePaths, String method, List<String> fileMd5s, List<Integer> dataTypes) {
        SignUrlReq req = new SignUrlReq();
        req.FilePaths = filePaths;
        req.Method = method;
        req.FileMd5s = fileMd5s;
        req.DataTypes = dataTypes;
        return data(mApi.getLoadUrl(user(req)), CreateSignUrlResponse.class);
    }

    public Observable<BaseWrapperResInfo> toDeleteFile(long userFileID) {
        DeleteFileReq req = new DeleteFileReq();
        req.UserFileIDs = one(userFileID);
        return ok(mApi.toDeleteFile(user(req)));
    }

    public Observable<UploadFileSuccessRespInfo> UploadFileSuccess(String fileName, String filePath, String fileMd5, long fileSize, String fileType,
                                                                   int uploadType, String extendJson, String packageName, String versionCode) {
        UploadReq req = new UploadReq();
        req.FileName = fileName;
        req.FilePath = filePath;
        req.FileMd5 = fileMd5;
        req.FileSize = fileSize;
        req.FileType = fileType;
        req.UploadType = uploadType;
        req.FileExtendJson = extendJson;
        req.PackageName = packageName;
        req.VersionCode = versionCode;
        return data(mApi.UploadFileSuccess(user(req)), UploadFileSuccessRespInfo.class);
    }

    public Observable<CreateSignUrlResponse> toCollectData(String key, String data) {
        return toMediaCollectData(0L, 0L, key, data);
    }

    public Observable<CreateSignUrlResponse> toMediaCollectData(long deviceOrderID, long mobileDeviceID, String key, String data) {
        CollectReq req = new CollectReq();
        req.DeviceOrderID = deviceOrderID;
        req.MobileDeviceID = mobileDeviceID;
        req.Key = key;
        req.Data = data;
        return data(mApi.toCollectData(user(req)), CreateSignUrlResponse.class);
    }

    public Observable<NewInfoListRespInfo> NewInfoList(long labelID, long classifyID, String key, int currentPage) {
        NewInfoListReqInfo req = new NewInfoListReqInfo();
        req.LabelID = labelID;
        req.NewClass = classifyID;
        req.Key = key;
        return data(mApi.NewInfoList(page(req, currentPage, PAGE_SIZE)), NewInfoListRespInfo.class);
    }

    public Observable<BaseWrapperResInfo> getNewUserEvent(String jumpUrl) {
        String[] path = jumpUrl.split("/");
        return ok(mApi.getNewUserEvent(path[path.length - 2], path[path.length - 1], user()));
    }

    // ---------------------------------------------------------------- purchase (buy/)

    public Observable<String> googlePlayResult(String orderID, String purchaseToken) {
        TextReq req = new TextReq();
        req.OrderID = orderID;
        req.PurchaseToken = purchaseToken;
        return ok(mApi.googlePlayResult(user(req))).map(w -> w.Data == null ? "" : w.Data);
    }

    public Observable<BaseWrapperResInfo> ReportPayOrderMatch(String orderID, List<MatchReqInfo> matchs) {
        ReportPayOrderMatchReqInfo req = new ReportPayOrderMatchReqInfo();
        req.OrderID = orderID;
        req.Matchs = matchs;
        return ok(mApi.ReportPayOrderMatch(user(req)));
    }

    public Observable<UserDeviceRenewActRespInfo> UserDeviceRenewAct() {
        return data(mApi.UserDeviceRenewAct(user()), UserDeviceRenewActRespInfo.class);
    }

    /** OPPO/VIVO ad-attribution reports go to the ad networks, which this build does not reach. */
    public void toSendOppo(int dataType) {
    }

    public void toSendVIVO(String cvType, String token) {
    }

    // ---------------------------------------------------------------- devices (uc/UserPhones, device/)

    public Observable<YunPhoneListResponse> getYunPhoneList(int currentPage, String keyword) {
        YunPhoneListReqInfo req = new YunPhoneListReqInfo();
        req.MobileName = keyword;
        return data(mApi.getYunPhoneList(page(req, currentPage, PAGE_SIZE)), YunPhoneListResponse.class);
    }

    public Observable<YunPhoneListResponse> getYunPhoneListOnly(int currentPage) {
        return getYunPhoneList(currentPage, "");
    }

    public Observable<YunPhoneListResponse> getYunPhoneListPre(int currentPage, String keyword) {
        return getYunPhoneList(currentPage, keyword);
    }

    public Observable<DeviceGroupListResponse> getDeviceGroupList() {
        return data(mApi.getDeviceGroupList(user()), DeviceGroupListResponse.class);
    }

    /**
     * OpType 1 creates a group named groupName, 2 renames groupID, 3 deletes it.
     */
    public Observable<BaseWrapperResInfo> toDeviceGroupOp(int opType, long groupID, String groupName) {
        GroupOpReq req = new GroupOpReq();
        req.OpType = opType;
        req.GroupID = groupID;
        req.GroupName = groupName;
        return ok(mApi.toDeviceGroupOp(user(req)));
    }

    public Observable<BaseWrapperResInfo> toMoveOtherGroup(long groupID, List<Long> deviceOrderIDs) {
        GroupOpReq req = new GroupOpReq();
        req.GroupID = groupID;
        req.DeviceOrderIDs = deviceOrderIDs;
        return ok(mApi.toMoveOtherGroup(user(req)));
    }

    public Observable<YunPhoneListResponse> getDeviceGroupPhone(long groupID, long modelID, int currentPage) {
        GroupPhoneReq req = new GroupPhoneReq();
        req.GroupID = groupID;
        req.ModelID = modelID;
        return data(mApi.getDeviceGroupPhone(page(req, currentPage, PAGE_SIZE)), YunPhoneListResponse.class);
    }

    /**
     * A page size of -1 asks for every device of the group in one page.
     */
    public Observable<YunPhoneListResponse> getDeviceGroupPhoneAll(long groupID, long pageSize) {
        GroupPhoneReq req = new GroupPhoneReq();
        req.GroupID = groupID;
        return data(mApi.getDeviceGroupPhone(page(req, 1, (int) pageSize)), YunPhoneListResponse.class);
    }

    public Observable<GetUserDeviceResponse> GetUserDevice(List<Long> deviceOrderIDs) {
        DevicesReq req = new DevicesReq();
        req.DeviceOrderIDs = deviceOrderIDs;
        return data(mApi.GetUserDevice(user(req)), GetUserDeviceResponse.class);
    }

    public Observable<BaseWrapperResInfo> collectData(CollectDataReqInfo info) {
        return ok(mApi.collectData(user(info)));
    }

    public Observable<GetTokensResponse> GetTokens(List<Long> deviceOrderIDs) {
        GetTokensReqInfo req = new GetTokensReqInfo();
        req.DeviceOrderIDs = deviceOrderIDs;
        return data(mApi.GetTokens(user(req)), GetTokensResponse.class);
    }

    public Observable<GetMobileDeviceWebRtcAgentRespInfo> GetComputerroomAgent(List<Long> deviceOrderIDs) {
        GetMobileDeviceWebRtcAgentReqInfo req = new GetMobileDeviceWebRtcAgentReqInfo();
        req.DeviceOrderIDs = deviceOrderIDs;
        return data(mApi.GetComputerroomAgent(user(req)), GetMobileDeviceWebRtcAgentRespInfo.class);
    }

    public Observable<GetMobileDeviceWebRtcAgentRespInfo> GetComputerroomAgentWeb() {
        return GetComputerroomAgent(new ArrayList<>());
    }

    public Observable<DeviceConnectRespInfo> toConnectPhone(long deviceOrderID) {
        DeviceReq req = new DeviceReq();
        req.DeviceOrderID = deviceOrderID;
        return data(mApi.toConnectPhone(user(req)), DeviceConnectRespInfo.class);
    }

    public Observable<DeviceExpireTipRespInfo> DeviceExpireTip(long deviceOrderID) {
        DeviceExpireTipReqInfo req = new DeviceExpireTipReqInfo();
        req.DeviceOrderID = deviceOrderID;
        return data(mApi.DeviceExpireTip(user(req)), DeviceExpireTipRespInfo.class);
    }

    /**
     * Callers read Code themselves, so the envelope is handed on whatever its code.
     */
    public Observable<BaseWrapperResInfo> toCommandChannel(int commandType, CommandInfo commandInfo) {
        CommandReq req = new CommandReq();
        req.CommandType = commandType;
        req.Command = commandInfo;
        return mApi.toCommandChannel(user(req));
    }

    public Observable<LoadingPatchRespInfo> toCommandChannel20(int commandType, CommandInfo commandInfo) {
        CommandReq req = new CommandReq();
        req.CommandType = commandType;
        req.Command = commandInfo;
        return data(mApi.toCommandChannel(user(req)), LoadingPatchRespInfo.class);
    }

    public Observable<BaseWrapperResInfo> toSetFunction(long mobileDeviceID, long deviceOrderID, int functionType, String value, int state) {
        FunctionReq req = new FunctionReq();
        req.MobileDeviceID = mobileDeviceID;
        req.DeviceOrderID = deviceOrderID;
        req.FunctionType = functionType;
        req.Value = value;
        req.State = state;
        return ok(mApi.toSetFunction(user(req)));
    }

    public Observable<BaseWrapperResInfo> UpdateMobileDeviceJobState(List<Long> deviceOrderIDs) {
        UpdateMobileDeviceJobStateReqInfo req = new UpdateMobileDeviceJobStateReqInfo();
        req.DeviceOrderIDs = deviceOrderIDs;
        return ok(mApi.UpdateMobileDeviceJobState(user(req)));
    }

    public Observable<BaseWrapperResInfo> BatchSetPhoneSwitch(List<Long> deviceOrderIDs, boolean isOpen, int optType) {
        BatchSetPhoneSwitchReqInfo req = new BatchSetPhoneSwitchReqInfo();
        req.DeviceOrderIDs = deviceOrderIDs;
        req.IsOpen = isOpen;
        req.OptType = optType;
        return ok(mApi.BatchSetPhoneSwitch(user(req)));
    }

    public Observable<BaseWrapperResInfo> toChangeDevice(long deviceOrderID, boolean needBackupData) {
        ChangeDeviceReqInfo req = new ChangeDeviceReqInfo();
        req.FaildDeviceOrderID = deviceOrderID;
        req.NeedbackupData = needBackupData;
        return ok(mApi.toChangeDevice(user(req)));
    }

    public Observable<BaseWrapperResInfo> ReportDeviceNetworkState(long deviceOrderID, int max, int min, int avg, int lost, String pingIp, int reportPlace) {
        ReportDeviceNetworkStateReqInfo req = new ReportDeviceNetworkStateReqInfo();
        req.DeviceOrderID = deviceOrderID;
        req.PingMaxDelay = max;
        req.PingMinDelay = min;
        req.PingAvgDelay = avg;
        req.PacketLossRate = lost;
        req.PingIp = pingIp;
        req.ReportPlace = reportPlace;
        return ok(mApi.ReportDeviceNetworkState(user(req)));
    }

    public Observable<UserVPNListResponse> GetUserVPNList(long deviceOrderID) {
        UserVpnListReqInfo req = new UserVpnListReqInfo();
        req.DeviceOrderIDs = one(deviceOrderID);
        return data(mApi.GetUserVPNList(user(req)), UserVPNListResponse.class);
    }

    public Observable<UserVPNListResponse> OpUserVpn(int op, List<UserVPNInfo> vpns) {
        OpUserVpnReqInfo req = new OpUserVpnReqInfo();
        req.Op = op;
        req.UserVpnList = vpns;
        return data(mApi.OpUserVpn(user(req)), UserVPNListResponse.class);
    }

    public Observable<GetAuthorizationListRespInfo> GetAuthorizationList(int currentPage) {
        return data(mApi.GetAuthorizationList(page(new BasePageReqInfo(), currentPage, PAGE_SIZE)), GetAuthorizationListRespInfo.class);
    }

    public Observable<GetAuthorizationInfoRespInfo> GetAuthorizationInfo(long deviceOrderID) {
        GetAuthorizationInfoReqInfo req = new GetAuthorizationInfoReqInfo();
        req.DeviceOrderID = deviceOrderID;
        return data(mApi.GetAuthorizationInfo(user(req)), GetAuthorizationInfoRespInfo.class);
    }

    public Observable<AuthorizationCodeManageResInfo> AuthorizationCodeManage(int optType, long authorizationID, int delayDays) {
        AcManagerReqInfo req = new AcManagerReqInfo();
        req.OptType = optType;
        req.AuthorizationID = authorizationID;
        req.DelayDays = delayDays;
        return data(mApi.AuthorizationCodeManage(user(req)), AuthorizationCodeManageResInfo.class);
    }

    public Observable<ActivateAuthorizationCodeRespInfo> ActivateAuthorizationCode(String code) {
        ActivateAuthorizationCodeReqInfo req = new ActivateAuthorizationCodeReqInfo();
        req.AuthorizationCode = code;
        return data(mApi.ActivateAuthorizationCode(user(req)), ActivateAuthorizationCodeRespInfo.class);
    }

    public Observable<CreatePhoneAuthorizationCodeResInfo> CreatePhoneAuthorizationCode(long deviceOrderID, int days, int type, long useUserID) {
        CreatePhoneAuthorizationCodeReqInfo req = new CreatePhoneAuthorizationCodeReqInfo();
        req.DeviceOrderID = deviceOrderID;
        req.Days = days;
        req.AuthorizationType = type;
        req.UseUserID = useUserID;
        return data(mApi.CreatePhoneAuthorizationCode(user(req)), CreatePhoneAuthorizationCodeResInfo.class);
    }

    public Observable<BaseWrapperResInfo> BatchInstallApk(List<Long> deviceOrderIDs, List<Long> fileIDs) {
        BatchInstallApkReqInfo req = new BatchInstallApkReqInfo();
        req.DeviceOrderIDs = deviceOrderIDs;
        req.FileIDs = fileIDs;
        return ok(mApi.BatchInstallApk(user(req)));
    }

    public Observable<GetInstallLogResponse> GetInstallLog() {
        return data(mApi.GetInstallLog(user()), GetInstallLogResponse.class);
    }

    public Observable<QuickInstallListResponse> FastInstallList(int currentPage) {
        return data(mApi.FastInstallList(page(new BasePageReqInfo(), currentPage, PAGE_SIZE)), QuickInstallListResponse.class);
    }

    public Observable<SearchKeyWordResponse> SearchKeyWord(String keyWord) {
        SearchKeyWordReqInfo req = new SearchKeyWordReqInfo();
        req.SearchWord = keyWord;
        return data(mApi.SearchKeyWord(req.mapJson()), SearchKeyWordResponse.class);
    }

    public Observable<DetectionResponse> ApkDetectionList(long detectionID, int currentPage) {
        DetectionReqInfo req = new DetectionReqInfo();
        req.DetectionID = detectionID;
        return data(mApi.ApkDetectionList(page(req, currentPage, PAGE_SIZE)), DetectionResponse.class);
    }

    public Observable<DetectionResponse> ApkDetectionListOnly(String apkMd5) {
        Md5Req req = new Md5Req();
        req.ApkMd5 = apkMd5;
        return data(mApi.ApkDetectionList(page(req, 1, PAGE_SIZE)), DetectionResponse.class);
    }

    public Observable<DetectionDetailResponse> ApkDetectionDetailList(long detectionID, int detectionType) {
        DetectionDetailReqInfo req = new DetectionDetailReqInfo();
        req.DetectionID = detectionID;
        req.DetectionType = detectionType;
        return data(mApi.ApkDetectionDetailList(user(req)), DetectionDetailResponse.class);
    }

    public Observable<GetSyncMsgAppListResInfo> GetSyncMsgAppList(ArrayList<Long> deviceOrderIDs) {
        GetSyncMsgAppListReqInfo req = new GetSyncMsgAppListReqInfo();
        req.DeviceOrderIDs = deviceOrderIDs;
        return data(mApi.GetSyncMsgAppList(user(req)), GetSyncMsgAppListResInfo.class);
    }

    public Observable<BaseWrapperResInfo> SetAppSwitch(ArrayList<Long> deviceOrderIDs, ArrayList<AppSwitchInfo> apps, boolean isOpen, String beginTime, String endTime) {
        SetAppSwitchReqInfo req = new SetAppSwitchReqInfo();
        req.DeviceOrderIDs = deviceOrderIDs;
        req.AppSwitchList = apps;
        req.IsOpen = isOpen;
        req.BeginTime = beginTime;
        req.EndTime = endTime;
        return ok(mApi.SetAppSwitch(user(req)));
    }

    public Observable<GetNewPhoneSchemeResponse> GetNewPhoneScheme(long deviceOrderID, int currentPage, int pageSize) {
        SchemeReq req = new SchemeReq();
        req.DeviceOrderID = deviceOrderID;
        return data(mApi.GetNewPhoneScheme(page(req, currentPage, pageSize)), GetNewPhoneSchemeResponse.class);
    }

    public Observable<CountryMobileOperatorRespInfo> GetCountryMobileOperator() {
        return data(mApi.GetCountryMobileOperator(user()), CountryMobileOperatorRespInfo.class);
    }

    public Observable<CheckPatchCodeRespInfo> toCheckPatchCode(String code) {
        PatchReq req = new PatchReq();
        req.PatchCode = code;
        return data(mApi.toCheckPatchCode(user(req)), CheckPatchCodeRespInfo.class);
    }

    public Observable<LoopPatchStatusRespInfo> toLoopPatchStatus(Set<String> batchGUIDs) {
        PatchReq req = new PatchReq();
        req.BatchGUIDs = new ArrayList<>(batchGUIDs);
        return data(mApi.toLoopPatchStatus(user(req)), LoopPatchStatusRespInfo.class);
    }
}
