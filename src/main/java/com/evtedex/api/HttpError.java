package com.evtedex.api;

import android.view.Gravity;

import com.evtedex.utils.StringUtil;
import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.hjq.toast.style.CustomToastStyle;
import com.almenia.data.bean.base.BaseWrapperResInfo;

/**
 * The constructor itself shows a toast. Building this exception is a visible side effect, not just
 * error creation.
 */
public class HttpError extends Exception {

    public BaseWrapperResInfo wrapper;

    public HttpError(BaseWrapperResInfo wrapper) {
        this.wrapper = wrapper;
        // No toast is shown for a null wrapper, a blank Msg, or Code 0.
        if (this.wrapper != null && !StringUtil.isBlank(this.wrapper.Msg)) {
            int code = this.wrapper.Code;
            if (code != 0) {
                // 1006 shows a centered error toast, every other failure a short toast
                if (code == 1006) {
                    ToastParams params = new ToastParams();
                    params.text = this.wrapper.Msg;
                    // Gravity is set on this toast's own style, not on the shared Toaster.
                    params.style = new CustomToastStyle(R.layout.toast_error, Gravity.CENTER);
                    Toaster.show(params);
                } else {
                    Toaster.showShort(wrapper.Msg);
                }
            }
        }
    }
}
