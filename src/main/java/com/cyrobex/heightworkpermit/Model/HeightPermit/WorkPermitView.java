/*
 * Holds one permit row for listing, with every descriptive field as a String. This includes
 * WorkPermitType, IssuedTo and Contractor, which the other permit beans keep as ids or as separate
 * name fields. Three approver slots, a rejecter and a reject remark sit alongside the header
 * fields. All of them are independent, start as null, and are read and written only through plain
 * accessors with no checks.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit;

public class WorkPermitView {

    /**
     * Approv1, Approv2 and Approv3 are separate slots. The class does not require them to be
     * filled in order, so Approv3 can be set while Approv1 is null.
     */
    private String Approv1;
    private String Approv2;
    private String Approv3;
    /**
     * Nothing stops RejectedBy and an approver slot from both being set at once. Any rule between
     * them lives outside this class.
     */
    private String RejectedBy;
    private String RejectRemark;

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
        // The assignment needs no "this." because the parameter rejectRemark differs in case from
        // the field RejectRemark.
        RejectRemark = rejectRemark;
    }


    private Integer PKId;
    private String DocNo;
    private String DocDate;
    private String WorkPermitType;
    private String FromTime;
    private String ToTime;
    /**
     * This is a String here but an Integer in SendBodyWorkPermit and ViewWorkClearance, so copying
     * between them needs a conversion. For example, Integer.valueOf turns "12" into 12 but throws
     * NumberFormatException on non-numeric text.
     */
    private String IssuedTo;
    private String Location;
    private String WorkOrderNo;
    private String WorkDesc;
    private String PermitOwner;
    /**
     * Contractor is a single String, whereas SendBodyWorkPermit has an Integer ContractorId and
     * ViewWorkClearance a ContractorName.
     */
    private String Contractor;
    private String ESICNo;
    /**
     * Status is free text. The setter accepts any string, including null.
     */
    private String Status;

    public Integer getPKId() {
        return PKId;
    }

    public void setPKId(Integer pKId) {
        this.PKId = pKId;
    }

    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        this.DocNo = docNo;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        this.DocDate = docDate;
    }

    public String getWorkPermitType() {
        return WorkPermitType;
    }

    public void setWorkPermitType(String workPermitType) {
        this.WorkPermitType = workPermitType;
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

    public String getWorkOrderNo() {
        return WorkOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.WorkOrderNo = workOrderNo;
    }

    public String getWorkDesc() {
        return WorkDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.WorkDesc = workDesc;
    }

    public String getPermitOwner() {
        return PermitOwner;
    }

    public void setPermitOwner(String permitOwner) {
        this.PermitOwner = permitOwner;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String contractor) {
        this.Contractor = contractor;
    }

    public String getESICNo() {
        return ESICNo;
    }

    public void setESICNo(String eSICNo) {
        this.ESICNo = eSICNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
