package com.almenia.data.bean.resp;

public class LoadingPatchRespInfo {
    public String BatchGUID;
}
