package com.lib.base.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading dialog of the app: a spinner over the given page. Showing it again replaces the previous one.
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    private Dialog mDialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        showDialog(context, false);
    }

    public void showLoading(Context context) {
        show(context);
    }

    public void showDialog(Context context, boolean cancelable) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void dismissLoading() {
        dismiss();
    }
}
