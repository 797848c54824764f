/*
 * Shows the user's device list in one of two modes: a paged RecyclerView with load-more, or a
 * vertical paging banner with a dot indicator and a stacked "1/N" counter. Around it sit an ad
 * banner, a small ad image, a group selector, a search field and a message badge. Clicks and
 * lifecycle events go to the presenter built by getPresenter, and the presenter reports back
 * through view methods here such as showPhoneMapList, showVp and setBannerData. Both list views
 * are filled from mPresenter.toGetTotalList(mapList), so they show the same items. initListener
 * and initData use the views and adapters that initView creates, so initView has to run first.
 */
package com.almenia.android.ui.function.yunphone;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.lib.base.widget.MaxHeightRecyclerView;
import com.lib.base.widget.rclayout.RCRelativeLayout;
import com.almenia.ad.AdManager;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.data.bean.indBean;
import com.almenia.android.ui.function.common.CommonDialog;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.android.ui.function.mime.MsgActivity;
import com.almenia.android.ui.function.toolsbox.OrderOrRenewDialog;
import com.almenia.android.ui.function.toolsbox.inf.OrderOrRenewDialogListener;
import com.almenia.android.ui.function.yunphone.groupmanager.PhoneGroupManagerActivity;
import com.almenia.android.ui.function.yunphone.groupmanager.YunPhoneGroupDialog;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeNameDialogListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneGroupDialogListener;
import com.almenia.android.ui.function.yunphone.txbanner.MyRichBannerAdapter;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.widget.MyAdBanner;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAdvertiseResponse;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.Pages;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the contract's View and as the shared click listener, so onClick dispatches each
 * registered view by its id.
 */
