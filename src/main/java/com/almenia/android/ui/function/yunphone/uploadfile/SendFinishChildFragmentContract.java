/*
 * Pairs the sent-files view with its presenter. init takes the two device ids, while toDelItem and
 * toInstallItem take the tapped file and its adapter position. The view can drop a row by file,
 * set icon paths, replace the list, show the upload-success toast and open device selection for a
 * file.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.SignFilePath;

import java.util.List;

public interface SendFinishChildFragmentContract {

    interface View extends BaseView {
        void removeItem(FileInfoResp itemBean);

        void setAdapterIcons(List<SignFilePath> list);

        void setList(List<FileInfoResp> list, boolean b);

        void showToastUploadSuccessful();
        void toSelectDeviceActivity(FileInfoResp itemBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void init(long MobileDeviceID,long DeviceOrderID);

        public abstract void toDelItem(FileInfoResp itemBean, int i);

        public abstract void toInstallItem(FileInfoResp itemBean, int i);
    }
}
