/*
 * Groups event payload classes for the default EventBus with static helpers to register,
 * unregister and post. A component calls register when it can handle events, post sends any object
 * to registered subscribers whose handlers accept its type, and unregister removes the component.
 * Most nested classes are static holders whose public fields are filled by their constructors, and
 * several have no fields, so their type alone is the message. Objects and collections passed in
 * are stored as given, except in PreShowScreenBannerSkip, which copies its list.
 */
package com.almenia.data.bean;

import com.almenia.data.bean.buildbean.LoginRecordItemBean;
import com.almenia.data.bean.eunm.ELoginStaute;
import com.almenia.data.bean.eunm.ELoginType;
import com.almenia.data.bean.eunm.EShare;
import com.almenia.data.bean.eunm.inf.ShareResultCallback;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.AreaServerInfo;
import com.almenia.data.bean.resp.AuthorizationListBean;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.UserVPNInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class Event {
    /**
     * Checks isRegistered first, so calling this repeatedly for the same target registers it only
     * once; EventBus.register itself rejects a subscriber that is already registered.
     */
    public static void register(Object target) {
        if (!EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().register(target);
        }
    }

    /**
     * Unregisters only a target that is currently registered, so teardown code can call it even if
     * register never ran or already ran twice.
     */
    public static void unregister(Object target) {
        if (EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().unregister(target);
        }
    }

    /**
     * Hands the object to the default EventBus, which runs each registered handler whose parameter
     * type matches the object's class; if none match, no handler runs.
     */
    public static void post(Object o) {
        EventBus.getDefault().post(o);
    }

    /**
     * Carries a frame rate as a plain int; nothing here checks its range, so any limits must be
     * enforced by subscribers.
     */
    public static class ChangeFps {
        public int fps;

        public ChangeFps(int fps) {
            this.fps = fps;
        }
    }

    /**
     * Subscribers match on this exact class, so its lower-case name must be used as written; the
     * bitrate is stored without any check.
     */
    public static class changeBitrate {
        public int bitrate;

        public changeBitrate(int bitrate) {
            this.bitrate = bitrate;
        }
    }

    /**
     * Has no fields: EventBus matches events by class, so posting a new instance is the entire
     * signal and every instance is interchangeable.
     */
    public static class ChangeNetWork {


    }

    /**
     * Stores the float average exactly as passed to the constructor, with no rounding or range
     * check.
     */
    public static class ChatPingOk{
        public float avg;

        public ChatPingOk(float f){
            this.avg = f;
        }

    }

    public static class TestPing{


    }

    public static class RefreshLoginDevice {
    }

    public static class PreShot {
        public boolean isShot;

        public PreShot(boolean isShot) {
            this.isShot = isShot;
        }
    }

    public static class ChangeSystemEvent {
        public UserMobileDevice device;

        public ChangeSystemEvent(UserMobileDevice device) {
            this.device = device;
        }
    }

    public static class BackNewMainFragment {

    }


    public static class ChangeMobileName {
        public long DeviceOrderID;
        public String name;

        public ChangeMobileName(long DeviceOrderID, String name) {
            this.DeviceOrderID = DeviceOrderID;
            this.name = name;
        }
    }

    public static class RefreshMainDeviceItem {
        public MobileDevice mobileDeviceInfo;

        public RefreshMainDeviceItem(MobileDevice mobileDeviceInfo) {
            this.mobileDeviceInfo = mobileDeviceInfo;
        }
    }

    public static class CurrentModelID {
        public long modelID;

        public CurrentModelID(long modelID) {
            this.modelID = modelID;
        }
    }

    /**
     * Both fields are String and are set in the order Vendor then PhoneModel, so a call site that
     * swaps the two arguments still compiles.
     */
    public static class BatchMoniChoose {
        public String Vendor, PhoneModel;

        public BatchMoniChoose(String Vendor, String PhoneModel) {
            this.Vendor = Vendor;
            this.PhoneModel = PhoneModel;
        }
    }

    public static class PreBatchActionPreSelect {
        public long DeviceOrderID;

        public PreBatchActionPreSelect(long DeviceOrderID) {
            this.DeviceOrderID = DeviceOrderID;
        }
    }

    public static class CurrentHeight {
        public long DeviceOrderID;
        public int height;

        public CurrentHeight(long DeviceOrderID, int height) {
            this.DeviceOrderID = DeviceOrderID;
            this.height = height;
        }
    }

    public static class ClosePreShotDlg {

    }

    public static class PreShowScreenBannerSkip {
        public List<UserMobileDevice> list = new ArrayList<>();
        public int skipPos;

        public PreShowScreenBannerSkip(List<UserMobileDevice> list, int skipPos) {
            // addAll copies the elements into this event's own list, so later changes to the
            // caller's list do not show here; a null list throws NullPointerException.
            this.list.addAll(list);
            // skipPos is stored unchecked, so it may fall outside the copied list; for a
            // two-element list, a skipPos of 5 is accepted here.
            this.skipPos = skipPos;
        }
    }

    public static class PreShowScreen {
        public UserMobileDevice userMobileDevice;

        public PreShowScreen(UserMobileDevice userMobileDevice) {
            this.userMobileDevice = userMobileDevice;
        }
    }


    public static class ShowMode {
        public int model;

        public ShowMode(int model) {
            this.model = model;
        }
    }

    public static class VerifyToken {
        public String token;

        public VerifyToken(String token) {
            this.token = token;
        }
    }

    public static class VerifyFunction {

        public int type;

        public VerifyFunction(int type) {
            this.type = type;
        }
    }

    public static class toShowDeviceInfoDlg {
        public UserMobileDevice device;
        public boolean vpnIsConnect;

        /**
         * The boolean is a snapshot taken when the event is built; it does not follow later
         * changes in the VPN connection.
         */
        public toShowDeviceInfoDlg(UserMobileDevice device, boolean vpnIsConnect) {
            this.device = device;
            this.vpnIsConnect = vpnIsConnect;
        }
    }

    //打开关闭
    public static class toBatchSetPhoneSwitch {
        /**
         * OptType is a raw int with no constants defined in this class, and IsOpen travels with it
         * for the same device.
         */
        public UserMobileDevice userMobileDevice;
        public int OptType;
        public boolean IsOpen;

        public toBatchSetPhoneSwitch(UserMobileDevice userMobileDevice, int OptType, boolean IsOpen) {
            this.userMobileDevice = userMobileDevice;
            this.OptType = OptType;
            this.IsOpen = IsOpen;
        }

    }

    public static class toRefreshAcItem {
        public AuthorizationListBean authorizationInfo;

        public toRefreshAcItem(AuthorizationListBean authorizationInfo) {
            this.authorizationInfo = authorizationInfo;
        }
    }

    public static class hideKeyboard {

    }


    public static class QuickUploadRefreshEvent {

    }

    public static class QuickInstallSkipEvent {
        public int skip;

        public QuickInstallSkipEvent(int skip) {
            this.skip = skip;
        }
    }

    public static class showSmallCustomer {
        public boolean isShow;

        public showSmallCustomer(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class toLocation {

    }

    public static class LocationFinish{

    }

    public static class ShowADDlg {
        public AdInfo adInfo;

        public ShowADDlg(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    public static class TokenFail {

    }

    public static class QuickUploadAppEvent {
        public String fileMd5, filePath;

        /**
         * The constructor does not check that the hash matches the file at filePath; both strings
         * are kept exactly as given.
         */
        public QuickUploadAppEvent(String fileMd5, String filePath) {
            this.fileMd5 = fileMd5;
            this.filePath = filePath;
        }
    }


    public static class SelectDeviceEvent {
        public Set<Long> selectids;
        public String url;
        public int type;

        /**
         * This constructor leaves url null, so subscribers must handle an event without a url. In
         * both constructors the Set is kept by reference, not copied.
         */
        public SelectDeviceEvent(Set<Long> selectids, int type) {
            this.selectids = selectids;
            this.type = type;
        }

        public SelectDeviceEvent(Set<Long> selectids, int type, String url) {
            this.selectids = selectids;
            this.type = type;
            this.url = url;
        }
    }

    public static class ScanQrCodeEvent {
        public String qrCodeResult;

        public ScanQrCodeEvent(String qrCodeResult) {
            this.qrCodeResult = qrCodeResult;
        }
    }

    public static class VPNChangedEvent {

        public long id;
        public String vpnName;
        public long DeviceOrderID;
        public int state;

        /**
         * id and DeviceOrderID are both long, so a call that swaps them still compiles; the order
         * is id, vpnName, DeviceOrderID, state.
         */
        public VPNChangedEvent(long id, String vpnName, long DeviceOrderID, int state) {
            this.id = id;
            this.vpnName = vpnName;
            this.DeviceOrderID = DeviceOrderID;
            this.state = state;
        }
    }
    public static class VPNUpdateEvent {
        private UserVPNInfo userVPNInfo;

        /**
         * Leaves userVPNInfo null; only the other constructor sets it.
         */
        public VPNUpdateEvent() {

        }

        public VPNUpdateEvent(UserVPNInfo userVPNInfo) {
            this.userVPNInfo = userVPNInfo;
        }
    }

    public static class toRestartOrResetEvent {
        public UserMobileDevice userMobileDevice;
        public int CommandCfg;

        /**
         * CommandCfg is an int passed through unchanged next to the device; this class defines no
         * allowed values for it.
         */
        public toRestartOrResetEvent(UserMobileDevice userMobileDevice, int CommandCfg) {
            this.userMobileDevice = userMobileDevice;
            this.CommandCfg = CommandCfg;
        }
    }

    public static class ChangeNameEvent {
        public UserMobileDevice userMobileDevice;

        public ChangeNameEvent(UserMobileDevice userMobileDevice) {
            this.userMobileDevice = userMobileDevice;
        }
    }

    public static class KickOut {

    }

    public static class showBlack {
        public boolean isShow;

        public showBlack(boolean isShow) {
            this.isShow = isShow;
        }
    }

    public static class PermissionSetFinish {

    }

    public static class LoginRecord {
        public LoginRecordItemBean loginRecordItemBean;
        public boolean isDel;

        /**
         * One event type covers both cases, told apart by isDel, with the same record object
         * carried either way.
         */
        public LoginRecord(LoginRecordItemBean loginRecordItemBean, boolean isDel) {
            this.loginRecordItemBean = loginRecordItemBean;
            this.isDel = isDel;
        }
    }

    public static class SimCode {
        public int type;
        public String CountryCode, OperatorCode, NetworkCode, Numeric;

        /**
         * The four String codes come after the int type in the fixed order CountryCode,
         * OperatorCode, NetworkCode, Numeric; since they share a type, a misordered call still
         * compiles.
         */
        public SimCode(int type, String CountryCode, String OperatorCode, String NetworkCode, String Numeric) {
            this.type = type;
            this.CountryCode = CountryCode;
            this.OperatorCode = OperatorCode;
            this.NetworkCode = NetworkCode;
            this.Numeric = Numeric;
        }
    }

    public static class FinishSelectDevices {

    }

    public static class BatchInstallChangeEvent {
        public int pos;
        public HashMap<Long, FileInfoResp> map0;
        public HashMap<Long, AreaServerInfo> map1;

        /**
         * Both maps are keyed by Long and kept by reference, so later changes to them reach
         * subscribers. Their differing value types, FileInfoResp and AreaServerInfo, stop them
         * from being swapped at a call site.
         */
        public BatchInstallChangeEvent(int pos, HashMap<Long, FileInfoResp> map0, HashMap<Long, AreaServerInfo> map1) {
            this.pos = pos;
            this.map0 = map0;
            this.map1 = map1;
        }
    }

    public static class UpdateClip {
        public String pasteString;

        public UpdateClip(String pasteString) {
            this.pasteString = pasteString;
        }
    }


    public static class ChatYTran {
        public boolean isTran;

        public ChatYTran(boolean isTran) {
            this.isTran = isTran;
        }
    }

    /**
     * Declared without static, so an instance needs an enclosing Event object, as in new
     * Event().new AdItemClick(); it carries no fields.
     */
    public class AdItemClick {
    }

    public static class UpdateScrencap {
        public long DeviceOrderID;

        public UpdateScrencap(long deviceOrderID) {
            // The parameter is deviceOrderID with a lower-case d, so this unqualified assignment
            // still targets the field DeviceOrderID.
            DeviceOrderID = deviceOrderID;
        }
    }

    public static class RefreshMainDevice {

    }

    public static class ActivityShotEvent {

    }

    public static class toRefreshAll {

    }

    public static class ScanQrcodeResut {
        public String data;

        public ScanQrcodeResut(String data) {
            this.data = data;
        }
    }

    public static class ScanReOpen {
    }

    //cmd命令返回
    public static class CmdSendEvent {
        /**
         * The String is passed through unparsed, and any interpretation is left to subscribers.
         */
        public String data;

        public CmdSendEvent(String data) {
            this.data = data;
        }
    }

    //剪切版
    public static class ClipBoardEvent {
        /**
         * Carries only whether the clipboard operation succeeded, not the text; pasted text
         * travels separately in UpdateClip.
         */
        public boolean isSuccess;

        public ClipBoardEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    //聊天 tip
    public static class ChatTipHide{

    }

    public static class ChatTip{
        public String tip;
        public ChatTip(String tip){
            this.tip = tip;
        }
    }

    public static class ChatContent{
        /**
         * The field ChatContent shares the class name, which Java allows; either field may be
         * null, since the constructor stores both as given.
         */
        public String ChatContent,ImagePath;
        public ChatContent(String chat,String img){
            this.ChatContent = chat;
            this.ImagePath = img;
        }
    }

    public static class CloseImDlgEvent {

    }

    public static class QQWXLoginSucess {
    }

    public static class ShareResultEvent {

        /**
         * Three int codes, 1, 2 and 3, declared alongside the int ShareType; nothing here
         * restricts ShareType to these values.
         */
        public static final int success = 1;
        public static final int error = 2;
        public static final int cancel = 3;

        public EShare eShare;

        public ShareResultCallback callback;

        /**
         * Each of the four constructors sets ShareType, declared at the bottom of the class, while
         * eShare and callback stay null unless a constructor taking them is used.
         */
        public ShareResultEvent(int shareType) {
            ShareType = shareType;

        }

        public ShareResultEvent(int shareType, EShare eShare) {
            ShareType = shareType;

            this.eShare = eShare;
        }

        public ShareResultEvent(int shareType, ShareResultCallback callback) {
            ShareType = shareType;
            this.callback = callback;
        }

        public ShareResultEvent(int shareType, EShare eShare, ShareResultCallback callback) {
            ShareType = shareType;
            this.eShare = eShare;
            this.callback = callback;
        }

        public int ShareType;
    }

    public static class LoginResultEvent {
        public ELoginStaute loginStaute;
        public ELoginType loginType;

        /**
         * Leaves loginType null, so subscribers must allow for a login result without a type.
         */
        public LoginResultEvent(ELoginStaute resultType) {
            this.loginStaute = resultType;
        }

        public LoginResultEvent(ELoginStaute resultType, ELoginType loginType) {
            this.loginStaute = resultType;
            this.loginType = loginType;
        }

    }

    public static class toChangeDeviceState {
        public long DeviceOrderID;
        public int changeState;

        public toChangeDeviceState(long DeviceOrderID, int changeState) {
            this.DeviceOrderID = DeviceOrderID;
            this.changeState = changeState;
        }
    }

    public static class toRefreshCover {
        public int vpPos;
        public int fragmentPHashCode;

       public toRefreshCover(int vpPos,int fragmentPHashCode){
            this.vpPos = vpPos;
            this.fragmentPHashCode = fragmentPHashCode;
        }
    }

    public static class toRefreshCapacity {
        public double uploadFileSize;

        /**
         * A double, so fractional sizes are kept; this class does not fix the unit.
         */
        public toRefreshCapacity(double uploadFileSize) {
            this.uploadFileSize = uploadFileSize;
        }
    }

    public static class toRefreshCurrentImages {
        public long DeviceID;

        public toRefreshCurrentImages(long DeviceID) {
            this.DeviceID = DeviceID;
        }
    }

    public static class QuickUploadVpToPage {
        /**
         * Same shape as FileVpToPage, but EventBus separates events by class, so posting one never
         * reaches handlers of the other.
         */
        public int pos;

        public QuickUploadVpToPage(int i) {
            this.pos = i;
        }
    }

    public static class FileVpToPage {
        public int pos;

        public FileVpToPage(int i) {
            this.pos = i;
        }
    }

    public static class toRefreshList {
        /**
         * The List is held by reference and may contain duplicate ids, which are kept as given;
         * Command is stored unchanged.
         */
        public List<Long> selectIds;
        public int Command;

        public toRefreshList(List<Long> selectIds, int command) {
            this.selectIds = selectIds;
            this.Command = command;
        }
    }

    public static class toRefreshItem {
        /**
         * Holds the same MobileDevice type as RefreshMainDeviceItem, but as a separate class it
         * reaches a different set of handlers.
         */
        public MobileDevice mobileDeviceInfo;

        public toRefreshItem(MobileDevice mobileDeviceInfo) {
            this.mobileDeviceInfo = mobileDeviceInfo;
        }
    }

    public static class toAddHeartPhoneIds {
        public MobileDevice mobileDevice;//设备信息
        public int JobState;

        public toAddHeartPhoneIds(MobileDevice mobileDevice, int jobState) {
            this.mobileDevice = mobileDevice;
            this.JobState = jobState;
        }

    }

    public static class toReUpLoad {
        public UpLoadRealmBean upLoadRealmBean;

        public toReUpLoad(UpLoadRealmBean upLoadRealmBean) {
            this.upLoadRealmBean = upLoadRealmBean;
        }
    }

    public static class toShowMsgCount {
        /**
         * The first two arguments are both boolean, isRefreshContent then show, so swapping them
         * still compiles; msgInfo is stored as given and may be null.
         */
        public boolean isRefreshContent;
        public boolean show;
        public MsgInfo msgInfo;

        public toShowMsgCount(boolean isRefreshContent, boolean show, MsgInfo msgInfo) {
            this.isRefreshContent = isRefreshContent;
            this.show = show;
            this.msgInfo = msgInfo;
        }
    }

    public static class toChangeGroupName {
        public GroupInfo groupInfo;
        public String name;

        public toChangeGroupName(GroupInfo groupInfo, String name) {
            this.groupInfo = groupInfo;
            this.name = name;
        }
    }

    public static class toRefreshFileList {

    }


    public static class removeSendItem {
        public UpLoadRealmBean bean;
        /**
         * isSuccess and isReload are independent flags set in that order for the same upload bean,
         * so all four combinations can be posted.
         */
        public boolean isSuccess;
        public boolean isReload;

        public removeSendItem(UpLoadRealmBean bean, boolean isSuccess, boolean isReload) {
            this.bean = bean;
            this.isSuccess = isSuccess;
            this.isReload = isReload;
        }
    }

    public static class toRefreshSendingList {
        public UpLoadRealmBean bean;

        public toRefreshSendingList(UpLoadRealmBean bean) {
            this.bean = bean;
        }

    }

    public static class RefreshDeviceItem {
        /**
         * Carries only an id and a name rather than a whole device object, so handlers must look
         * up the rest themselves.
         */
        public long DeviceOrderID;
        public String MobileName;

        public RefreshDeviceItem(long DeviceOrderID, String MobileName) {
            this.DeviceOrderID = DeviceOrderID;
            this.MobileName = MobileName;
        }
    }

    /**
     * 更新用户信息事件
     */
    public static class UpdateUserInfoEvent {
        /**
         * The UserInfo is stored by reference, so changes made to it after posting are seen by
         * subscribers that read it later.
         */
        public UserInfo mUserInfo;

        public UpdateUserInfoEvent(UserInfo userInfo) {
            this.mUserInfo = userInfo;
        }
    }

    /**
     * 更新设备信息事件
     */
    public static class RefreshMobileDeviceListEvent {

    }


}
