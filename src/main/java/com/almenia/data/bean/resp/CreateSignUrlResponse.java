package com.almenia.data.bean.resp;

import java.util.List;

public class CreateSignUrlResponse {
    public List<SignFilePath> SignFilePaths;
}
