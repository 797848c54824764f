/*
 * Shows a full-screen dialog for choosing the stream quality tier, frame rate and resolution of a
 * remote device. It is the view half of a presenter pair: clicks go to the QualitySetContract
 * presenter, and the presenter reports back through setQlist, setFpsList, setFpsTip,
 * setResolutionView, switchQuality, setFps and the resolution callbacks. Quality tiers use five
 * fixed TextViews, while frame rates and resolutions are tab strips on two MagicIndicators built
 * from string lists. The device width, height and MultiMode given to the constructor are matched
 * against the resolution configs that PreManager stores for ModelID, and the match picks the
 * preselected resolution tab. In this class, setResolution is only called from the commit of a
 * confirmation CommonDialog. initView must run before initListener and the presenter callbacks,
 * because they all dereference the views it looks up.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.gyf.immersionbar.BarHide;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.common.CommonDialog;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.yunphone.inf.QualitySetDialogListener;
import com.almenia.data.bean.buildbean.FpsBuildBean;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.model.LanguageManager;

import com.lib.base.mvp.dialog.BaseDialog2;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Implements both the contract view and the click handler, so one onClick serves the close
 * controls, the tier views and the fixed resolution views.
 */
public class QualitySetDialog extends BaseDialog2<QualitySetContract.Presenter, QualitySetContract.View> implements QualitySetContract.View, View.OnClickListener {

    /**
     * Outer callback, told when the user closes the dialog and when a resolution switch is
     * requested.
     */
    private QualitySetDialogListener listener;
    private FrameLayout flRoot;
    private FrameLayout flMain;
    private TextView tvBack;
    private ImageView ivBack;

    /**
     * Must be an Activity, because dismiss, doSomethingBeforeInitView and onContentChanged cast
     * it; any other Context type throws ClassCastException there.
     */
    private Context context;
    /**
     * Model key: it selects the stored resolution configs, is handed to the presenter in initData,
     * and the values 4 and 1 block the fifth quality tier.
     */
    private int ModelID;
    /**
     * Current device pixel size, compared in either orientation against each config's
     * HardwareWidth and HardwareHeight.
     */
    private int width;
    private int height;
    /**
     * A config is preselected only when its MultiMode equals this value and its size also matches.
     */
    private int MultiMode;
    private MobileDevice mInfo;
    private TextView tvQuality0;
    private TextView tvQuality1;
    private TextView tvQuality2;
    private TextView tvQuality3;
    private TextView tvQuality4;
    private TextView tvResolutionTitle;
    private FrameLayout flResolution;
    private TextView tvResolution0;
    private TextView tvResolution1;
    private TextView tvResolution2;
    private MagicIndicator magicIndicatorFps;
    private MagicIndicator magicIndicatorResolution;
    private View viewResolutionIndicator;
    /**
     * When true, the fifth quality tier is refused, the same as for ModelID 4 or 1.
     */
    private boolean isHw;
    private TextView tvFpsTitle;
    private FrameLayout flFps;
    private TextView tvFpsTip;

    public QualitySetDialog(@NonNull Context context, MobileDevice mInfo, int ModelID, int width, int height, int MultiMode, boolean isHw, QualitySetDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.listener = listener;
        this.context = context;
        this.mInfo = mInfo;
        this.ModelID = ModelID;
        this.width = width;
        this.height = height;
        this.MultiMode = MultiMode;
        this.isHw = isHw;
    }


