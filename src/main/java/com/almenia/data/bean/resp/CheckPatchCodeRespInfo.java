package com.almenia.data.bean.resp;

import java.util.List;

public class CheckPatchCodeRespInfo {
    public List<String> ErrorPatchGUIDs;
}
