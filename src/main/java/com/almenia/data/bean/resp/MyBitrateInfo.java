package com.almenia.data.bean.resp;

import java.util.List;

public class MyBitrateInfo {
    public String type;
    public List<BitrateInfoItem> qList;
}
