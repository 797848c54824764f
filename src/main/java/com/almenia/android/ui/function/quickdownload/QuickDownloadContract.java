/*
 * Declares the quick install screen's pair. The presenter loads data and keywords, uploads keys,
 * QR codes and apps, and records statistics. The view answers with screen changes, dialogs and
 * keyword lists.
 */
package com.almenia.android.ui.function.quickdownload;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

/**
 * @description 快速安装界面的逻辑
 */
public interface QuickDownloadContract {
    interface View extends BaseView2 {
        //显示扫码成功
        void onScanQrCodeSuccess();
        //显示快速下载的指引页面
        void showQuickInstallTipsDlg();

        void showUploadSuccess();

        void showBuyDlg();

        void initKeyWordSuccess(List<String> data);

        void toQrCode();

        void setQuickInputText(String content);

        void showDescribe(String text);

        void showKeyWord(List<String> keyWord);

        void dismissKeyWord();

        void toUpApp();


        void toQuickUploadList(int type);

        void toSelectDevice(int type);
    }



    /**
     * getDefaultKeyWords is the only method here that returns data to its caller; every other one
     * reports through the view.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();

        public abstract void uploadKey(String key);

        public abstract void uploadKeyToYunPhone(String key);

        public abstract void toToQrCode();

        public abstract void uploadQrCode();



        public abstract void toUpApp();



        public abstract void searchKeyWord(String key);

        public abstract void intKeyWord();

        public abstract List<String> getDefaultKeyWords();


        public abstract void collectData(String Action);


        public abstract void uploadApp();
    }

}
