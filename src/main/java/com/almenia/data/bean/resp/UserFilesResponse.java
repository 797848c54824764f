package com.almenia.data.bean.resp;

import java.util.List;

public class UserFilesResponse {
    public List<FileInfoResp> FileDatas;
}
