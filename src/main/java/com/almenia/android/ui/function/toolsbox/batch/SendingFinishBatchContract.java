/*
 * Pairs the batch file list fragment with its presenter. The presenter loads the files and their
 * signed icon paths, toggles the selection, and pushes results to the view through the setters.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.SignFilePath;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.HashMap;
import java.util.List;

public interface SendingFinishBatchContract {
    interface View extends BaseView2 {
        void setAdapterIcons(List<SignFilePath> paths);

        void setAdapterSelect(HashMap<Long, FileInfoResp> selectIds);

        /**
         * isFirst is true only for the first list the presenter delivers.
         */
        void setList(List<FileInfoResp> list, boolean isFirst);

        void setView1();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();

        public abstract void onItemClick(int pos);
    }

}
