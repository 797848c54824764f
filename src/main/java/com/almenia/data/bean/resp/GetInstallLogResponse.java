package com.almenia.data.bean.resp;

import java.util.List;

public class GetInstallLogResponse {
    public List<InstallBatchInfo> InstallBatchInfos;
}
