/*
 * Pairs a work permit type's key with its display text; both stay null until their setters run.
 */
package com.cyrobex.heightworkpermit.Model.WorkPermit;

public class GetWorkPermitType {
    private Integer PKId;
    private String WorkPermitType;

    public Integer getPKId() {
       return PKId;
    }
    public void setPKId(Integer PKId) {
        this.PKId = PKId;
    }

    public String getWorkPermitType() {
        return WorkPermitType;
    }
    public void setWorkPermitType(String workPermitType) {
        WorkPermitType = workPermitType;
    }
}
