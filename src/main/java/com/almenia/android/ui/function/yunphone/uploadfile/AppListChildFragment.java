/*
 * Lists the user's apps for upload, with a keyword search box and a back-to-top button that slides
 * in. The presenter is started in initData and released in onDestroyView. It pushes rows through
 * setList and addData and sends feedback through the toast methods. A search, or clearing the box,
 * calls getList, where an empty key asks for the unfiltered list. Each row's upload button calls
 * toUpload2 with file type apk and logs an event. initView must run before initListener and
 * initData, since both use the views and adapter it creates.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;
import com.almenia.data.bean.buildbean.UploadApkInfo;

import java.util.List;

/**
 * 我的应用列表
 */
public class AppListChildFragment extends BaseMVPFragment<AppListChildFragmentContract.Presenter, AppListChildFragmentContract.View> implements AppListChildFragmentContract.View, View.OnClickListener {

    private EditText etKeyword;
    private RecyclerView recyclerView;
    private ImageView ivBackTop;

    /**
     * Created in initView. addData checks it for null because that method can be called before
     * initView has run.
     */
    private AppListChildFragmentRvAdapter mAdapter;

    /**
     * 添加一条应用到列表
     */
    @Override
    public void addData(UploadApkInfo bean) {
        //回到主线程
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addData is posted through runOnUiThread so the presenter may call it from any
                // thread, since adapter changes must happen on the main thread.
                if (mAdapter != null) {
                    mAdapter.addData(bean);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The back-to-top button then starts pushed 120dp to the right over 100ms, which hides it
        // until the list has been scrolled.
        mPresenter.init();
        ivBackTop.animate()
                .translationX(ScreenUtil.dip2px(getContext(), 120))
                .setDuration(100)
                .start();
    }

    @Override
    public void initListener() {
        ivBackTop.setOnClickListener(this);
        //设置滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops at the very top, the button slides out of view. When it
                // stops anywhere lower, the button slides back in to translationX 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        ivBackTop.animate()
                                .translationX(ScreenUtil.dip2px(getContext(), 120))
                                .setDuration(500)
                                .start();
                    } else {
                        ivBackTop.animate()
                                .translationX(0)
                                .setDuration(500)
                                .start();
                    }

                } else {
                    // While the list is being dragged or flung, the button stays slid out; it only
                    // reappears once scrolling settles away from the top.
                    ivBackTop.animate()
                            .translationX(ScreenUtil.dip2px(getContext(), 120))
                            .setDuration(500)
                            .start();
                }
            }
        });
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing does not filter the list. Only emptying the box, or entering only spaces,
                // reloads the full list without pressing search.
                if (StringUtil.isBlank(s)) {
                    mPresenter.getList("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The check uses isEmpty rather than a blank test, so a query made only of
                    // spaces is sent to getList unchanged.
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        mPresenter.getList(v.getText().toString());
                    } else {
                        mPresenter.getList("");
                    }
                    KeyboardUtils.hideSoftInput(etKeyword);
                    // Returning true consumes the search action, so the IME does not also run its
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        // Only the upload button is registered as a child-click source, so taps elsewhere in a row
        // do not reach the listener below.
        mAdapter.addChildClickViewIds(R.id.tv_fragment_app_list_child_item_upload);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Ignores rapid repeat taps so one button press does not start duplicate uploads.
                if (FastClickUtils.IsFastClick()) {
                    return;
                }
                UploadApkInfo bean = mAdapter.getData().get(position);
                if (bean != null) {
                    // The bean itself is passed so the presenter can report the upload result
                    // against this row.
                    mPresenter.toUpload2(bean, "apk");
                }
                // Any exception from event logging is swallowed, so a logging failure cannot
                // affect the upload that has already been requested.
                try {
                    mPresenter.collectData("Box_upload_switch");
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void initView() {
        etKeyword = mContentView.findViewById(R.id.et_fragment_app_list_child_key);
        recyclerView = mContentView.findViewById(R.id.rv_fragment_app_list_child_list);
        ivBackTop = mContentView.findViewById(R.id.iv_fragment_app_list_child_back_top);

        mAdapter = new AppListChildFragmentRvAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_list_child;
    }

    @Override
    public AppListChildFragmentContract.Presenter getPresenter() {
        return new AppListChildFragmentPresenter();
    }

    @Override
    public AppListChildFragmentContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fragment_app_list_child_back_top:
                // Smooth-scrolls back to the top. When scrolling settles there, the scroll
                // listener slides the button out again.
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void showToast(String s) {
        Toaster.show(s);
    }

    @Override
    public void showToastUploadSuccessful() {
        Toaster.show(getResources().getString(R.string.upload_successful));
    }

    @Override
    public void showToastSpaceNot() {
        Toaster.show(getResources().getString(R.string.upload_space_not_enough));
    }

    @Override
    public void showToastFileLoading() {
        Toaster.show(getResources().getString(R.string.file_loading));
    }

    @Override
    public void toHideKeyboard() {
        if (etKeyword != null) {
            KeyboardUtils.hideSoftInput(etKeyword);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // The presenter is released before super tears the view down, so it stops calling back
            // into this view first.
            mPresenter.uInit();
        }
        super.onDestroyView();

    }

    /**
     * 设置列表的数据
     */
    @Override
    public void setList(List<UploadApkInfo> data) {
        // Replaces every row, unlike addData, which appends a single entry.
        mAdapter.setList(data);
    }
}
