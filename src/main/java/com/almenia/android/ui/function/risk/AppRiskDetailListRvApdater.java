/*
 * Renders the typed rows built by the risk detail presenter, choosing a layout per row type and
 * filling it from the row's payload. convert reads itemType and passes the payload to a binder.
 * The binder casts the payload to the class the presenter stored: SoftwareDetection for type 1 and
 * DetectionDetailInfo for types 2, 3, 4 and 6. Types 3, 4 and 6 share one layout and one binder.
 * Each binder sets both branches of every conditional text, colour or visibility, because view
 * holders are reused across rows.
 */
package com.almenia.android.ui.function.risk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.almenia.android.R;
import com.almenia.data.bean.resp.DetectionDetailInfo;
import com.almenia.data.bean.resp.SoftwareDetection;

public class AppRiskDetailListRvApdater extends BaseMultiItemQuickAdapter<AppRiskDetailListRvApdater.MultiItem, BaseViewHolder> {
    /**
     * Each row type the presenter emits must be registered here with a layout. The numbers match
     * the DetectionType keys the presenter groups by.
     */
    public AppRiskDetailListRvApdater() {
        //1 软件信息  2 权限信息  3 域名信息   4 IP信息  6 可疑调用
        addItemType(1, R.layout.item_app_risk_detail_list_soft);
        addItemType(2, R.layout.item_app_risk_detail_list_authority_list);
        addItemType(3, R.layout.item_app_risk_detail_list_common);
        addItemType(4, R.layout.item_app_risk_detail_list_common);
        addItemType(6, R.layout.item_app_risk_detail_list_common);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItem item) {
        // A row type not listed in this switch gets no binding.
        switch (item.itemType) {
            case 1:
                toSoftView(helper, item.object);
                break;
            case 2:
                toAuthorityView(helper, item.object);
                break;
            case 3:
                toCommonView(helper, item.object);
                break;
            case 4:
                toCommonView(helper, item.object);
                break;
            case 6:
                //可疑调用
                toCommonView(helper, item.object);
                break;
        }
    }

    /**
     * RiskLevel 1 is shown as safe in risk_level_1 colour. Every other value, including 0, is
     * shown as risky in risk_level_3 colour.
     */
    private void toDomianView(BaseViewHolder help, Object object) {
        DetectionDetailInfo info = (DetectionDetailInfo) object;
        help.setText(R.id.tv_app_risk_detail_domian_title, info.DetectionContent);
        if (info.RiskLevel == 1) {
            //安全
            help.setText(R.id.tv_app_risk_detail_domian_info, "安全");
            help.setTextColor(R.id.tv_app_risk_detail_domian_info, getContext().getColor(R.color.risk_level_1));
        } else {
            //有风险
            help.setText(R.id.tv_app_risk_detail_domian_info, "有风险");
            help.setTextColor(R.id.tv_app_risk_detail_domian_info, getContext().getColor(R.color.risk_level_3));
        }
    }

    /**
     * The heading is set only on the first row of each group (the one whose head the presenter
     * filled) and hidden on the rest. Both branches are needed, or a recycled first-row holder
     * would keep its heading on a later row.
     */
    private void toCommonView(BaseViewHolder help, Object object) {
        DetectionDetailInfo info = (DetectionDetailInfo) object;
        help.setText(R.id.tv_app_risk_detail_common_info, info.DetectionContent);
        if (!TextUtils.isEmpty(info.head)) {
            help.setText(R.id.tv_app_risk_detail_head, info.head);
            help.setGone(R.id.tv_app_risk_detail_head, false);
        } else {
            help.setGone(R.id.tv_app_risk_detail_head, true);
        }

    }


    /**
     * The payload must be a boxed Integer for this cast; the text is the count followed by the "处"
     * suffix.
     */
    private void toSensitiveView(BaseViewHolder help, Object object) {
        help.setText(R.id.tv_app_risk_detail_sensitive_title, (int) object + "处");
    }

    /**
     * An empty or null DetectionResult is replaced by a placeholder text, so the title view never
     * shows an empty string.
     */
    private void toIPListView(BaseViewHolder help, Object object) {
        DetectionDetailInfo info = (DetectionDetailInfo) object;
        help.setText(R.id.tv_app_risk_detail_ip_title, TextUtils.isEmpty(info.DetectionResult) ?
                "未知" : info.DetectionResult);
        help.setText(R.id.tv_app_risk_detail_ip_address, info.DetectionContent);
    }

