package com.cyrobex.heightworkpermit.Model.MainModel;

/**
 * Body of a refused call (any non-2xx answer): the server's message, such as
 * "Invalid Session. Please try to login again."
 */
public class ErrorResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }
}
