/*
 * Shows the user's cloud phones as a paged grid and acts as the MVP view for PreDevicesContract.
 * initView looks up the widgets, initData fills the group label and starts the presenter, and
 * initListener wires header clicks, search, scrolling, paging and the two bottom function panels
 * so that each user action becomes a presenter call. The presenter answers through the View
 * methods here: addData, setSelectIds, setBatchAction, setBottom, setListCount and the various
 * dialog and navigation calls. Keyword, current group and ShowCount are read from the PreDataModel
 * singleton, which the presenter and this fragment share, and the file-upload ids live in static
 * BaseContranst fields. initView has to run before initListener and initData, because both
 * dereference the view fields it sets.
 */
package com.almenia.android.ui.function.yunphone;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.model.CmdPreClientManager;
import com.almenia.android.model.PreDataModel;
import com.almenia.android.ui.function.common.CommonDialog;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.mime.MsgActivity;
import com.almenia.android.ui.function.toolsbox.MsgSynSetActivity;
import com.almenia.android.ui.function.toolsbox.batch.BatchInstallApkActivity;
import com.almenia.android.ui.function.toolsbox.batch.BatchResolutionSelectActivity;
import com.almenia.android.ui.function.toolsbox.batch.BatchSelectAppActivity;
import com.almenia.android.ui.function.toolsbox.inf.OrderOrRenewDialogListener;
import com.almenia.android.ui.function.yunphone.apppermission.AppPermissionActivity;
import com.almenia.android.ui.function.yunphone.batch.changesystem.BatchSystemActivity;
import com.almenia.android.ui.function.yunphone.batch.moni.BatchMoniActivity;
import com.almenia.android.ui.function.yunphone.batch.root.BatchRootActivity;
import com.almenia.android.ui.function.yunphone.groupmanager.PhoneGroupManagerActivity;
import com.almenia.android.ui.function.yunphone.groupmanager.YunPhoneGroupDialog;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemChangeConfirmDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemNoticeDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemSelectDlgListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeNameDialogListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneGroupDialogListener;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemChangeConfirmDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemNoticeDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemSelectDlg;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialog;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.widget.LLBatchBottom;
import com.almenia.android.widget.LLBatchBottomListener;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.PreBottomItemBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The fragment is also the single click listener for every header and batch-bar view, so onClick
 * tells them apart by view id.
 */
public class PreDevicesFragment extends BaseMVPFragment<PreDevicesContract.Presenter ,PreDevicesContract.View> implements View.OnClickListener, PreDevicesContract.View{


