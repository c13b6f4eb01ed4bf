/*
 * One employee row for display, holding a name and an ESICNo, each stored as given. The class does
 * not check that the ESICNo matches the parent permit's ESICNo or is unique among rows.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData;

public class ViewWorkPermitEmployee {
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
