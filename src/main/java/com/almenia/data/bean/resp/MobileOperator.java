package com.almenia.data.bean.resp;

public class MobileOperator {
    public String NetworkCode;
    public String OperatorCode;
    public String OperatorName;
}
