/*
 * Loads the install log for the record list and keeps the batches in one list that lives across
 * loads. Each successful response replaces the list's contents, marks each batch that still has a
 * device installing, ends the refresh and pushes the list to the view. Errors only end the
 * refresh. openItem flips one batch's open flag in this list and asks the view to redraw that row.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.GetInstallLogResponse;
import com.almenia.data.bean.resp.InstallBatchInfo;
import com.almenia.data.bean.resp.InstallBatchLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LoadRecordChildFragmentPresenter extends LoadRecordChildFragmentContract.Presenter {
    private List<InstallBatchInfo> list = new ArrayList<>();
    /**
     * Stays true until the first successful response, so the first delivery calls setList with
     * true and every later one with false.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        //getInstallLog

        mHttpTask.startTask(HttpManager.getInstance().GetInstallLog(), new Consumer<GetInstallLogResponse>() {
                    @Override
                    public void accept(GetInstallLogResponse getInstallLogResponse) throws Exception {
                        if (getInstallLogResponse != null) {
                            // Cleared before the null check, so a response without
                            // InstallBatchInfos shows an empty list rather than the previous one.
                            list.clear();
                            List<InstallBatchInfo> installBatchInfos = getInstallLogResponse.InstallBatchInfos;
                            if (installBatchInfos != null) {

                                for (InstallBatchInfo installBatchInfo : installBatchInfos) {
                                    // A batch counts as installing when any of its logs has
                                    // InstallState 0, and the loop stops at the first such log.
                                    // For states 1, 0, 2 the flag turns true at the second log and
                                    // the third is not read.
                                    installBatchInfo.isHasInstalling = false;
                                    List<InstallBatchLog> batchLosgs = installBatchInfo.BatchLosgs;
                                    if (batchLosgs != null) {
                                        for (InstallBatchLog batchLosg : batchLosgs) {
                                            switch (batchLosg.InstallState) {
                                                case 0:
                                                    installBatchInfo.isHasInstalling = true;
                                                    break;
                                            }
                                            if (installBatchInfo.isHasInstalling) {
                                                break;
                                            }
                                        }
                                    }
                                }

                                list.addAll(installBatchInfos);
                            }

                            mView.dismissRefreshLoad();
                            if (isFirst) {
                                isFirst = false;
                                mView.setList(list, true);
                            } else {
                                mView.setList(list, false);
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list and the view's rows stay as they were; only the
                        // refresh indicator is closed.
                        mView.dismissRefreshLoad();
                    }
                });
    }

    @Override
    public void openItem(int i) {
        // i is the adapter position of the tapped row, so this relies on this list and the
        // adapter's data having the same order.
        list.get(i).isOpen = !list.get(i).isOpen;
        mView.setData(i, list.get(i));
    }
}
