/*
 * Screen where the user enters a keyword, link, scanned QR text or uploaded file and has it
 * installed on their cloud phones. It is the view side of an MVP pair: clicks and text edits go to
 * the presenter, and the presenter calls back through the contract methods implemented here.
 * initData registers a soft-keyboard listener, sets up a four-column grid of default keywords and
 * asks the presenter for the description and keywords. The first keyword response reaches
 * initKeyWordSuccess, which builds the suggestion popup; later results fill it through
 * showKeyWord. The popup closes when the keyboard hides and when the view is destroyed, which also
 * unregisters the keyboard listener.
 */
package com.almenia.android.ui.function.quickdownload;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.utils.NiceUtil;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.almenia.android.R;
import com.almenia.android.ui.function.scan.ImageSelectActivity;
import com.almenia.android.ui.function.yunphone.restartset.SelectDevicesActivity;
import com.almenia.data.bean.Event;

import java.util.List;

/**
 * 快捷安装
 */
public class QuickDownloadFragment extends BaseMVPFragment<QuickDownloadContract.Presenter, QuickDownloadContract.View> implements QuickDownloadContract.View, View.OnClickListener {
    private TextView mTvQuickDownloadDescribe;
    private EditText editQuickInputText;
    private ImageView ivQuickInputClear;
    private TextView tvTranfserList;
    private TextView tvQuickUploadKey;
    private TextView tvQuickUploadQrcode;
    private TextView tvQuickUploadApp;
    private RecyclerView recyclerDefaultKeyWord;
    private QuickInstallKeyWordAdapter defaultKeyWordAdapter;
    private QuickDownKeyWordAdapter keyWordAdapter;
    private PopupWindow popupWindowKeyWord;
    /**
     * Set just before a picked suggestion is written into the input, so the next afterTextChanged
     * skips the search; that call clears it again.
     */
    private boolean isClick;
    /**
     * True once showKeyWord has opened the popup, so later result lists only refresh the adapter;
     * dismissKeyWordPopupWindow resets it so the next result reopens the popup.
     */
    private boolean isShowPopwindow = false;

    @Override
    public QuickDownloadContract.Presenter getPresenter() {
        return new QuickDownloadPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_download;
    }

