/*
 * Carries one submitted permit for display. It has the header fields of SendBodyWorkPermit except
 * the contractor id, child lists typed with the View classes, a list of HistoryWorkPermitExtList
 * entries, and extra string fields alongside the raw ids and times. Like the other beans, it only
 * stores and returns values: nothing is computed, converted or validated, and every field starts
 * as null.
 */
package com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData;

import com.cyrobex.heightworkpermit.Model.HistoryWorkPermitExtList;

import java.util.List;

/**
 * None of the extra text fields is derived from the field beside it. Setting IssuedTo leaves
 * IssuedToDesc unchanged, and the reverse is also true, so callers must fill both when both are
 * shown.
 */
public class ViewWorkClearance {

    private Integer PKId;
    private String DocNo;
    private String DocDate;
    private Integer WorkPermitTypeId;
    /**
     * FromTime here, and FromTimeStr and FTime further down, are three separate strings. The class
     * does not keep them in step, so any one can be null while the others are set.
     */
    private String FromTime;
    private String ToTime;
    private Float ExtendedUpToHrs;
    private String OTRules;
    /**
     * This Integer id is paired with the String IssuedToDesc declared further down.
     * WorkPermitView, by contrast, uses a String IssuedTo.
     */
    private Integer IssuedTo;
    private String Location;
    private String WorkOrderNo;
    private String WorkDesc;
    /**
     * PermitOwner and PermitOwnerName are both strings and are set independently of each other.
     */
    private String PermitOwner;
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
     * The field is named WorkPermitCheckList but typed with ViewWorkPermitCheck. Its accessor
     * names therefore match SendBodyWorkPermit while its element type differs, and a
     * List<WorkPermitCheckList> cannot be passed in without copying each item.
     */
    private List<ViewWorkPermitCheck> WorkPermitCheckList = null;

    /**
     * Returns the live list, or null if the setter was never called.
     */
    public List<ViewWorkPermitCheck> getWorkPermitCheckList() {
        return WorkPermitCheckList;
    }

    public void setWorkPermitCheckList(List<ViewWorkPermitCheck> workPermitCheckList) {
        this.WorkPermitCheckList = workPermitCheckList;
    }

    private List<ViewWorkPermitEmployee> WorkPermitEmployeeList = null;

    public List<ViewWorkPermitEmployee> getWorkPermitEmployeeList() {
        return WorkPermitEmployeeList;
    }

    public void setWorkPermitEmployeeList(List<ViewWorkPermitEmployee> workPermitEmployeeList) {
        this.WorkPermitEmployeeList = workPermitEmployeeList;
    }

    /**
     * Null until set. Each attachment holds an Integer PKId, an Integer DocId and a String Image,
     * with no check on what the string contains.
     */
    private List<ViewWorkPermitAttachment> WorkPermitAttachmentList = null;

    public List<ViewWorkPermitAttachment> getWorkPermitAttachmentList() {
        return WorkPermitAttachmentList;
    }

    public void setWorkPermitAttachmentList(List<ViewWorkPermitAttachment> workPermitAttachmentList) {
        this.WorkPermitAttachmentList = workPermitAttachmentList;
    }

    /**
     * The extra display fields begin here. None of them has a matching field in
     * SendBodyWorkPermit, and each is filled only through its own setter.
     */
    private String FromTimeStr;
    private String ToTimeStr;
    /**
     * FTime and TTime are separate from both FromTime/ToTime and FromTimeStr/ToTimeStr. Their
     * format is whatever the caller stores.
     */
    private String FTime;
    private String TTime;
    private String WorkPermitType;
    private String IssuedToDesc;
    private String PermitOwnerName;
    private String ContractorName;

    public String getFromTimeStr() {
        return FromTimeStr;
    }

    public void setFromTimeStr(String fromTimeStr) {
        this.FromTimeStr = fromTimeStr;
    }

    public String getToTimeStr() {
        return ToTimeStr;
    }

    public void setToTimeStr(String toTimeStr) {
        this.ToTimeStr = toTimeStr;
    }

    public String getFTime() {
        return FTime;
    }

    public void setFTime(String fTime) {
        this.FTime = fTime;
    }

    public String getTTime() {
        return TTime;
    }

    public void setTTime(String tTime) {
        this.TTime = tTime;
    }

    public String getWorkPermitType() {
        return WorkPermitType;
    }

    public void setWorkPermitType(String workPermitType) {
        this.WorkPermitType = workPermitType;
    }


    public String getIssuedToDesc() {
        return IssuedToDesc;
    }

    public void setIssuedToDesc(String issuedToDesc) {
        // The assignment needs no "this." because the parameter issuedToDesc differs in case from
        // the field IssuedToDesc, so the field is not shadowed. The next two setters rely on the
        // same difference.
        IssuedToDesc = issuedToDesc;
    }

    public String getPermitOwnerName() {
        return PermitOwnerName;
    }

    public void setPermitOwnerName(String permitOwnerName) {
        PermitOwnerName = permitOwnerName;
    }

    public String getContractorName() {
        return ContractorName;
    }

    public void setContractorName(String contractorName) {
        ContractorName = contractorName;
    }


    /**
     * The element type HistoryWorkPermitExtList comes from another package. This class only stores
     * the list, which starts as null like the others.
     */
    private List<HistoryWorkPermitExtList> WorkPermitExtList = null;

    /**
     * Returns the stored reference, so a caller that changes the list changes this bean.
     */
    public List<HistoryWorkPermitExtList> getWorkPermitExtList() {
        return WorkPermitExtList;
    }

    public void setWorkPermitExtList(List<HistoryWorkPermitExtList> workPermitExtList) {
        this.WorkPermitExtList = workPermitExtList;
    }
}
