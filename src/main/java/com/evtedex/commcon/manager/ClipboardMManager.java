package com.evtedex.commcon.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Watches the phone's clipboard; newContent() hands out text copied since it was last handed out.
 */
public class ClipboardMManager {
    private static final ClipboardMManager instance = new ClipboardMManager();

    private ClipboardManager mClipboardManager;
    private String lastContent = "";

    public static ClipboardMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Current clipboard text if it changed since the last call (or since copyText), else "".
     */
    public synchronized String newContent() {
        String text = current();
        if (text.equals(lastContent)) {
            return "";
        }
        lastContent = text;
        return text;
    }

    public synchronized void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
        lastContent = text;
    }

    private String current() {
        if (!mClipboardManager.hasPrimaryClip()
                || mClipboardManager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }
}
