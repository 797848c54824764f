/*
 * Maps a server wrapper to a typed result inside an RxJava chain. Code 0 stores the server
 * timestamp and parses Data into the class given at construction. Codes 1005 and 1100 post a
 * TokenFail event on the default EventBus and then throw HttpError, and every other code throws
 * HttpError directly.
 */
package com.evtedex.api;

import android.text.TextUtils;

import com.evtedex.utils.JsonUtil;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.base.ReqCfg;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络结果转换
 */
public class HttpResult<T> implements Function<BaseWrapperResInfo, T> {

    private Class mClass;

    public HttpResult(Class clazz) {
        mClass = clazz;
    }

    public T apply(BaseWrapperResInfo tBaseResultWrapper) throws Exception {
        switch (tBaseResultWrapper.Code) {
            case 0:
                // The server timestamp is updated only on success.
                ReqCfg.ServerStamps = tBaseResultWrapper.TimeStamp;
                if (!(TextUtils.isEmpty(tBaseResultWrapper.Data))) {
                    return (T) JsonUtil.parsData(tBaseResultWrapper.Data, mClass);
                }
                // With empty Data the class is built through newInstance, so it needs an
                // accessible no-argument constructor.
                return (T) mClass.newInstance();

            case 1005:
            case 1100:
                // token failure is broadcast before the error is thrown
                Event.TokenFail event = new Event.TokenFail();
                EventBus.getDefault().post(event);
                throw new HttpError(tBaseResultWrapper);
            default:
                throw new HttpError(tBaseResultWrapper);
        }
    }


}
