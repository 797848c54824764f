/*
 * Parses a response string as JSON into a DomainInfo and returns null for blank input.
 */
package com.evtedex.api;

import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.data.bean.resp.DomainInfo;

import io.reactivex.functions.Function;

public class HttpResultStr implements Function<String, DomainInfo> {
    @Override
    public DomainInfo apply(String s) throws Exception {
        if(StringUtil.isBlank(s)){
            return null;
        }
        // Any parsing failure inside JsonUtil surfaces through apply's throws clause.
        DomainInfo result = JsonUtil.parsData(s, DomainInfo.class);
        return result;
    }
}
