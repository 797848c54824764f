package com.almenia.data.bean.resp;

import java.util.List;

public class CountryMobileOperatorRespInfo {
    public List<Country> CountryList;
}
