package com.cyrobex.heightworkpermit.Model;

/**
 * One HRMS employee row; its caller only counts the list, so it has no members.
 */
public class GetEmployees {
}
