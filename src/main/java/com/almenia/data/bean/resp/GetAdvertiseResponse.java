package com.almenia.data.bean.resp;

import java.util.List;

public class GetAdvertiseResponse {
    public List<AdInfo> AdList;
}
