/*
 * Shows the account page: the user's name and ID, two grids of service entries, a short message
 * list with an unread badge, and an ad banner. initView creates the views and adapters first.
 * initData then calls the presenter's init, which fills them through the contract's set and show
 * callbacks. Taps on grid items are routed by each item's numeric type, which has to match the
 * types the presenter assigns, and most taps also report an event name through collectData. The
 * banner's auto-play follows the fragment's start and stop, and the banner is released when the
 * view is destroyed.
 */
package com.almenia.android.ui.function.mime;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.lib.base.widget.MaxHeightRecyclerView;
import com.almenia.android.LocalVariant;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.login.SetLanguageActivity;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.widget.MyAdBanner;
import com.almenia.data.bean.buildbean.MimeServiceBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

import com.lib.base.manager.ActivityStack;

import java.util.List;

public class MimeFragment extends BaseMVPFragment<MimeFragmentContract.Presenter, MimeFragmentContract.View> implements MimeFragmentContract.View, View.OnClickListener {
    private FrameLayout flRoot;  //根布局
    private TextView tvName, tvID, tvMsgMore, tvBottomMsgTip,tvMsgRedCount;
    private ImageView ivIDCopy, ivMsg, ivSet, ivClearSp,ivBg;
    private MaxHeightRecyclerView rvMsg;
    private MimeMsgRvAdapter mMsgRvAdapter;
    private RecyclerView rvLeft, rvRight;
    /**
     * Both grids use the same adapter type. The left one receives entries of types 10, 11, 7 and
     * optionally 1. The right one receives types 9, 6 and 3, plus either 12 or 8 or neither, as
     * built in the presenter's init.
     */
    private MimeRvAdapter rvLeftAdapter;
    private MimeRvAdapter rvRightAdapter;
    private MyAdBanner banner;

