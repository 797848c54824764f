package com.almenia.data.bean.resp;

import java.util.List;

public class DeviceGroupListResponse {
    public List<GroupInfo> GroupDatas;
}
