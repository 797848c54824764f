/*
 * Edit screen for one VPN server entry, used both to create a new entry and to modify an existing
 * one. toActivity starts it for a result, passing the entry and the category list as Parcelable
 * extras. initData hands both to the presenter, which fills the fields through showVPNInfo and
 * builds the service-type popup there. Save checks the text fields and passes them to the
 * presenter, whose success call returns the updated list as the activity result. The popup changes
 * Classify on the same entry object the presenter holds, so the chosen type goes out with the next
 * save.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.VpnClassifyInfo;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VPNSetEditActivity extends LocalMVPActivity<VPNSetEditContract.Presenter, VPNSetEditContract.View>
        implements VPNSetEditContract.View, View.OnClickListener {

    private ImageView ivBack;
    private EditText textServiceName;
    private EditText textServiceAddress;
    private EditText textServicePort;
    private EditText textServiceUser;
    private EditText textServicePwd;
    private TextView tvVPNEditSave;
    private TextView tvServiceType;
    private FrameLayout flSave;
    private FrameLayout flServiceName;
    private FrameLayout flServiceAddress;
    private FrameLayout flServicePort;
    private FrameLayout flServiceType;
    private FrameLayout flServicePwd;
    private FrameLayout flServiceUser;
    /**
     * Created only in initServiceTypeView, which runs from showVPNInfo. Until then, tapping the
     * type label does nothing.
     */
    private PopupWindow popupServiceType;


    @Override
    public VPNSetEditContract.Presenter getPresenter() {
        return new VPNSetEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vpn_set_edit;
    }

    @Override
    public VPNSetEditContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // Either extra may be missing, since toActivity only adds those that are non-null. The
        // presenter treats a null entry as create mode.
        UserVPNInfo userVPNInfo = getIntent().getParcelableExtra(UserVPNInfo.class.getSimpleName());
        List<VpnClassifyInfo> mClassifyInfos = getIntent().getParcelableArrayListExtra(VpnClassifyInfo.class.getSimpleName());
        mPresenter.getVPNInfo(userVPNInfo, mClassifyInfos);

        //输入名称限制
        InputFilter filter= (source, start, end, dest, dstart, dend)->{
            // length is the text that survives the edit: the current text minus the span being
            // replaced. For example, replacing 2 of 12 characters leaves 10.
            int length = dest.length() - (dend - dstart);
            // Once 12 characters survive, nothing more can be added. Returning "" drops the whole
            // insertion.
            if(length>=12){
                return "";
            }

            //只允许输入数字、英文、·、汉字，并且不超过12个字
            String regex="[0-9a-zA-Z·|\u4E00-\u9FA5]+";
            // matches() requires every character of the inserted text to fall in the class above.
            // A paste containing a single disallowed character is rejected as a whole.
            Pattern pattern=Pattern.compile(regex);

            String sourceLength = source.toString();
            // For example, 10 surviving characters plus a 3-character paste gives 13, which is
            // over 12. The paste is dropped, not truncated.
            if((length+sourceLength.length())>12){
                return "";
            }

            // On a deletion, source is empty and fails the + pattern. The returned "" is the same
            // empty replacement, though, so deletions still go through.
            if(!pattern.matcher(source.toString()).matches()){
                return "";
            }
            // Returning null keeps the inserted text unchanged.
            return null;
        };
        textServiceName.setFilters(new InputFilter[]{
                filter
        });

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvVPNEditSave.setOnClickListener(this);
        tvServiceType.setOnClickListener(this);
        flServiceName.setOnClickListener(this);
        flServiceAddress.setOnClickListener(this);
        flServicePort.setOnClickListener(this);
        flServicePwd.setOnClickListener(this);
        flServiceUser.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.tran).keyboardEnable(true).keyboardMode(32).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean b, int i) {
                // While the soft keyboard is showing, the save bar is hidden, and a ChatYTran
                // event posts the visibility flag.
                Event.post(new Event.ChatYTran(b));
                flSave.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        }).keyboardEnable(true).init();
        ivBack = (ImageView) findViewById(R.id.iv_activity_vpn_set_edit_back);
        textServiceName = (EditText) findViewById(R.id.tv_activity_vpn_set_edit_service_name);
        textServiceAddress = (EditText) findViewById(R.id.tv_activity_vpn_set_edit_service_address);
        textServicePort = (EditText) findViewById(R.id.tv_activity_vpn_set_edit_service_port);
        textServiceUser = (EditText) findViewById(R.id.tv_activity_vpn_set_edit_service_user);
        textServicePwd = (EditText) findViewById(R.id.tv_activity_vpn_set_edit_service_pwd);
        tvVPNEditSave = (TextView) findViewById(R.id.tv_activity_vpn_set_edit_save);
        tvServiceType = (TextView) findViewById(R.id.tv_activity_vpn_set_edit_service_type);
        flSave = (FrameLayout) findViewById(R.id.fl_activity_vpn_set_edit_save);
        flServiceName = (FrameLayout)findViewById(R.id.fl_activity_vpn_set_edit_service_name);
        flServiceAddress = (FrameLayout)findViewById(R.id.fl_activity_vpn_set_edit_service_address);
        flServicePort = (FrameLayout)findViewById(R.id.fl_activity_vpn_set_edit_service_port);
        flServiceType = (FrameLayout)findViewById(R.id.fl_activity_vpn_set_edit_service_type);
        flServicePwd = (FrameLayout)findViewById(R.id.fl_activity_vpn_set_edit_service_pwd);
        flServiceUser = (FrameLayout)findViewById(R.id.fl_activity_vpn_set_edit_service_user);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_vpn_set_edit_back:
                VPNSetEditActivity.this.finish();
                break;

            case R.id.tv_activity_vpn_set_edit_save:
                doSaveVPN();

                break;

            case R.id.tv_activity_vpn_set_edit_service_type:
                showServiceTypeView();
                break;

            // Tapping the frame around a field focuses the tapped view and then opens the
            // keyboard.
            case R.id.fl_activity_vpn_set_edit_service_name:
            case R.id.fl_activity_vpn_set_edit_service_address:
            case R.id.fl_activity_vpn_set_edit_service_port:
            case R.id.fl_activity_vpn_set_edit_service_pwd:
            case R.id.fl_activity_vpn_set_edit_service_user:
                v.requestFocus();
                KeyboardUtils.showSoftInput();
                break;
        }
    }


    //保存
    private void doSaveVPN() {
        String serviceName = textServiceName.getText().toString().trim();

        // The name must have at least two characters after trimming, so " a " is rejected. Address
        // and port only need to be non-empty; user and password may be empty.
        if (TextUtils.isEmpty(serviceName)||serviceName.length()<=1) {
            Toaster.show(R.string.vpn_set_input_sever_name_tips);
            return;
        }
        String serviceAddress = textServiceAddress.getText().toString().trim();
        if (TextUtils.isEmpty(serviceAddress)) {
            Toaster.show(R.string.vpn_set_input_sever_address);
            return;
        }

        String servicePort = textServicePort.getText().toString().trim();
        if (TextUtils.isEmpty(servicePort)) {
            Toaster.show(R.string.vpn_set_input_sever_port);
            return;
        }

        String serviceUser = textServiceUser.getText().toString().trim();
        String servicePwd = textServicePwd.getText().toString().trim();


        // The presenter writes these values into the entry it holds and sends it. The service type
        // is already on that entry, set either by the popup or by the presenter's default.
        mPresenter.doSaveVPN(serviceName, serviceAddress, servicePort, serviceUser, servicePwd);
    }

    /**
     * userVPNInfo is the presenter's own entry, passed through showVPNInfo. The item click below
     * therefore changes what the presenter will save.
     */
    private void initServiceTypeView(UserVPNInfo userVPNInfo, List<VpnClassifyInfo> mClassifyInfos) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_vpn_service_type, null);
        popupServiceType = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fl_activity_vpn_set_edit_service_type_recycler);
        VPNServiceTypeAdapter adapter = new VPNServiceTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(mClassifyInfos);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Position i indexes the adapter data, which is the category list given to
                // setList.
                userVPNInfo.Classify = adapter.getData().get(i).ID;
                tvServiceType.setText(adapter.getData().get(i).Name);
                popupServiceType.dismiss();
            }
        });
        // With outside touch and focus enabled, a touch outside the popup closes it without
        // changing the type.
        popupServiceType.setOutsideTouchable(true);
        popupServiceType.setFocusable(true);
    }

    private void showServiceTypeView() {
        // Still null until showVPNInfo has run.
        if (popupServiceType != null) {
            popupServiceType.showAsDropDown(flServiceType,0,-16, Gravity.CENTER);
        }
    }


    @Override
    public void showSaveSuccess(List<UserVPNInfo> userVPNInfos) {
        Intent intent = new Intent();
        // The cast requires the presenter to supply an ArrayList. The list goes back under
        // UserVPNInfo's simple class name with result code 1.
        intent.putParcelableArrayListExtra(UserVPNInfo.class.getSimpleName(), (ArrayList<UserVPNInfo>) userVPNInfos);
        setResult(1, intent);
        this.finish();
    }

    @Override
    public void showVPNInfo(UserVPNInfo mUserVPNInfo, List<VpnClassifyInfo> mClassifyInfos) {
        // The fields take the entry's values. In create mode these come from a freshly built
        // UserVPNInfo.
        textServiceName.setText(mUserVPNInfo.Name);
        textServiceAddress.setText(mUserVPNInfo.Address);
        textServicePort.setText(mUserVPNInfo.Prot);
        textServiceUser.setText(mUserVPNInfo.Account);
        textServicePwd.setText(mUserVPNInfo.Password);
        tvServiceType.setText(mUserVPNInfo.ClassifyName);
        initServiceTypeView(mUserVPNInfo, mClassifyInfos);

    }

    /**
     * Extras are keyed by the simple class names that initData reads back. Request code 1 pairs
     * with the result code set in showSaveSuccess, and the cast of infos needs an ArrayList.
     */
    public static void toActivity(Activity activity, UserVPNInfo userVPNInfo, List<VpnClassifyInfo> infos) {
        Intent intent = new Intent(activity, VPNSetEditActivity.class);
        if (userVPNInfo != null) {
            intent.putExtra(UserVPNInfo.class.getSimpleName(), userVPNInfo);
        }
        if (infos != null) {
            intent.putParcelableArrayListExtra(VpnClassifyInfo.class.getSimpleName(), (ArrayList<? extends Parcelable>) infos);
        }
        activity.startActivityForResult(intent, 1);
    }
}
