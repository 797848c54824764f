/*
 * Pairs the fragment's View callbacks with an abstract presenter. The presenter fetches folders
 * and type lists and handles uploads, then pushes the results back through View methods such as
 * setList, setTypeListBottom and addList. The fragment calls getList with an empty string when no
 * keyword is typed, and calls toSetTypeClick with the selected type plus the same kind of key.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;
import com.almenia.data.bean.resp.FileTypeInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public  interface FileListChildFragmentContract {
     interface View extends BaseView2 {
          void setList(List<Map<String, Object>> list, boolean isFirst, String file, boolean isTopDir);
          void setTypeList(List<FileTypeInfo> list, int currentPos);
          void setTypeListBottom(List<FileTypeListBean> list);
          void addList(List<FileTypeListBean> list);
          void showToastSpaceNot();
          void setLoadComplete();
          void setLoadEnd();
          void showToastLoading();
          void showToastUploadSuccessful();
          void setFileTypeOpen(boolean isOpen);
          void showAllList();
          void toHideKeyboard();
     }

     abstract class Presenter extends BasePresenter<View> {
          /**
           * Declares IOException, so each caller has to catch it, as the fragment does around
           * every call.
           */
          public abstract void getFileList(String path) throws IOException;
          public abstract void toUpload(String path, String fileName, String type, long size);
          public abstract void changeTypeOpen();
          public abstract void init();
          public abstract void getTypeList();
          public abstract void collectData(String event);
          public abstract void toSetTypeClick(FileTypeInfo fileTypeInfo, String key);
          public abstract void getParentFileList();
          public abstract void getList(String key);
     }
}
