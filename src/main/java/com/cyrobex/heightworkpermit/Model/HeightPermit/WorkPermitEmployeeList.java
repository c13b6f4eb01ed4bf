/*
 * One employee entry held in SendBodyWorkPermit's employee list, with a name and an ESICNo stored
 * as given. It matches ViewWorkPermitEmployee field for field but cannot stand in for it in a
 * typed list.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit;

public class WorkPermitEmployeeList {
    private Integer PKId;
    private Integer DocId;
    private String EmployeeName;
    private String ESICNo;

    public Integer getPKId() {
        return PKId;
    }

    public void setPKId(Integer pKId) {
        this.PKId = pKId;
    }

    public Integer getDocId() {
        return DocId;
    }

    public void setDocId(Integer docId) {
        this.DocId = docId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.EmployeeName = employeeName;
    }

    public String getESICNo() {
        return ESICNo;
    }

    public void setESICNo(String eSICNo) {
        this.ESICNo = eSICNo;
    }

}
