/*
 * Loads the detail entries of one detection record, groups them by DetectionType and turns them
 * into a flat list of typed rows for the risk detail list. init shows a wait indicator and starts
 * the request through mHttpTask. On success it fills detailMaps and appends rows in a fixed order:
 * one software summary row (type 1), then permission rows (2), suspicious calls (6), domains (3)
 * and IPs (4). On failure it only dismisses the indicator, so the view receives no list.
 */
package com.almenia.android.ui.function.risk;

import com.evtedex.api.api.HttpManager;
import com.almenia.data.bean.resp.DetectionDetailInfo;
import com.almenia.data.bean.resp.DetectionDetailResponse;
import com.almenia.data.bean.resp.SoftwareDetection;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRiskDetailListActivityPresenter extends AppRiskDetailListActivityContract.Presenter {

    /**
     * Entries grouped by DetectionType. The map lives as long as the presenter, and each
     * response's entries are appended to any lists already stored here.
     */
    private Map<Integer, List<DetectionDetailInfo>> detailMaps = new HashMap<>();

    @Override
    public void init(long DetectionID, int DetectionType) {
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().ApkDetectionDetailList(DetectionID, 0),
                new Consumer<DetectionDetailResponse>() {
                    @Override
                    public void accept(DetectionDetailResponse getSysAdInfoResponse) throws Exception {
                        mView.dismissWait();
                        // When the response carries no detail list, only the wait indicator is
                        // dismissed and showRiskDetailList is not called.
                        if (getSysAdInfoResponse.DetectionDetailList != null) {

                            for (DetectionDetailInfo info : getSysAdInfoResponse.DetectionDetailList) {
                                // Get-or-create followed by put, so a list created for a new type
                                // is stored in the map before the next entry of that type arrives.
                                List<DetectionDetailInfo> list = detailMaps.get(info.DetectionType);
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(info);
                                detailMaps.put(info.DetectionType, list);
                            }

                            List<AppRiskDetailListRvApdater.MultiItem> items = new ArrayList<>();

                            //软件信息
                            List<DetectionDetailInfo> list1 = detailMaps.get(1);
                            // The summary row is built only when there is exactly one type-1
                            // entry; zero or several produce no summary row.
                            if (list1 != null && list1.size() == 1) {
                                // The type-1 entry's DetectionResult holds the software summary as
                                // JSON, parsed here into a SoftwareDetection.
                                SoftwareDetection softwareDetection = GsonUtils.fromJson(list1.get(0).DetectionResult,
                                        SoftwareDetection.class);
                                if (softwareDetection != null) {
                                    // The summary's flags and counts come from the sizes of other
                                    // groups. Two type-10 entries set hasTrojan to true, three
                                    // type-9 entries set SoftAd to 3, and an absent type 5 leaves
                                    // Sensitive at 0.
                                    softwareDetection.hasTrojan = detailMaps.get(10) != null && detailMaps.get(10).size() > 0;
                                    softwareDetection.hasBug = detailMaps.get(11) != null && detailMaps.get(11).size() > 0;
                                    softwareDetection.SoftAd = detailMaps.get(9) != null ? detailMaps.get(9).size() : 0;
                                    softwareDetection.Sensitive = detailMaps.get(5) != null ? detailMaps.get(5).size() : 0;
                                }
                                items.add(new AppRiskDetailListRvApdater.MultiItem(softwareDetection, 1));
                            }

                            //权限信息
                            List<DetectionDetailInfo> list2 = detailMaps.get(2);
                            if (list2 != null) {
                                for (int i = 0; i < list2.size(); i++) {
                                    DetectionDetailInfo info = list2.get(i);
                                    // Only the first permission row carries the group heading,
                                    // which embeds the group size; with 4 entries, rows get index
                                    // 1 to 4 and row 1 shows the count 4.
                                    if (i == 0) {
                                        info.head = "敏感权限声明检测（" + list2.size() + "个）";
                                    }
                                    //加上索引，方便展示
                                    info.index = i + 1;
                                    items.add(new AppRiskDetailListRvApdater.MultiItem(info, 2));
                                }
                            }

                            //可疑调用
                            addMultiItemWithType(items, 6, "疑似调用:");
                            //域名
                            addMultiItemWithType(items, 3, "域名:");
                            //IP
                            addMultiItemWithType(items, 4, "IP:");
                            // Row order in the list follows the order of the add calls above, not
                            // the numeric type values.
                            mView.showRiskDetailList(items);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are not reported to the view beyond hiding the wait indicator.
                        mView.dismissWait();
                    }
                });
    }

    /**
     * Appends one row per entry of the given type, numbered from 1, with the fixed heading on the
     * first row only. The row type equals the detection type, so the adapter's layout choice
     * depends on the two numbers matching. A type with no entries adds nothing.
     */
    private void addMultiItemWithType(List<AppRiskDetailListRvApdater.MultiItem> items,
                                      int type, String head) {
        List<DetectionDetailInfo> list = detailMaps.get(type);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DetectionDetailInfo info = list.get(i);
                if (i == 0) {
                    info.head = head;
                }
                //加上索引，方便展示
                info.index = i + 1;
                items.add(new AppRiskDetailListRvApdater.MultiItem(info, type));
            }
        }
    }
}
