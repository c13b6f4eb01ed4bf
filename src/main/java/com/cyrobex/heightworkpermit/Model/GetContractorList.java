/*
 * Plain holder for one contractor row, with four nullable fields that are each set and read only
 * through their own setter and getter. Nothing here checks, converts or derives a value.
 */
package com.cyrobex.heightworkpermit.Model;

/**
 * One contractor found by GetContractorList: id, account number, name (AcHead) and ESIC number.
 */
public class GetContractorList {
    /**
     * Boxed, so a row without an id holds null rather than 0.
     */
    private Integer PKId;
    private String AcNo;
    private String AcHead;
    private String ESICNo;

    public Integer getPKId() {
        return PKId;
    }

    public void setPKId(Integer pKId) {
        this.PKId = pKId;
    }

    public String getAcNo() {
        return AcNo;
    }

    public void setAcNo(String acNo) {
        this.AcNo = acNo;
    }

    public String getAcHead() {
        return AcHead;
    }

    public void setAcHead(String acHead) {
        this.AcHead = acHead;
    }

    public String getESICNo() {
        return ESICNo;
    }

    public void setESICNo(String eSICNo) {
        this.ESICNo = eSICNo;
    }
}
