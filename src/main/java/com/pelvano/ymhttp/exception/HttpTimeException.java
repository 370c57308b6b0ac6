/*
 * Carries a numeric result code with a fixed message, or a server message alone.
 */
package com.pelvano.ymhttp.exception;

/**
 * 接口返回的错误：code -1 表示没有更多数据，2 表示登录失效，0 带服务器的提示信息
 */
public class HttpTimeException extends RuntimeException {
    private int code;

    public HttpTimeException(int code) {
        super(getCodeMessage(code));
        this.code = code;
    }

    /**
     * Leaves code at 0, the case the class comment gives for a server message.
     */
    public HttpTimeException(String msg) {
        super(msg);
    }

    public int getCode() {
        return code;
    }

    private static String getCodeMessage(int code) {
        switch (code) {
            case -1:
                return "没有更多数据了";
            case 2:
                return "登录已失效，请重新登录";
            default:
                return "请求失败(" + code + ")";
        }
    }
}