    @Override
    public MimeFragmentContract.Presenter getPresenter() {
        return new MimeFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MimeFragmentContract.View getMvpView() {
        return this;
    }

    @Override
    public void initView() {
        flRoot = mContentView.findViewById(R.id.fl_mime_root);
        ivBg = mContentView.findViewById(R.id.iv_mime_bg);
        ivClearSp = mContentView.findViewById(R.id.iv_fragment_mime_clear_sp);
        // The push-token copy button starts hidden, so its branch in onClick runs only if
        // something makes the button visible again.
        ivClearSp.setVisibility(View.GONE);
        ivMsg = mContentView.findViewById(R.id.iv_mime_msg);
        tvMsgRedCount = mContentView.findViewById(R.id.tv_fragment_mime_msg_count);
        tvBottomMsgTip = mContentView.findViewById(R.id.tv_fragment_mime_msg_tip);
        tvName = mContentView.findViewById(R.id.tv_fragment_mime_name);
        tvID = mContentView.findViewById(R.id.tv_fragment_mime_id);
        ivIDCopy = mContentView.findViewById(R.id.iv_fragment_mime_copy);
        ivSet = mContentView.findViewById(R.id.iv_mime_set);
        banner = mContentView.findViewById(R.id.banner_mine);
        rvLeft = mContentView.findViewById(R.id.rv_mine_top_left);
        rvRight = mContentView.findViewById(R.id.rv_mine_top_right);
        banner.addBannerLifecycleObserver(this);
        rvLeftAdapter = new MimeRvAdapter();
        rvLeft.setAdapter(rvLeftAdapter);
        rvRightAdapter = new MimeRvAdapter();
        rvRight.setAdapter(rvRightAdapter);

        tvMsgMore = mContentView.findViewById(R.id.tv_mime_msg_more);
        rvMsg = mContentView.findViewById(R.id.mrv_mime_msg_list);
        mMsgRvAdapter = new MimeMsgRvAdapter();
        rvMsg.setAdapter(mMsgRvAdapter);
    }


    @Override
    public void initData() {
        // This runs after initView, so the presenter's callbacks find the adapters and views
        // already created.
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivClearSp.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        ivIDCopy.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        tvMsgMore.setOnClickListener(this);
        tvName.setOnClickListener(this);

        // The position indexes the adapter's current data, so the switch cases must use the type
        // numbers set in the presenter's init. A type not listed here falls through and does
        // nothing.
        rvLeftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                MimeServiceBean mimeServiceBean = rvLeftAdapter.getData().get(i);
                switch (mimeServiceBean.type) {
                    case 1:
                        //预付费充值 代金券
                        mPresenter.toPrePay();
                        // Each statistics call sits in its own try block, so a failure while
                        // collecting the event cannot undo or block the navigation that already
                        // happened just above it.
                        try{
                            mPresenter.collectData("Mine_voucher");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        //授权码
                        AuthorizationCodeActivity.toActivity(getActivity());
                        try{
                            mPresenter.collectData("Mine_authorize");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 10:
                        //购买
                        mPresenter.toBuy();
                        try{
                            mPresenter.collectData("Mine_buy");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 11:
                        //我的订单
                        mPresenter.queryOrder();
                        try{
                            mPresenter.collectData("Mine_order");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // In the right grid, type 12 opens language settings without reporting an event, while the
        // other entries report one after navigating.
        rvRightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                MimeServiceBean mimeServiceBean = rvRightAdapter.getData().get(i);
                switch (mimeServiceBean.type) {
                    case 3:
                        //导入补丁
                        ImportingPatchesActivity.toActivity(getActivity());
                        try{
                            mPresenter.collectData("Mine_import");
                        }catch (Exception e){

                        }
                        break;
                    case 6:
                        //切换线路
                        new ChangeLineDialog(getActivity()).show();
                        try{
                            mPresenter.collectData("Mine_link");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        //分享
                        new MimeShareDialog(getActivity()).show();
                        try{
                            mPresenter.collectData("Mine_promotion");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                        //安全管理
                        toSecurityManagement();
                        try{
                            mPresenter.collectData("Mine_secure");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 12:
                        //切换语言
                        SetLanguageActivity.toActivity(getActivity());
                        break;
                }
            }
        });
    }

    @Override
    public void setListData(List<MimeServiceBean> listData) {

    }

    @Override
    public void setListDataLeft(List<MimeServiceBean> listLeft) {
        // The null check covers a callback that arrives before initView has created the adapter.
        // setList replaces the adapter's whole list instead of appending to it.
        if (rvLeftAdapter != null) {
            rvLeftAdapter.setList(listLeft);
        }
    }

    @Override
    public void setListDataRight(List<MimeServiceBean> listRight) {
        if (rvRightAdapter != null) {
            rvRightAdapter.setList(listRight);
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        if (tvName != null) {
            // A blank nickname is shown as empty text. The ID gets a prefix, so UserID 123 is
            // shown as "ID:123".
            String nickName = StringUtil.isBlank(userInfo.NickName) ? "" : userInfo.NickName;
            tvName.setText(nickName);
        }
        if (tvID != null) {
            tvID.setText("ID:" + userInfo.UserID);
        }
    }

    @Override
    public void setBannerData(List<AdInfo> adInfos) {
        // A null or empty ad list hides the banner but keeps its space, because it uses INVISIBLE
        // rather than GONE. The loop time comes from the first ad only and applies to every page,
        // so a PlayTime of 5 gives setLoopTime(5000).
        if(adInfos != null && adInfos.size()>0) {
            banner.setDatas(adInfos);
            banner.setLoopTime(adInfos.get(0).PlayTime*1000);
            banner.setVisibility(View.VISIBLE);
        }else{
            banner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setMsgList(List<MsgInfo> msgInfos) {
        if (mMsgRvAdapter != null) {
            mMsgRvAdapter.setList(msgInfos);
        }
    }

    @Override
    public void toLoginActivity() {
        LoginActivity.toActivity(getActivity());
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
    }

    @Override
    public void toWeb(String url, boolean showTitle) {
        WebViewActivity.toActivity(getContext(),url,showTitle);
    }

    @Override
    public void showMsgRedPoint(boolean show, MsgInfo msgInfo) {
        // The unread count badge and the bottom tip are always shown or hidden together.
        tvMsgRedCount.setVisibility(show ? View.VISIBLE: View.GONE);
        tvBottomMsgTip.setVisibility(show ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The message icon and the "more" text share one
        // branch and both open the message list.
        switch (view.getId()) {
            case R.id.iv_fragment_mime_clear_sp: {
                //复制推送 token
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(LocalVariant.UMGetPushToken());
                Toaster.show(getContext().getResources().getString(R.string.copy_clipboard_success));
                try{
                    mPresenter.collectData("Phone_use_copy");
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            }
            case R.id.iv_fragment_mime_copy: {
                //复制ID
                mPresenter.copyID();
                break;
            }
            case R.id.tv_mime_msg_more:
            case R.id.iv_mime_msg: {
                //消息
                MsgActivity.toActivity(getActivity());
                try{
                    mPresenter.collectData("Mine_news");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            case R.id.iv_mime_set: {
                //设置
                SetActivity.toActivity(getActivity());
                mPresenter.collectData("Mine_set");
                break;
            }
            case R.id.tv_fragment_mime_name: {
                //修改昵称
                EditNicknameActivity.toActivity(getActivity());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the component of this package's launch activity, or null when the package manager
     * gives no launch intent for the package.
     */
    private static ComponentName getLauncherComponentName(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            return launchIntent.getComponent();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        // Releases the banner when the view is torn down. A later view gets a new banner reference
        // from initView.
        super.onDestroyView();
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the safety-lock permission is fetched again, but
        // only while UserManager still reports that it is not held.
        if (!hidden) {
            if(!UserManager.getInstance().hasSafePower())
                mPresenter.updateSafePower();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play starts and stops with the fragment's start and stop, so it does not
        // loop while the fragment is stopped.
        if(banner!=null)
            banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(banner!=null)
            banner.stop();
    }

    private void toSecurityManagement() {
        SecurityManagementActivity.toActivity(getActivity());
    }

    /**
     * Picks the background image by mode id. Ids 2 and 3 share one image, 1 and 4 another, 6 has
     * its own, and 9 and 10 share a fourth. Any other id, such as 0 or 5, falls back to the
     * default image. Nothing happens before initView has set ivBg.
     */
    public void setBg(long modeId) {
        if(ivBg != null){
            if(modeId == 3 || modeId == 2)
                ivBg.setImageResource(R.drawable.icon_default_t30);
            else if(modeId == 4 || modeId == 1)
                ivBg.setImageResource(R.drawable.icon_default_t10);
            else if(modeId == 6)
                ivBg.setImageResource(R.drawable.icon_default_h07);
            else if(modeId == 9 || modeId == 10)
                ivBg.setImageResource(R.drawable.icon_default_t50);
            else
                ivBg.setImageResource(R.drawable.icon_default_t);
        }
    }
}
