/*
 * Read-only login result, copied into BaseActivity's shared fields on success.
 */
package com.pelvano.licai.entry;

/**
 * 登录返回：用户ID 与会话ID
 */
public class LoginInfo {
    private Long userId;
    private String sessionId;

    public Long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
