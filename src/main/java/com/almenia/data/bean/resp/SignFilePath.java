package com.almenia.data.bean.resp;

public class SignFilePath {
    public String FilePath;
    public String Key;
    public boolean FileExists;
}
