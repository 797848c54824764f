/*
 * Keeps the language list for the picker: init marks the saved language, chooseLanguage moves the
 * single selection, and saveLanguage persists and applies the first selected name.
 */
package com.almenia.android.ui.function.login;

import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.data.bean.LanguageBean;
import com.almenia.data.model.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class SetLanguageActivityPresenter extends SetLanguageActivityContract.Presenter {
    public String[] strings = {"繁体中文", "English","简体中文"};
    private List<LanguageBean> list = new ArrayList<>();

    @Override
    public void init() {
        //获取保存的语言
        String languagae = LanguageManager.getInstance().getLocalStr(BaseApplication.getAppContext());
        // A non-blank value stored under the "language" preference overrides the LanguageManager
        // value.
        String chinese_traditional = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "language", String.class);
        if (!StringUtil.isBlank(chinese_traditional)) {
            languagae=chinese_traditional;
        }
        // Appends to the list without clearing it, so a second init call would duplicate every
        // entry.
        for (int i = 0; i < strings.length; i++) {
            LanguageBean languageBean = new LanguageBean();
            languageBean.name = strings[i];
            // Matching uses the exact display name. If nothing matches, no item is selected and
            // saveLanguage does nothing.
            languageBean.isSelect=strings[i].equals(languagae);
            list.add(languageBean);
        }
        mView.setList(list, true);
    }

    @Override
    public void chooseLanguage(int position) {
        for (int i = 0; i < list.size(); i++) {
            // A position outside the list leaves every item unselected.
            if (i == position) {
                list.get(i).isSelect = true;
            } else {
                list.get(i).isSelect = false;
            }
        }
        mView.setList(list,false);
    }

    @Override
    public void saveLanguage() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect) {
                LanguageManager.getInstance().saveLanguage(list.get(i).name);
                mView.setLanguage(list.get(i).name);
                break;
            }
        }
    }
}
