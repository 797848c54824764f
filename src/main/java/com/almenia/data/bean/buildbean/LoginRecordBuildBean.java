package com.almenia.data.bean.buildbean;

import java.util.List;

public class LoginRecordBuildBean {
    public List<LoginRecordItemBean> list;
}
