/*
 * Passes a response string through unchanged, turning a blank string into null.
 */
package com.evtedex.api;

import com.evtedex.utils.StringUtil;

import io.reactivex.functions.Function;

public class HttpResultOutIp implements Function<String, String> {

    @Override
    public String apply(String s) throws Exception {

        if(StringUtil.isBlank(s)){
            return null;
        }
        return s;
    }
}
