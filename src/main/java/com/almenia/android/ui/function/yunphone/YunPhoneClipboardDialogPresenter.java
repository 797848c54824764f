/*
 * Keeps the clipboard history for the dialog and sends a chosen entry to a remote device over the
 * command client. init loads the saved entries once into list, OnItemClick keeps exactly one of
 * them selected, and toCopy sends the selected text as command 100017 to the address that bindData
 * derived from the device. clipBoard receives that command's replies, and clearAll empties both
 * the stored copy and the list.
 */
package com.almenia.android.ui.function.yunphone;

import com.base.cmd.CmdAnnotation;
import com.base.cmd.connect.client.CmdClientManager;
import com.base.cmd.connect.client.CmdClientModel;
import com.base.cmd.connect.client.CmdStateRespInfo;
import com.base.cmd.data.CmdWrapModel;
import com.evtedex.commcon.manager.TokensManager;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.ClipBoardBean;
import com.almenia.data.bean.buildbean.SpClipBoardBean;
import com.almenia.data.bean.resp.MobileDevice;

import java.util.ArrayList;
import java.util.List;

public class YunPhoneClipboardDialogPresenter extends YunPhoneClipboardDialogContract.Presenter {
    /**
     * The view is handed this same list object on every update.
     */
    private List<ClipBoardBean> list = new ArrayList<>();
    /**
     * Makes init load the stored entries at most once per presenter.
     */
    private boolean isFirst = true;
    private MobileDevice mMobileDevice;
    private String mUrl;

    @Override
    public void OnItemClick(int pos) {
        // Single selection: with pos 1 over three entries the flags become false, true, false;
        // null entries are skipped.
        for (int i = 0; i < list.size(); i++) {
            ClipBoardBean bean = list.get(i);
            if (bean != null) {
                bean.isSelect = pos == i;
            }
        }
        mView.setList(list,false);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // mUrl is set only by bindData with a non-null device, so bindData has to run first for
        // the callback to be registered.
        CmdClientModel cmdClientModel = CmdClientManager.getInstance().getCmdClientModel(mUrl);
        if (cmdClientModel != null) {
            cmdClientModel.registerCallBack(this);
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        CmdClientModel cmdClientModel = CmdClientManager.getInstance().getCmdClientModel(mUrl);
        if (cmdClientModel != null) {
            cmdClientModel.unregisterCallBack(this);
        }
    }

    /**
     * Receives replies for the same code 100017 that toCopy sends; only a successful reply shows
     * the success toast.
     */
    @CmdAnnotation(cmdCode = 100017)
    public void clipBoard(CmdStateRespInfo cmdStateRespInfo, String line) {
        if (cmdStateRespInfo.isSuccess) {
            mView.showToastCopySuccess();
        }
    }

    @Override
    public void bindData(MobileDevice mobileDevice) {
        this.mMobileDevice = mobileDevice;
        if (mobileDevice != null) {
            mUrl = AgentUtils.getMsgUrl(mobileDevice);
        }
    }

    @Override
    public void toCopy() {
        // Only the first selected entry is handled and the loop ends there even when no device is
        // bound. The token is the device order's AccessToken, or an empty string when no token
        // object exists, and the copy_success_tip toast appears right after sending, before any
        // reply arrives.
        for (int i = 0; i < list.size(); i++) {
            ClipBoardBean bean = list.get(i);
            if (bean.isSelect) {
                if (mMobileDevice != null) {
                    String cmdModel = CmdWrapModel.createCmdWrapReqInfoForStr(100017, bean.content, TokensManager.getInstance().getTokenObject(mMobileDevice.DeviceOrderID) != null ? TokensManager.getInstance().getTokenObject(mMobileDevice.DeviceOrderID).AccessToken : "");
                    CmdClientManager.getInstance().send(mUrl, cmdModel);
                    mView.showToast(LocalApplication.getInstance().getString(R.string.copy_success_tip));
                }
                return;
            }
        }
    }

    @Override
    public void clearAll() {
        // Saves an empty SpClipBoardBean under the same key that init reads, so the history stays
        // empty on the next load.
        SpClipBoardBean spClipBoardBean = new SpClipBoardBean();
        SharedPreUtil.saveClass(BaseApplication.getAppContext(), "spclipboardlist", spClipBoardBean);
        list.clear();
        mView.setList(list,false);
    }

    @Override
    public void init() {
        if (isFirst) {
            isFirst = false;
            SpClipBoardBean spClipBoardBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "spclipboardlist", SpClipBoardBean.class);
            if (spClipBoardBean != null && spClipBoardBean.list != null) {
                for (int i = 0; i < spClipBoardBean.list.size(); i++) {
                    ClipBoardBean bean = new ClipBoardBean();
                    // The first stored entry starts out selected, so copy works without a tap;
                    // when nothing is stored the view still gets an empty list.
                    bean.isSelect = 0 == i;
                    bean.content = spClipBoardBean.list.get(i).content;
                    list.add(bean);
                }
            }
            mView.setList(list,true);
        }
    }
}
