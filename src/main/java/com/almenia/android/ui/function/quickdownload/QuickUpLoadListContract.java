/*
 * Defines the contract between the quick-upload list screen and its presenter. The screen switches
 * between the file list and a pending-publish list in a view pager and refreshes the storage
 * capacity. The presenter supplies the paths, handles the back action and moves to the publish
 * list.
 */
package com.almenia.android.ui.function.quickdownload;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface QuickUpLoadListContract {

    interface View extends BaseView2{

        void toBackFileList();

        void toCloseDialog();

        void toSetVpPage(int currentItem);

        /**
         * 跳转获取发布列表数据
         */
        void toSendList();

        /**
         * 刷新存储空间容量
         */
        void toRefreshCapacity(double uploadFileSize);
    }

    abstract class Presenter extends BasePresenter<View>{

        /**
         * Receives the file paths the screen was opened with.
         */
        public abstract void initData(List<String> path);

        /**
         * Back steps out of the publish list first and closes the screen only from the file list.
         */
        public abstract void toBack();

        /**
         * 跳转获取发布列表数据
         */
        public abstract void toSendList();
    }
}
