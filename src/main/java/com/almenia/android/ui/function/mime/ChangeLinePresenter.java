/*
 * Holds the line list shown by the line-selection views and keeps one selected line per user in
 * shared preferences under "sp_last_connect_line_type" plus the user id. init loads the lines,
 * picks the saved type or a default, and marks only that type as selected. onItemClick moves the
 * mark in memory only. toSaveFinish stores the marked type, switches the Control agent on or off
 * according to the type, and tells the view the save is done. The isOpen field is reused: in the
 * loaded list it flags a line that may be used, and after init it flags the selected line.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.rtcagent.RtcAgentManager;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.data.bean.buildbean.ChangeLineBean;
import com.almenia.data.model.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ChangeLinePresenter extends ChangeLineContract.Presenter {
    private List<ChangeLineBean> list = new ArrayList<>();
    private int lastSelectType = 0;
    @Override
    public void init() {
        list.clear();
        List<ChangeLineBean> lineList = PreManager.getInstance().getLineList(BaseApplication.getContext());
        if (lineList != null) {
            list.addAll(lineList);
        }
        // A stored 0 means no line has been saved for this user yet.
        lastSelectType = SharedPreUtil.getInt(BaseApplication.getContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId(), 0);
        // 未保存过线路时,取第一条开启的线路并保存
        if (lastSelectType == 0) {
            // Example: with nothing stored and lines of type 2 (closed), 5 (open) and 7 (open),
            // type 5 is chosen and saved. The loop below then leaves only type 5 marked.
            for (ChangeLineBean changeLineBean : list) {
                if (changeLineBean.isOpen) {
                    lastSelectType = changeLineBean.mType;
                    SharedPreUtil.put(BaseApplication.getContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId(), lastSelectType);
                    break;
                }
            }
        }
        if (list != null && list.size() > 0) {
            for (ChangeLineBean changeLineBean : list) {
                // A stored type that matches no line leaves every row unmarked, and toSaveFinish
                // then saves nothing.
                changeLineBean.isOpen = changeLineBean.mType == lastSelectType;
            }
        }
        mView.setSetList(list);
    }

    @Override
    public void onItemClick(int mType) {
        for(ChangeLineBean changeLineBean : list) {
            // The change is held in memory; it is written to preferences only by toSaveFinish.
            changeLineBean.isOpen = changeLineBean.mType == mType;
        }
        mView.setSetList(list);
    }

    @Override
    public void toSaveFinish() {
        // Only the first marked line is handled. With none marked, nothing is saved and the view's
        // toSaveFinish is not called.
        for (ChangeLineBean changeLineBean : list) {
            if (changeLineBean.isOpen) {
                SharedPreUtil.put(BaseApplication.getContext(), "sp_last_connect_line_type" + UserManager.getInstance().getUserId(), changeLineBean.mType);
                // 线路类型3和4关闭控制代理开关
                switch (changeLineBean.mType) {
                    // Types 3 and 4 turn the Control agent switch off; every other type turns it
                    // on.
                    case 3:
                    case 4:
                        RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, false);
                        break;
                    default:
                        RtcAgentManager.getInstance().setSwitch(RtcAgentManager.AgentType.Control, true);
                        break;
                }
                mView.toSaveFinish();
                break;
            }
        }
    }
}
