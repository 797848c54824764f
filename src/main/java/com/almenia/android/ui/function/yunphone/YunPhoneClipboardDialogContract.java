/*
 * Declares the methods the clipboard dialog and its presenter call on each other: the view shows
 * lists and toasts, and the presenter handles selection, copying, clearing, loading and device
 * binding.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.buildbean.ClipBoardBean;
import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface YunPhoneClipboardDialogContract {
    interface View extends BaseView2 {
        /**
         * isToSet marks the first fill of the list, as opposed to a later refresh of it.
         */
        void setList(List<ClipBoardBean> list, boolean isToSet);
        void showToastCopySuccess();
        void toCopy(String content);

    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 列表点击
         * @param pos
         */
        public abstract void OnItemClick(int pos);
        public abstract void toCopy();
        public abstract void clearAll();
        public abstract void init();
        public abstract void bindData(MobileDevice mobileDevice);
    }
}
