package com.almenia.data.bean.buildbean;

import com.almenia.data.bean.resp.GroupInfo;

public class GroupManagerListBean {
    public GroupInfo groupInfo;
    public boolean isOpen;
}
