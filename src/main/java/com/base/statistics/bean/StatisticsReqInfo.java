package com.base.statistics.bean;

import com.almenia.data.bean.base.BaseUserReqInfo;

public class StatisticsReqInfo extends BaseUserReqInfo {
}
