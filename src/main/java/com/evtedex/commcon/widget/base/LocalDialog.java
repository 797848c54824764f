package com.evtedex.commcon.widget.base;

import android.content.Context;

import com.lib.base.mvp.dialog.BaseDialog;

/**
 * The app's dialog base for dialogs without a presenter.
 */
public abstract class LocalDialog extends BaseDialog {

    public LocalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
