package com.almenia.data.bean.buildbean;

import com.almenia.data.bean.resp.GroupInoAggData;
import com.almenia.data.bean.resp.UserMobileDevice;
import java.util.List;

public class NewGroupManagerListBean {
    public GroupInoAggData groupInfo;
    public List<UserMobileDevice> userMobileDeviceList;
    public boolean isOpen;
    public boolean isSelect;
}
