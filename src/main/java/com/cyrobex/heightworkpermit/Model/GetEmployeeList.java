package com.cyrobex.heightworkpermit.Model;

/**
 * One employee found by GetEmployeeList. EmpCode is the code a permit keeps as PermitOwner.
 */
public class GetEmployeeList {
    private String EmpCode;
    private String EmpName;

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        this.EmpCode = empCode;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        this.EmpName = empName;
    }
}
