package com.evtedex.commcon.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.almenia.data.bean.buildbean.ClipBoardBean;
import com.almenia.data.bean.buildbean.SpClipBoardBean;
import com.almenia.data.cfg.SpCfg;
import com.evtedex.utils.SharedPreUtil;

import java.util.ArrayList;

/**
 * Watches the phone's clipboard; newContent() hands out text copied since it was last handed out.
 * Each text handed out or copied is kept, newest first, in the clipboard records (SP_CLIPBOARD_LIST).
 */
public class ClipboardMManager {
    private static final ClipboardMManager instance = new ClipboardMManager();

    private ClipboardManager mClipboardManager;
    private Context mContext;
    private String lastContent = "";

    public static ClipboardMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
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
        keep(text);
        return text;
    }

    public synchronized void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
        lastContent = text;
        keep(text);
    }

    private void keep(String text) {
        if (text.isEmpty()) {
            return;
        }
        SpClipBoardBean records = SharedPreUtil.jsonToClassT(mContext, SpCfg.SP_CLIPBOARD_LIST, SpClipBoardBean.class);
        if (records == null || records.list == null) {
            records = new SpClipBoardBean();
            records.list = new ArrayList<>();
        }
        records.list.removeIf(bean -> text.equals(bean.content));
        ClipBoardBean bean = new ClipBoardBean();
        bean.content = text;
        records.list.add(0, bean);
        SharedPreUtil.saveClass(mContext, SpCfg.SP_CLIPBOARD_LIST, records);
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
