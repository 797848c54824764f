/*
 * Shows the device's carrier name, network type and public IP, and on request rates the latency to
 * a stored WebRTC address. initView binds the widgets. initData fills in carrier and network type
 * from NetworkUtils and asks the presenter for the IP, whose results come back through setIp and
 * setOperatorName. The presenter's carrier result can overwrite the name set locally. The test
 * button starts the latency check only when a WebRTC IP is stored; otherwise it shows a toast.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.PreManager;
import com.almenia.android.R;

public class NetTestActivity extends LocalMVPActivity<NetTestActivityContract.Presenter, NetTestActivityContract.View> implements NetTestActivityContract.View,View.OnClickListener {

    private ImageView ivBack;
    private TextView tvCarrierInformation;
    private TextView tvTypeOfNetwork;
    private TextView tvIpAddress;
    private TextView tvContent;
    private TextView tvStartTesting;

    /**
     * Starts the screen without extras; nothing is read from the intent.
     */
    public static void toActivity(Context context){
        Intent intent = new Intent(context, NetTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {
        // Uses the placeholder label when the operator name is blank; setOperatorName may replace
        // it later.
        tvCarrierInformation.setText(StringUtil.isBlank(NetworkUtils.getNetworkOperatorName()) ? "未知" : NetworkUtils.getNetworkOperatorName());
        // Each network type is shown by its own label; types without a label show a placeholder.
        tvTypeOfNetwork.setText(getNetworkTypeLabel(NetworkUtils.getNetworkType()));
        // The results arrive later through setIp and setOperatorName.
        mPresenter.getNetIp();
    }

    /**
     * Null is checked first because a switch on a null enum would throw a NullPointerException;
     * null and any unlisted constant get the same placeholder.
     */
    private static String getNetworkTypeLabel(NetworkUtils.NetworkType type) {
        if (type == null) return "未知";
        switch (type) {
            case NETWORK_WIFI: return "wifi";
            case NETWORK_ETHERNET: return "ethernet";
            case NETWORK_5G: return "5g";
            case NETWORK_4G: return "4g";
            case NETWORK_3G: return "3g";
            case NETWORK_2G: return "2g";
            case NETWORK_NO: return "无网络";
            default: return "未知";
        }
    }

    @Override
    public void initListener() {
        // Both views share this listener, and onClick dispatches by view id.
        ivBack.setOnClickListener(this);
        tvStartTesting.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_activity_net_test_back);
        tvCarrierInformation = (TextView) findViewById(R.id.tv_activity_net_test_carrier_information);
        tvTypeOfNetwork = (TextView) findViewById(R.id.tv_activity_net_test_type_of_network);
        tvIpAddress = (TextView) findViewById(R.id.tv_activity_net_test_ip_address);
        tvContent = (TextView) findViewById(R.id.tv_activity_net_test_content);
        tvStartTesting = (TextView) findViewById(R.id.tv_activity_net_test_start_testing);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_activity_net_test_back:
                finish();
                break;
            case R.id.tv_activity_net_test_start_testing:
                // The stored WebRTC IP is read here only as a guard; the presenter reads it again
                // when pinging.
                if (!StringUtil.isBlank(PreManager.getInstance().getWebRtcIp())){
                    mPresenter.toTestIp();
                }else {
                    Toaster.show(R.string.cloud_phone_ip_not_find);
                }

                break;
        }
    }

    @Override
    public void setIp(String ip) {
        tvIpAddress.setText(ip);
    }

    @Override
    public void setOperatorName(String name) {
        // Called by the presenter with the result of its second lookup, replacing the label set in
        // initData.
        tvCarrierInformation.setText(name);
    }

    @Override
    public NetTestActivityContract.Presenter getPresenter() {
        // Returns a new presenter on each call.
        return new NetTestActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_test;
    }

    @Override
    public NetTestActivityContract.View getMvpView() {
        return this;
    }
}
