/*
 * Router provider that packs five positional arguments and the current user ID into a
 * StatisticsObsBean. It serializes the bean to JSON and hands it to StatisticsManager. It is
 * registered under the name returned by name() and always returns null.
 */
package com.almenia.android.router;

import com.base.statistics.StatisticsManager;
import com.base.statistics.bean.StatisticsObsBean;
import com.evtedex.commcon.router.IProvider;
import com.evtedex.utils.JsonUtil;
import com.almenia.data.model.UserManager;

/**
 * 统计中心
 */
public class StaticProviderImpl implements IProvider {

    @Override
    public Object invoke(Object... objects) {
        try {
            StatisticsObsBean statisticsObsBean= new StatisticsObsBean();
            statisticsObsBean.uid=UserManager.getInstance().getUserId();
            // The arguments must be an Integer status followed by four Strings in the order shown.
            // Fewer than five, or a wrong type, throws; the catch only logs it, so nothing is
            // sent.
            statisticsObsBean.status=(Integer) objects[0];

            statisticsObsBean.initKey=(String)objects[1];
            statisticsObsBean.key=(String)objects[2];
            statisticsObsBean.token=(String)objects[3];
            statisticsObsBean.resInfoMsg=(String)objects[4];

            StatisticsManager.getInstance().toStatisticsDataOBS(JsonUtil.toJson(statisticsObsBean));
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String name() {
        return "StaticProvider";
    }
}
