/*
 * Holds one work permit as a mutable bean: header fields plus three child lists of check items,
 * employees and attachments. Every field is a boxed type or a String with no default, so an unset
 * value reads as null. Each getter returns the stored reference, and each setter stores its
 * argument as given, with no checks or copying.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit;

import java.util.List;

/**
 * Nothing here ties the child lists to this object's PKId or checks that a child's DocId matches
 * it. Any such link is left to whatever fills the bean.
 */
public class SendBodyWorkPermit {
    private Integer PKId;
    private String DocNo;
    private String DocDate;
    private Integer WorkPermitTypeId;
    /**
     * FromTime and ToTime are plain strings. The class neither parses them nor checks that
     * FromTime comes before ToTime.
     */
    private String FromTime;
    private String ToTime;
    /**
     * This is a boxed Float, so it can be null as well as a number such as 2.5. Unboxing a null
     * into a float throws NullPointerException.
     */
    private Float ExtendedUpToHrs;
    private String OTRules;
    /**
     * IssuedTo is an Integer here, while WorkPermitView keeps a String under the same name, so
     * values cannot be copied between the two without conversion.
     */
    private Integer IssuedTo;
    private String Location;
    private String WorkOrderNo;
    private String WorkDesc;
    private String PermitOwner;
    /**
     * Of the permit beans shown, only this class has ContractorId. ViewWorkClearance carries a
     * ContractorName instead and has no id field.
     */
    private Integer ContractorId;
    private String ESICNo;
    private String Status;
    private String DeviceId;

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

    public Integer getWorkPermitTypeId() {
        return WorkPermitTypeId;
    }

    public void setWorkPermitTypeId(Integer workPermitTypeId) {
        this.WorkPermitTypeId = workPermitTypeId;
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

    public Integer getIssuedTo() {
        return IssuedTo;
    }

    public void setIssuedTo(Integer issuedTo) {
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

    public Integer getContractorId() {
        return ContractorId;
    }

    public void setContractorId(Integer contractorId) {
        this.ContractorId = contractorId;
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

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    /**
     * The list starts as null rather than empty. Iterating getWorkPermitCheckList() before the
     * setter has been called throws NullPointerException.
     */
    private List<WorkPermitCheckList> WorkPermitCheckList = null;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * contents.
     */
    public List<WorkPermitCheckList> getWorkPermitCheckList() {
        return WorkPermitCheckList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here.
     * Passing null returns the field to its starting state.
     */
    public void setWorkPermitCheckList(List<WorkPermitCheckList> workPermitCheckList) {
        this.WorkPermitCheckList = workPermitCheckList;
    }

    /**
     * Null until set, like the check list. A permit with no employees holds either null or an
     * empty list, depending on what the caller passed.
     */
    private List<WorkPermitEmployeeList> WorkPermitEmployeeList = null;

    public List<WorkPermitEmployeeList> getWorkPermitEmployeeList() {
        return WorkPermitEmployeeList;
    }

    public void setWorkPermitEmployeeList(List<WorkPermitEmployeeList> workPermitEmployeeList) {
        this.WorkPermitEmployeeList = workPermitEmployeeList;
    }

    /**
     * Null until set. The elements are WorkPermitAttachmentList, not ViewWorkPermitAttachment,
     * even though both have the same three fields.
     */
    private List<WorkPermitAttachmentList> WorkPermitAttachmentList = null;

    public List<WorkPermitAttachmentList> getWorkPermitAttachmentList() {
        return WorkPermitAttachmentList;
    }

    public void setWorkPermitAttachmentList(List<WorkPermitAttachmentList> workPermitAttachmentList) {
        this.WorkPermitAttachmentList = workPermitAttachmentList;
    }
}
