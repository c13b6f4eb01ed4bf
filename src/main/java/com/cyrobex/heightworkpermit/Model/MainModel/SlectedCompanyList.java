package com.cyrobex.heightworkpermit.Model.MainModel;

/**
 * Named only by ApiService; nothing reads or writes a member of it.
 */
public class SlectedCompanyList {
}
