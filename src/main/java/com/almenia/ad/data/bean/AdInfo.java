package com.almenia.ad.data.bean;

public class AdInfo {
}