    private EditText etKeyWord;
    private TextView tvGroup;
    private FrameLayout flLessCount;
    private TextView tvLessCount;
    private ImageView ivBuy;
    private ImageView ivBack;
    private ImageView ivRefresh;
    private ImageView ivSelectCount;
    private ImageView ivMsg;
    private ImageView ivSanj;
    private LinearLayout llCount;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PreDeviceRvAdapter mAdapter;
    private ImageView ivBottomOpen;
    private LLBatchBottom llBatchBottom;
    private RecyclerView rvBottom1;
    private TextView tvBottomTitle2;
    private RecyclerView rvBottom2;
    private PreBottomRvAdapter bottomRvAdapter1;
    private PreBottomRvAdapter bottomRvAdapter2;
    private LinearLayout llBatchTop;
    private FrameLayout flNoBatchTop;
    private TextView tvBatchSelectCount;
    private TextView tvBatchAllSelect;
    private TextView tvBatchAllUnselect;
    private Animation animation;
    private AppBarLayout appBarLayout;
    private YunPhoneChangeNameDialog changeNameDialog;
    private DeviceInfoDialog deviceInfoDialog;
    /**
     * Passes each buy, renew or update choice straight to the presenter method with the same name.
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
    public int getLayoutId() {
        // This layout must contain every id that initView looks up, because the listeners later
        // dereference the views without null checks.
        return R.layout.activity_pre_devices;
    }

    @Override
    public PreDevicesContract.Presenter getPresenter() {
        // A new presenter instance is built on every call, so whatever calls this has to keep the
        // instance it uses as mPresenter.
        return new PreDevicesPresenter();
    }

    @Override
    public PreDevicesContract.View getMvpView() {
        return PreDevicesFragment.this;
    }

    @Override
    public void initView() {
        // Every view reference is resolved from mContentView, so this must run after the base
        // class has inflated getLayoutId().
        llBatchTop = mContentView.findViewById(R.id.ll_pre_batch_top);
        tvBatchSelectCount = mContentView.findViewById(R.id.tv_pre_batch_select_count);
        tvBatchAllSelect = mContentView.findViewById(R.id.tv_pre_batch_all_select_action);
        tvBatchAllUnselect = mContentView.findViewById(R.id.tv_pre_batch_all_unselect_action);

        flNoBatchTop = mContentView.findViewById(R.id.fl_pre_no_batch_top);
        flLessCount = mContentView.findViewById(R.id.fl_pre_less_count);
        tvLessCount = mContentView.findViewById(R.id.tv_pre_less_count);

        ivBuy = mContentView.findViewById(R.id.iv_pre_buy);
        ivBack = mContentView.findViewById(R.id.iv_pre_back);
        ivRefresh = mContentView.findViewById(R.id.iv_pre_refresh);
        ivSelectCount = mContentView.findViewById(R.id.iv_pre_count);
        ivMsg = mContentView.findViewById(R.id.iv_pre_msg);
        ivSanj = mContentView.findViewById(R.id.iv_pre_sanj);
        llCount = mContentView.findViewById(R.id.ll_pre_count);
        tv2 = mContentView.findViewById(R.id.tv_activity_pre_2);
        tv3 = mContentView.findViewById(R.id.tv_activity_pre_3);
        tv4 = mContentView.findViewById(R.id.tv_activity_pre_4);
        tvGroup = mContentView.findViewById(R.id.tv_activity_pre_device_group);
        etKeyWord = mContentView.findViewById(R.id.et_pre_keyword);


        smartRefreshLayout = mContentView.findViewById(R.id.refresh_activity_pre_list);
        recyclerView = mContentView.findViewById(R.id.rv_activity_pre_list);

        // The grid starts at two columns. setListCount later replaces the layout manager with one
        // of count columns, and addData drops it to one column when the first page comes back
        // empty.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new PreDeviceRvAdapter();
        recyclerView.setAdapter(mAdapter);
        // Paging is driven by the adapter's load-more module set up in initListener, so the
        // refresh layout only handles pull-to-refresh, which asks the presenter to reload.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshList();
            }
        });
        ivBottomOpen = mContentView.findViewById(R.id.iv_pre_bottom_open);
        llBatchBottom = mContentView.findViewById(R.id.ll_batch_bottom);
        rvBottom1 = mContentView.findViewById(R.id.rv_pre_bottom_function_list1);

        tvBottomTitle2 = mContentView.findViewById(R.id.tv_pre_bottom_open_title2);
        rvBottom2 = mContentView.findViewById(R.id.rv_pre_bottom_function_list2);

        appBarLayout = mContentView.findViewById(R.id.appbar_activity_pre_device);

        // The two panels start empty. Their items arrive through setBottom, and their clicks are
        // dispatched by item name in initListener.
        bottomRvAdapter1 = new PreBottomRvAdapter();
         bottomRvAdapter2 = new PreBottomRvAdapter();
        rvBottom1.setAdapter(bottomRvAdapter1);
        rvBottom2.setAdapter(bottomRvAdapter2);


    }

    @Override
    public void initData() {
        // The count reads 0 until refreshGroupText or a group choice writes the real number from
        // PreDataModel.
        tvGroup.setText(getResources().getString(R.string.all_device) + "(0)");
        mPresenter.init();
        // The animation is loaded after mPresenter.init(), so if init delivers data synchronously,
        // addData finds it null, and its null check covers that case.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.circle_rotate);
        // Keeps the final rotation frame after the animation ends. addData cancels the animation
        // once a page arrives.
        animation.setFillAfter(true);
    }
    @Override
    public void initListener() {
        tvBatchAllSelect.setOnClickListener(this);
        tvBatchAllUnselect.setOnClickListener(this);

        flLessCount.setOnClickListener(this);
        ivBuy.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivSelectCount.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        ivBottomOpen.setOnClickListener(this);

        // Image loading pauses while the list is dragged or flinging and resumes at rest. At rest,
        // the app bar collapses or expands according to the sign of the last scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //  这里是RecyclerView正在被拖动的代码
                        try {
                            // getContext() is null once the fragment is detached, and the call is
                            // skipped then. The try block also keeps a Glide failure from
                            // interrupting scrolling.
                            if(getContext() != null){
                                Glide.with(getContext()).pauseRequests();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            if(getContext() != null){
                                Glide.with(getContext()).pauseRequests();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // 这个状态表示了RecyclerView是 自然滚动状态的，RecyclerView处于fling状态
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            if(getContext() != null){
                                Glide.with(getContext()).resumeRequests();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // 这个状态表示RecyclerView 滚动停止时的状态
                        if(lastdy > 0){
                            appBarLayout.setExpanded(false);
                        }else if(lastdy < 0){
                            appBarLayout.setExpanded(true);
                        }
                        lastdy = 0;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //  dx 水平滚动距离 dy：垂直滚动距离
                lastdy = dy;
            }

        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers a hardware Enter key. An empty field is sent as the keyword
                // "", and returning true consumes the action so the editor does not handle it
                // again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId == EditorInfo.IME_NULL) {
                    String keyWord = "";
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        keyWord = v.getText().toString();
                    }
                    mPresenter.setKeyword(keyWord,true);
                    KeyboardUtils.hideSoftInput(etKeyWord);
                    return true;
                }
                return false;
            }
        });
        // Swiping the bottom panel up or down is reported to the presenter as changeBottom(true)
        // or changeBottom(false).
        llBatchBottom.setListener(new LLBatchBottomListener() {
            @Override
            public void down() {
                mPresenter.changeBottom(false);
            }

            @Override
            public void up() {
                mPresenter.changeBottom(true);
            }
        });
        // Each page request goes to the presenter. Completion comes back through addData for pages
        // after the first, through loadComplete, or through simpleLoadEnd when no pages are left.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(mPresenter != null){
                    mPresenter.getSimpleNext();
                }
            }
        });
        bottomRvAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that arrive too soon after the previous one are dropped, so a double tap
                // cannot start the same batch operation twice.
                if(FastClickUtils.IsFastClick()){
                    return;
                }
                // Items are dispatched on the string resource their display name came from.
                String functionName = bottomRvAdapter1.getData().get(position).name;
                // For example, an item whose name equals getString(R.string.batch_open) resolves
                // to that id and runs batchStartApp. A name matching none of the listed ids
                // resolves to 0 and falls through to default without doing anything. The presenter
                // therefore has to build item names from these same resources in the same locale.
                switch (nameId(functionName, R.string.batch_install, R.string.batch_open, R.string.batch_close, R.string.batch_action, R.string.batch_key_new, R.string.root_, R.string.files_upload, R.string.batch_reset, R.string.batch_restart, R.string.batch_permission)){
                    case R.string.batch_install:
                        mPresenter.batchInstall();
                        break;
                    case R.string.batch_open:
                        mPresenter.batchStartApp();
                        break;
                    case R.string.batch_close:
                        mPresenter.batchCloseApp();
                        break;
                    case R.string.batch_action:
                        // Each analytics call sits in its own empty try block, so a failure there
                        // cannot undo or block the action that has already run.
                        mPresenter.changeBottomAction();
                        try {
                            mPresenter.collectData("Professional_switch");
                        }catch (Exception e){}
                        break;
                    case R.string.batch_key_new:
                        mPresenter.batchMoni();
                        break;
                    case R.string.root_:
                        mPresenter.batchRoot();
                        break;
                    case R.string.files_upload:
                        // From API 30 the upload dialog needs all-files access. If it is missing,
                        // the settings screen for this package is opened with request code 1024
                        // instead of showing the dialog.
                        if(Build.VERSION.SDK_INT >= 30){
                            if(Environment.isExternalStorageManager()){
                                showFileDialog();
                            }else{
                                // Both ids are reset to 0, the same values showFileDialog passes
                                // to UpLoadFileDialog.
                                BaseContranst.fileMobileDeviceID = 0;
                                BaseContranst.fileDeviceOrderID = 0;
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + BaseApplication.getAppContext().getPackageName()));
                                startActivityForResult(intent, 1024);
                            }
                        }else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 to 29 the storage permissions are requested at runtime. A
                            // denial, whether or not the user chose not to be asked again, only
                            // shows a toast.
                            PermissionRequester.request(getContext(), new PermissionCallback() {
                                @Override
                                public void requestPermissionsSuccess() {
                                    showFileDialog();
                                }

                                @Override
                                public void denyPermission(@NonNull String[] strings) {
                                    Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));

                                }

                                @Override
                                public void denyNotRemindPermission(@NonNull String[] permissions) {
                                    Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case R.string.batch_reset:
                        mPresenter.batchReset();
                        break;
                    case R.string.batch_restart:
                        mPresenter.batchRestart();
                        break;
                    case R.string.batch_permission:
                        mPresenter.batchPermission();
                        break;
                    default:
                        break;
                }
            }
        });
        bottomRvAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(FastClickUtils.IsFastClick()){
                    return;
                }
                String functionName = bottomRvAdapter2.getData().get(position).name;
                // This panel is dispatched by name in the same way as the first one, with its own
                // set of ids.
                switch (nameId(functionName, R.string.change_system, R.string.msg_syn, R.string.batch_set_r)){
                    case R.string.change_system:
                        mPresenter.toGetDeviceGroupListForSys();
                        break;
                    case R.string.msg_syn:
                        MsgSynSetActivity.toActivity(getActivity());
                        try {
                            mPresenter.collectData("Professional_message_switch");
                        }catch (Exception e){}
                        break;
                    case R.string.batch_set_r:
                        // The resolution screen receives type 12 in its bundle.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",12);
                        BatchResolutionSelectActivity.toActivity(getActivity(),bundle);
                        try {
                            mPresenter.collectData("Professional_resolution");
                        }catch (Exception e){}
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The id, among ids, of the string the presenter used as an entry's name (0 if none).
     */
    private int nameId(String name, int... ids) {
        for (int id : ids) {
            if (getString(id).equals(name)) {
                return id;
            }
        }
        return 0;
    }

