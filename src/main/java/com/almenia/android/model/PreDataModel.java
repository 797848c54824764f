/*
 * Loads phone devices page by page, either within one group or across all devices, into the shared
 * list, and tells a PreDataModelCallBack what arrived. getPhoneList uses the group request when
 * groupInfo is set and the keyword-filtered all-devices request otherwise. toMovePos, getNextData
 * and an automatic follow-up advance currentPage and call it. Each successful page updates stored
 * job-state times, starts token and agent lookups for the page's order ids, appends visible
 * devices and copies the paging counters from the reply. init must run first, because it creates
 * the HttpTask every request uses.
 */
package com.almenia.android.model;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.net.http.HttpTask;
import com.evtedex.rtcagent.RtcAgentManager;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.GetMobileDeviceWebRtcAgentRespInfo;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.Pages;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 预取数据
 */
public class PreDataModel {
    /**
     * Search text used by the all-devices request only; the group request does not send it. A new
     * value takes effect on the next page request.
     */
    private String keyword = "";
    private static volatile PreDataModel instance;
    /**
     * When non-null, getPhoneList uses the group request. It is set by toGetGroupYunPhoneList and
     * toSetGroupInfo, and passing null to toSetGroupInfo returns to all devices.
     */
    public GroupInfo groupInfo;

    /**
     * 缓存好的数据
     */
    public List<UserMobileDevice> list = new ArrayList<>();

    public static PreDataModel getInstance() {
        if (instance == null) {
            synchronized (PreDataModel.class) {
                if (instance == null) {
                    instance = new PreDataModel();
                }
            }
        }
        return instance;
    }


    /**
     * 1-based page number. toMovePos, getNextData and the automatic follow-up raise it; a
     * successful reply overwrites it with the server's CurrentPage, and a failure steps it back by
     * one.
     */
    private int currentPage = 1;//初始化的页码
    public long DataCount = 0L;//总的数据
    public long ShowCount = 0L;//在线的
    /**
     * Total pages from the last reply, 0 until a reply with paging arrives. Until then, toMovePos
     * and getNextData load nothing more.
     */
    private long PageCount = 0l;
    private int totalDataCount = 0;//总的数据
    public boolean isLastPage = false;
    private HttpTask mHttpTask;
    /**
     * True from the start of a request until its reply or error. Only toMovePos checks it before
     * loading.
     */
    private boolean isLoading = false;

    /**
     * Must be called before any request, because both list requests use mHttpTask without a null
     * check. A second call replaces the callback but keeps the existing task.
     */
    public void init(PreDataModelCallBack callBack) {
        this.callBack = callBack;
        if (mHttpTask == null) {
            mHttpTask = new HttpTask();
            mHttpTask.subscribe();
        }
    }

