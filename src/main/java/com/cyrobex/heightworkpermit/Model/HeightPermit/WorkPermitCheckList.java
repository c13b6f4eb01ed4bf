/*
 * One checklist entry held in SendBodyWorkPermit's check list. It has the same five fields as
 * ViewWorkPermitCheck but is a separate type, so moving rows between the two means copying each
 * field.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit;

public class WorkPermitCheckList {
    private Integer PKId;
    private Integer DocId;
    /**
     * SrNo is an Integer that may be null. Nothing here orders or deduplicates entries by it.
     */
    private Integer SrNo;
    private String CheckDesc;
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
