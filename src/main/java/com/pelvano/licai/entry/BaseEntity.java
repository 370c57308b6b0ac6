/*
 * Base class for each API request. It holds the result listener, the owning activity and the
 * progress dialog settings, and each subclass supplies its Observable through getObservable. As a
 * Func1 it unwraps a BaseResultEntity. Code 1 returns the data, code 2 opens the login screen and
 * then fails, code 0 fails with the server message, and any other code fails with the code itself.
 */
package com.pelvano.licai.entry;

import android.content.Intent;
import android.util.Log;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.activity.LoginActivity;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.entry.BaseResultEntity;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.PreferenceUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 所有接口的基类
 */
public abstract class BaseEntity<T> implements Func1<BaseResultEntity<T>, T> {
    private HttpOnNextListener listener;
    /**
     * May be null. In that case call skips opening the login screen but still throws on code 2.
     */
    private RxAppCompatActivity rxAppCompatActivity;
    private boolean showProgress;
    private String dialogTitle;
    private boolean cancel;


    public BaseEntity(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        setListener(listener);
        setRxAppCompatActivity(rxAppCompatActivity);
        // Defaults for every request: show progress, cancel set to true, and the default loading
        // title. Subclasses or callers can change them through the setters.
        setShowProgress(true);
        setCancel(true);
        setDialogTitle("正在加载中....");
    }


    public void setRxAppCompatActivity(RxAppCompatActivity rxAppCompatActivity) {
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * 获取对应的Observable
     */
    public abstract Observable getObservable(HttpService httpService);

    /**
     * 获取回调监听
     */
    public HttpOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpOnNextListener listener) {
        this.listener = listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    @Override
    public T call(BaseResultEntity<T> httpResult) {
        // The log line is wrapped so that a failure in toString cannot stop the result from being
        // mapped.
        try {
            Log.i("httpManager", httpResult.toString());
        } catch (Exception e) {
        }
        if (httpResult.getCode() == 2) { // 登录失败
            if (rxAppCompatActivity != null) {
                // Stores loginError = 1, then starts LoginActivity for a result with request code
                // 2. The exception below still runs, so the subscriber gets an error either way.
                PreferenceUtil.saveIntValue(rxAppCompatActivity, "loginError", 1);
                rxAppCompatActivity.
                        startActivityForResult(new Intent(
                                        rxAppCompatActivity, LoginActivity.class),
                                2);
            }
            throw new HttpTimeException(httpResult.getCode());
        }
        if (httpResult.getCode() == 0) {
            // Code 0 carries the server's message text in the exception, not the code.
            throw new HttpTimeException(httpResult.getMsg());
        }
        // Any remaining code other than 1 fails with the numeric code. For example, code 3 becomes
        // HttpTimeException(3).
        if (httpResult.getCode() != 1) {
            throw new HttpTimeException(httpResult.getCode());
        }

        // Only a response with code 1 reaches this point and yields its data.
        return httpResult.getData();
    }
}