    private void showFileDialog() {
        // getContext() is cast to FragmentActivity, so the fragment must be hosted by one. The
        // dialog goes on the activity's fragment manager, not the child manager.
        UpLoadFileDialog upLoadFileDialog = new UpLoadFileDialog(getContext(),0,0);
        upLoadFileDialog.show(((FragmentActivity)getContext()).getSupportFragmentManager(),UpLoadFileDialog.class.getName());
        try {
            mPresenter.collectData("Professional_upload");
        }catch (Exception e){}
    }

    /**
     * Holds the most recent vertical delta from onScrolled. The scroll listener reads it and
     * clears it when the list comes to rest.
     */
    private int lastdy = 0;

    /**
     * The refresh button is disabled while a refresh is in flight and re-enabled by addData. The
     * null check covers calls before initView.
     */
    private void enableRefresh(boolean b) {
        if(ivRefresh != null){
            ivRefresh.setEnabled(b);
        }
    }

    @Override
    public void addData(List<UserMobileDevice> clist, int currentPage,int dataCount) {
        enableRefresh(true);

        if(this.animation != null){
            this.animation.cancel();
        }
        if(this.mAdapter != null){
            if(currentPage == 1){
                this.mAdapter.setList(clist);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pre_devices_empty, null, false);
                view.findViewById(R.id.iv_pre_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.toBuy();
                    }
                });
                this.mAdapter.setEmptyView(view);

