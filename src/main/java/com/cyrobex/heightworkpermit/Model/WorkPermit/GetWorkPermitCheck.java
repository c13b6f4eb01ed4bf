/*
 * Holds one work permit checklist entry: its key, serial number, description, value and a
 * selection flag, all supplied together through the constructor.
 */
package com.cyrobex.heightworkpermit.Model.WorkPermit;

public class GetWorkPermitCheck {
    private Integer PKId;
    private Integer SrNo;
    private String CheckDesc;
    private String CheckValue;
    /**
     * Primitive, so unlike the boxed fields it is never null.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public Integer getPKId() {
        return PKId;
    }
    public void setPKId(Integer PKId) {
        this.PKId = PKId;
    }

    public Integer getSrNo() {
        return SrNo;
    }
    public void setSrNo(Integer srNo) {
        SrNo = srNo;
    }

    public String getCheckDesc() {
        return CheckDesc;
    }
    public void setCheckDesc(String checkDesc) {
        CheckDesc = checkDesc;
    }

    public String getCheckValue() {
        return CheckValue;
    }
    public void setCheckValue(String checkValue) {
        CheckValue = checkValue;
    }

    /**
     * This is the only constructor, so every instance needs all five values, and the int arguments
     * autobox into non-null Integer fields.
     */
    public GetWorkPermitCheck(String CheckDesc, String CheckValue, int PKId, int SrNo, boolean isSelected) {
        this.CheckDesc = CheckDesc;
        this.CheckValue = CheckValue;
        this.PKId = PKId;
        this.SrNo = SrNo;
        this.isSelected = isSelected;
    }

}
