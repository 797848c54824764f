package com.almenia.android.ui.web;

public interface WebViewCallBack {
}
