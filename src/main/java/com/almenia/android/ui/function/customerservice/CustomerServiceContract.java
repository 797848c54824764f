/*
 * Declares the view/presenter pair for the customer-service chat screen. The presenter is set up
 * with a MobileDevice and a list of strings. It sends text messages, takes cloud-device
 * screenshots and uploads a locally downloaded file by its path. The view refreshes the chat list,
 * closes the message dialog, reloads after sending, opens the floating screenshot screen and
 * receives the captured bitmap, with isPhone passed along each screenshot call.
 */
package com.almenia.android.ui.function.customerservice;

import android.graphics.Bitmap;

import com.almenia.data.bean.resp.MobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface CustomerServiceContract {

  interface View extends BaseView2 {
      //刷新聊天列表
      void showInfo();
      //关闭发送消息的dialog
      void toCloseImDlg();
      //发送消息之后重新请求列表
      void toRefreshFragment();
      //跳到小窗悬浮截图界面
      void toShotActivity(boolean isPhone);
      //截图返回bitmap
      void toShotDevice(Bitmap bitmap,boolean isPhone);
  }

  abstract class Presenter extends BasePresenter<View> {
      public abstract void init(MobileDevice device);
      public abstract void initData(List<String> list);
      //发消息
      public abstract void toSendText();
      //云机截屏
      public abstract void toCloudShotScreen(boolean isPhone);
      public abstract void toSendTextDel(String reqid);
      //手机下载到本地完毕，开始上传
      public abstract void toObsUpLoad(String path);
  }

}
