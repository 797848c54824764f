package com.almenia.data.bean.eunm;

public enum EShare {
    E_QQ, E_WEIXI, E_PYQ
}
