/*
 * Holder for one extension request as fourteen text fields, filled by setters and read back by
 * getters. No method checks, converts or derives a value, so whatever the server sends is kept as
 * is, null included. Nothing here ties one field to another: status, approvers and rejection
 * details are stored side by side.
 */
package com.cyrobex.heightworkpermit.Model;

/**
 * One extension request as WorkPermitExtView lists it, with its permit's display values. Every
 * field is text, ExtendedUpToHrs too, because each goes straight into a TextView.
 */
public class WorkPermitExtViewList {
    private String DocNo;
    private String Contractor;
    /**
     * Text here, so it can't be compared with GetDepartMent's Integer PKId, which a permit keeps
     * as IssuedTo, without converting one of them.
     */
    private String IssuedTo;
    private String Location;
    private String PermitOwner;
    private String FromTime;
    private String ToTime;
    /**
     * Text, unlike the Float field of the same name in HistoryWorkPermitExtList, so any arithmetic
     * on it must parse it first, and a null or malformed value fails at that point, not here.
     */
    private String ExtendedUpToHrs;
    private String Status;
    /**
     * Three approver slots stored independently; nothing in this class orders them or requires one
     * to be filled before the next.
     */
    private String Approv1;
    private String Approv2;
    private String Approv3;
    /**
     * Kept apart from Status; nothing in this class keeps the two consistent.
     */
    private String RejectedBy;
    private String RejectRemark;

    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        this.DocNo = docNo;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String contractor) {
        this.Contractor = contractor;
    }

    public String getIssuedTo() {
        return IssuedTo;
    }

    public void setIssuedTo(String issuedTo) {
        this.IssuedTo = issuedTo;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public String getPermitOwner() {
        return PermitOwner;
    }

    public void setPermitOwner(String permitOwner) {
        this.PermitOwner = permitOwner;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        this.FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        this.ToTime = toTime;
    }

    public String getExtendedUpToHrs() {
        return ExtendedUpToHrs;
    }

    public void setExtendedUpToHrs(String extendedUpToHrs) {
        this.ExtendedUpToHrs = extendedUpToHrs;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getApprov1() {
        return Approv1;
    }

    public void setApprov1(String approv1) {
        this.Approv1 = approv1;
    }

    public String getApprov2() {
        return Approv2;
    }

    public void setApprov2(String approv2) {
        this.Approv2 = approv2;
    }

    public String getApprov3() {
        return Approv3;
    }

    public void setApprov3(String approv3) {
        this.Approv3 = approv3;
    }

    public String getRejectedBy() {
        return RejectedBy;
    }

    public void setRejectedBy(String rejectedBy) {
        this.RejectedBy = rejectedBy;
    }

    public String getRejectRemark() {
        return RejectRemark;
    }

    public void setRejectRemark(String rejectRemark) {
        this.RejectRemark = rejectRemark;
    }
}
