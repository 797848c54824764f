package com.almenia.data.bean.base;

/**
 * Server envelope: Code 0 is success, Data holds the JSON of the payload.
 */
public class BaseWrapperResInfo {
    public int Code;
    public String Msg;
    public String Data;
    public long TimeStamp;
}
