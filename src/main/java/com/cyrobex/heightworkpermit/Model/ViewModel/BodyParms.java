package com.cyrobex.heightworkpermit.Model.ViewModel;

/**
 * Named only by ApiService; nothing reads or writes a member of it.
 */
public class BodyParms {
}
