package com.almenia.data.bean.resp;

import java.util.List;

public class LoginLogResponse {
    public List<LoginInfo> LoginData;
    public Pages Page;
}
