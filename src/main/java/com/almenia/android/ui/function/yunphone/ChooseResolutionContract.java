/*
 * Defines the resolution picker's contract. The presenter receives the list in init, marks the
 * tapped item in onItemClick and, on confirm in toSetResolution, hands the selected config back
 * through the view's toSetResolution.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.resp.PhonereSolutionconfigs;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface ChooseResolutionContract {

    interface View extends BaseView2{
        /**设置列表*/
        void setList(List<PhonereSolutionconfigs> list);
        /**设置分辨率*/
        void toSetResolution(PhonereSolutionconfigs bean);
        /**切换分辨率*/
        void switchResolution(int resolution);
    }

    abstract class Presenter extends BasePresenter<View>{
        /**初始化*/
        public abstract void init(List<PhonereSolutionconfigs> list);
        /**点击item*/
        public abstract void onItemClick(int postion);
        /**点击确定，选择继续执行*/
        public abstract void toSetResolution();
    }
}
