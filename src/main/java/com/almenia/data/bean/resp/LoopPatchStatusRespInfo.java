package com.almenia.data.bean.resp;

import java.util.List;

public class LoopPatchStatusRespInfo {
    public List<InstallResult> InstallResult_2;
}
