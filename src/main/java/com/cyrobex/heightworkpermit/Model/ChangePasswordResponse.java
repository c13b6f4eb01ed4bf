package com.cyrobex.heightworkpermit.Model;

/**
 * Body sent to ChangePassword: the user's code, the password in use and the one to set.
 */
public class ChangePasswordResponse {
    private String UserCode;
    private String OldPassword;
    private String NewPassword;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        this.NewPassword = newPassword;
    }
}
