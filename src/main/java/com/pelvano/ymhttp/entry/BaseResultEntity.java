/*
 * Gson fills these three fields from the reply JSON; with only getters, app code reads them but
 * never sets them. data takes whatever type T the request declares.
 */
package com.pelvano.ymhttp.entry;

/**
 * 服务器返回的统一结构：code 1 成功并带 data，其它 code 由 BaseEntity 转为异常
 */
public class BaseResultEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResultEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
