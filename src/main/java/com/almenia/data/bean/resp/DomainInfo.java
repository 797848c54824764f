package com.almenia.data.bean.resp;

import java.util.List;

/**
 * Domain settings: DefaultSet for every service, SpecialSet for the keys that differ.
 */
public class DomainInfo {
    public DomainItemInfo DefaultSet;
    public List<DomainItemInfo> SpecialSet;

    public DomainInfo() {
    }

    public DomainInfo(DomainItemInfo defaultSet) {
        DefaultSet = defaultSet;
    }
}
