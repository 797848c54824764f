/*
 * Carries a DeviceOrderID, a JobState and a timestamp through Android Parcels. writeToParcel
 * writes them as long, int and long, and the Parcel constructor behind CREATOR and readFromParcel
 * read that same sequence. Changing a field's type in one place without the others misaligns every
 * later read.
 */
package com.almenia.data.bean.buildbean;

import android.os.Parcel;
import android.os.Parcelable;

public  class JobStateTimeItem implements Parcelable {

    public long DeviceOrderID;
    public int JobState;
    public long timestamp;

    public JobStateTimeItem() {
    }

    public JobStateTimeItem(Parcel in) {
        DeviceOrderID = in.readLong();
        JobState = in.readInt();
        timestamp = in.readLong();
    }

    public static final Creator<JobStateTimeItem> CREATOR = new Creator<JobStateTimeItem>() {
        @Override
        public JobStateTimeItem createFromParcel(Parcel in) {
            return new JobStateTimeItem(in);
        }

        @Override
        public JobStateTimeItem[] newArray(int size) {
            return new JobStateTimeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(DeviceOrderID);
        dest.writeInt(JobState);
        dest.writeLong(timestamp);
    }

    /**
     * Updates this instance in place instead of creating a new one.
     */
    public void readFromParcel(Parcel in) {
        DeviceOrderID = in.readLong();
        JobState = in.readInt();
        timestamp = in.readLong();
    }
}
