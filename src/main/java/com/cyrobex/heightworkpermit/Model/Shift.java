package com.cyrobex.heightworkpermit.Model;

/**
 * Named only by ApiService; nothing reads or writes a member of it.
 */
public class Shift {
}
