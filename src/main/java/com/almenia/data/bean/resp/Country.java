package com.almenia.data.bean.resp;

import java.util.List;

public class Country {
    public String CountryCode;
    public String CountryName;
    public List<MobileOperator> MobileOperatorList;
}
