package com.almenia.data.bean.resp;

import java.util.List;

public class InstallBatchInfo {
    public String CreateTime;
    public String FileName;
    public String ICONFilePath;
    public List<InstallBatchLog> BatchLosgs;
    public boolean isHasInstalling;
    public boolean isOpen;
}
