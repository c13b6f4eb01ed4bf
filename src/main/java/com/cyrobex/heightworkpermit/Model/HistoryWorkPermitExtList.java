package com.cyrobex.heightworkpermit.Model;

/**
 * One extension row of a permit, as WorkPermitViewDetail lists it in WorkPermitExtList.
 * ExtendedUpToHrs is boxed, so a row without hours holds null.
 */
public class HistoryWorkPermitExtList {
    private Integer SrNo;
    private Float ExtendedUpToHrs;
    private String OTRules;
    private String Remark;
    private String Status;

    public Integer getSrNo() {
        return SrNo;
    }

    public void setSrNo(Integer srNo) {
        this.SrNo = srNo;
    }

    public Float getExtendedUpToHrs() {
        return ExtendedUpToHrs;
    }

    public void setExtendedUpToHrs(Float extendedUpToHrs) {
        this.ExtendedUpToHrs = extendedUpToHrs;
    }

    public String getOTRules() {
        return OTRules;
    }

    public void setOTRules(String oTRules) {
        this.OTRules = oTRules;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