    /**
     * Moves the resolution tab highlight to pos and asks the adapter to refresh its titles. If the
     * navigator rejects pos with IndexOutOfBoundsException, the exception is only printed.
     */
    private void setResolutionPos(int pos) {
        try {

            if (magicIndicatorResolution != null) {
                CommonNavigator commonNavigator = (CommonNavigator) magicIndicatorResolution.getNavigator();
                if (commonNavigator != null) {
                    commonNavigator.onPageSelected(pos);
                    commonNavigator.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the immersion bar state set up in doSomethingBeforeInitView for this dialog before
     * the window closes.
     */
    @Override
    public void dismiss() {
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        // Hides the status bar for this dialog's window and gives the navigation bar the tran
        // colour.
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.tran)
                .init();


        // The design size is swapped by orientation so that AutoSize always treats the long side
        // as 780dp: 780 by 360 in landscape, 360 by 780 in portrait. getLayoutId sets the same
        // values again.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }


        Window window = getWindow();
        //去掉Dialog的Padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;
        // -1 is MATCH_PARENT on both sides, so the window spans the screen. A dimAmount of 0
        // leaves whatever is behind it undimmed.
        lp.width = -1;
        lp.height = -1;
        // This is a plain assignment, so every earlier window flag is replaced by
        // FLAG_LAYOUT_IN_SCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        int statusBarHeight1 = ScreenUtil.getStatusBarHeight1(context);
        lp.format = PixelFormat.TRANSLUCENT;
        lp.x = 0;
        // Moves the window up by the status bar height. For example, a 72 px bar gives y = -72, so
        // the layout starts at the top edge where the hidden bar was.
        lp.y = -statusBarHeight1;

        window.setAttributes(lp);

        // Neither the Back key nor the framework's outside-touch handling can close the dialog.
        // Closing goes only through the onClick cases.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Picks the landscape or portrait layout from the current configuration. Both layouts must
     * contain every id that initView looks up, or initListener throws NullPointerException on the
     * missing view.
     */
    @Override
    public int getLayoutId() {


        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MLog.e("dialog", "YunPhoneClipboardDialog横屏");
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
            SkipEmptyActivity.toActivity(context);
            return R.layout.dlg_quality_set_land;
        } else {
            MLog.e("dialog", "YunPhoneClipboardDialog竖屏");
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
            return R.layout.dlg_quality_set;
        }
    }

    /**
     * Hands the device and model key to the presenter. The view callbacks further down are how it
     * reports back.
     */
    @Override
    public void initData() {
        mPresenter.init(mInfo, ModelID);
    }

    @Override
    public void initListener() {
        // flMain also gets this listener but has no case in onClick. Taps on the panel are
        // therefore consumed there and never reach flRoot, which closes the dialog.
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvQuality0.setOnClickListener(this);
        tvQuality1.setOnClickListener(this);
        tvQuality2.setOnClickListener(this);
        tvQuality3.setOnClickListener(this);
        tvQuality4.setOnClickListener(this);
        tvResolution0.setOnClickListener(this);
        tvResolution1.setOnClickListener(this);
        tvResolution2.setOnClickListener(this);


    }


    /**
     * 流畅度
     *
     * @param mDataList
     */
    public void initMagic(List<String> mDataList) {
        // Builds the frame-rate tab strip: one bold 14sp title per entry, with a white line
        // indicator. A null list gives zero tabs. Each tap reports its tab position to the
        // presenter's setFps, so positions must line up with the presenter's frame-rate list.
        CommonNavigator commonNavigator = new CommonNavigator(context);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置颜色
                indicator.setColors(Color.parseColor("#ffffff"));

                indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 0));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // get is only reached for index below getCount, so a null list never gets here.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#7fffffff")); //设置了字体透明
                simplePagerTitleView.setSelectedColor(Color.WHITE);//设置了字体颜色
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setTextSize(14);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.setFps(index);
                    }
                });
                return simplePagerTitleView;
            }


        });
        // Adjust mode spreads the titles evenly across the indicator width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);
        magicIndicatorFps.setNavigator(commonNavigator);
    }

    /**
     * Same tab strip as initMagic, filled with resolution names. A tap does not apply at once; it
     * first asks for confirmation.
     */
    public void initMagicResolution(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#ffffff"));
                indicator.setYOffset(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 0));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#7fffffff")); //设置了字体透明
                simplePagerTitleView.setSelectedColor(Color.WHITE);//设置了字体颜色
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setTextSize(14);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the resolution already in use does nothing. The presenter's
                        // current value is what setResolutionView stores through
                        // setCurrentResolution.
                        if (mPresenter.getCurrentResolution() == index) return;

                        String commit = context.getResources().getString(R.string.restart_phone);
                        String cancel = context.getResources().getString(R.string.restart_dlg_content);
                        // This local listener hides the dialog's listener field. commit applies
                        // the tapped index only after confirmation, and skips a repeated fast tap.
                        CommonDialogListener listener = new CommonDialogListener() {
                            @Override
                            public void commit() {
                                if (FastClickUtils.IsFastClick()) {
                                    return;
                                }
                                if (mPresenter != null) {
                                    mPresenter.setResolution(index);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        };
                        // The confirmation is built from the restart_phone and restart_dlg_content
                        // strings. cancel is empty, so the current resolution stays untouched.
                        new CommonDialog(context, commit, cancel, false, listener).show();

                    }
                });
                return simplePagerTitleView;
            }


        });
        commonNavigator.setAdjustMode(true);
        magicIndicatorResolution.setNavigator(commonNavigator);
    }

    /**
     * Looks up every view from the layout that getLayoutId returned. Any id missing from that
     * layout leaves its field null.
     */
    @Override
    public void initView() {
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_quality_set_root);
        flMain = (FrameLayout) findViewById(R.id.fl_dlg_quality_set_main);
        tvBack = (TextView) findViewById(R.id.tv_dlg_quality_set_title_back);
        ivBack = (ImageView) findViewById(R.id.iv_dlg_quality_set_back);
        tvQuality0 = (TextView) findViewById(R.id.tv_dlg_quality_set_quality0);
        tvQuality1 = (TextView) findViewById(R.id.tv_dlg_quality_set_quality1);
        tvQuality2 = (TextView) findViewById(R.id.tv_dlg_quality_set_quality2);
        tvQuality3 = (TextView) findViewById(R.id.tv_dlg_quality_set_quality3);
        tvQuality4 = (TextView) findViewById(R.id.tv_dlg_quality_set_quality4);
        tvResolutionTitle = (TextView) findViewById(R.id.tv_resolution_title);
        flResolution = (FrameLayout) findViewById(R.id.fl_resolution);
        tvResolution0 = (TextView) findViewById(R.id.tv_dlg_quality_set_resolution0);
        tvResolution1 = (TextView) findViewById(R.id.tv_dlg_quality_set_resolution1);
        tvResolution2 = (TextView) findViewById(R.id.tv_dlg_quality_set_resolution2);
        tvFpsTitle = findViewById(R.id.tv_fps_title);
        flFps = findViewById(R.id.fl_fps);
        viewResolutionIndicator = findViewById(R.id.view_dlg_quality_set_resolution_indicator);
        magicIndicatorFps = findViewById(R.id.magic_indicator_quality_set_fps);
        magicIndicatorResolution = findViewById(R.id.magic_indicator_resolution);
        tvFpsTip = findViewById(R.id.tv_fps_tip);
    }

    /**
     * The root and both back controls close the dialog. The tier and resolution views forward
     * fixed indices 0 to 4 and 0 to 2.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_dlg_quality_set_root:
            case R.id.iv_dlg_quality_set_back:
            case R.id.tv_dlg_quality_set_title_back:
                // The outer listener hears about the close before the dialog dismisses itself.
                listener.dismiss();
                dismiss();
                break;
            case R.id.tv_dlg_quality_set_quality0:
                mPresenter.setQuality(0);
                break;
            case R.id.tv_dlg_quality_set_quality1:
                mPresenter.setQuality(1);
                break;
            case R.id.tv_dlg_quality_set_quality2:
                mPresenter.setQuality(2);
                break;
            case R.id.tv_dlg_quality_set_quality3:
                mPresenter.setQuality(3);
                break;
            case R.id.tv_dlg_quality_set_quality4:
                // The fifth tier applies only when the model is neither 4 nor 1 and isHw is false.
                // For example, ModelID 2 with isHw false calls setQuality(4), while ModelID 1
                // shows a toast and changes nothing.
                if (ModelID != 4 && ModelID != 1 && !isHw) {
                    mPresenter.setQuality(4);
                } else {
                    Toaster.show("功能正在开发中，目前只支持T30或者T50设备");
                }
                break;
            case R.id.tv_dlg_quality_set_resolution0:
                // The fixed resolution views hand the index to the presenter rather than opening
                // the confirmation here.
                mPresenter.toChangeResolution(0);
                break;
            case R.id.tv_dlg_quality_set_resolution1:
                mPresenter.toChangeResolution(1);
                break;
            case R.id.tv_dlg_quality_set_resolution2:
                mPresenter.toChangeResolution(2);
                break;
        }
    }

    /**
     * Runs when the content view is set. It widens the window to the Activity display's width in
     * pixels, on top of the MATCH_PARENT width set earlier.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MLog.e("dialog", "回调contentChanged");
        //设置全屏宽高
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.width = (int) (d.getWidth()); //设置dialog的宽度为当前手机屏幕的宽度
        getWindow().setAttributes(p);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Highlights frame-rate tab index using the same guarded steps as setResolutionPos. An
     * IndexOutOfBoundsException is caught and printed.
     */
    @Override
    public void setFps(int index) {
        try {
            if (magicIndicatorFps != null) {
                CommonNavigator commonNavigator = (CommonNavigator) magicIndicatorFps.getNavigator();
                if (commonNavigator != null) {
                    commonNavigator.onPageSelected(index);
                    commonNavigator.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置帧率
     *
     * @param buildBeans
     */
    @Override
    public void setFpsList(List<FpsBuildBean> buildBeans) {

        // Both views start hidden, so an empty or null list leaves the frame-rate section off.
        tvFpsTitle.setVisibility(View.GONE);
        flFps.setVisibility(View.GONE);

        if (buildBeans != null && buildBeans.size() > 0) {
            tvFpsTitle.setVisibility(View.VISIBLE);
            flFps.setVisibility(View.VISIBLE);
            List<String> fpsList_ = new ArrayList<>();
            for (FpsBuildBean bean : buildBeans) {
                // The language label is read again for each bean and picks which name is shown:
                // English uses nameen, Simplified Chinese uses name, Traditional Chinese uses
                // nametw, and any other label falls back to nameen.
                String locaLaguage = LanguageManager.getInstance().getLocalStr(BaseApplication.getAppContext());
                switch (locaLaguage) {
                    case "English":
                        // Blank names are dropped. Each dropped bean shifts every later title one
                        // position to the left of its place in buildBeans, and that shifted
                        // position is what setFps receives.
                        if (!StringUtil.isBlank(bean.nameen))
                            fpsList_.add(String.valueOf(bean.nameen));
                        break;
                    case "简体中文":

                        if (!StringUtil.isBlank(bean.name))
                            fpsList_.add(String.valueOf(bean.name));
                        break;
                    case "繁体中文":

                        if (!StringUtil.isBlank(bean.nametw))
                            fpsList_.add(String.valueOf(bean.nametw));
                        break;
                    default:
                        if (!StringUtil.isBlank(bean.nameen))
                            fpsList_.add(String.valueOf(bean.nameen));
                        break;

                }
            }
            // Runs even when every name was blank, which leaves the section visible with no tabs.
            initMagic(fpsList_);
        }
    }

    /**
     * 帧率提示
     *
     * @param goinStr
     */
    @Override
    public void setFpsTip(String goinStr) {
        // A blank tip hides the line instead of showing empty text.
        if (!StringUtil.isBlank(goinStr)) {
            tvFpsTip.setVisibility(View.VISIBLE);
            tvFpsTip.setText(goinStr);
        } else {
            tvFpsTip.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the tier views in order, up to five. With three items, tvQuality0 to tvQuality2 get
     * names and become visible, while tvQuality3 and tvQuality4 keep their layout visibility
     * because nothing here hides them.
     */
    @Override
    public void setQlist(List<BitrateInfoItem> bitrateInfoItemList) {

        if (bitrateInfoItemList == null) return;
        if (bitrateInfoItemList.size() > 0) {
            tvQuality0.setVisibility(View.VISIBLE);
            tvQuality0.setText(bitrateInfoItemList.get(0).name);
        }
        if (bitrateInfoItemList.size() > 1) {
            tvQuality1.setVisibility(View.VISIBLE);
            tvQuality1.setText(bitrateInfoItemList.get(1).name);
        }
        if (bitrateInfoItemList.size() > 2) {
            tvQuality2.setVisibility(View.VISIBLE);
            tvQuality2.setText(bitrateInfoItemList.get(2).name);
        }
        if (bitrateInfoItemList.size() > 3) {
            tvQuality3.setVisibility(View.VISIBLE);
            tvQuality3.setText(bitrateInfoItemList.get(3).name);
        }
        // Items after the fifth have no view and are ignored.
        if (bitrateInfoItemList.size() > 4) {
            tvQuality4.setVisibility(View.VISIBLE);
            tvQuality4.setText(bitrateInfoItemList.get(4).name);
        }
    }

    @Override
    public void setResolutionView(int index) {

        try {
            // The section starts hidden and is shown only if the stored configs for ModelID yield
            // at least one name.
            tvResolutionTitle.setVisibility(View.GONE);
            flResolution.setVisibility(View.GONE);

            List<PhonereSolutionconfigs> resolutionListModel = PreManager.getInstance().getResolutionListModel(ModelID);
            List<String> resolutionStrList = new ArrayList<>();
            if (!Util.isCollectionEmpty(resolutionListModel)) {
                for (PhonereSolutionconfigs config : resolutionListModel) {
                    resolutionStrList.add(config.ResolutionName);
                }
            }
            if (resolutionStrList.size() > 0) {
                flResolution.setVisibility(View.VISIBLE);
                tvResolutionTitle.setVisibility(View.VISIBLE);

            }

            // The strip is rebuilt even when there are no names, which clears any earlier tabs.
            initMagicResolution(resolutionStrList);

            if (resolutionListModel != null && resolutionListModel.size() > 0) {
                for (int i = 0; i < resolutionListModel.size(); i++) {
                    // A config matches when its MultiMode equals ours and its size equals ours in
                    // either orientation. For example, with width 1080 and height 1920, a config
                    // with HardwareWidth 1920 and HardwareHeight 1080 matches through the second
                    // clause. The first match wins and the method returns.
                    if ((resolutionListModel.get(i).HardwareHeight == height && resolutionListModel.get(i).HardwareWidth == width && resolutionListModel.get(i).MultiMode == MultiMode)
                            || (resolutionListModel.get(i).HardwareHeight == width && resolutionListModel.get(i).HardwareWidth == height && resolutionListModel.get(i).MultiMode == MultiMode)) {
                        setResolutionPos(i);
                        mPresenter.setCurrentResolution(i);
                        return;
                    }
                }
            }
            // With no match, -1 goes to both the strip and the presenter, so no tab counts as the
            // current resolution.
            setResolutionPos(-1);
            mPresenter.setCurrentResolution(-1);

        } catch (Exception e) {
            // Any exception in the lookup or matching is printed, and the section keeps whatever
            // visibility it had reached.
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    /**
     * Gives the chosen tier the outlined background and clears the other four. Values outside 0 to
     * 4 change nothing.
     */
    @Override
    public void switchQuality(int currentQuality) {
        switch (currentQuality) {
            case 0:
                tvQuality0.setBackgroundResource(R.drawable.bg_s_42000000_c13_line_s_0052d9_w1);
                tvQuality1.setBackgroundColor(Color.TRANSPARENT);
                tvQuality2.setBackgroundColor(Color.TRANSPARENT);
                tvQuality3.setBackgroundColor(Color.TRANSPARENT);
                tvQuality4.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                tvQuality0.setBackgroundColor(Color.TRANSPARENT);
                tvQuality1.setBackgroundResource(R.drawable.bg_s_42000000_c13_line_s_0052d9_w1);
                tvQuality2.setBackgroundColor(Color.TRANSPARENT);
                tvQuality3.setBackgroundColor(Color.TRANSPARENT);
                tvQuality4.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                tvQuality0.setBackgroundColor(Color.TRANSPARENT);
                tvQuality1.setBackgroundColor(Color.TRANSPARENT);
                tvQuality2.setBackgroundResource(R.drawable.bg_s_42000000_c13_line_s_0052d9_w1);
                tvQuality3.setBackgroundColor(Color.TRANSPARENT);
                tvQuality4.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 3:
                tvQuality0.setBackgroundColor(Color.TRANSPARENT);
                tvQuality1.setBackgroundColor(Color.TRANSPARENT);
                tvQuality2.setBackgroundColor(Color.TRANSPARENT);
                tvQuality3.setBackgroundResource(R.drawable.bg_s_42000000_c13_line_s_0052d9_w1);
                tvQuality4.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 4:
                tvQuality0.setBackgroundColor(Color.TRANSPARENT);
                tvQuality1.setBackgroundColor(Color.TRANSPARENT);
                tvQuality2.setBackgroundColor(Color.TRANSPARENT);
                tvQuality3.setBackgroundColor(Color.TRANSPARENT);
                tvQuality4.setBackgroundResource(R.drawable.bg_s_42000000_c13_line_s_0052d9_w1);
                break;
        }
    }

    /**
     * The resolution switch is handed to the outer listener and is not handled in this dialog.
     */
    @Override
    public void switchResolution(int index) {
        listener.toChangeResolution(index);
    }

    /**
     * Opens the same confirmation as a resolution tab tap, but for an index chosen by the
     * presenter. setResolution runs only on commit, and not during a fast repeated click.
     */
    @Override
    public void toShowResolutionDlg(int index) {
        final int resolution = index;
        String commit = context.getResources().getString(R.string.restart_phone);
        String cancel = context.getResources().getString(R.string.restart_dlg_content);

        CommonDialogListener listener = new CommonDialogListener() {
            @Override
            public void commit() {
                if (FastClickUtils.IsFastClick()) {
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.setResolution(resolution);
                }
            }

            @Override
            public void cancel() {
            }
        };
        new CommonDialog(context, commit, cancel, false, listener).show();


    }

    /**
     * A new presenter is created on every call.
     */
    @Override
    public QualitySetContract.Presenter getPresenter() {
        return new QualitySetPresenter();
    }

    @Override
    public QualitySetContract.View getMvpView() {
        return this;
    }

    /**
     * Wait states show nothing in this dialog; both hooks are left empty.
     */
    @Override
    public void showWait() {
    }

    @Override
    public void dismissWait() {
    }


}
