package com.almenia.data.bean.resp;

import java.util.List;

public class GetUserDeviceResponse {
    public List<UserMobileDevice> UserPhones;
}
