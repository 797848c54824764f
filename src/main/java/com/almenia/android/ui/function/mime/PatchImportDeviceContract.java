/*
 * Contract for the batch-import device screen. The presenter receives the launch intent and loads
 * the list; selectAll, toChangeSelect, removeSuccess and toImportPatch are triggered by the
 * screen's buttons and item taps. The view replaces or patches rows, sets the import button's look
 * and warns when nothing is selected.
 */
package com.almenia.android.ui.function.mime;

import android.content.Intent;

import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

/**
 * 批量导入
 *
 *
 */

public interface PatchImportDeviceContract {

    interface View extends BaseView2 {

        void setList(List<UserMobileDevice> list, boolean isFirst);

        void setItemData(int positon, UserMobileDevice data);

        void removeItem(int positon);

        void setHasSelect(boolean hasSelect);

        void showSelectToast();

    }

    abstract class Presenter extends BasePresenter<PatchImportDeviceContract.View> {

        public abstract void init(Intent intent);

        public abstract void getDeviceList();

        public abstract void selectAll();

        public abstract void toChangeSelect(int positon);

        public abstract void removeSuccess();

        public abstract void toImportPatch();

    }

}
