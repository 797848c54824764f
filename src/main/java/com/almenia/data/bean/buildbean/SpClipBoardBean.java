package com.almenia.data.bean.buildbean;

import java.util.List;

public class SpClipBoardBean {
    public List<ClipBoardBean> list;
}