    /**
     * Binds the software summary. For the three yes/no checks, a value of 0 means the package is
     * flagged and shown in risk_level_3 colour; any other value is shown as passed in black.
     */
    private void toSoftView(BaseViewHolder help, Object object) {
        SoftwareDetection info = (SoftwareDetection) object;
        help.setText(R.id.tv_app_risk_detail_soft_app_name, info.Name);
        help.setText(R.id.tv_app_risk_detail_soft_app_version, info.Version);
        help.setText(R.id.tv_app_risk_detail_soft_app_filename, info.FileMd5);
        help.setText(R.id.tv_app_risk_detail_soft_app_packagename, info.PackageName);

        if (info.SoftwareSign == 0) {
            //安装包未签名
            help.setText(R.id.tv_app_risk_detail_soft_app_sign, "疑似未签名");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_sign, getContext().getColor(R.color.risk_level_3));
        } else {
            help.setText(R.id.tv_app_risk_detail_soft_app_sign, "已签名");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_sign, getContext().getColor(R.color.black));
        }

        if (info.SoftwareProtected == 0) {
            //安装包未加固
            help.setText(R.id.tv_app_risk_detail_soft_app_protected, "疑似未加固");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_protected, getContext().getColor(R.color.risk_level_3));
        } else {
            help.setText(R.id.tv_app_risk_detail_soft_app_protected, "已加固");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_protected, getContext().getColor(R.color.black));
        }

        if (info.SoftwareObfuscated == 0) {
            //安装包未混淆
            help.setText(R.id.tv_app_risk_detail_soft_app_obfuscated, "疑似未混淆");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_obfuscated, getContext().getColor(R.color.risk_level_3));
        } else {
            help.setText(R.id.tv_app_risk_detail_soft_app_obfuscated, "已混淆");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_obfuscated, getContext().getColor(R.color.black));
        }

        // SoftAd is the count of type-9 entries set by the presenter. For example, 3 produces a
        // flagged text with 3 in it, while 0 shows the "not found" text in black.
        if (info.SoftAd != 0) {
            //安装包存在广告
            help.setText(R.id.tv_app_risk_detail_soft_app_ad, "疑似广告" + info.SoftAd + "处");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_ad, getContext().getColor(R.color.risk_level_3));
        } else {
            help.setText(R.id.tv_app_risk_detail_soft_app_ad, "未发现");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_ad, getContext().getColor(R.color.black));
        }

        // hasBug and hasTrojan are overwritten by the presenter from the sizes of the type-11 and
        // type-10 groups, so any JSON values for them are replaced.
        if (info.hasBug) {
            //安装包存在漏洞
            help.setText(R.id.tv_app_risk_detail_soft_app_bug, "疑似发现漏洞");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_bug, getContext().getColor(R.color.risk_level_3));
        } else {
            help.setText(R.id.tv_app_risk_detail_soft_app_bug, "未发现");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_bug, getContext().getColor(R.color.black));
        }

        if (info.hasTrojan) {
            //安装包存在木马
            help.setText(R.id.tv_app_risk_detail_soft_app_trojin, "检出木马");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_trojin, getContext().getColor(R.color.risk_level_3));
        } else {
            help.setText(R.id.tv_app_risk_detail_soft_app_trojin, "未检出木马");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_trojin, getContext().getColor(R.color.black));
        }

        // Sensitive is the count of type-5 entries, handled like SoftAd: nonzero is flagged with
        // the count, and zero shows the "none detected" text.
        if (info.Sensitive != 0) {
            //安装包存在敏感词
            help.setText(R.id.tv_app_risk_detail_soft_app_mgc, "敏感词" + info.Sensitive + "处");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_mgc, getContext().getColor(R.color.risk_level_3));
        } else {
            help.setText(R.id.tv_app_risk_detail_soft_app_mgc, "未检出敏感词");
            help.setTextColor(R.id.tv_app_risk_detail_soft_app_mgc, getContext().getColor(R.color.black));
        }
    }

    /**
     * 敏感权限列表
     */
    private void toAuthorityView(BaseViewHolder help, Object object) {
        DetectionDetailInfo info = (DetectionDetailInfo) object;
        // The title combines the 1-based index set by the presenter with the content and result;
        // index 2 gives a title starting with "2.".
        help.setText(R.id.tv_app_risk_detail_authority_title,
                info.index + "." + info.DetectionContent
                        + " " + info.DetectionResult);
        if (!TextUtils.isEmpty(info.head)) {
            help.setText(R.id.tv_app_risk_detail_head, info.head);
            help.setGone(R.id.tv_app_risk_detail_head, false);
        } else {
            help.setGone(R.id.tv_app_risk_detail_head, true);
        }
    }


    /**
     * Pairs a payload with its row type. getItemType returns itemType, which the base adapter uses
     * to pick the layout registered in the constructor, and convert uses the same value to choose
     * how to cast object.
     */
    public static class MultiItem implements MultiItemEntity {

        public Object object;
        public int itemType;

        public MultiItem(Object object, int itemType) {
            this.object = object;
            this.itemType = itemType;
        }


        @Override
        public int getItemType() {
            return itemType;
        }
    }


}
