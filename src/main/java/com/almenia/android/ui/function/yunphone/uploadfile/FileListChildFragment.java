/*
 * Lets the user browse local files and send them for upload, in one of two modes. In folder mode,
 * recyclerView lists the current directory; tapping a folder row asks the presenter for its
 * contents, and the back view climbs to the parent. In type mode, picking an entry in the 4-column
 * type grid leads the presenter to fill the flat list in rvTypeList. The presenter drives the
 * screen through the contract's View callbacks, which swap the visible list and header, fill the
 * adapters and show toasts. initView has to run before initListener and initData, because both use
 * the views and adapters it creates.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.GetFilesUtils;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.almenia.android.R;
import com.almenia.data.bean.resp.FileTypeInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 本地文件详情
 *
 */
public class FileListChildFragment extends BaseMVPFragment<FileListChildFragmentContract.Presenter, FileListChildFragmentContract.View> implements FileListChildFragmentContract.View, View.OnClickListener {
    private  EditText etKeyword;
    private  TextView tvCurrentType;
    private  TextView tvMoreType;
    /**
     * Grid of file types whose visible height is switched between collapsed and expanded by
     * setFileTypeOpen.
     */
    private  RecyclerView rvType;
    private  FrameLayout fl_top;
    private  ImageView ivBack;
    private  TextView tvFileName;
    /**
     * Directory listing; each row is a Map with keys such as fIsDir, fPath, fName, FileType and
     * fSizeByte.
     */
    private  RecyclerView recyclerView;
    /**
     * Flat list of FileTypeListBean rows, shown instead of recyclerView while a type is selected.
     */
    private RecyclerView rvTypeList;
    private FileTypeRvAdapter typeAdapter;
    private FileListChildRvAdapter adapter;
    private FileTypeListRvAdapter typeListRvAdapter;

    private AppBarLayout appBarLayout;
    /**
     * Back-to-top button that is slid sideways out of place while a list scrolls and back to zero
     * when it comes to rest away from the top.
     */
    private ImageView iv_back_top;
    @Override
    public void addList(List<FileTypeListBean> list) {
        // Appends a further page to the flat list, as opposed to setTypeListBottom, which replaces
        // its contents.
        typeListRvAdapter.addData(list);
    }

