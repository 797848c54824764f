package com.almenia.data.bean.eunm;

public enum ELoginStaute {
}
