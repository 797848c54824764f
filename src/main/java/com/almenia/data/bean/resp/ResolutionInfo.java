package com.almenia.data.bean.resp;

public class ResolutionInfo {
}
