package com.cyrobex.heightworkpermit.Model.MainModel;

/**
 * Answer of the server's posting calls: the message the screen shows on success.
 */
public class ConnectionStringResponse {
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }
}
