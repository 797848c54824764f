/*
 * Pairs the upload dialog view, which swaps between the file and send-list modes and updates the
 * capacity text and send page, with a presenter that drives those mode changes and startup.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface UpLoadFileDialogContract {

    interface View extends BaseView2 {

        void toBackFileList();

        void toCloseDialog();

        void toSendList();

        void toRefreshCapacity(double size);

        void toSetVpPage(int pos);
    }

    abstract class Presenter extends BasePresenter<UpLoadFileDialogContract.View> {

        public abstract void toSendList();

        public abstract void toBack();

        public abstract void init();

        public abstract void initData(List<String> dataList);
    }
}