    @Override
    public QuickDownloadContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // The listener is tied to the activity window, so it must be unregistered in
        // onDestroyView. A height of 0 means the keyboard is hidden. Only while the fragment is
        // visible, the new state is posted as ChatYTran, and hiding the keyboard also closes the
        // suggestion popup.
        KeyboardUtils.registerSoftInputChangedListener(getActivity().getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (QuickDownloadFragment.this.isVisible()) {
                    boolean visible = false;
                    if (height != 0) {
                        visible = true;
                    }
                    Event.post(new Event.ChatYTran(visible));
                    if (!visible) {
                        dismissKeyWordPopupWindow();
                    }
                }

            }
        });
        // The adapter must exist before the presenter's requests run, because initKeyWordSuccess
        // calls setList on it.
        defaultKeyWordAdapter = new QuickInstallKeyWordAdapter();
        recyclerDefaultKeyWord.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerDefaultKeyWord.setAdapter(defaultKeyWordAdapter);
        // intKeyWord searches with an empty keyword, and its response arrives in
        // initKeyWordSuccess.
        mPresenter.initData();
        mPresenter.intKeyWord();

    }

    @Override
    public void initKeyWordSuccess(List<String> defaultKeyWords) {
        // keyWordAdapter and popupWindowKeyWord are created only here, so showKeyWord relies on
        // this first response having arrived.
        initKeyWordPopupWindow(defaultKeyWords);
        defaultKeyWordAdapter.setList(defaultKeyWords);
    }

    private void initKeyWordPopupWindow(List<String> defaultKeyWords) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_quick_search_key_word, null);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants, so the popup
        // spans the screen and fits its list.
        popupWindowKeyWord = new PopupWindow(view, -1, -2);
        RecyclerView keyWordRecyclerView = view.findViewById(R.id.recycler_quick_download_search_key_word);
        keyWordRecyclerView.setAdapter(keyWordAdapter = new QuickDownKeyWordAdapter());
        keyWordAdapter.setList(defaultKeyWords);
        keyWordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // isClick is set before setText so the TextWatcher does not search again for the
                // word the user just picked.
                isClick = true;
                editQuickInputText.setText(keyWordAdapter.getItem(position));
                // Moves the cursor to the end of the inserted word.
                Selection.setSelection(editQuickInputText.getText(), editQuickInputText.getText().length());
                // If the keyboard is showing, hiding it fires the soft-input listener, which
                // dismisses the popup; otherwise the popup is dismissed directly.
                if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.hideSoftInput(getActivity());
                } else {
                    dismissKeyWord();
                }
            }
        });
        popupWindowKeyWord.setOutsideTouchable(false);
        // The popup must work while the keyboard is up and resize with it, so it can stay shown
        // while the user keeps typing.
        popupWindowKeyWord.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindowKeyWord.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    private void showKeyWordPopupWindow() {
        MLog.d("showKeyWordPopupWindow");
        // The null check covers calls made before the keywords are loaded, and the isShowing check
        // avoids re-anchoring a visible popup.
        if (popupWindowKeyWord != null && !popupWindowKeyWord.isShowing()) {
            // The negative 12dp vertical offset pulls the popup up so it overlaps the bottom edge
            // of the input.
            popupWindowKeyWord.showAsDropDown(editQuickInputText, 0, -NiceUtil.dp2px(getActivity(), 12), Gravity.CENTER);
        }

    }

    @Override
    public void dismissKeyWord() {
        dismissKeyWordPopupWindow();
    }

    private void dismissKeyWordPopupWindow() {
        if (popupWindowKeyWord != null) {
            popupWindowKeyWord.dismiss();
            isShowPopwindow = false;
        }
    }

    @Override
    public void initListener() {

        tvTranfserList.setOnClickListener(this);
        tvQuickUploadKey.setOnClickListener(this);
        tvQuickUploadQrcode.setOnClickListener(this);
        tvQuickUploadApp.setOnClickListener(this);
        ivQuickInputClear.setOnClickListener(this);
        editQuickInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One-shot skip: only the change caused by a suggestion click is ignored.
                if (isClick) {
                    isClick = false;
                    return;
                }

                // Every other edit goes to the presenter, including clearing the text, which only
                // dismisses the popup once default keywords are loaded. The clear icon is shown
                // only while there is text.
                mPresenter.searchKeyWord(s.toString());
                if (s.length() == 0) {
                    ivQuickInputClear.setVisibility(View.GONE);
                } else {
                    ivQuickInputClear.setVisibility(View.VISIBLE);
                }
            }
        });
        defaultKeyWordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // isClick is not set here, so picking a default keyword runs a search and can open
                // the suggestion popup.
                editQuickInputText.setText(defaultKeyWordAdapter.getItem(position));
            }
        });
    }

    @Override
    public void initView() {
        mTvQuickDownloadDescribe = mContentView.findViewById(R.id.tv_quick_download_describe);
        editQuickInputText = mContentView.findViewById(R.id.edit_quick_download_input_text);
        ivQuickInputClear = mContentView.findViewById(R.id.iv_quick_download_input_clear);
        tvTranfserList = mContentView.findViewById(R.id.tv_quick_download_tranfser_list);
        tvQuickUploadKey = mContentView.findViewById(R.id.tv_quick_download_upload_key);
        tvQuickUploadQrcode = mContentView.findViewById(R.id.tv_quick_download_upload_qrcode);
        tvQuickUploadApp = mContentView.findViewById(R.id.tv_quick_download_upload_app);
        recyclerDefaultKeyWord = mContentView.findViewById(R.id.recycler_quick_search_default_key_word);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_quick_download_input_clear:
                // Clearing goes through the TextWatcher, which hides the clear icon and dismisses
                // suggestions.
                editQuickInputText.setText("");
                break;
            case R.id.tv_quick_download_tranfser_list:
                toQuickUploadList(1);
                break;
            case R.id.tv_quick_download_upload_key:
                // The trimmed input is sent; the presenter rejects empty text and checks the
                // user's device count first.
                mPresenter.uploadKey(editQuickInputText.getText().toString().trim());
                try {
                    // Any exception from statistics collection is swallowed so it cannot interrupt
                    // the upload click.
                    mPresenter.collectData("Phone_detection_install");
                } catch (Exception e) {

                }
                break;
            case R.id.tv_quick_download_upload_qrcode:
                mPresenter.toToQrCode();
                break;
            case R.id.tv_quick_download_upload_app:
                mPresenter.toUpApp();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard listener is unregistered because the activity window outlives this view,
        // and the popup is dismissed because its anchor input is going away.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        dismissKeyWordPopupWindow();

    }

    @Override
    public void setQuickInputText(String SignFilePath) {
        // This is set without isClick, so the new text also starts a keyword search.
        editQuickInputText.setText(SignFilePath);
    }

    @Override
    public void onScanQrCodeSuccess() {

    }

    @Override
    public void showBuyDlg() {
        new BuyDialog(getActivity()).show();
    }

    @Override
    public void showDescribe(String describe) {
        mTvQuickDownloadDescribe.setText(describe);

    }

    @Override
    public void showKeyWord(List<String> keyWords) {
        // The suggestion list is replaced on every result, but the popup is opened only on the
        // first result since the last dismiss.
        keyWordAdapter.setList(keyWords);
        if (!isShowPopwindow) {
            isShowPopwindow = true;
            showKeyWordPopupWindow();
        }
    }

    @Override
    public void showQuickInstallTipsDlg() {
        // Confirming the dialog sends the current trimmed input to uploadKeyToYunPhone, which
        // depends on the device list saved by the preceding uploadKey check.
        QuickStopTipsDialog quickStopTipsDialog = new QuickStopTipsDialog(getActivity());
        quickStopTipsDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.uploadKeyToYunPhone(editQuickInputText.getText().toString().trim());
            }
        });

        quickStopTipsDialog.show();
    }

    @Override
    public void showUploadSuccess() {
        Toaster.show(getResources().getString(R.string.quick_upload_app_successful));
    }

    @Override
    public void toQrCode() {
        // Storage permissions are requested before opening image selection for QR scanning. A
        // plain denial shows a toast, and denial with "don't ask again" does nothing.
        PermissionRequester.requestPermissions(getActivity(),
                new PermissionCallback() {
                    @Override
                    public void denyNotRemindPermission(@NonNull String[] permissions) {

                    }

                    @Override
                    public void denyPermission(@NonNull String[] permissions) {
                        Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                    }

                    @Override
                    public void requestPermissionsSuccess() {
                        ImageSelectActivity.toActivity(getActivity());
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void toQuickUploadList(int toSkip) {
        // Two events are posted: the skip value first, then page index 0 for the upload-list
        // pager.
        Event.post(new Event.QuickInstallSkipEvent(toSkip));
        Event.post(new Event.QuickUploadVpToPage(0));

    }

    @Override
    public void toSelectDevice(int deviceCount) {
        // These are the extras passed to SelectDevicesActivity as a single-choice picker. The
        // presenter passes 1 for a typed key and 2 for scanned or uploaded input, and its
        // onSelectDeviceEvent acts only on types 1 and 2.
        Bundle bundle = new Bundle();
        bundle.putString("Title", "选择云机");
        bundle.putString("CommitTitle", "快捷安装");
        bundle.putBoolean("isMultiple", false);
        bundle.putInt("type", deviceCount);
        SelectDevicesActivity.toActivity(getActivity(), bundle);
    }

    @Override
    public void toUpApp() {
        // This uses the same storage permission flow as toQrCode, but on success it opens the
        // app-upload screen.
        PermissionRequester.requestPermissions(getActivity(),
                new PermissionCallback() {
                    @Override
                    public void denyNotRemindPermission(@NonNull String[] permissions) {

                    }

                    @Override
                    public void denyPermission(@NonNull String[] permissions) {
                        Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                    }

                    @Override
                    public void requestPermissionsSuccess() {
                        QuickUploadAppActivity.toActivity(getActivity());
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