@Deprecated
public class YunPhoneFragment extends BaseMVPFragment<YunPhoneContractFragment.Presenter, YunPhoneContractFragment.View>
        implements YunPhoneContractFragment.View, View.OnClickListener {

    private LinearLayout llRoot;
    //分组
    private TextView tvGroup;
    //上一台
    private ImageView ivPre;
    //列表样式
    private ImageView ivStyleList;
    //刷新
    private ImageView ivRefresh;
    //购物车
    private ImageView ivShopCar;
    //扫描
    private ImageView ivScan;
    //消息
    private ImageView ivMsg;
    //搜索
    private ImageView ivSearch;
    /**
     * Shown and hidden together with the keyword field in setSearchStatus.
     */
    private ImageView ivSearchFirst;
    private EditText etKeyWord;
    /**
     * Appears only when the open animation ends, and is hidden at once on close.
     */
    private ImageView ivSearchClose;
    //消息数量
    private TextView tvMsgRedCount;
    //消息底部提示
    private TextView tvMsgBottomTip;

    //动画
    private Animation animation;
    //===banner
    private MyAdBanner banner;
    private RecyclerView rvTxSimple;
    /**
     * Dot indicator for richBanner with one indBean per banner page; initIndCount rebuilds it and
     * onPageSelected updates it.
     */
    private MaxHeightRecyclerView rvIndicator;
    private YunPhoneTxSimpleListRvAdapter adapterTxSimple;
    private IndRvAdapter rvIndicatorAdapter;
    //=========rich
    private RCRelativeLayout rlbaner;
    /**
     * Vertical paging view of the device list; initView seeds it with a placeholder entry, and
     * toGetTotalList results replace that entry.
     */
    private Banner<TxAdDeviceBuildBean, MyRichBannerAdapter> richBanner;
    private ImageView ivRichBannerUp;
    private ImageView ivRichBannerDown;
    private TextView tvRichBannerCount;
    /**
     * These spacer views are shown only while the ad banner container is hidden, and showSimple
     * also hides them in simple mode.
     */
    private View viewNoBanner1;
    private View viewNoBanner2;

    /**
     * Small ad image that setAd8 fills; showMainAd reveals it and its close button unless the
     * stored closed flag is set.
     */
    private ImageView ivAdSmall;
    private ImageView ivAdSmallClose;

    //设备信息
    private DeviceInfoDialog deviceInfoDialog;
    //确认弹窗
    private CommonDialog commonDialog;
    //修改名称
    private YunPhoneChangeNameDialog changeNameDialog;
    //消息已更新弹出
    private MsgTipDialog msgTipDialog;
    private int baseId = 1;
    /**
     * Stays true until the first page-1 result arrives; that first fill uses setNewInstance and
     * later ones use setList.
     */
    private boolean isFirst = true;
    /**
     * Selects the short 10 ms first-open animation in setSearchStatus; the first open clears it.
     */
    public boolean isFirstOpenSearch = true;
    @Override
    public YunPhoneContractFragment.Presenter getPresenter() {
        // Returns a new presenter instance on each call.
        return new YunPhoneFragmentPresenter();
    }

    /**
     * Rebuilds the indicator with allcount dots and marks only the first as selected, matching a
     * banner that restarts at page 0. For allcount 3 the list is [selected, plain, plain]; for 0
     * it is empty.
     */
    private void initIndCount(int allcount) {
        rvIndicatorAdapter.getData().clear();
        List<indBean> list = new ArrayList<>();
        for (int i = 0; i < allcount; i++) {
            indBean data = new indBean();
            if (i == 0) {
                data.isSelect = true;
            }
            list.add(data);
        }
        rvIndicatorAdapter.setList(list);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_yun_phone;
    }

    /**
     * The null check lets this run before initView has bound the button.
     */
    @Override
    public void enableRefresh(boolean isEnable) {
        if (ivRefresh != null) {
            ivRefresh.setEnabled(isEnable);
        }
    }

    @Override
    public void initData() {

        // Placeholder label with a count of 0, kept until showVp or a group choice sets the real
        // text.
        tvGroup.setText(getResources().getString(R.string.all_device) + "(0)");
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.circle_rotate);
        // setFillAfter keeps the rotated state after the animation ends; showPhoneMapList cancels
        // the spin when page 1 arrives, and onDestroyView cancels it too.
        animation.setFillAfter(true);

        llRoot.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        // Passing true as isFirst makes showSimple request page 1 in either mode, so this call
        // starts the first device load.
        showSimple(mPresenter.isSimple(), true);
        //获取广告列表
        mPresenter.getAdList();
        mPresenter.getMsgCount();
        mPresenter.getHeartPhoneIds();
        mPresenter.toCoverHeart();
    }

    @Override
    public void initListener() {
        // Each listener here is this fragment, and onClick tells them apart by view id; ivScan and
        // ivSearchFirst get no listener.
        ivAdSmall.setOnClickListener(this);
        ivAdSmallClose.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        ivPre.setOnClickListener(this);
        ivStyleList.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivShopCar.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivSearchClose.setOnClickListener(this);
        // Only the IME search action is handled. Returning true consumes it, and other actions
        // return false so they keep their default behaviour. An empty field still calls
        // setKeyword, with "", rather than skipping the call.
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        mPresenter.setKeyword(v.getText().toString(), true);
                    }else {
                        mPresenter.setKeyword("", true);
                    }
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(etKeyWord);
                    return true;
                }
                return false;
            }
        });
        // A tapped ad page is handed to the presenter together with its AdInfo.
        banner.setOnBannerListener(new OnBannerListener<AdInfo>() {
            @Override
            public void OnBannerClick(AdInfo data, int position) {
                mPresenter.bannerToJump(data);
            }
        });
        // Keeps the dot indicator and the presenter in step with the page shown in the paging
        // banner.
        richBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MLog.d("onPageScrolled", "position: " + position + "positionOffset: " + positionOffset+"positionOffsetPixels: " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                MLog.d("richBanner", "position: " + position);
                try {
                    // Only the dot at the new position stays selected, and every dot is notified,
                    // so n dots cost n change notifications per page.
                    for (int i = 0; i < rvIndicatorAdapter.getData().size(); i++) {
                        rvIndicatorAdapter.getData().get(i).isSelect = (i == position);
                        rvIndicatorAdapter.notifyItemChanged(i);
                    }
                    // The indicator scrolls only when there are more than 5 dots. Forward and
                    // backward moves are told apart by comparing with the previous page, and each
                    // move scrolls by 10 dp.
                    if (rvIndicatorAdapter.getData().size() > 5) {
                        // lastBannerPos still holds the previous page at this point; an equal
                        // position falls into the upward branch.
                        if (lastBannerPos < position) {
                            MLog.d("richBanner", "下移");
                            // Example with 10 dots: moving to position 3 scrolls down (3-2 = 1 > 0
                            // and 10-3 = 7 > 2), while moving to 8 does not (10-8 = 2), so the
                            // list stops scrolling near its ends.
                            if (position - 2 > 0 && rvIndicatorAdapter.getData().size() - position > 2) {
                                rvIndicator.scrollBy(0, ScreenUtil.dip2px(getContext(), 10f));
                            }
                        } else {
                            MLog.d("richBanner", "上移");
                            // Example with 10 dots: moving back to 2 scrolls up (2+3 = 5 < 10 and
                            // 2-2 = 0 >= 0), while moving back to 1 or to 7 does not.
                            if (position + 3 < rvIndicatorAdapter.getData().size() && position - 2 >= 0) {
                                rvIndicator.scrollBy(0, -ScreenUtil.dip2px(getContext(), 10f));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // The presenter hears of the new page after the indicator has been updated.
                // lastBannerPos is written last, so the direction test above compares against the
                // old value.
                mPresenter.UpDateBannerCount(position);
                mPresenter.richPreNext(position);
                lastBannerPos = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Load-more on the simple list asks for the next page. showPhoneMapList's CurrentPage > 1
        // branch and simpleLoadEnd are the view methods that complete or end this load-more state.
        adapterTxSimple.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null) {
                    mPresenter.getSimpleNext();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Looks up views in mContentView, so the layout from getLayoutId must already be inflated.
        llRoot = (LinearLayout) mContentView.findViewById(R.id.ll_main_root);
        tvGroup = (TextView) mContentView.findViewById(R.id.tv_main_device_group);
        ivPre = (ImageView) mContentView.findViewById(R.id.iv_main_pre);
        ivStyleList = (ImageView) mContentView.findViewById(R.id.iv_main_list_style);
        ivRefresh = (ImageView) mContentView.findViewById(R.id.iv_main_refresh_list);
        ivShopCar = (ImageView) mContentView.findViewById(R.id.iv_main_shop_car);
        ivScan = (ImageView) mContentView.findViewById(R.id.iv_main_scan);
        ivMsg = (ImageView) mContentView.findViewById(R.id.iv_main_msg);
        ivSearch = (ImageView) mContentView.findViewById(R.id.iv_main_search);
        ivSearchFirst = (ImageView) mContentView.findViewById(R.id.iv_main_search_first);
        etKeyWord = (EditText) mContentView.findViewById(R.id.et_main_keyword);
        ivSearchClose = (ImageView) mContentView.findViewById(R.id.iv_main_search_close);
        tvMsgRedCount = (TextView) mContentView.findViewById(R.id.tv_main_msg_count);
        tvMsgBottomTip = (TextView) mContentView.findViewById(R.id.tv_main_msg_tip);
        rlbaner = (RCRelativeLayout) mContentView.findViewById(R.id.rl_banner);
        //=========广告的
        banner = (MyAdBanner) mContentView.findViewById(R.id.banner_main);
        //========rich列表的
        richBanner = (Banner<TxAdDeviceBuildBean, MyRichBannerAdapter>) mContentView.findViewById(R.id.banner_mobile_list);
        ivRichBannerUp = (ImageView) mContentView.findViewById(R.id.iv_banner_mobile_list_up);
        ivRichBannerDown = (ImageView) mContentView.findViewById(R.id.iv_banner_mobile_list_down);
        tvRichBannerCount = (TextView) mContentView.findViewById(R.id.tv_banner_mobile_list_count);
        ivAdSmall = (ImageView) mContentView.findViewById(R.id.iv_main_ad_small);
        ivAdSmallClose = (ImageView) mContentView.findViewById(R.id.iv_main_ad_small_close);
        //========设备无广告时的圈圈位移
        viewNoBanner1 = mContentView.findViewById(R.id.view_notbanner1);
        viewNoBanner2 = mContentView.findViewById(R.id.view_notbanner2);
        //===========简约模式的
        rvTxSimple = (RecyclerView) mContentView.findViewById(R.id.rv_main_phone_list_tx_simple);
        adapterTxSimple = new YunPhoneTxSimpleListRvAdapter();
        rvTxSimple.setAdapter(adapterTxSimple);
        //指示器
        rvIndicator = (MaxHeightRecyclerView) mContentView.findViewById(R.id.mrv_ind);
        rvIndicatorAdapter = new IndRvAdapter();

        rvIndicator.setAdapter(rvIndicatorAdapter);
        // Both banners are registered as lifecycle observers of this fragment, in addition to the
        // explicit start and stop calls in onStart and onStop.
        banner.addBannerLifecycleObserver(this);

        // Seeds the paging banner with one item whose device has isAdd set, so it has a page to
        // show before any device list arrives.
        List<TxAdDeviceBuildBean> defList = new ArrayList<>();
        TxAdDeviceBuildBean defData = new TxAdDeviceBuildBean();
        defData.userMobileDevice = new UserMobileDevice();
        defData.userMobileDevice.isAdd = true;
        defList.add(defData);
        MyRichBannerAdapter bannerAdapter = new MyRichBannerAdapter(defList);
        richBanner.setAdapter(bannerAdapter).addBannerLifecycleObserver(this);
    }

    /**
     * Page index last handled by onPageSelected, used to tell forward moves from backward ones; it
     * starts at 0.
     */
    private long lastBannerPos = 0;

    /**
     * Forwards each choice from the order/renew dialog opened by the cart button straight to the
     * presenter.
     */
    private OrderOrRenewDialogListener dialogListener = new OrderOrRenewDialogListener() {
        @Override
        public void toBuy() {
            mPresenter.toBuy();
        }

        @Override
        public void toRenew() {
            mPresenter.toRenew();
        }

        @Override
        public void toUpdate() {
            mPresenter.toUpdate();
        }
    };


    @Override
    public void onClick(View v) {
        // Taps that fall within the FastClickUtils window are dropped before any case runs.
        if (FastClickUtils.IsFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_main_ad_small:
                // Reads the cached ad response from shared preferences and opens a dialog for the
                // first ad whose AdLocation is 8. Unlike showMainAd, it ignores the closed flag
                // and the per-day check. Nothing happens if nothing is cached or no entry matches.
                GetAdvertiseResponse response = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "spadlist", GetAdvertiseResponse.class);
                if (response != null) {
                    List<AdInfo> list = response.AdList;
                    if (list != null) {
                        for (AdInfo info : list) {
                            if (info.AdLocation == 8) {
                                new MainAdDialog(getActivity(), info).show();
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.iv_main_ad_small_close:
                // Storing the flag makes showMainAd skip the small ad from now on.
                PreManager.getInstance().setMainSmallADClose(true);
                ivAdSmall.setVisibility(View.GONE);
                ivAdSmallClose.setVisibility(View.GONE);
                break;
            case R.id.iv_main_list_style:
                mPresenter.changeStyle();
                break;
            case R.id.iv_main_refresh_list:
                // The button spins and is disabled until enableRefresh(true) or showPhoneMapList's
                // later-page branch re-enables it, so repeated taps cannot queue more refreshes.
                ivRefresh.startAnimation(animation);
                enableRefresh(false);
                //刷新列表
                mPresenter.toGetYunPhoneListWithAd();

                // After its main work, each action reports a fixed event key through collectData.
                mPresenter.collectData("Phone_refresh");
                break;
            case R.id.iv_main_shop_car:
                OrderOrRenewDialog dialog = new OrderOrRenewDialog(getContext(), dialogListener);
                dialog.show();
                mPresenter.collectData("Phone_buy");
                break;
            case R.id.iv_main_msg:
                MsgActivity.toActivity(getActivity());

                //消息被点击了
                mPresenter.collectData("Phone_news");
                break;
            case R.id.iv_main_search:
                mPresenter.setSearchStatus(true);
                break;
            case R.id.iv_main_search_close:
                // The keyboard is hidden before the close animation starts.
                KeyboardUtils.hideSoftInput(etKeyWord);
                mPresenter.setSearchStatus(false);
                break;
            case R.id.tv_main_device_group:
                // getContext is null once the fragment is detached, and the getResources call
                // below would then throw.
                if (getContext() == null) {
                    return;
                }
                // Swaps the trailing arrow drawable while the group dialog is open; its
                // closeDilaog callback in showDeviceGroupList puts the other drawable back.
                // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
                // variant, draws with the bounds already set on the drawable.
                Drawable down = getResources().getDrawable(R.drawable.icon_close_black_sanjiao);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                tvGroup.setCompoundDrawables(null, null, down, null);
                mPresenter.toGetDeviceGroupList();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels the animation and dismisses each dialog held in a field, then nulls each so a
        // later call builds a new one. All of this happens before super.onDestroyView.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (changeNameDialog != null) {
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }
        if (msgTipDialog != null) {
            msgTipDialog.dismiss();
            msgTipDialog = null;
        }
        if (deviceInfoDialog != null) {
            deviceInfoDialog.dismiss();
            deviceInfoDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only while the fragment is started; onStop stops it again.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void setAd8(List<AdInfo> list) {
        // Only the first entry is used; a null or empty list leaves the image unchanged.
        if (list != null && list.size() != 0) {
            AdInfo bean = list.get(0);
            if (bean != null) {
                try {
                    // The image is centre-cropped and then given 16 dp rounded corners, with a
                    // placeholder while it loads. Both listener methods return false, so Glide
                    // still applies the result to ivAdSmall as usual. Any exception is caught and
                    // printed.
                    Glide.with(getContext()).load(bean.AdUrl)
                            .placeholder(R.drawable.bg_s_de_c4)
                            .transform(new Transformation[]{new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 16))})
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(ivAdSmall);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void setBannerData(List<AdInfo> adList) {
        if (banner != null) {
            if (adList.size() > 0) {
                // The first ad's PlayTime times 1000 sets the loop interval for every page; a
                // PlayTime of 5 gives 5000.
                banner.setLoopTime(adList.get(0).PlayTime * 1000);
            }
            // An empty list hides the banner container and shows the two spacer views instead;
            // adList itself must not be null.
            if (adList.size() > 0) {
                rlbaner.setVisibility(View.VISIBLE);
                viewNoBanner1.setVisibility(View.GONE);
                viewNoBanner2.setVisibility(View.GONE);
                banner.setDatas(adList);
            } else {
                rlbaner.setVisibility(View.GONE);
                viewNoBanner1.setVisibility(View.VISIBLE);
                viewNoBanner2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void toBatchSetPhoneSwitch(UserMobileDevice simpleDevice, boolean isOpen, int operType) {

    }


    @Override
    public void toRefreshCover(int curpos) {

    }

    @Override
    public void setBannerDownIcon(boolean isShow) {
        ivRichBannerDown.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBannerUpIcon(boolean isShow) {
        ivRichBannerUp.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGroupChangeName(GroupInfo groupInfo, String name) {
        // Builds "name(count)"; a blank name gives just "(count)", for example "(3)".
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringUtil.isBlank(name) ? "" : name).append("(")
                .append(groupInfo.DeviceCount).append(")");
        tvGroup.setText(buffer.toString());
    }

    @Override
    public void setRichBannerCount(String countTxt) {
        if (tvRichBannerCount != null) {
            tvRichBannerCount.setText(countTxt);
        }
    }

    @Override
    public void setSearchStatus(boolean isOpen) {
        if (isOpen) {
            if (etKeyWord != null && ivSearch != null) {
                // On the first open the keyword field becomes visible where the layout places it,
                // and only the search icon moves, over 10 ms. Later opens also slide the field
                // back from the offset the close path gave it.
                if (isFirstOpenSearch) {
                    isFirstOpenSearch = false;

                    etKeyWord.setVisibility(View.VISIBLE);
                    ivSearchFirst.setVisibility(View.VISIBLE);
                    // The icon moves left by the width gap between field and icon; with a 300 px
                    // field and a 40 px icon, translationX becomes -260. The close icon appears
                    // only when this animation ends.
                    ivSearch.animate().translationX(-(etKeyWord.getWidth() - ivSearch.getWidth())).setDuration(10).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animator) {
                            if (ivSearchClose != null) {
                                ivSearchClose.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animator) {

                        }
                    }).start();

                } else {
                    // Closing left the field shifted right by that same gap, so it slides back to
                    // 0 over 500 ms together with the icon.
                    etKeyWord.setVisibility(View.VISIBLE);
                    etKeyWord.animate().translationX(0).setDuration(500).start();
                    ivSearch.animate().translationX(-(etKeyWord.getWidth() - ivSearch.getWidth())).setDuration(500).setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (ivSearchClose != null) {
                                ivSearchClose.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }


            }
        } else {
            // Closing hides the close and first-search icons at once, pushes the field right by
            // the width gap and returns the icon to 0. The field is hidden only when the icon's
            // animation ends, so it stays visible while it slides.
            if (ivSearchClose != null && etKeyWord != null && ivSearch != null) {
                ivSearchClose.setVisibility(View.GONE);
                ivSearchFirst.setVisibility(View.GONE);
                etKeyWord.animate().translationX(etKeyWord.getWidth() - ivSearch.getWidth()).setDuration(500).start();
                ivSearch.animate().translationX(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (etKeyWord != null) {
                            etKeyWord.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
            }
        }
    }


    @Override
    public void toRestartOrResetEvent(UserMobileDevice mobileDevice, int commandCfg) {
        // Any earlier confirm dialog is dismissed, so commonDialog only ever holds one.
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        String title = "";
        String content = "";
        // commandCfg 3 picks the restart texts and 4 the reset texts. Any other value leaves both
        // strings empty, and commit then does nothing.
        switch (commandCfg) {
            case 3:
                title = getResources().getString(R.string.restart_phone);
                content = getResources().getString(R.string.restart_dlg_content);
                break;
            case 4:
                title = getResources().getString(R.string.reset);
                content = getResources().getString(R.string.reset_dlg_content);
                break;
        }

        commonDialog = new CommonDialog(getContext(), title, content, false, new CommonDialogListener() {
            @Override
            public void commit() {
                // With a null device, commit does nothing; otherwise the same commandCfg decides
                // which presenter call runs.
                if (mobileDevice != null) {
                    switch (commandCfg) {
                        case 3:
                            mPresenter.toRestart(mobileDevice);
                            break;
                        case 4:
                            mPresenter.toReset(mobileDevice);
                            break;
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
        commonDialog.show();
    }

    @Override
    public void toShowChangeNameDialog(UserMobileDevice mobileDevice, String name) {
        //关闭之前的

        if (changeNameDialog != null) {
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }
        // With a null device no dialog is left open, since the previous one has already been
        // dismissed.
        if (mobileDevice != null) {
            changeNameDialog = new YunPhoneChangeNameDialog(getContext(), name, LocalApplication.getInstance().getString(R.string.change_name));
            changeNameDialog.show();
            changeNameDialog.toBindData(mobileDevice, 10, new YunPhoneChangeNameDialogListener() {
                @Override
                public void setName(UserMobileDevice usermobile, String inputname) {
                    if (mPresenter != null) {
                        // A blank entry falls back to the device's DeviceOrderID as text; for
                        // example, an order id of 12345 becomes the name "12345".
                        if (StringUtil.isBlank(inputname)) {
                            //名称为空时以设备订单号作为名称
                            mPresenter.toChangeName(usermobile, usermobile.DeviceOrderID + "");
                        } else {
                            mPresenter.toChangeName(usermobile, inputname);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showPhoneMapList(List<UserMobileDevice> dataList, HashMap<Integer, List<TxAdDeviceBuildBean>> mapList, Pages pages, int initPos) {
        //这里刷新
        if (pages.CurrentPage == 1) {
            // On page 1 everything is replaced: the refresh spin stops, the simple list is reset
            // and the paging banner jumps to its first page.
            if (animation != null) {
                animation.cancel();
            }
            if (adapterTxSimple != null) {
                // setNewInstance is used only for the very first fill; later page-1 results go
                // through setList.
                if (isFirst) {
                    isFirst = false;
                    adapterTxSimple.setNewInstance(mPresenter.toGetTotalList(mapList));
                } else {
                    adapterTxSimple.setList(mPresenter.toGetTotalList(mapList));
                }
            }
            // The banner is refilled from the same total list and moved to page 0 without
            // animation, matching the first dot that initIndCount selects.
            richBanner.setDatas(mPresenter.toGetTotalList(mapList));
            richBanner.setCurrentItem(0,false);
        }

        // Later pages also replace the whole list with the presenter's combined result rather than
        // appending to it, then close the load-more state. The banner returns to initPos only when
        // it is above 0, and this branch re-enables the refresh button.
        if (pages.CurrentPage > 1) {
            adapterTxSimple.setList(mPresenter.toGetTotalList(mapList));
            adapterTxSimple.getLoadMoreModule().loadMoreComplete();
            richBanner.setDatas(mPresenter.toGetTotalList(mapList));
            if (initPos > 0) {
                richBanner.setCurrentItem(initPos,false);
            }

            ivRefresh.setEnabled(true);
        }
    }

    @Override
    public void simpleLoadEnd() {
        if (adapterTxSimple != null) {
            // loadMoreEnd(true) marks the simple list as having no more pages; with true, the
            // end-of-list footer stays hidden.
            adapterTxSimple.getLoadMoreModule().loadMoreEnd(true);
        }
    }


    /**
     * 是否将数据设置成单屏模式
     *
     * @param isSimple
     * @param isFirst
     */
    @Override
    public void showSimple(boolean isSimple, boolean isFirst) {
        // The banner container's visibility follows whether the ad banner already has items;
        // simple mode then hides the spacer views in any case.
        if (banner.getAdapter() != null && banner.getAdapter().getItemCount() > 0) {
            rlbaner.setVisibility(View.VISIBLE);
            viewNoBanner1.setVisibility(View.GONE);
            viewNoBanner2.setVisibility(View.GONE);
        } else {
            rlbaner.setVisibility(View.GONE);
            viewNoBanner1.setVisibility(View.VISIBLE);
            viewNoBanner2.setVisibility(View.VISIBLE);
        }
        if (isSimple) {
            viewNoBanner1.setVisibility(View.GONE);
            viewNoBanner2.setVisibility(View.GONE);
            rvTxSimple.setVisibility(View.VISIBLE);
            richBanner.setVisibility(View.GONE);
            tvRichBannerCount.setVisibility(View.GONE);
            ivRichBannerUp.setVisibility(View.GONE);
            ivRichBannerDown.setVisibility(View.GONE);
            // In simple mode page 1 is requested only when isFirst is true, while switching to
            // rich mode always requests page 1.
            if (isFirst) {
                mPresenter.toGetYunPhoneList(1);
            }
        } else {
            rvTxSimple.setVisibility(View.GONE);
            richBanner.setVisibility(View.VISIBLE);
            tvRichBannerCount.setVisibility(View.VISIBLE);
            mPresenter.toGetYunPhoneList(1);
        }


    }

    @Override
    public void showVp(int DataCount, boolean isAllDevice, GroupInfo curGroup) {
        // When AdManager has event data, the counter and indicator size are DataCount + 2;
        // otherwise they are DataCount + 1. For example, 5 devices give "1/7" stacked on three
        // lines with 7 dots, or "1/6" with 6 dots.
        if (AdManager.getInstance().hasEventData()) {
            if (isAllDevice) {
                // A non-blank search keyword replaces the all-devices label with a search-results
                // label showing the same count.
                if (!StringUtil.isBlank(mPresenter.getKeyword())) {
                    tvGroup.setText("搜索结果(" + DataCount + ")");
                } else {
                    tvGroup.setText(getResources().getString(R.string.all_device) + "(" + DataCount + ")");
                }
                tvRichBannerCount.setText("1\n/\n" + (DataCount + 2));
                initIndCount(DataCount + 2);
            } else {
                // In this branch a group's label and sizes use curGroup.DeviceCount, not
                // DataCount. A null curGroup leaves the label, counter and indicator unchanged.
                if (curGroup != null) {
                    tvGroup.setText(curGroup.Name + "(" + curGroup.DeviceCount + ")");
                    tvRichBannerCount.setText("1\n/\n" + (curGroup.DeviceCount + 2));
                    initIndCount(curGroup.DeviceCount + 2);
                }
            }
            // In rich mode only the down arrow is shown, matching the banner starting on its first
            // page.
            if (!mPresenter.isSimple()) {
                ivRichBannerUp.setVisibility(View.GONE);
                ivRichBannerDown.setVisibility(View.VISIBLE);
            }
        } else {
            if (isAllDevice) {
                if (!StringUtil.isBlank(mPresenter.getKeyword())) {
                    tvGroup.setText("搜索结果(" + DataCount + ")");
                } else {
                    tvGroup.setText(getResources().getString(R.string.all_device) + "(" + DataCount + ")");
                }
                tvRichBannerCount.setText("1\n/\n" + (DataCount + 1));
                initIndCount(DataCount + 1);
                // Without event data the down arrow appears only when there is at least one
                // device; with DataCount 0 both arrows are hidden.
                if (!mPresenter.isSimple()) {
                    if (DataCount > 0) {
                        ivRichBannerUp.setVisibility(View.GONE);
                        ivRichBannerDown.setVisibility(View.VISIBLE);
                    } else {
                        ivRichBannerUp.setVisibility(View.GONE);
                        ivRichBannerDown.setVisibility(View.GONE);
                    }
                }
            } else {
                if (curGroup != null) {
                    // Here the group label uses DataCount rather than curGroup.DeviceCount.
                    tvGroup.setText(curGroup.Name + "(" + DataCount + ")");
                    tvRichBannerCount.setText("1\n/\n" + (DataCount + 1));
                    initIndCount(DataCount + 1);
                    if (!mPresenter.isSimple()) {
                        if (DataCount > 0) {
                            ivRichBannerUp.setVisibility(View.GONE);
                            ivRichBannerDown.setVisibility(View.VISIBLE);
                        } else {
                            ivRichBannerUp.setVisibility(View.GONE);
                            ivRichBannerDown.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showDeviceGroupList(List<GroupInfo> dataList, int allDeviceCount, GroupInfo curGroup) {
        // A new group dialog is built on each call and is not stored in a field, so onDestroyView
        // does not dismiss it.
        YunPhoneGroupDialog groupDialog = new YunPhoneGroupDialog(getContext(), allDeviceCount, curGroup, false, new YunPhoneGroupDialogListener() {
            @Override
            public void closeDilaog() {
                //恢复向下的三角箭头
                Drawable down = getResources().getDrawable(R.drawable.icon_open_black_sanjiao);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                tvGroup.setCompoundDrawables(null, null, down, null);
            }

            @Override
            public void groupManagerClick() {
                // The presenter's all-device count is passed under the "allDeviceCount" key.
                Bundle bundle = new Bundle();
                bundle.putInt("allDeviceCount", mPresenter.getAllDeviceCount());
                PhoneGroupManagerActivity.toActivity(bundle, getContext());
            }

            @Override
            public void itemClick(GroupInfo data) {
                // The label is set straight away from the chosen group's own Name and DeviceCount,
                // before any reload.
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringUtil.isBlank(data.Name) ? "" : data.Name).append("(")
                        .append(data.DeviceCount).append(")");
                tvGroup.setText(buffer.toString());
                // An ID of -1000 takes the same path as showAllDevice: group info is reset and the
                // full list is reloaded from page 1. Any other group loads its own page 1. Both
                // paths clear the keyword field and the presenter's keyword first.
                if (data.ID == -1000) {
                    mPresenter.resetGroupInfo();
                    etKeyWord.setText("");
                    mPresenter.setKeyword("", false);
                    mPresenter.toGetYunPhoneList(1);
                } else {
                    etKeyWord.setText("");
                    mPresenter.setKeyword("", false);
                    mPresenter.toGetGroupYunPhoneList(data, 1);
                }
            }

            @Override
            public void showAllDevice() {
                mPresenter.resetGroupInfo();
                etKeyWord.setText("");
                mPresenter.setKeyword("", false);
                mPresenter.toGetYunPhoneList(1);

                //展示所有设备
                mPresenter.collectData("Phone_all_all");
            }
        });
        groupDialog.show();
        groupDialog.toBindData(dataList);
    }

    @Override
    public void showDeviceInfoDlg(UserMobileDevice mobileDevice, boolean isLink) {
        // The dialog opens only when both the device and its MobileDeviceInfo are set; the usage
        // event is reported either way.
        if (mobileDevice != null) {
            if (mobileDevice.MobileDeviceInfo != null) {
                if (deviceInfoDialog != null) {
                    deviceInfoDialog.dismiss();
                    deviceInfoDialog = null;
                }
                deviceInfoDialog = new DeviceInfoDialog(getContext(), mobileDevice, isLink);
                deviceInfoDialog.show();
            }
        }

        try {
            mPresenter.collectData("Phone_use");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetNewEventDlg() {
        YunPhoneGetSuccessDialog dialog = new YunPhoneGetSuccessDialog(getContext());
        dialog.show();
    }

    @Override
    public void showMainAd() {
        //获取广告列表
        try {
            // Looks in the cached ad list for the first AdLocation 8 entry, provided the small ad
            // has not been closed. A match reveals the small image and its close button, and also
            // opens the popup unless TodayUtil.getTodayIsShowAdDlg returns true. The whole lookup
            // is wrapped, so a failure leaves the views as they were.
            GetAdvertiseResponse response = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "spadlist", GetAdvertiseResponse.class);
            if (response != null) {
                List<AdInfo> list = response.AdList;
                if (list != null) {
                    for (AdInfo info : list) {
                        if (info.AdLocation == 8 && !PreManager.getInstance().isMainSmallADClose()) {
                            ivAdSmall.setVisibility(View.VISIBLE);
                            ivAdSmallClose.setVisibility(View.VISIBLE);
                            boolean istoday = TodayUtil.getTodayIsShowAdDlg();
                            if (!istoday) {
                                new MainAdDialog(getActivity(), info).show();
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMsgRedPoint(boolean isShow, MsgInfo msgInfo) {
        // The count badge and the bottom tip are shown or hidden together.
        tvMsgRedCount.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvMsgBottomTip.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (msgInfo != null) {
            if (msgInfo.MsgDisplay == 1) {
                if (msgTipDialog != null) {
                    if (msgTipDialog.isShowing()) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void vpSetScrollable(boolean isScrollable) {

    }


    @Override
    public void toBuyWeb(String content) {
        // Blank content is ignored; anything else opens in WebViewActivity.
        if (StringUtil.isBlank(content)) {
            return;
        }
        WebViewActivity.toActivity(getContext(), content);
    }


    @Override
    public void toCustomService(String content) {
        // Opens content as a URI with ACTION_VIEW. Blank content is ignored, and a failure such as
        // no app handling the URI is caught and reported with a toast.
        if (StringUtil.isBlank(content)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(content);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toaster.show("链接异常");
            e.printStackTrace();
        }
    }

    @Override
    public void toRefreshBannerItem(HashMap<Integer, List<TxAdDeviceBuildBean>> mapList, int pos) {
        // Replaces the paging banner's items and moves to pos only when it is above 0; any
        // exception is printed and the banner keeps whatever state it reached.
        try {
            richBanner.setDatas(mPresenter.toGetTotalList(mapList));
            if (pos > 0) {
                richBanner.setCurrentItem(pos,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void toRefreshItem(MobileDevice mobileInfo) {
        // In each list, finds the first entry whose device's DeviceOrderID equals mobileInfo's and
        // redraws only that item; entries without a device or device info are skipped.
        if (adapterTxSimple != null) {
            for (int i = 0; i < adapterTxSimple.getData().size(); i++) {
                if (adapterTxSimple.getData().get(i).userMobileDevice != null
                        && adapterTxSimple.getData().get(i).userMobileDevice.MobileDeviceInfo != null) {
                    if (adapterTxSimple.getData().get(i).userMobileDevice.MobileDeviceInfo.DeviceOrderID == mobileInfo.DeviceOrderID) {
                        adapterTxSimple.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
        if (richBanner != null) {
            // Each of richBanner.getItemCount() positions is read from the adapter with getData(i)
            // and cast to TxAdDeviceBuildBean before the id comparison.
            for (int i = 0; i < richBanner.getItemCount(); i++) {
                TxAdDeviceBuildBean build = (TxAdDeviceBuildBean) richBanner.getAdapter().getData(i);
                if (build != null) {
                    if (build.userMobileDevice != null) {
                        if (build.userMobileDevice.MobileDeviceInfo != null) {
                            if (build.userMobileDevice.MobileDeviceInfo.DeviceOrderID == mobileInfo.DeviceOrderID) {
                                richBanner.getAdapter().notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                }
            }
        }
    }


}
