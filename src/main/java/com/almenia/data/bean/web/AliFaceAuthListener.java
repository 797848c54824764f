package com.almenia.data.bean.web;

/**
 * Result of an Alipay face verification.
 */
public interface AliFaceAuthListener {
    void status(String status, String reason);
}
