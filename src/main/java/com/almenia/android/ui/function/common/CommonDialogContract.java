/*
 * Declares the view/presenter pair for a submission dialog: the view shows a month and day and a
 * resubmit countdown, and the presenter takes a fifth-submission flag.
 */
package com.almenia.android.ui.function.common;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

public interface CommonDialogContract {

  interface View extends BaseView2 {
      //提交项目
      void setInfo(String month,String day);
      //再次提交倒计时
      void setCommitCutDown(int time);
  }

  abstract class Presenter extends BasePresenter<View> {
      //是否第五次提交
      public abstract void setIsCommitFive(boolean isFive);
  }

}
