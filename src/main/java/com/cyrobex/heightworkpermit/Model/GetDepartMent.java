package com.cyrobex.heightworkpermit.Model;

/**
 * One department of GetDepartmentList. PKId is the id a permit keeps as IssuedTo.
 */
public class GetDepartMent {
    private Integer PKId;
    private String DeptName;

    public Integer getPKId() {
        return PKId;
    }

    public void setPKId(Integer pKId) {
        this.PKId = pKId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        this.DeptName = deptName;
    }
}
