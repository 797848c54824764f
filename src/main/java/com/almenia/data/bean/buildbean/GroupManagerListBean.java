package com.almenia.data.bean.buildbean;

import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.List;

public class GroupManagerListBean {
    public GroupInfo groupInfo;
    public boolean isOpen;
    public List<UserMobileDevice> userMobileDeviceList;
}
