/*
 * Fetches the public IP and the carrier name over HTTP, and measures round-trip time to the stored
 * WebRTC address. getNetIp starts two independent requests whose results reach the view through
 * setIp and setOperatorName in whichever order they finish. Errors from both requests are dropped.
 * toTestIp pings on an IO thread and shows one of three toasts on the main thread, chosen by the
 * returned time.
 */
package com.almenia.android.ui.function.mime;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.PingUtil;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.PreManager;
import com.almenia.android.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class NetTestActivityPresenter extends NetTestActivityContract.Presenter {

    @Override
    public void init() {

    }

    @Override
    public void getNetIp() {
        mHttpTask.startTask(HttpManager.getInstance().getOutIp(), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!StringUtil.isBlank(s)) {
                    // Line breaks in the returned text are removed before display.
                    mView.setIp(s.replaceAll("\n",""));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        mHttpTask.startTask(HttpManager.getInstance().getOutIps(), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!StringUtil.isBlank(s)){
                    try {
                        // Splits the response into lines and uses the first line containing the
                        // fixed marker text; the last space-separated word of that line becomes
                        // the operator name. Example: for a matching line whose words are A B C, C
                        // is shown.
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
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void toTestIp() {
        // The ping blocks, so it runs on the IO scheduler; the result is observed on the main
        // thread, where the toast is shown.
        Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        // PingUtil gets the stored IP and the fixed arguments 1 and 1000; its
                        // return is treated as the average round-trip time in milliseconds.
                        emitter.onNext(PingUtil.getAvgRTT(PreManager.getInstance().getWebRtcIp(),1,1000) );
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Buckets: 1 to 49 is smooth, 50 to 100 is normal, and anything else,
                    // including 0 or negative values, is stuck. Example: 75 gives normal, 101
                    // gives stuck, 0 gives stuck.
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

                    // A failed ping shows no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
