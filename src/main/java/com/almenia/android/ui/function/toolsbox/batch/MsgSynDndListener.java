package com.almenia.android.ui.function.toolsbox.batch;

public interface MsgSynDndListener {
    void setOk(int startHour, int startMinute, int endHour, int endMinute);
}
