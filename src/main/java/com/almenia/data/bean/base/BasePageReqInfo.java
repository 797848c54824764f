package com.almenia.data.bean.base;

import android.os.Parcel;

/**
 * Paged request: the user fields of BaseUserReqInfo plus CurrentPage and PageSize.
 */
public class BasePageReqInfo extends BaseUserReqInfo {
    public int CurrentPage;
    public int PageSize;

    public BasePageReqInfo() {
    }

    public BasePageReqInfo(Parcel in) {
        super(in);
        CurrentPage = in.readInt();
        PageSize = in.readInt();
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        CurrentPage = in.readInt();
        PageSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(CurrentPage);
        dest.writeInt(PageSize);
    }
}