                // An empty first page switches to one column so the empty view spans the width.
                // The column highlight from the last setListCount is left as it was.
                if(Util.isCollectionEmpty(clist)){
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
                    recyclerView.setLayoutManager(gridLayoutManager);
                }else{
                    setListCount(dataCount);
                }
            }else {
                this.mAdapter.addData(clist);
                this.mAdapter.getLoadMoreModule().loadMoreComplete();
            }
            for(UserMobileDevice bean:clist){
                if(bean != null && bean.MobileDeviceInfo != null){
                    MobileDevice device = bean.MobileDeviceInfo;
                    boolean substanceSupport = PreManager.getInstance().isPreConnectDevice(bean.ModelID,bean.ModelName);
                    if(substanceSupport && device.MultiMode ==1){
                        CmdPreClientManager.getInstance().startPreConnect(AgentUtils.getMsgAgentInfo(bean.MobileDeviceInfo));
                    }
                }
            }
        }
    }

    @Override
    public void dismissRefreshLoad() {
        if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void loadComplete() {
        if(this.mAdapter != null){
            // Closes the current load-more spinner but leaves paging enabled for the next page.
            this.mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void simpleLoadEnd() {
        if(this.mAdapter != null){
            // Marks paging as finished so the adapter stops requesting more pages.
            this.mAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }


    @Override
    public void setSelectIds(HashSet<Long> selectId) {
        if(tvBatchSelectCount != null){
            if(PreDataModel.getInstance().groupInfo != null ){
                tvBatchSelectCount.setText(BaseApplication.getAppContext().getString(R.string.selected) + selectId.size() +"/"+PreDataModel.getInstance().ShowCount+BaseApplication.getAppContext().getString(R.string.a_cloud_mobile_phone));
            }else{
                tvBatchSelectCount.setText(BaseApplication.getAppContext().getString(R.string.selected) + selectId.size() +"/"+PreDataModel.getInstance().ShowCount+BaseApplication.getAppContext().getString(R.string.a_cloud_mobile_phone));
            }
        }
        if(this.mAdapter != null){
            this.mAdapter.setSelectLong(selectId);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshGroupText() {
        if(PreDataModel.getInstance().groupInfo == null){
            if(!StringUtil.isBlank(PreDataModel.getInstance().getKeyword()) ){
                tvGroup.setText("搜索结果(" + PreDataModel.getInstance().ShowCount + ")");
            }else {
                tvGroup.setText(getResources().getString(R.string.all_device) + "(" + PreDataModel.getInstance().ShowCount + ")");
            }
        } else{
            tvGroup.setText(PreDataModel.getInstance().groupInfo.Name + "(" + PreDataModel.getInstance().groupInfo.DeviceCount + ")");
        }
    }

    @Override
    public void toBatchStartApp(ArrayList<MobileDevice> selectIds) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",4);
        bundle.putParcelableArrayList("selectDevices",selectIds);
        BatchSelectAppActivity.toActivity(getActivity(),bundle);
    }

    @Override
    public void toBatchCloseApp(ArrayList<MobileDevice> selectIds) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",5);
        bundle.putParcelableArrayList("selectDevices",selectIds);
        BatchSelectAppActivity.toActivity(getActivity(),bundle);
    }

    @Override
    public void toBatchRoot(ArrayList<UserMobileDevice> selectId) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectId",selectId);
        BatchRootActivity.toActivity(getActivity(),bundle);
    }

    @Override
    public void toBatchPermission(ArrayList<MobileDevice> selectIds) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectDevices",selectIds);
        AppPermissionActivity.toActivity(getActivity(),bundle);
    }

    @Override
    public void toBatchInstall(ArrayList<MobileDevice> selectIds) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectId",selectIds);
        BatchInstallApkActivity.toActivity(getActivity(),bundle);
    }

    @Override
    public void setBatchAction(boolean b) {
        if(this.llBatchTop != null){
            this.llBatchTop.setVisibility(b?View.VISIBLE:View.GONE);
        }
        if(this.flNoBatchTop != null){
            this.flNoBatchTop.setVisibility(b?View.GONE:View.VISIBLE);
        }
        if(this.mAdapter != null){
            this.mAdapter.setBatchAction(b);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBatchView(int action) {
        String title = "";
        String content = "";
        switch (action){
            case 0:
                title = getResources().getString(R.string.restart);
                content = getResources().getString(R.string.restart_dlg_content);
                break;
            case 1:
                title = getResources().getString(R.string.reset);
                content = getResources().getString(R.string.reset_dlg_content);
                break;
            case 6:
                mPresenter.toCommit(action);
                return;
            case 7:
               title = getResources().getString(R.string.key_new);
                content = getResources().getString(R.string.restart_dlg_content);
                break;
            case 13:
                mPresenter.toCommit(action);
                return;
        }
        CommonDialog commonDialog = new CommonDialog(getActivity(), title, content, true, new CommonDialogListener() {
            @Override
            public void commit() {
                mPresenter.toCommit(action);
                try {
                    if(action == 0){
                        mPresenter.collectData("Professional_restart_switch");
                    }else  if(action == 1){
                        mPresenter.collectData("Professional_reset_switch");
                    }
                }catch (Exception e){}
            }

            @Override
            public void cancel() {

            }
        });
        commonDialog.show();

    }

    @Override
    public void setBottom(boolean action, List<PreBottomItemBean> l1, List<PreBottomItemBean> l2) {
        bottomRvAdapter1.setList(l1);
        bottomRvAdapter2.setList(l2);
        if(action){
            ivBottomOpen.setImageResource(R.drawable.icon_pre_bottom_open);
            tvBottomTitle2.setVisibility(View.VISIBLE);
            rvBottom2.setVisibility(View.VISIBLE);
        }else{
            tvBottomTitle2.setVisibility(View.GONE);
            rvBottom2.setVisibility(View.GONE);
            ivBottomOpen.setImageResource(R.drawable.icon_pre_bottom_close);
        }
    }

    @Override
    public void setLessCount(int count) {
        if(count > 0){
            flLessCount.setVisibility(View.VISIBLE);
            tvLessCount.setText(count + LocalApplication.getInstance().getString(R.string.ard));
        }else{
            flLessCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectCount(boolean b) {
        if(b){
            ivSanj.setVisibility(View.VISIBLE);
            llCount.setVisibility(View.VISIBLE);
        }else{
            ivSanj.setVisibility(View.GONE);
            llCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void toRefreshItemPre(MobileDevice msgDeviceInfo) {
        if(this.mAdapter != null){
            for(int i = 0;i<this.mAdapter.getData().size();i++){
                if(this.mAdapter.getData().get(i) != null && this.mAdapter.getData().get(i).MobileDeviceInfo.DeviceOrderID == msgDeviceInfo.DeviceOrderID){
                    this.mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void toRemove(Long DeviceOrderID) {
        if(this.mAdapter != null){
            for(int i = 0;i<this.mAdapter.getData().size();i++){
                if(this.mAdapter.getData().get(i) != null && this.mAdapter.getData().get(i).MobileDeviceInfo.DeviceOrderID == DeviceOrderID){
                    this.mAdapter.removeAt(i);
                    return;
                }
            }
        }
    }

    @Override
    public void toShowChangeNameDialog(UserMobileDevice b,String name) {
        if(changeNameDialog != null){
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }
        if(b != null){
            changeNameDialog = new YunPhoneChangeNameDialog(getContext(), name, LocalApplication.getInstance().getString(R.string.change_name));
            changeNameDialog.show();
            changeNameDialog.toBindData(b,10, new YunPhoneChangeNameDialogListener() {
                @Override
                public void setName(UserMobileDevice mobileDevice, String name) {
                    if(mPresenter != null){
                        if(StringUtil.isBlank(name)){
                            mPresenter.toChangeName(mobileDevice,""+mobileDevice.DeviceOrderID);
                        }else {
                            mPresenter.toChangeName(mobileDevice,name);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setListCount(int count) {
        mAdapter.setCount(count);
        resetCount();
        switch (count){
            case 2:
                Drawable drawable = getResources().getDrawable(R.drawable.icon_pre_select2);
                // setCompoundDrawables draws a drawable using its own bounds, so the bounds are
                // set to the intrinsic size first, or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv2.setCompoundDrawables(null, drawable, null, null);
                tv2.setTextColor(Color.parseColor("#328afa"));
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.icon_pre_select3);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv3.setCompoundDrawables(null, drawable, null, null);
                tv3.setTextColor(Color.parseColor("#328afa"));
                break;
            case 4:
                drawable = getResources().getDrawable(R.drawable.icon_pre_select4);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv4.setCompoundDrawables(null, drawable, null, null);
                tv4.setTextColor(Color.parseColor("#328afa"));
                break;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), count);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void showVp(long fileMobileDeviceID,GroupInfo groupInfo) {
    }

    @Override
    public void toShowChooseSystemDlg(List<DeviceSystemImageListBean> deviceSystemImageList) {
        if (getContext() != null) {
            TwoSystemSelectDlg twoSystemSelectDlg = new TwoSystemSelectDlg(getContext(), deviceSystemImageList, new TwoSystemSelectDlgListener() {
                @Override
                public void toChange(long sysID) {
                    if (getContext() != null) {
                        TwoSystemChangeConfirmDlg aDlg = new TwoSystemChangeConfirmDlg(getContext(), new TwoSystemChangeConfirmDlgListener() {
                            @Override
                            public void ok() {
                                mPresenter.toChangeSystem(sysID);
                            }
                        });
                        aDlg.show();
                    }
                }
            });
            twoSystemSelectDlg.show();
        }
    }

    @Override
    public void showMsgRedPoint(boolean b) {
        // Switches the message icon between its new-message and plain forms.
        ivMsg.setImageResource(b?R.drawable.icon_pre_new_msg:R.drawable.icon_pre_msg);
    }

    @Override
    public void showPreShowDlg(UserMobileDevice b) {
        if(b != null && b.MobileDeviceInfo != null){
            new PreShotScreenDlg(getContext(),b.MobileDeviceInfo).show();
        }
    }

    @Override
    public void toBatchMoni(ArrayList<MobileDevice> array) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectDevices",array);
        BatchMoniActivity.toActivity(getActivity(),bundle);
    }

    @Override
    public void showDeviceInfoDlg(UserMobileDevice userMobileDevice, boolean bindVpn) {
        if(userMobileDevice != null && userMobileDevice.MobileDeviceInfo != null){
            if (deviceInfoDialog != null){
                deviceInfoDialog.dismiss();
                deviceInfoDialog = null;
            }
            deviceInfoDialog = new DeviceInfoDialog(getContext(),userMobileDevice,bindVpn);
            deviceInfoDialog.show();
        }

        try {
            mPresenter.collectData("Phone_use");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void toBuyWeb(String url) {
        WebViewActivity.toActivity(getContext(), url,true);

    }

    @Override
    public void toSystemActivity() {
        TwoSystemNoticeDlg twoSystemNoticeDlg = new TwoSystemNoticeDlg(getContext(), new TwoSystemNoticeDlgListener() {
            @Override
            public void ok() {
                BatchSystemActivity.toActivity(getActivity(),new Bundle());
            }
        });
        twoSystemNoticeDlg.show();
        try {
            mPresenter.collectData("Professional_system_switch");
        }catch (Exception e){}
    }

    @Override
    public void toRestartOrResetEvent(UserMobileDevice userMobileDevice, int who) {
        if(commonDialog != null){
            commonDialog.dismiss();
            commonDialog = null;
        }
        String title = "";
        String content = "";
        switch (who){
            case 3:
                //重启
                title = getResources().getString(R.string.restart_phone);
                content = getResources().getString(R.string.restart_dlg_content);
                break;
            case 4:
                //重置
                title = getResources().getString(R.string.reset);
                content = getResources().getString(R.string.reset_dlg_content);
                break;
        }
        commonDialog = new CommonDialog(getContext(),title, content, false, new CommonDialogListener() {
            @Override
            public void commit() {
                if(userMobileDevice != null){
                    switch (who){
                        case 3:
                            //重启
                            mPresenter.toRestart(userMobileDevice);
                            break;
                        case 4:
                            //重置
                            mPresenter.toReset(userMobileDevice);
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
    public void onDestroyView() {
        if(animation != null){
            animation.cancel();
            animation = null;
        }
        if(deviceInfoDialog != null){
            deviceInfoDialog.dismiss();
            deviceInfoDialog = null;
        }
        if(changeNameDialog != null){
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_pre_msg:
                MsgActivity.toActivity(getActivity());
                try {
                    mPresenter.collectData("Professional_news");
                }catch (Exception e){}
                break;
            case R.id.iv_pre_buy:
                mPresenter.toBuy();
                break;
            case R.id.iv_pre_back:
                // Leaving clears the shared keyword and posts ShowMode(0) on the default EventBus.
                // The fragment does not navigate away by itself.
                PreDataModel.getInstance().setKeyword("");
                org.greenrobot.eventbus.EventBus.getDefault().post(new Event.ShowMode(0));
                try {
                    mPresenter.collectData("Professional_exit");
                }catch (Exception e){}
               break;
            case R.id.iv_pre_refresh:
                // The button spins and stays disabled until addData arrives. The search text is
                // cleared before the presenter reloads, and the app bar is expanded with
                // animation.
                ivRefresh.startAnimation(animation);
                enableRefresh(false);

                etKeyWord.setText("");
                mPresenter.toRefresh(true);
                appBarLayout.setExpanded(true,true);
                try {
                    mPresenter.collectData("Professional_Refresh");
                }catch (Exception e){}
                break;
            case R.id.iv_pre_count:
                mPresenter.setSelectCount();
                try {
                    mPresenter.collectData("Professional_preview");
                }catch (Exception e){}
                break;
            case R.id.iv_pre_bottom_open:
                mPresenter.changeBottomOpen();
                break;
            case R.id.tv_activity_pre_device_group:
                // The group label's arrow is swapped before the group list is requested.
                // closeDilaog in showDeviceGroupList swaps it back.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_close_black_sanjiao);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGroup.setCompoundDrawables(drawable,null,null,null);
                mPresenter.toGetDeviceGroupList();
                break;
            case R.id.tv_pre_batch_all_select_action:
                mPresenter.batchAllSelect();
                break;
            case R.id.tv_pre_batch_all_unselect_action:
                mPresenter.batchUnAllSelect();
                break;
            case R.id.fl_pre_less_count:
                flLessCount.setVisibility(View.GONE);
                // CommonConstant.isToRenew is set before toRenew is called, so the flag is already
                // in place while the renewal runs.
                CommonConstant.isToRenew = true;
                mPresenter.toRenew();
                break;
           case R.id.tv_activity_pre_2:
                mPresenter.setCount(2);
                try {
                    mPresenter.collectData("Professional_size_big");
                }catch (Exception e){}
                break;
           case R.id.tv_activity_pre_3:
                mPresenter.setCount(3);
                try {
                    mPresenter.collectData("Professional_size_middle");
                }catch (Exception e){}
                break;
           case R.id.tv_activity_pre_4:
                mPresenter.setCount(4);
                try {
                    mPresenter.collectData("Professional_size_small");
                }catch (Exception e){}
                break;
        }
    }

    /**
     * Puts all three column options back to grey text and unselected icons. setListCount then
     * highlights one of them.
     */
    private void resetCount() {

        tv2.setTextColor(Color.parseColor("#969a9d"));
        tv3.setTextColor(Color.parseColor("#969a9d"));
        tv4.setTextColor(Color.parseColor("#969a9d"));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_pre_unselect2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv2.setCompoundDrawables(null, drawable, null, null);
        drawable = getResources().getDrawable(R.drawable.icon_pre_unselect3);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv3.setCompoundDrawables(null, drawable, null, null);
        drawable = getResources().getDrawable(R.drawable.icon_pre_unselect4);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv4.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Holds only the per-device restart or reset dialog, so a new request can close the previous
     * one.
     */
    private CommonDialog commonDialog;
    @Override
    public void showTwoSysNoticeDlg() {
        TwoSystemNoticeDlg dlg = new TwoSystemNoticeDlg(getContext(), new TwoSystemNoticeDlgListener() {
            @Override
            public void ok() {

                if(mPresenter != null){
                    mPresenter.showSystemDlg();
                }

            }
        });
        dlg.show();
    }


    @Override
    public void showDeviceGroupList(List<GroupInfo> dataList, int DataCount, GroupInfo groupInfo, boolean isShow) {

        YunPhoneGroupDialog yunPhoneGroupDialog = new YunPhoneGroupDialog(getContext(),
                DataCount,groupInfo,isShow,new YunPhoneGroupDialogListener() {
            @Override
            public void itemClick(GroupInfo groupInfo) {
                // The label is set right away as name(count), and a blank name gives just
                // "(count)". refreshGroupText at the end then rewrites it from PreDataModel, so
                // the final text depends on the state the presenter has left there.
                StringBuffer show = new StringBuffer();
                String name = "";
                if(!StringUtil.isBlank(groupInfo.Name)){
                    name = groupInfo.Name;
                }
                show.append(name).append("(").append(groupInfo.DeviceCount).append(")");
                tvGroup.setText(show.toString());
                // The ID -1000L takes the same path as showAllDevice: the group is reset and page
                // 1 of all devices is loaded. Any other group loads its own page 1. Both paths
                // clear the keyword and the current selection.
                if(groupInfo.ID == -1000L){
                    mPresenter.resetGroupInfo();
                    etKeyWord.setText("");
                    mPresenter.setKeyword("",false);
                    mPresenter.toGetYunPhoneList(1);
                }else{
                    etKeyWord.setText("");
                    mPresenter.setKeyword("",false);
                    mPresenter.toGetGroupYunPhoneList(groupInfo,1);
                }
                mPresenter.clearSelectId();
                refreshGroupText();
            }

            @Override
            public void groupManagerClick() {
                Bundle bundle = new Bundle();
                // The group manager receives the presenter's total device count under
                // "allDeviceCount".
                bundle.putInt("allDeviceCount", mPresenter.getAllDeviceCount());
                PhoneGroupManagerActivity.toActivity(bundle,getContext());
            }

            @Override
            public void closeDilaog() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_open_black_sanjiao);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGroup.setCompoundDrawables(drawable,null,null,null);
            }

            @Override
            public void showAllDevice() {
                mPresenter.resetGroupInfo();
                etKeyWord.setText("");
                mPresenter.setKeyword("",false);
                mPresenter.toGetYunPhoneList(1);
            }
        });
        yunPhoneGroupDialog.show();
        yunPhoneGroupDialog.toBindData(dataList);
    }

}
