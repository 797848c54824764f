/*
 * Describes an installed app and moves that description across a Parcel. fromAppInfo fills the
 * basic identity fields from AppUtils.AppInfo and leaves the rest at their defaults. On a Parcel
 * the booleans travel as single bytes and savePaths as a string list. stringExtras goes last, as a
 * count followed by key/value string pairs. A null map is written with count 0 and read back as an
 * empty HashMap, so null becomes empty after a round trip. isChanage is not parceled and arrives
 * as false.
 */
package com.base.cmd.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CmdAppInfo implements Parcelable {
    public String packageName;//必选 string 如：com.sogou.sogouinput
    public String name;//必选 string 如：搜狗输入法
    public String packagePath;//必选 string 如：/data/data/com.sogou.sogouinput
    public String versionName;//必选 string 如：1.0.1
    public int versionCode;//必选 int 如：11
    public boolean isSystem;//必选 bool  如：true
    public int saveMode;//必选 int  技巧游戏管理使用 如：0/1/2
    public String frontPath;//必选 string  技巧游戏管理使用 如：com.sogou.sogouinput/Main
    public List<String> savePaths;//可选 string  技巧游戏管理使用 如：/data/data/com.sogou.sogouinput
    public String gameAccount;//可选 string  技巧游戏管理使用
    public String icon;//可选 string  技巧游戏管理使用 如：base64值
    public long size;//可选 long  技巧游戏管理使用 如：全路径空间
    public boolean isRoot;//可选 bool  技巧游戏管理使用 如：true是root机器，false不是root机器
    public String activityName;//可选 string  技巧游戏管理使用
    public String exxtras;//可选 string  技巧游戏管理使用 如：特殊键%2f
    public Map<String, String> stringExtras;//可选 string key-value
    public boolean isChanage;

    public CmdAppInfo() {

    }

    /**
     * Only package name, name, path, version name, version code and the system flag are copied.
     * The game-management fields stay at 0, false or null, and both extras fields are set to null,
     * which writeToParcel accepts.
     */
    public static CmdAppInfo fromAppInfo(AppUtils.AppInfo appInfo) {
        CmdAppInfo binderAppInfo = new CmdAppInfo();
        binderAppInfo.packageName = appInfo.getPackageName();
        binderAppInfo.name = appInfo.getName();
        binderAppInfo.packagePath = appInfo.getPackagePath();
        binderAppInfo.versionName = appInfo.getVersionName();
        binderAppInfo.versionCode = appInfo.getVersionCode();
        binderAppInfo.isSystem = appInfo.isSystem();
        binderAppInfo.exxtras = null;
        binderAppInfo.stringExtras = null;
        return binderAppInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void readFromParcel(Parcel in) {
        packageName = in.readString();
        name = in.readString();
        packagePath = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        // Any nonzero byte reads as true; the writer only ever puts 1 or 0 here.
        isSystem = in.readByte() != 0;
        saveMode = in.readInt();
        frontPath = in.readString();
        // A null list written by writeStringList comes back as null, not as an empty list.
        savePaths = in.createStringArrayList();
        gameAccount = in.readString();
        icon = in.readString();
        size = in.readLong();
        isRoot = in.readByte() != 0;
        activityName = in.readString();
        exxtras = in.readString();
        // The count written by writeToParcel; for example, a map {a=1, b=2} is sent as 2, "a",
        // "1", "b", "2". A count of 0 still yields an empty map rather than null.
        int count = in.readInt();
        stringExtras = new HashMap<String, String>(count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String key = in.readString();
                String value = in.readString();
                stringExtras.put(key, value);
            }
        }
    }

    public static final Creator<CmdAppInfo> CREATOR = new Creator<CmdAppInfo>() {
        public CmdAppInfo createFromParcel(Parcel source) {
            return new CmdAppInfo(source);
        }

        public CmdAppInfo[] newArray(int size) {
            return new CmdAppInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeString(packagePath);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        // Booleans are packed into one byte, 1 for true and 0 for false, to match the readByte()
        // != 0 on the reading side.
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeInt(saveMode);
        dest.writeString(frontPath);
        dest.writeStringList(savePaths);
        dest.writeString(gameAccount);
        dest.writeString(icon);
        dest.writeLong(size);
        dest.writeByte((byte) (isRoot ? 1 : 0));
        dest.writeString(activityName);
        dest.writeString(exxtras);
        // a missing map is written as an empty one
        if (stringExtras == null) {
            dest.writeInt(0);
            // The map is the last field, so returning here leaves nothing else unwritten.
            return;
        }
        dest.writeInt(stringExtras.size());
        // HashMap key order is not fixed, but the reader puts each pair back into a map, so the
        // order of the pairs does not matter.
        Set<String> keys = stringExtras.keySet();
        for (String key : keys) {
            dest.writeString(key);
            dest.writeString(stringExtras.get(key));
        }
    }

    /**
     * Repeats the reading sequence of readFromParcel field for field; a change to the format has
     * to be made in writeToParcel and in both readers.
     */
    public CmdAppInfo(Parcel in) {
        packageName = in.readString();
        name = in.readString();
        packagePath = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        isSystem = in.readByte() != 0;
        saveMode = in.readInt();
        frontPath = in.readString();
        savePaths = in.createStringArrayList();
        gameAccount = in.readString();
        icon = in.readString();
        size = in.readLong();
        isRoot = in.readByte() != 0;
        activityName = in.readString();
        exxtras = in.readString();
        int count = in.readInt();
        stringExtras = new HashMap<String, String>(count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String key = in.readString();
                String value = in.readString();
                stringExtras.put(key, value);
            }
        }
    }
}
