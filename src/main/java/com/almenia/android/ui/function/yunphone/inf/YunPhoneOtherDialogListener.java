/*
 * Callbacks for a dialog's actions, including root toggling and dismissal with an int code, plus
 * an isHw query.
 */
package com.almenia.android.ui.function.yunphone.inf;

public interface YunPhoneOtherDialogListener {
    public void clickShake();
    public void clickScan();
    public void clickSystemChange();
    public void clickRootAppDlg();
    public void appSort();
    public void showScreen();
    public void openRoot(boolean isRoot);
    public void dismiss(int what);

    boolean isHw();
}
