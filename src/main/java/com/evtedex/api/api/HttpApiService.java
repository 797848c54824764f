package com.evtedex.api.api;

import com.almenia.data.bean.base.BaseWrapperResInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * http请求接口
 */
public interface HttpApiService {
    /**
     * 获取ip
     *
     * @return
     */
    @GET("/dyndns/getip")
    Observable<String> getOutIp();

    /**
     * 获取ip
     *
     * @return
     */
    @GET("json")
    Observable<String> getIpJson();

    /**
     * 获取外网IP
     * @return
     */
    @GET("/")
    Observable<String> getOutIps();

    /**
     * 获取配置域名
     * @return
     */
    @GET("/xydomainsetting.txt")
    Observable<String> loadDomain();

    /**
     * 获取域名
     * @return
     */
    @GET("/")
    Observable<String> getCDomain();


    /**
     * 初始化替换新域名
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/NewCreateSignUrl")
    Observable<BaseWrapperResInfo> getNewLoadUrlSyn(
            @FieldMap Map<String, String> sign
    );


    /**
     * 登录
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/login")
    Observable<BaseWrapperResInfo> toLogin(
            @FieldMap Map<String, String> sign
    );

    /**
     * 注册
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/register")
    Observable<BaseWrapperResInfo> toRegister(
            @FieldMap Map<String, String> sign
    );

    /**
     * 上传apk安装任务进度
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/UpdateMobileDeviceJobState")
    Observable<BaseWrapperResInfo> UpdateMobileDeviceJobState(
            @FieldMap Map<String, String> sign
    );

    /**
     * 控制云机连接
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/ConnectPhone")
    Observable<BaseWrapperResInfo> toConnectPhone(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取vpn列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/UserVpnList")
    Observable<BaseWrapperResInfo> GetUserVPNList(
            @FieldMap Map<String, String> sign
    );

    /**
     * 操作vpn
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/OpUserVpn")
    Observable<BaseWrapperResInfo> OpUserVpn(
            @FieldMap Map<String, String> sign
    );

    /**
     * 云机排序
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/SetDeviceOrderVpn")
    Observable<BaseWrapperResInfo> SetDeviceOrderVpn(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取分组列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/Groups")
    Observable<BaseWrapperResInfo> getDeviceGroupList(
            @FieldMap Map<String, String> sign
    );

    /**
     * 收集消息
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/CollectData")
    Observable<BaseWrapperResInfo> collectData(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取分组云机列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/DeveiceGroups")
    Observable<BaseWrapperResInfo> getDeviceGroupPhone(
            @FieldMap Map<String, String> sign
    );

    /**
     * 操作分组列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/OpGroup")
    Observable<BaseWrapperResInfo> toDeviceGroupOp(
            @FieldMap Map<String, String> sign
    );

    /**
     * 移动到其他分组
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/MoveDeveiceToGroup")
    Observable<BaseWrapperResInfo> toMoveOtherGroup(
            @FieldMap Map<String, String> sign
    );


    /**
     * 获取云手机IM账号
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/AssignIMAccount")
    Observable<BaseWrapperResInfo> getIMAccount(
            @FieldMap Map<String, String> sign
    );

    /**
     * 保存IM聊天记录
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/SaveChatData")
    Observable<BaseWrapperResInfo> toSaveChatData(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取分桶地址
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/CreateSignUrl")
    Observable<BaseWrapperResInfo> getLoadUrl(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取客服账号
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/AssignCustomerService")
    Observable<BaseWrapperResInfo> getAssignCustomerService(
            @FieldMap Map<String, String> sign
    );


    /**
     * 获取所有云手机
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/UserPhones")
    Observable<BaseWrapperResInfo> getYunPhoneList(
            @FieldMap Map<String, String> sign
    );

    /**
     * 绑定推送token
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/UserAppBind")
    Observable<BaseWrapperResInfo> pushTokenBind(
            @FieldMap Map<String, String> sign
    );

    /**
     * 设置消息免打扰
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/SetUserNotifySwitch")
    Observable<BaseWrapperResInfo> SetUserNotifySwitch(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取兑换码列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetAuthorizationList")
    Observable<BaseWrapperResInfo> GetAuthorizationList(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取登设备列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/UserLoginDevice")
    Observable<BaseWrapperResInfo> GetUserLoginDevice(
            @FieldMap Map<String, String> sign
    );

    /**
     * 删除设备
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/DeleteUserLoginDeviceMatch")
    Observable<BaseWrapperResInfo> DeleteUserLoginDeviceMatch(
            @FieldMap Map<String, String> sign
    );

    /**
     * 上传当前登录设备
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/ReportUserLoginDeviceMatch")
    Observable<BaseWrapperResInfo> ReportUserLoginDeviceMatch(
            @FieldMap Map<String, String> sign
    );

    /**
     * 验证码登录
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/CheckEmailCode")
    Observable<BaseWrapperResInfo> CheckEmailCode(
            @FieldMap Map<String, String> sign
    );

    /**
     * 校验手机验证码
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/CheckPhoneCode")
    Observable<BaseWrapperResInfo> CheckPhoneCode(
            @FieldMap Map<String, String> sign
    );


    /**
     * 发送验证码
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/GetCode")
    Observable<BaseWrapperResInfo> GetEmailCode(
            @FieldMap Map<String, String> sign
    );

    /**
     * 发送验证码
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/GetEmailCode")
    Observable<BaseWrapperResInfo> GetEmailCodeEcalc(
            @FieldMap Map<String, String> sign
    );

    /**
     * 安全锁开启，关闭
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/SetSafetyLock")
    Observable<BaseWrapperResInfo> SetSafetyLock(
            @FieldMap Map<String, String> sign
    );

    /**
     * 安全锁开关
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/SafetyLockPower")
    Observable<BaseWrapperResInfo> SafetyLockPower(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取安全锁密码失败次数
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/GetSafetyLockFailNum")
    Observable<BaseWrapperResInfo> GetSafetyLockFailNum(
            @FieldMap Map<String, String> sign
    );

    /**
     * 安全锁密码失败
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/SafetyLockCheckFail")
    Observable<BaseWrapperResInfo> SafetyLockCheckFail(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取授权码列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/AuthorizationCodeManage")
    Observable<BaseWrapperResInfo> AuthorizationCodeManage(
            @FieldMap Map<String, String> sign
    );

    /**
     * 预连接
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/LoginInit")
    Observable<BaseWrapperResInfo> LoginInit(
            @FieldMap Map<String, String> sign
    );

    /**
     * 上报设备网络状态
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/ReportDeviceNetworkState")
    Observable<BaseWrapperResInfo> ReportDeviceNetworkState(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取频道token
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/ChannelAuthorize")
    Observable<BaseWrapperResInfo> getChannelToken(
            @FieldMap Map<String, String> sign
    );

    /**
     * 心跳接口
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/UserOnLineHeartbeat")
    Observable<BaseWrapperResInfo> UserOnLineHeartbeat(
            @FieldMap Map<String, String> sign
    );

    /**
     * 下发命令
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/CommandChannel")
    Observable<BaseWrapperResInfo> toCommandChannel(
            @FieldMap Map<String, String> sign
    );

    /**
     * 打patchCode
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetPatchGUIDStatus")
    Observable<BaseWrapperResInfo> toCheckPatchCode(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取patchCode结果
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetInstallPatchPackageResult")
    Observable<BaseWrapperResInfo> toLoopPatchStatus(
            @FieldMap Map<String, String> sign
    );

    /**
     * 意见反馈
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/FeedBack")
    Observable<BaseWrapperResInfo> toFeedBack(
            @FieldMap Map<String, String> sign
    );

    /**
     * 批量安装
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/BatchInstallApk")
    Observable<BaseWrapperResInfo> BatchInstallApk(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取安装进度
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetInstallLog")
    Observable<BaseWrapperResInfo> GetInstallLog(
            @FieldMap Map<String, String> sign
    );

    /**
     * 上传已安装的apk
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/ApkDetectionDetailList")
    Observable<BaseWrapperResInfo> ApkDetectionDetailList(@FieldMap Map<String, String> sign);

    /**
     * 新资讯
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("news/NewLabel")
    Observable<BaseWrapperResInfo> NewLabel(@FieldMap Map<String, String> sign);

    /**
     * 资讯列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("news/NewInfoList")
    Observable<BaseWrapperResInfo> NewInfoList(@FieldMap Map<String, String> sign);

    /**
     * 获取系统init
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/SysInit")
    Observable<BaseWrapperResInfo> getSysInit(@FieldMap Map<String, String> sign);

    /**
     * 获取软件版本
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/GetAppVersion")
    Observable<BaseWrapperResInfo> GetAppVersion(@FieldMap Map<String, String> sign);

    /**
     * 获取应用列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("browser/GetApps")
    Observable<BaseWrapperResInfo> GetApps(@FieldMap Map<String, String> sign);


    /**
     * 获取消息中心列表
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/MsgCenter")
    Observable<BaseWrapperResInfo> getMsgList(@FieldMap Map<String, String> sign);


    /**
     * 重置密码
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/ForgotPass")
    Observable<BaseWrapperResInfo> ForgotPass(
            @FieldMap Map<String, String> sign
    );

    /**
     * 注销账号
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/AccountCancel")
    Observable<BaseWrapperResInfo> accountCancel(@FieldMap Map<String, String> sign);

    /**
     * 获取报名信息
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/FastInstallList")
    Observable<BaseWrapperResInfo> FastInstallList(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取软件匹配
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/ApkDetectionList")
    Observable<BaseWrapperResInfo> ApkDetectionList(
            @FieldMap Map<String, String> sign
    );

    /**
     * 搜索软件
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/SearchKeyWord")
    Observable<BaseWrapperResInfo> SearchKeyWord(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取开关
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/SysSwitch")
    Observable<BaseWrapperResInfo> SysSwitch(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取广告
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/Advertise")
    Observable<BaseWrapperResInfo> toGetAdvertise(
            @FieldMap Map<String, String> sign
    );


    /**
     * 获取设备总库
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetDeviceLibrary")
    Observable<BaseWrapperResInfo> GetDeviceLibrary(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取设备随机库
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/RandomDeviceLibrary")
    Observable<BaseWrapperResInfo> RandomDeviceLibrary(
            @FieldMap Map<String, String> sign
    );

    /**
     * 修改用户信息
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/UpdateUserInfo")
    Observable<BaseWrapperResInfo> toUpdateUserInfo(
            @FieldMap Map<String, String> sign
    );


    /**
     * 获取兑换码信息，请求连接，绑定兑换码
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetAuthorizationInfo")
    Observable<BaseWrapperResInfo> GetAuthorizationInfo(
            @FieldMap Map<String, String> sign
    );

    /**
     * 激活兑换码，绑定设备
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/ActivateAuthorizationCode")
    Observable<BaseWrapperResInfo> ActivateAuthorizationCode(
            @FieldMap Map<String, String> sign
    );

    /**
     * 创建云机备份
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/CreatePhoneAuthorizationCode")
    Observable<BaseWrapperResInfo> CreatePhoneAuthorizationCode(
            @FieldMap Map<String, String> sign
    );

    /**
     * 批量开关
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/BatchSetPhoneSwitch")
    Observable<BaseWrapperResInfo> BatchSetPhoneSwitch(
            @FieldMap Map<String, String> sign
    );

    /**
     * 云机软件配置
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/SetAppSwitch")
    Observable<BaseWrapperResInfo> SetAppSwitch(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取au版本
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetNewPhoneScheme")
    Observable<BaseWrapperResInfo> GetNewPhoneScheme(
            @FieldMap Map<String, String> sign
    );

    /**
     * 兑换码-打开设置页面
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetCountryMobileOperator")
    Observable<BaseWrapperResInfo> GetCountryMobileOperator(
            @FieldMap Map<String, String> sign
    );

    /**
     * 日志添加
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/LogCollect")
    Observable<BaseWrapperResInfo> toLogCollect(
            @FieldMap Map<String, String> sign
    );

    /**
     * 切换服务器
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/NewMobileDevice")
    Observable<BaseWrapperResInfo> toChangeDevice(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取服务器的高可用配置
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetComputerroomAgent")
    Observable<BaseWrapperResInfo> GetComputerroomAgent(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取token
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetDeviceTokens")
    Observable<BaseWrapperResInfo> GetTokens(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取用户云机
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetUserDevice")
    Observable<BaseWrapperResInfo> GetUserDevice(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取即将到期数量
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/GetQuickExpireNum")
    Observable<BaseWrapperResInfo> GetQuickExpireNum(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取GooglePlay订单申报结果
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("buy/GooglePlayResult")
    Observable<BaseWrapperResInfo> googlePlayResult(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取文件格式
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/GetSearchFileType")
    Observable<BaseWrapperResInfo> getFileType(
            @FieldMap Map<String, String> sign
    );

    /**
     * 登录日志
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/LoginLog")
    Observable<BaseWrapperResInfo> getUserLoginLog(
            @FieldMap Map<String, String> sign
    );

    /**
     * 账号绑定
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/BindAccount")
    Observable<BaseWrapperResInfo> toBindAccount(
            @FieldMap Map<String, String> sign
    );

    /**
     * 应用数据上报
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/AppDataCollect")
    Observable<BaseWrapperResInfo> toCollectData(
            @FieldMap Map<String, String> sign
    );

    /**
     * 匹配上报订单
     *
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("buy/ReportPayOrderMatch")
    Observable<BaseWrapperResInfo> ReportPayOrderMatch(
            @FieldMap Map<String, String> sign
    );

    /**
     * 支持到期续费
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("buy/UserDeviceRenewPrefixAct")
    Observable<BaseWrapperResInfo> UserDeviceRenewAct(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取云文件
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/userfiles")
    Observable<BaseWrapperResInfo> getUserFiles(
            @FieldMap Map<String, String> sign
    );

    /**
     * 删除云文件
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/DeleteFile")
    Observable<BaseWrapperResInfo> toDeleteFile(
            @FieldMap Map<String, String> sign
    );

    /**
     * 上报文件上传成功
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/UploadFileSucess")
    Observable<BaseWrapperResInfo> UploadFileSuccess(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取配置数据
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/ConfigData")
    Observable<BaseWrapperResInfo> configData(
            @FieldMap Map<String, String> sign
    );

    /**
     * 同步详情
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/GetSyncMsgAppList")
    Observable<BaseWrapperResInfo> GetSyncMsgAppList(
            @FieldMap Map<String, String> sign
    );

    /**
     * 设置功能
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/SetFunction")
    Observable<BaseWrapperResInfo> toSetFunction(
            @FieldMap Map<String, String> sign
    );

    /**
     * 屏蔽应用包名
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("sys/ShieldAppPackages")
    Observable<BaseWrapperResInfo> toShieldAppPackages(
            @FieldMap Map<String, String> sign
    );

    /**
     * 服务器推送到期信息
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("device/DeviceExpireTip")
    Observable<BaseWrapperResInfo> DeviceExpireTip(
            @FieldMap Map<String, String> sign
    );

    /**
     * 获取替换的剩余次数
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("uc/GetRemainReplaceNum")
    Observable<BaseWrapperResInfo> GetRemainReplaceNum(
            @FieldMap Map<String, String> sign
    );

    /**
     * 按路径发送新用户事件
     * @param path1
     * @param path2
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}")
    Observable<BaseWrapperResInfo>  getNewUserEvent(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @FieldMap Map<String, String> sign
            );
}
