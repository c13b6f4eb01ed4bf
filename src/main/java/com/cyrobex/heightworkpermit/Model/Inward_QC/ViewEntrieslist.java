package com.cyrobex.heightworkpermit.Model.Inward_QC;

/**
 * Named only by ApiService; nothing reads or writes a member of it.
 */
public class ViewEntrieslist {
}
