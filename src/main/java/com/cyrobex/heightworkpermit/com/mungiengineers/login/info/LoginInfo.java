package com.cyrobex.heightworkpermit.com.mungiengineers.login.info;

/**
 * What the login keeps for the running app: the session the server handed out, sent with every
 * call, and the employee's image.
 */
public class LoginInfo {
    public static String gStrSession = "";
    public static String gStrEmployeeImage = "";
}
