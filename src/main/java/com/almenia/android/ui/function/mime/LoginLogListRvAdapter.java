/*
 * Binds each LoginInfo to one row of the login-log list. The row shows an icon chosen by
 * LoginSource, the account, the login time and the city. LoadMoreModule gives the adapter the
 * load-more support that the host screen drives.
 */
package com.almenia.android.ui.function.mime;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtedex.utils.StringUtil;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.resp.LoginInfo;

import com.chad.library.adapter.base.module.LoadMoreModule;

import org.jetbrains.annotations.NotNull;

public class LoginLogListRvAdapter extends BaseQuickAdapter<LoginInfo, BaseViewHolder>
    implements LoadMoreModule{

    public LoginLogListRvAdapter(){
        super(R.layout.activity_login_log_list_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LoginInfo itemBean) {

        ImageView tvLoginType = holder.getView(R.id.iv_activity_login_log_list_item_login_type);
        // A LoginSource other than 1, 2 or 3 leaves the ImageView as it was, and on a reused row
        // that means the earlier item's icon.
        switch (itemBean.LoginSource) {

            case 1:
                // web
                tvLoginType.setImageResource(R.drawable.icon_login_log_net);
                break;
            case 2:
                // 移动端
                tvLoginType.setImageResource(R.drawable.icon_login_log_phone);
                break;
            case 3:
                // PC端
                tvLoginType.setImageResource(R.drawable.icon_login_log_pc);
                break;

        }

        // 设置设备名称
        holder.setText(R.id.iv_activity_login_log_list_item_device_name,itemBean.LoginAccount);

        // 设置登录时间
        holder.setText(R.id.iv_activity_login_log_list_item_time,itemBean.LoginTime);

        // 设置登录地点
        String city = itemBean.City;
        // Both a blank city and the literal text "null" are shown as an empty string.
        if(StringUtil.isBlank(city)||itemBean.City.equals("null")) {
            city = "";
        }
        holder.setText(R.id.iv_activity_login_log_list_item_address,city);

        // The address text is still set first; for this flavor it is then made invisible.
        if(FlavorUtils.isKpyhw()){

            // 该渠道隐藏地址
            holder.setVisible(R.id.iv_activity_login_log_list_item_address,false);
        }
    }
}
