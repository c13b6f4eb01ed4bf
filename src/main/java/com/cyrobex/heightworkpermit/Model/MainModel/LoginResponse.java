package com.cyrobex.heightworkpermit.Model.MainModel;

/**
 * Answer of a successful login: who logged in and the session the server handed out, which
 * every later call sends back in its Cookie header.
 */
public class LoginResponse {
    private String UserCode;
    private String FullName;
    private String SessionId;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        this.SessionId = sessionId;
    }
}
