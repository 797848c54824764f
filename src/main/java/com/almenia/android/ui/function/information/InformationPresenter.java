/*
 * Feeds the information screen and reports tab taps to statistics. initData takes the ad list from
 * AdManager, passing 10, and the label classifications kept by PreManager, and hands both to the
 * view. setKeyword stores the keyword and passes it on to the view's filter. tabClick maps each
 * known tab title to an event code and sends it through collectData.
 */
package com.almenia.android.ui.function.information;

import com.base.statistics.StatisticsManager;
import com.almenia.ad.AdManager;
import com.almenia.android.PreManager;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.NewLabelClassify;

import java.util.List;

public class InformationPresenter extends InformationContract.Presenter {

    /**
     * Last keyword passed to setKeyword; it starts empty and is public, so other code can read it
     * directly.
     */
    public String keyword= "";

    @Override
    public void initData() {
        //获取广告列表
        List<AdInfo> adInfos = AdManager.getInstance().getAdList(10);
        mView.setBannerList(adInfos);

        List<NewLabelClassify> labels = PreManager.getInstance().getLabelClassify();

        mView.setLabels(labels);

    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        mView.setFilter(keyword);
    }

    @Override
    public void tabClick(String tabName) {
        try {
            // A tab title that matches no case records nothing; a null title makes the String
            // switch throw, and the catch below ignores it.
            switch (tabName) {
                case "资讯": {
                    //资讯界面_资讯
                    collectData("Information_news");
                    return;
                }
                case "公告": {
                    //资讯界面_公告
                    collectData("Information_aannouncement");
                    return;
                }
                case "攻略": {
                    //资讯界面_攻略
                    collectData("Information_guide");
                    return;
                }
                case "帮助": {
                    //资讯界面_使用指南
                    collectData("Information_guidelines");
                    return;
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void collectData(String evenCode) {
        StatisticsManager.getInstance().toCollectUserData(evenCode);
    }


}
