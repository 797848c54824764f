package com.almenia.android.data.bean;

public class AccountBean {
}
