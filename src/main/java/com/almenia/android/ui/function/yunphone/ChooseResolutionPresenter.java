/*
 * Keeps its own copy of the resolution list, allows at most one item with isSelect set, and
 * republishes the list to the view after each change.
 */
package com.almenia.android.ui.function.yunphone;

import com.hjq.toast.Toaster;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;

import java.util.ArrayList;
import java.util.List;

public class ChooseResolutionPresenter extends ChooseResolutionContract.Presenter {

    private List<PhonereSolutionconfigs> list = new ArrayList<>();
    @Override
    public void init(List<PhonereSolutionconfigs> list) {
        // Appends, so a second init duplicates entries.
        this.list.addAll(list);
        mView.setList(this.list);
    }

    @Override
    public void onItemClick(int postion) {
        // An out-of-range position changes nothing but still republishes; with 3 items, position 3
        // leaves the selection as it is.
        if(list!=null&&list.size()>postion){
            for (int i=0;i<list.size();i++){
                list.get(i).isSelect = i == postion;
            }
        }
        mView.setList(list);
    }

    @Override
    public void toSetResolution() {
        for(PhonereSolutionconfigs bean :list){
            if(bean.isSelect){
                mView.toSetResolution(bean);
                return;
            }
        }
        Toaster.show("请选择一个分辨率");
    }
}
