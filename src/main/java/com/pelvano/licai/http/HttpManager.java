/*
 * Turns each BaseEntity into a running request: one shared instance builds the Retrofit
 * HttpService once, doHttpDeal asks the entity for its Observable and subscribes, and
 * ProgressSubscriber hands the outcome back. Network work runs on the io scheduler, and the entity
 * itself, used as the map function, converts the reply on the main thread. Each request is bound
 * to the lifecycle of the entity's activity, and the progress dialog follows the entity's
 * settings.
 */
package com.pelvano.licai.http;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pelvano.licai.R;
import com.pelvano.licai.application.MineApplication;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送接口请求：在后台线程请求，主线程上经 BaseEntity 解析后交给它的监听
 */
public class HttpManager {
    private static HttpManager instance;
    private HttpService httpService;

    private HttpManager() {
        // 服务器地址是设置项 base_url
        httpService = new Retrofit.Builder()
                .baseUrl(MineApplication.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /**
     * synchronized so two threads calling at once cannot build two Retrofit clients.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(BaseEntity api) {
        // bindToLifecycle ends the stream when the activity's lifecycle ends, after which no
        // callbacks arrive; map(api) comes after observeOn, so the entity's conversion runs on the
        // main thread.
        Observable observable = api.getObservable(httpService)
                .compose(api.getRxAppCompatActivity().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(api);
        // Subscribing starts the request at once; doHttpDeal returns without waiting for it.
        observable.subscribe(new ProgressSubscriber(api));
    }

    /**
     * 请求期间按 isShowProgress 显示进度框，结果交给接口的监听，出错时提示错误信息
     */
    private static class ProgressSubscriber extends Subscriber<Object> {
        private BaseEntity api;
        private ProgressDialog dialog;

        ProgressSubscriber(BaseEntity api) {
            this.api = api;
        }

        @Override
        public void onStart() {
            RxAppCompatActivity activity = api.getRxAppCompatActivity();
            // onStart runs on the subscribing thread before the request; no dialog is made for a
            // finishing activity, and dismiss allows for dialog being null.
            if (api.isShowProgress() && !activity.isFinishing()) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage(api.getDialogTitle());
                dialog.setCancelable(api.isCancel());
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling the dialog unsubscribes, so neither listener callback runs
                        // for this request.
                        unsubscribe();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onCompleted() {
            dismiss();
        }

        @Override
        public void onError(Throwable e) {
            dismiss();
            // Every failure is toasted with its message before the listener's onError, so
            // listeners need not show it again.
            SCToastUtil.showToast(api.getRxAppCompatActivity(), e.getMessage());
            api.getListener().onError(e);
        }

        @Override
        public void onNext(Object o) {
            api.getListener().onNext(o);
        }

        private void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
