/*
 * Loads the user's file list, fetches signed icon URLs for some of the files, and keeps the set of
 * files the user has ticked. init calls getUserFiles, then makes a second request for signed paths
 * for entries with FileClassify 1. The list reaches the view once that second call ends, whether
 * it succeeds or fails, or at once when no entry needs an icon. onItemClick toggles a file in the
 * selection map, posts it on the EventBus and refreshes the view.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.CreateSignUrlResponse;
import com.almenia.data.bean.resp.FileInfoResp;
import com.almenia.data.bean.resp.UserFilesResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendingFinishBatchPresenter extends SendingFinishBatchContract.Presenter {

    /**
     * Must be in the same order as the list the adapter shows, since onItemClick indexes it with
     * the adapter position.
     */
    private List<FileInfoResp> list = new ArrayList<>();
    /**
     * Selected files keyed by UserFileID; a file counts as selected exactly when its id is a key.
     */
    private HashMap<Long, FileInfoResp> selectFiles = new HashMap<>();

    /**
     * True until the first list is delivered, so the view gets isFirst true once and false on
     * every later load.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().getUserFiles(1),
                new Consumer<UserFilesResponse>() {
                    @Override
                    public void accept(UserFilesResponse response) throws Exception {
                        mView.dismissWait();
                        if (null != response) {
                            // The list is cleared even when FileDatas is null or empty, and in
                            // that case setList is not called.
                            list.clear();
                            if (null != response.FileDatas && response.FileDatas.size() > 0) {
                                list.addAll(response.FileDatas);

                                // Parallel lists: the icon path and the MD5 at the same index
                                // belong to the same file.
                                List<String> iconKeys = new ArrayList<>();
                                List<String> iconKeyMd5s = new ArrayList<>();

                                for (FileInfoResp fileInfoResp : response.FileDatas) {
                                    if (fileInfoResp.FileClassify == 1) {
                                        iconKeys.add(fileInfoResp.getIconFilePath());
                                        iconKeyMd5s.add(fileInfoResp.FileMd5);
                                    }
                                }

                                if (iconKeys.size() > 0) {
                                    mHttpTask.startTask(HttpManager.getInstance().getLoadUrl(iconKeys, "Get", iconKeyMd5s),
                                            new Consumer<CreateSignUrlResponse>() {
                                                @Override
                                                public void accept(CreateSignUrlResponse response) throws Exception {
                                                    if (null != response) {
                                                        mView.setAdapterIcons(response.SignFilePaths);
                                                    }

                                                    // The view receives the icons before the list, so
                                                    // rows bound by setList can already find their
                                                    // signed paths.
                                                    if (isFirst) {
                                                        isFirst = false;
                                                        mView.setList(list, true);
                                                    } else {
                                                        mView.setList(list, false);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                // A failed signing request still delivers the list,
                                                // and the rows fall back to the default logo.
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    if (isFirst) {
                                                        isFirst = false;
                                                        mView.setList(list, true);
                                                    } else {
                                                        mView.setList(list, false);
                                                    }
                                                }
                                            });
                                } else {
                                    if (isFirst) {
                                        isFirst = false;
                                        mView.setList(list, true);
                                    } else {
                                        mView.setList(list, false);
                                    }
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void onItemClick(int pos) {
        try {
            // Tapping pos 2 whose id is 57 adds 57 to the map, and tapping it again removes it. An
            // out-of-range pos throws inside the try and is printed, leaving the selection
            // unchanged.
            FileInfoResp fileInfoResp = list.get(pos);
            if (null == selectFiles.get(fileInfoResp.UserFileID)) {
                selectFiles.put(fileInfoResp.UserFileID, fileInfoResp);
            } else {
                selectFiles.remove(fileInfoResp.UserFileID);
            }

            EventBus.getDefault().post(new Event.BatchInstallChangeEvent(0, selectFiles, null));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the toggle failed, so the view is refreshed from the current selection
        // either way.
        mView.setAdapterSelect(selectFiles);
    }
}