    public void toMovePos(int pos) {
        // Prefetch trigger. With 20 cached items, any position from 17 up starts the next page,
        // provided nothing is loading and the last reply reported more pages.
        if (pos >= (list.size() - 3) && !isLoading) {
            if (currentPage < PageCount) {
                currentPage += 1;
                getPhoneList(currentPage, pos);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * 获取分组内全部的云机
     *
     * @param groupInfo
     * @param CurrentPage
     * @param skipPos
     */
    public void toGetGroupYunPhoneList(GroupInfo groupInfo, int CurrentPage, int skipPos) {
        this.groupInfo = groupInfo;
        isLoading = true;
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhone(groupInfo.ID, 0L, CurrentPage), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse yunPhoneListResponse) throws Exception {
                isLoading = false;
                if (yunPhoneListResponse != null) {
                    // Page 1 replaces the list instead of appending to it, so the cached list and
                    // all tokens are cleared first. On this path a null reply leaves the list
                    // untouched.
                    if (CurrentPage == 1) {
                        list.clear();
                        //清除token
                        TokensManager.getInstance().toClearTokens();
                    }

                    List<UserMobileDevice> newList = new ArrayList<>();
                    List<Long> DeviceOrderIDLists = new ArrayList<>();
                    if (yunPhoneListResponse.UserPhones != null) {
                        for (UserMobileDevice userPhone : yunPhoneListResponse.UserPhones) {
                            MobileDevice mobileDeviceInfo = userPhone.MobileDeviceInfo;
                            // Each device gets its order id from the wrapper before the hidden
                            // check, so hidden devices get it too.
                            mobileDeviceInfo.DeviceOrderID = userPhone.DeviceOrderID;
                            if (!userPhone.IsHide) {
                                //需要保存并且保存的DeviceOrderID是写在userPhone上的
                                if (mobileDeviceInfo.HealthState == 5) {
                                    // For HealthState 5 the stored time is applied through
                                    // ErrorManager, and the object it returns replaces the one
                                    // from the reply in the list.
                                    userPhone = ErrorManager.getInstance().updateJobStateTime(userPhone);
                                } else if (mobileDeviceInfo.HealthState == 1) {
                                    if (mobileDeviceInfo.JobState == 0) {
                                        //移除时间
                                        ErrorManager.getInstance().removeJobStateTime(userPhone.DeviceOrderID);
                                    } else {
                                        ErrorManager.getInstance().saveJobStateTime(userPhone.DeviceOrderID, mobileDeviceInfo.JobState);
                                    }
                                } else {
                                    ErrorManager.getInstance().saveJobStateTime(userPhone.DeviceOrderID, mobileDeviceInfo.JobState);
                                }
                                newList.add(userPhone);
                            }
                            // Outside the visibility check, so hidden devices are left out of the
                            // list but still get token and agent lookups below.
                            DeviceOrderIDLists.add(userPhone.DeviceOrderID);
                        }
                        // Persists the job-state times once per page, after all devices are
                        // processed.
                        ErrorManager.getInstance().saveJobStateTimeSp();
                    }
                    if (DeviceOrderIDLists.size() > 0) {
                        //开始拿token
                        TokensManager.getInstance().toGetTokens(DeviceOrderIDLists);
                    }
                    if (DeviceOrderIDLists.size() > 0) {
                        //开始拿ip
                        getMobileDeviceWebRtcAgent(DeviceOrderIDLists);
                    }
                    list.addAll(newList);

                    ShowCount = yunPhoneListResponse.ShowCount;
                    Pages pages = yunPhoneListResponse.Page;
                    // Without paging data, the counters, the callback and any further loading are
                    // all skipped, so the caller hears nothing for this page.
                    if (pages != null) {
                        DataCount = pages.DataCount;
                        totalDataCount = pages.DataCount;
                        PageCount = yunPhoneListResponse.Page.PageCount;
                        currentPage = yunPhoneListResponse.Page.CurrentPage;
                        isLastPage = yunPhoneListResponse.Page.IsLastPage;
                        if (callBack != null) {
                            // skipPos is passed through unchanged; automatic follow-up loads use
                            // -1.
                            callBack.skipPos(skipPos, currentPage, newList, list);
                        }
                        if (!isLastPage) {
                            // A page with almost nothing visible pulls the next one at once. For
                            // example, page 3 of 5 with 10 devices, 9 of them hidden, leaves one
                            // in newList, so page 4 is requested with skipPos -1. This can repeat
                            // page after page.
                            if (newList.size() <= 2) {
                                currentPage += 1;
                                getPhoneList(currentPage, -1);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.simpleLoadEnd();
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // On failure the page number steps back, so the next toMovePos or getNextData asks
                // for the same page again. A failed page 4 leaves currentPage at 3, and page 4 is
                // then requested anew. A failed first page leaves currentPage unchanged.
                isLoading = false;
                if (CurrentPage > 1) {
                    currentPage = CurrentPage - 1;
                }
                if (callBack != null) {
                    callBack.simpleLoadEnd();
                }
            }
        });
    }


    /**
     * 获取全部的云机
     *
     * @param CurrentPage
     * @param skipPos
     */
    public void toGetAllYunPhoneList(int CurrentPage, int skipPos) {
        isLoading = true;
        mHttpTask.startTask(HttpManager.getInstance().getYunPhoneListPre(CurrentPage, keyword), new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse yunPhoneListResponse) throws Exception {
                isLoading = false;
                // Unlike the group path, page 1 clears the list and tokens before the null check,
                // so a null first-page reply leaves an empty list.
                if (CurrentPage == 1) {
                    list.clear();
                    //清除token
                    TokensManager.getInstance().toClearTokens();
                }
                if (yunPhoneListResponse != null) {
                    List<UserMobileDevice> newList = new ArrayList<>();
                    List<Long> DeviceOrderIDLists = new ArrayList<>();
                    if (yunPhoneListResponse.UserPhones != null) {
                        for (UserMobileDevice userPhone : yunPhoneListResponse.UserPhones) {
                            MobileDevice mobileDeviceInfo = userPhone.MobileDeviceInfo;
                            mobileDeviceInfo.DeviceOrderID = userPhone.DeviceOrderID;
                            if (!userPhone.IsHide) {
                                //需要保存并且保存的DeviceOrderID是写在userPhone上的
                                if (mobileDeviceInfo.HealthState == 5) {
                                    userPhone = ErrorManager.getInstance().updateJobStateTime(userPhone);
                                } else if (mobileDeviceInfo.HealthState == 1) {
                                    if (mobileDeviceInfo.JobState == 0) {
                                        //移除时间
                                        ErrorManager.getInstance().removeJobStateTime(userPhone.DeviceOrderID);
                                    } else {
                                        ErrorManager.getInstance().saveJobStateTime(userPhone.DeviceOrderID, mobileDeviceInfo.JobState);
                                    }
                                } else {
                                    ErrorManager.getInstance().saveJobStateTime(userPhone.DeviceOrderID, mobileDeviceInfo.JobState);
                                }
                                newList.add(userPhone);
                            }
                            DeviceOrderIDLists.add(userPhone.DeviceOrderID);
                        }
                        ErrorManager.getInstance().saveJobStateTimeSp();
                    }
                    // Here visible devices are appended before the token and agent lookups start;
                    // the group path appends them afterwards.
                    list.addAll(newList);
                    if (DeviceOrderIDLists.size() > 0) {
                        //开始拿token
                        TokensManager.getInstance().toGetTokens(DeviceOrderIDLists);
                    }
                    if (DeviceOrderIDLists.size() > 0) {
                        //开始拿ip
                        getMobileDeviceWebRtcAgent(DeviceOrderIDLists);
                    }
                    ShowCount = yunPhoneListResponse.ShowCount;
                    Pages pages = yunPhoneListResponse.Page;
                    if (pages != null) {
                        DataCount = pages.DataCount;
                        totalDataCount = pages.DataCount;
                        PageCount = yunPhoneListResponse.Page.PageCount;
                        currentPage = yunPhoneListResponse.Page.CurrentPage;
                        isLastPage = yunPhoneListResponse.Page.IsLastPage;
                        if (callBack != null) {
                            callBack.skipPos(skipPos, currentPage, newList, list);
                        }
                        // As in the group path, simpleLoadEnd fires on the last page only.
                        if (!isLastPage && newList.size() <= 2) {
                            currentPage += 1;
                            getPhoneList(currentPage, -1);
                        } else if (isLastPage) {
                            if (callBack != null) {
                                callBack.simpleLoadEnd();
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Failures of the all-devices request restore the page number and end the load.
            @Override
            public void accept(Throwable throwable) throws Exception {
                isLoading = false;
                if (CurrentPage > 1) {
                    currentPage = CurrentPage - 1;
                }
                if (callBack != null) {
                    callBack.simpleLoadEnd();
                }
            }
        });
    }


    /**
     * Requests agent addresses for the given orders, merges IpList followed by WebRtcIpList into
     * one list and passes it to RtcAgentManager. Nothing is passed when both lists are null or
     * empty, and failures are only printed.
     */
    private void getMobileDeviceWebRtcAgent(List<Long> DeviceOrderIDLists) {
        mHttpTask.startTask(HttpManager.getInstance().GetComputerroomAgent(DeviceOrderIDLists),
                new Consumer<GetMobileDeviceWebRtcAgentRespInfo>(){
                    @Override
                    public void accept(GetMobileDeviceWebRtcAgentRespInfo getMobileDeviceWebRtcAgentRespInfo) throws Exception {
                        long nowTime = System.currentTimeMillis();
                        if (getMobileDeviceWebRtcAgentRespInfo != null) {
                            List<AgentWebInfo> agentWebInfos = new ArrayList<>();
                            if (getMobileDeviceWebRtcAgentRespInfo.IpList != null && !getMobileDeviceWebRtcAgentRespInfo.IpList.isEmpty()) {
                                agentWebInfos.addAll(getMobileDeviceWebRtcAgentRespInfo.IpList);
                            }
                            if (getMobileDeviceWebRtcAgentRespInfo.WebRtcIpList != null && !getMobileDeviceWebRtcAgentRespInfo.WebRtcIpList.isEmpty()) {
                                agentWebInfos.addAll(getMobileDeviceWebRtcAgentRespInfo.WebRtcIpList);
                            }
                            if (!agentWebInfos.isEmpty()) {
                                RtcAgentManager.getInstance().addWebRtcAgents(agentWebInfos);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * 获取预连接数据
     * @param CurrentPage
     * @param skipPos
     */
    public void getPhoneList(int CurrentPage, int skipPos) {
        // groupInfo decides the mode for every page, so each load follows whichever mode was set
        // last.
        if (groupInfo != null) {
            toGetGroupYunPhoneList(groupInfo, CurrentPage, skipPos);
        } else {
            toGetAllYunPhoneList(CurrentPage, skipPos);
        }
    }

    public void getNextData(int skipPos) {
        //判定是否还有下一页
        if (currentPage < PageCount) {
            currentPage += 1;
            getPhoneList(currentPage, skipPos);
        } else {
            if (callBack != null) {
                callBack.simpleLoadEnd();
            }
        }
    }

    /**
     * Set by init and may stay null; every use checks it for null.
     */
    private PreDataModelCallBack callBack;

    public void toSetGroupInfo(GroupInfo groupInfo) {
        // Only changes the mode for later page loads. The cached list is cleared only when page 1
        // loads, so later pages append to whatever is already there.
        this.groupInfo = groupInfo;
    }
}
