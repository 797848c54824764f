package com.almenia.data.bean.eunm.inf;

public interface ShareResultCallback {
}