    @Override
    public void initData() {
        try {
            // Prepares the presenter, then asks for the type grid and the first folder listing,
            // starting from the base path given by GetFilesUtils; the catch covers the IOException
            // that getFileList declares.
            mPresenter.init();
            mPresenter.getTypeList();
            mPresenter.getFileList(GetFilesUtils.getInstance().getBasePath());
            // Starts the back-to-top button shifted 70dp to the right, before any scroll has
            // happened.
            iv_back_top.animate().translationX(ScreenUtil.dip2px(this.getContext(), 70)).setDuration(100).start();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void initListener() {
        iv_back_top.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // State 0 is RecyclerView.SCROLL_STATE_IDLE. While a scroll is dragging or
                // settling, the button moves 120dp aside. Once the list is idle, the button
                // returns to 0 only if the list can still scroll up, that is, if it is not at the
                // top. For example, a list stopped at its first row keeps the button at 120dp.
                if (newState == 0){

                    if (!recyclerView.canScrollVertically(-1)) {
                        iv_back_top.animate().translationX(ScreenUtil.dip2px(getContext(), 120)).setDuration(500).start();
                    }else {
                        iv_back_top.animate().translationX(0).setDuration(500).start();
                    }
                }else {
                    iv_back_top.animate().translationX(ScreenUtil.dip2px(getContext(), 120)).setDuration(500).start();
                }
            }
        });
        // Same show and hide rule as the directory list, so the button behaves alike in both
        // modes.
        rvTypeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0){
                    if (!recyclerView.canScrollVertically(-1)) {
                        iv_back_top.animate().translationX(ScreenUtil.dip2px(getContext(), 120)).setDuration(500).start();
                    }else {
                        iv_back_top.animate().translationX(0).setDuration(500).start();
                    }
                }else {
                    iv_back_top.animate().translationX(ScreenUtil.dip2px(getContext(), 120)).setDuration(500).start();
                }
            }
        });
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Emptying the field reloads with an empty key without waiting for the search key,
               // so clearing the search restores the unfiltered results.
               if (StringUtil.isBlank(charSequence)){
                   mPresenter.getList("");
               }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; it sends the typed text, or an
                // empty key when the field is empty, and closes the keyboard. Returning false for
                // other actions leaves them to default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    if(!TextUtils.isEmpty(textView.getText().toString())){
                        mPresenter.getList(textView.getText().toString());
                    }else {
                        mPresenter.getList("");
                    }
                    KeyboardUtils.hideSoftInput(etKeyword);
                    return true;
                }
                return false;
            }
        });
        tvMoreType.setOnClickListener(this);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Shows the chosen type's name and moves the highlight to it, then hands the type
                // to the presenter together with the current keyword, or an empty string when no
                // keyword is typed.
                tvCurrentType.setText(typeAdapter.getData().get(position).ShowName);
                typeAdapter.setCurrentPos(position);
                // A full rebind is needed because convert picks each row's background by comparing
                // its position with currentPos, so both the old and the new selected rows must
                // redraw.
                typeAdapter.notifyDataSetChanged();
                mPresenter.toSetTypeClick(typeAdapter.getData().get(position),!TextUtils.isEmpty(etKeyword.getText().toString())?etKeyword.getText().toString():"");
            }
        });
        ivBack.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    // Rows whose fIsDir is true open that folder through getFileList; file rows
                    // only log.
                    if (((Map<String, Object>)FileListChildFragment.this.adapter.getData().get(position)).get("fIsDir").equals(true)){
                        mPresenter.getFileList(((Map<String, Object>)FileListChildFragment.this.adapter.getData().get(position)).get("fPath").toString());
                    }else {
                        MLog.d("file","文件点击");
                    }



                } catch (IOException e) {
                    e.printStackTrace();
                }
                // collectData runs on every row tap, folders and files alike; any exception it
                // throws is dropped, so event recording cannot stop navigation.
                try {
                    mPresenter.collectData("Box_upload_switch");
                }catch (Exception e){

                }
            }
        });
        adapter.addChildClickViewIds(R.id.tv_fragment_list_child_list_item_upload);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops taps that FastClickUtils reports as too quick, so one double tap cannot
                // start two uploads.
                if (FastClickUtils.IsFastClick()){
                    return;
                }
                if (view.getId() == R.id.tv_fragment_list_child_list_item_upload) {
                    // Reads the row map's fPath, fName, FileType and fSizeByte; fSizeByte must
                    // hold a Long, because the cast from Object to long unboxes it.
                    mPresenter.toUpload(((Map<String, Object>)FileListChildFragment.this.adapter.getData().get(position)).get("fPath").toString(),
                            ((Map<String, Object>)FileListChildFragment.this.adapter.getData().get(position)).get("fName").toString(),
                            ((Map<String, Object>)FileListChildFragment.this.adapter.getData().get(position)).get("FileType").toString(),
                            (long) ((Map<String, Object>)FileListChildFragment.this.adapter.getData().get(position)).get("fSizeByte")
                            );

                }
            }
        });
        typeListRvAdapter.addChildClickViewIds(R.id.tv_file_type_list_item_upload);
        typeListRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (FastClickUtils.IsFastClick()){
                    return;
                }
                if (view.getId() == R.id.tv_file_type_list_item_upload){
                    // Same upload request as the directory list, taken from the bean's path, name,
                    // fileType and size fields.
                    mPresenter.toUpload(typeListRvAdapter.getData().get(position).path,typeListRvAdapter.getData().get(position).name,typeListRvAdapter.getData().get(position).fileType,typeListRvAdapter.getData().get(position).size);
                }
            }
        });
    }

    @Override
    public void initView() {
        etKeyword=(EditText) mContentView.findViewById(R.id.et_fragment_file_list_child_key);
        tvCurrentType=(TextView) mContentView.findViewById(R.id.tv_fragment_file_list_child_current_type);
        tvMoreType=(TextView) mContentView.findViewById(R.id.tv_fragment_file_list_child_type_more);
        rvType=(RecyclerView) mContentView.findViewById(R.id.rv_fragment_file_list_child_type);
        // Four columns, with vertical scrolling turned off, so the height set in setFileTypeOpen
        // alone decides how many rows of types can be seen.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4){

            @Override
            public boolean canScrollVertically() {
                //禁止垂直竖直
                return false;
            }
        };
        rvType.setLayoutManager(layoutManager);
        typeAdapter = new FileTypeRvAdapter();
        rvType.setAdapter(typeAdapter);


        fl_top=(FrameLayout) mContentView.findViewById(R.id.fl_fragment_file_list_child_top);
        ivBack=(ImageView) mContentView.findViewById(R.id.iv_fragment_file_list_child_back);
        tvFileName=(TextView) mContentView.findViewById(R.id.tv_fragment_file_list_child_file_name);
        recyclerView=(RecyclerView) mContentView.findViewById(R.id.rv_fragment_file_list_child_list);
        adapter = new FileListChildRvAdapter();
        recyclerView.setAdapter(adapter);

        rvTypeList=(RecyclerView) mContentView.findViewById(R.id.rv_fragment_file_list_child_typelist);

        appBarLayout = (AppBarLayout) mContentView.findViewById(R.id.appbar_fragment_file_list_child);
        iv_back_top = (ImageView) mContentView.findViewById(R.id.iv_fragment_file_list_child_back_top);


        typeListRvAdapter = new FileTypeListRvAdapter();
        rvTypeList.setAdapter(typeListRvAdapter);
    }

    @Override
    public void onClick(View view) {
        // One fast-click guard covers all three clickable views registered with this listener.
        if (FastClickUtils.IsFastClick()){
            return;
        }
        if (view.getId() == R.id.iv_fragment_file_list_child_back){
            mPresenter.getParentFileList();
        }else if (view.getId() == R.id.tv_fragment_file_list_child_type_more){
            mPresenter.changeTypeOpen();
        }else if (view.getId() == R.id.iv_fragment_file_list_child_back_top){
            // Expands the app bar and scrolls both lists to the top, whichever list is currently
            // visible.
            appBarLayout.setExpanded(true);
            recyclerView.smoothScrollToPosition(0);
            rvTypeList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setFileTypeOpen(boolean isFileTypeOpen) {
        if (isFileTypeOpen){
            tvMoreType.setCompoundDrawablesRelativeWithIntrinsicBounds (0  ,0  ,R.drawable.icon_close_black_sanjiao  ,0 );
        }else {
            tvMoreType.setCompoundDrawablesRelativeWithIntrinsicBounds (0  ,0  ,R.drawable.icon_open_black_sanjiao  ,0 );
        }
        // The cast assumes rvType sits inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rvType.getLayoutParams();
        // When open, the grid wraps all its rows; when closed, it is fixed at 99dp, converted to
        // pixels, and any rows below that are cut off.
        layoutParams.height = isFileTypeOpen?ViewGroup.LayoutParams.WRAP_CONTENT:ScreenUtil.dip2px(getContext(), 99);
        rvType.setLayoutParams(layoutParams);

    }

    @Override
    public void setList(List<Map<String, Object>> list,boolean isFirst,String file,boolean isTopDir) {
        // Hides the header with the back view and folder name at the top directory, where there is
        // no parent to go back to.
        if (isTopDir){
            fl_top.setVisibility(View.GONE);
        }else {
            fl_top.setVisibility(View.VISIBLE);
        }
        if (adapter!=null){
            // When isFirst is true, the adapter takes the list through setNewInstance; otherwise
            // setList replaces the rows shown.
            if (isFirst){
                adapter.setNewInstance(list);
            }else {
                adapter.setList(list);
            }
        }
        if (tvFileName!=null){
            tvFileName.setText(file);
        }
    }

    @Override
    public void setLoadComplete() {
        typeListRvAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void setLoadEnd() {
        typeListRvAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void setTypeList(List<FileTypeInfo> typeList, int currentPos) {
        // The position is set before setList so that the rebind which setList triggers already
        // highlights the right type.
        typeAdapter.setCurrentPos(currentPos);
        typeAdapter.setList(typeList);
    }
    @Override
    public void setTypeListBottom(List<FileTypeListBean> list) {
        // Switches to type mode: hides the folder list and its header, shows the flat list and
        // replaces its rows.
        recyclerView.setVisibility(View.GONE);
        fl_top.setVisibility(View.GONE);
        rvTypeList.setVisibility(View.VISIBLE);
        typeListRvAdapter.setList(list);
    }

    @Override
    public void showAllList() {
        // Switches back to folder mode, the reverse of setTypeListBottom.
        recyclerView.setVisibility(View.VISIBLE);
        fl_top.setVisibility(View.VISIBLE);
        rvTypeList.setVisibility(View.GONE);
    }

    @Override
    public void showToastLoading() {
        Toaster.show(getResources().getString(R.string.file_loading));
    }

    @Override
    public void showToastSpaceNot() {
        Toaster.show(getResources().getString(R.string.upload_space_not_enough));
    }

    @Override
    public void showToastUploadSuccessful() {
        Toaster.show(getResources().getString(R.string.upload_successful));
    }

    @Override
    public void toHideKeyboard() {
        if (etKeyword!=null){
            KeyboardUtils.hideSoftInput(etKeyword);
        }
    }


    @Override
    public FileListChildFragmentContract.Presenter getPresenter() {
        // Builds a new presenter on every call.
        return new FileListChildFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_list_child;
    }

    @Override
    public FileListChildFragmentContract.View getMvpView() {
        return this;
    }

}
