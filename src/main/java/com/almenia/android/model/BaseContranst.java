package com.almenia.android.model;

/**
 * App-wide state shared between screens.
 */
public class BaseContranst {
    public static int MAIN_POS;
    public static String certifyId;
    /**
     * Device chosen for a file upload (0 = none).
     */
    public static long fileMobileDeviceID;
    public static long fileDeviceOrderID;
    public static boolean isCloseChatTopText;
    public static boolean isShowDeviceInfoDlg;
    /**
     * Device order id and package a notification asked to open.
     */
    public static String msgInDeviceOrderID;
    public static String msgInpackageName;
    /**
     * Position of the floating button (-1 = not placed yet).
     */
    public static int viewX = -1;
    public static int viewY = -1;
}
