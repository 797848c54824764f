package com.almenia.data.bean.eunm;

public enum ELogin {
    E_QQ, E_WEIXI
}
