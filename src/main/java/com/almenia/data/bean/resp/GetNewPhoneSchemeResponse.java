package com.almenia.data.bean.resp;

import java.util.List;

public class GetNewPhoneSchemeResponse {
    public List<PhoneParam> NewPhoneSchemes;
    public Pages Page;
}
