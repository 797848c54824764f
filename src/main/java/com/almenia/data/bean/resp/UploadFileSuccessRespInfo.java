package com.almenia.data.bean.resp;

public class UploadFileSuccessRespInfo {
    public double UploadFileSize;
}
