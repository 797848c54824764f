/*
 * Binds one login-device record to a list row. Implementing LoadMoreModule gives the adapter the
 * load-more support the device screen uses for paging.
 */
package com.almenia.android.ui.function.mime;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.resp.UserLoginDevice;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.text.SimpleDateFormat;

public class LoginDeviceManagerRvAdapter extends BaseQuickAdapter<UserLoginDevice, BaseViewHolder> implements LoadMoreModule {
    public LoginDeviceManagerRvAdapter() {
        super(R.layout.login_device_manager_item);
    }

    /**
     * Runs for each bound row. A row whose DeviceCode equals ReqCfg.UniqueDeviceID shows the
     * current-device tag and keeps its checkbox hidden even in edit mode, while other rows show
     * the checkbox only when isEdit is set.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, UserLoginDevice bean) {
        holder.setText(R.id.tv_login_device_manager_item_device_name,bean.DeviceName);

        // A blank City adds nothing after the two spaces that follow the code.
        holder.setText(R.id.tv_login_device_manager_item_device_code_city,bean.DeviceCode+"  "+(StringUtil.isBlank(bean.City)?"":bean.City));
        // LastLoginTime is treated as whole seconds and multiplied by 1000L into milliseconds
        // before formatting, so 1,700,000,000 becomes 1,700,000,000,000. The long literal makes
        // the multiplication happen in long arithmetic.
        holder.setText(R.id.tv_login_device_manager_item_time, DateUtil.getStringDate(bean.LastLoginTime*1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))+"　"+getContext().getString(R.string.last_logoin));
        //显示当前设备
        holder.setVisible(R.id.tv_login_device_manager_item_current,bean.DeviceCode.equals(ReqCfg.UniqueDeviceID));

        //显示选中
        holder.setVisible(R.id.iv_login_device_manager_item_select,(bean.DeviceCode.equals(ReqCfg.UniqueDeviceID)?false:bean.isEdit));
        // The check image follows isSelect whether or not the checkbox is visible, so it shows the
        // right state once edit mode reveals it.
        holder.setImageResource(R.id.iv_login_device_manager_item_select,bean.isSelect?R.drawable.icon_check_box:R.drawable.icon_uncheck_box);
    }
}
