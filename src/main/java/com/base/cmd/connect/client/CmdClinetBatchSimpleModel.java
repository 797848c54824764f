/*
 * Runs a list of CmdClinetSimpleInfo requests one at a time, through a CmdClinetSimpleModel per
 * id. req builds the models and starts the head of the list. Each success or error calls comple,
 * which drops that model and info, then either starts the new head or, once no models remain,
 * tells the batch callback the run is done. A success first forwards its data to the batch
 * callback; close is ignored.
 */
package com.base.cmd.connect.client;

import com.base.cmd.data.req.CmdClinetSimpleInfo;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CmdClinetBatchSimpleModel {

    private List<CmdClinetSimpleInfo> infos = new ArrayList<>();
    private Map<String, CmdClinetSimpleModel> mCmdClinetSimpleModels = new HashMap<>();
    /**
     * Held weakly: if the caller keeps no strong reference, the response and comple notices are
     * skipped.
     */
    private WeakReference<CmdClinetBatchSimpleCallBack> mCmdClinetBatchSimpleCallBack;
    private CmdClinetSimpleCallBack mCmdClinetSimpleCallBack = new CmdClinetSimpleCallBack() {
        @Override
        public void close(String id) {

        }

        @Override
        public void success(String id, String data) {
            MLog.e("CmdClinetBatchSimpleModel", "完成任务==>id=" + id);
            if (mCmdClinetBatchSimpleCallBack != null && mCmdClinetBatchSimpleCallBack.get() != null) {
                mCmdClinetBatchSimpleCallBack.get().response(id, data);
            }

            comple(id);
        }

        @Override
        public void error(String id, String data) {
            comple(id);
        }
    };

    private void comple(String id) {
        if (mCmdClinetSimpleModels != null) {
            mCmdClinetSimpleModels.remove(id);
        }

        // Removes the first info with this id, searching from the start.
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).id.equals(id)) {
                infos.remove(i);
                break;
            }
        }
        // Completion is judged by the model map, not by the info list.
        if (mCmdClinetSimpleModels == null || mCmdClinetSimpleModels.isEmpty()) {

            if (mCmdClinetBatchSimpleCallBack != null && mCmdClinetBatchSimpleCallBack.get() != null) {
                mCmdClinetBatchSimpleCallBack.get().comple();
            }
        } else {
            toQueueReq();
        }
    }

    /**
     * Matches on the model's mId rather than the map key, and destroys only that model; the info
     * list is untouched and no completion notice is sent. The break right after remove stops
     * iteration over the changed HashMap.
     */
    public void onDestory(String id) {
        try {
            if (mCmdClinetSimpleModels == null || mCmdClinetSimpleModels.isEmpty()) {
                return;
            }

            for (Map.Entry<String, CmdClinetSimpleModel> map : mCmdClinetSimpleModels.entrySet()) {
                CmdClinetSimpleModel cmdClinetSimpleModel = map.getValue();
                if (cmdClinetSimpleModel != null && cmdClinetSimpleModel.mId.equals(id)) {
                    cmdClinetSimpleModel.onDestory();
                    mCmdClinetSimpleModels.remove(map.getKey());
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void req(List<CmdClinetSimpleInfo> infos, CmdClinetBatchSimpleCallBack callBack) {
        mCmdClinetBatchSimpleCallBack = new WeakReference<CmdClinetBatchSimpleCallBack>(callBack);
        // The caller's list is kept, not copied, and comple removes entries from it. An empty list
        // returns before any model is made, and no comple notice follows.
        this.infos = infos;
        if (Util.isCollectionEmpty(infos)) {
            return;
        }
        for (CmdClinetSimpleInfo cmdClinetSimpleInfo : infos) {
            CmdClinetSimpleModel cmdClinetSimpleModel = new CmdClinetSimpleModel();
            // A repeated id replaces the earlier model, leaving one model for two infos. Once that
            // model completes, the remaining info with that id has no model, and toQueueReq starts
            // nothing for it.
            mCmdClinetSimpleModels.put(cmdClinetSimpleInfo.id, cmdClinetSimpleModel);
        }
        toQueueReq();
    }

    public void toQueueReq() {
        MLog.e("CmdClinetBatchSimpleModel", "执行下一个");
        if (Util.isCollectionEmpty(infos)) {
            return;
        }
        // Only the head is started; the rest wait for comple to advance the list.
        CmdClinetSimpleInfo cmdClinetSimpleInfo = infos.get(0);
        CmdClinetSimpleModel cmdClinetSimpleModel = mCmdClinetSimpleModels.get(cmdClinetSimpleInfo.id);
        if (cmdClinetSimpleModel != null) {
            cmdClinetSimpleModel.req(cmdClinetSimpleInfo.id, cmdClinetSimpleInfo.msgUrl, cmdClinetSimpleInfo.msgLocalUrl, cmdClinetSimpleInfo.isProxy, cmdClinetSimpleInfo.data, mCmdClinetSimpleCallBack);
        }
    }

    public void onDestory() {
        try {
            if (mCmdClinetSimpleModels == null || mCmdClinetSimpleModels.isEmpty()) {
                return;
            }

            Iterator<Map.Entry<String, CmdClinetSimpleModel>> iterator = mCmdClinetSimpleModels.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CmdClinetSimpleModel> map = iterator.next();
                CmdClinetSimpleModel cmdClinetSimpleModel = map.getValue();
                if (cmdClinetSimpleModel != null) {
                    cmdClinetSimpleModel.onDestory();
                }
                // Removing through the iterator lets each model be destroyed and dropped in one
                // pass without a concurrent modification error; infos stays as it was.
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
