package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.PingUtil;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.PreManager;
import com.almenia.android.R;

import f.a.b0;
import f.a.c0;
import f.a.d1.b;
import f.a.g0;
import f.a.q0.d.a_2;
import f.a.s0.c_2;
import f.a.v0.g_2;
import f.a.z;

public class NetTestActivityPresenter extends NetTestActivityContract.Presenter {

    @Override
    public void init() {

    }

    @Override
    public void getNetIp() {
        // This request and the one below are independent, so either may finish first. Failures
        // leave the fields unchanged.
        mHttpTask.startTask(HttpManager.getInstance().getOutIp(), new g_2<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!StringUtil.isBlank(s)) {
                    // Line breaks in the response are stripped before display.
                    mView.setIp(s.replaceAll("\n",""));
                }
            }
        }, new g_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        mHttpTask.startTask(HttpManager.getInstance().getOutIps(), new g_2<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!StringUtil.isBlank(s)){
                    try {
                        // Only the first line containing "来自" is used, and its last
                        // space-separated token becomes the operator name: "a b c" gives "c".
                        String[] sp = s.split("[\n]");
                        if (sp.length > 0){
                            for (String ss : sp){
                                if (ss.contains("来自")){
                                    String[] sss = ss.split(" ");
                                    mView.setOperatorName(sss[sss.length - 1]);
                                    break;
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, new g_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void toTestIp() {
        z.P(new c0<Integer>() {
                    @Override
                    public void subscribe(b0<Integer> emitter) throws Exception {
                        emitter.onNext(PingUtil.getAvgRTT(PreManager.getInstance().getWebRtcIp(),1,1000) );
                        emitter.onComplete();
                    }
                }).subscribeOn(b.d())
                .observeOn(a_2.c())
                .subscribe(new g0<Integer>() {
                    @Override
                    public void onSubscribe(c_2 d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        //0-50ms延时流畅的连接
                        //50-100ms延时正常
                        //超过100ms卡顿
                        if (result > 0 && result < 50){
                            Toaster.show(R.string.link_smooth);
                        }else if (result >= 50 && result < 101){
                            Toaster.show(R.string.link_normal);
                        }else {
                            Toaster.show(R.string.link_stuck);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
