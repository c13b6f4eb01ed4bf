/*
 * One checklist row for display: an id, a DocId, an SrNo, a description and a value, all null
 * until set. SrNo is only stored; the class neither sorts rows by it nor checks that the numbers
 * are unique.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData;

public class ViewWorkPermitCheck {
    private Integer PKId;
    private Integer DocId;
    private Integer SrNo;
    private String CheckDesc;
    /**
     * CheckValue is a String, so any answer is stored as text and no set of allowed values is
     * enforced.
     */
    private String CheckValue;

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

    public Integer getSrNo() {
        return SrNo;
    }

    public void setSrNo(Integer srNo) {
        this.SrNo = srNo;
    }

    public String getCheckDesc() {
        return CheckDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.CheckDesc = checkDesc;
    }

    public String getCheckValue() {
        return CheckValue;
    }

    public void setCheckValue(String checkValue) {
        this.CheckValue = checkValue;
    }

}
