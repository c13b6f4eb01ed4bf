/*
 * Declares the Retrofit 1 REST contract the app uses to reach its backend, grouped by server area:
 * login and site selection, quality status, material inward, chisel test, tip alignment,
 * maintenance quality issues, internal issues, work permits and several checklists. Each method
 * maps to one relative endpoint path. Its arguments become form fields, URL query parameters or a
 * converter-serialized body, depending on their annotation. Every method returns void and takes a
 * Callback last, so every call is asynchronous and its parsed result or error arrives through that
 * callback. Some names are overloaded or share a path, so the argument list decides which request
 * is sent.
 */
package com.cyrobex.heightworkpermit.ApiService;

import com.cyrobex.heightworkpermit.Model.AppUpdateBody;
import com.cyrobex.heightworkpermit.Model.AppUpdateResponse;
import com.cyrobex.heightworkpermit.Model.BodyQualityStatusEntry;
import com.cyrobex.heightworkpermit.Model.ChangePasswordResponse;
import com.cyrobex.heightworkpermit.Model.GetContractorList;
import com.cyrobex.heightworkpermit.Model.GetDepartMent;
import com.cyrobex.heightworkpermit.Model.GetEmployeeList;
import com.cyrobex.heightworkpermit.Model.GetEmployees;
import com.cyrobex.heightworkpermit.Model.HeightPermit.SendBodyWorkPermit;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitView;
import com.cyrobex.heightworkpermit.Model.Inward_QC.ASNList;
import com.cyrobex.heightworkpermit.Model.Inward_QC.ASNSupplierList;
import com.cyrobex.heightworkpermit.Model.Inward_QC.Asn_List_Records;
import com.cyrobex.heightworkpermit.Model.Inward_QC.SubmitAsnList;
import com.cyrobex.heightworkpermit.Model.Inward_QC.ViewEntrieslist;
import com.cyrobex.heightworkpermit.Model.MainModel.AccountingResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.ChildPartNo;
import com.cyrobex.heightworkpermit.Model.MainModel.CompanyList;
import com.cyrobex.heightworkpermit.Model.MainModel.ConcernInsertSendBody;
import com.cyrobex.heightworkpermit.Model.MainModel.ConcernPendingBody;
import com.cyrobex.heightworkpermit.Model.MainModel.ConnectionStringResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.GetConsSubStations;
import com.cyrobex.heightworkpermit.Model.MainModel.GetItemStockforStore_pStrStoreCode;
import com.cyrobex.heightworkpermit.Model.MainModel.GetStoreList;
import com.cyrobex.heightworkpermit.Model.MainModel.ImageResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.LoginResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.SlectedCompanyList;
import com.cyrobex.heightworkpermit.Model.MainModel.ViewlistResponse;
import com.cyrobex.heightworkpermit.Model.RejectionReasons;
import com.cyrobex.heightworkpermit.Model.Shift;
import com.cyrobex.heightworkpermit.Model.ViewModel.AsssStations;
import com.cyrobex.heightworkpermit.Model.ViewModel.BodyParms;
import com.cyrobex.heightworkpermit.Model.ViewModel.GetAllAssyMachinesV1;
import com.cyrobex.heightworkpermit.Model.ViewModel.GetAssemblyLines;
import com.cyrobex.heightworkpermit.Model.ViewModel.GetMachineName;
import com.cyrobex.heightworkpermit.Model.ViewModel.GetPartDeatils;
import com.cyrobex.heightworkpermit.Model.ViewModel.SendBodyParamss;
import com.cyrobex.heightworkpermit.Model.ViewModel.SubStation;
import com.cyrobex.heightworkpermit.Model.WorkPermit.GetWorkPermitCheck;
import com.cyrobex.heightworkpermit.Model.WorkPermit.GetWorkPermitType;
import com.cyrobex.heightworkpermit.Model.WorkPermitExtViewList;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {

    //LoginScreen
    @FormUrlEncoded
    @POST("/api/LogIn/Login")
    void postUserDetail(
            @Field("pstrUserCode") String pstrUserCode,
            @Field("pstrPassword") String pstrPassword,
            @Field("pstrDeviceId") String pstrDeviceId,
            Callback<LoginResponse> callback
    );

    /**
     * Sends the AppUpdateBody object as the request body and parses the reply as
     * AppUpdateResponse.
     */
    @POST("/api/LogIn/AppVersionCheck")
    void AppVersionCheck(
                         @Body AppUpdateBody jsonObject,
                         Callback<AppUpdateResponse> callback
    );

    /**
     * The outgoing body is a ChangePasswordResponse instance. The reply is a
     * ConnectionStringResponse, the status type shared by most write calls in this interface.
     */
    @POST("/api/LogIn/ChangePassword")
    void ChangePassword(
            @Body ChangePasswordResponse body,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * Takes no parameters and returns the full company list.
     */
    @GET("/api/SelectDate/SelectCompany")
    void getCompanyResponse(
            Callback<List<CompanyList>> callback
    );

    /**
     * Lists the sites for one company code, sent as pstrCoCode.
     */
    @GET("/api/SelectDate/SelectSite")
    void getSitesd(@Query("pstrCoCode") String pstrCoCode,
            Callback<List<SlectedCompanyList>> callback
    );

    /**
     * Query names come from the annotations, not the Java names. The first argument is sent as
     * pstrCoCode, the second as pstrSiteCode and the int as pintPKId. This POST carries no body.
     */
    @POST("/api/SelectDate/SelectDateOk")
    void postCompanyResponse(
            @Query("pstrCoCode") String pstrSiteCode,
            @Query("pstrSiteCode") String pstrSiteCotd,
            @Query("pintPKId") int pkid,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * Returns the control entries for a single site code.
     */
    @GET("/api/SelectDate/SelectControl")
    void getAccounting(
            @Query("pstrSiteCode") String pstrSiteCode,
            Callback<List<AccountingResponse>> callback
    );

    /**
     * Takes the same four parameters as QualityStatus_Select but hits a different path, so callers
     * choose between the two by method name. The date travels as a plain string, so its format is
     * set by the caller.
     */
    @GET("/api/Quality/QualityStatusSelect")
    void QualityStatusSelect(
            @Query("pDtDate") String pDtDate,
            @Query("pStrStoreCode") String pStrStoreCode,
            @Query("pIntShiftNo") int pIntShiftNo,
            @Query("pStrItemCode") String pStrItemCode,
            Callback<List<BodyQualityStatusEntry>> callback

    );

    /**
     * Has the same query set as QualityStatusSelect but targets the underscored
     * QualityStatus_Select path.
     */
    @GET("/api/Quality/QualityStatus_Select")
    void QualityStatus_Select(
            @Query("pDtDate") String pDtDate,
            @Query("pStrStoreCode") String pStrStoreCode,
            @Query("pIntShiftNo") int pIntShiftNo,
            @Query("pStrItemCode") String pStrItemCode,
            Callback<List<BodyQualityStatusEntry>> callback

    );

    /**
     * Uses the same date, store, shift and item filters, but returns only entries awaiting
     * verification.
     */
    @GET("/api/Quality/QualityStatusPendingForVerification")
    void QualityStatusPendingForVerification(
            @Query("pDtDate") String pDtDate,
            @Query("pStrStoreCode") String pStrStoreCode,
            @Query("pIntShiftNo") int pIntShiftNo,
            @Query("pStrItemCode") String pStrItemCode,
            Callback<List<BodyQualityStatusEntry>> callback
    );

    /**
     * All five values, including the free-text remark, go out as URL query parameters rather than
     * a body.
     */
    @POST("/api/Quality/QualityStatusVerify")
    void QualityStatusVerify(
            @Query("pDtDate") String pdtDate,
            @Query("pStrStoreCode") String storecode,
            @Query("pIntShiftNo") int shiftno,
            @Query("pStrItemCode") String pstritemcode,
            @Query("pStrRemark") String pStrRemark,
            Callback<ConnectionStringResponse> callback
    );


    /**
     * Posts the whole BodyQualityStatusEntry as the body; the select calls above return lists of
     * this same model.
     */
    @POST("/api/Quality/QualityStatusEntry")
    void QualityStatusEntry(
            @Body BodyQualityStatusEntry bodyQualityStatusEntry,
            Callback<ConnectionStringResponse> callback
    );

    //Webservice for Material Inward
    @GET("/api/MaterialInward/GetASNSupplierList")
    void GetASNSupplierList(
            Callback<List<ASNSupplierList>> callback
    );

    /**
     * The query name here is lower-case pdtDate. Query names are sent exactly as written, so the
     * server sees it differently from pDtDate.
     */
    @GET("/api/MaterialInward/GetASNNoList")
    void GetASNNoList(
            @Query("pdtDate") String pdtDate,
            Callback<List<ASNList>> callback
    );

    /**
     * The ASN number is passed as a String even though the query is named pIntASNNo.
     */
    @GET("/api/MaterialInward/GetItemsFromASN")
    void GetItemsFromASN(
            @Query("pIntASNNo") String pIntASNNo,
            Callback<List<Asn_List_Records>> callback
    );

    /**
     * Combines a device-id query parameter with a SubmitAsnList body in one POST.
     */
    @POST("/api/MaterialInward/MaterialInwardDTEntry")
    void MaterialInwardDTEntry(
            @Query("pstrDeviceId") String pstrDeviceId,
            @Body SubmitAsnList submitAsnList,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * The third Java argument is named supplier, but it is sent as pstrPartyCode alongside the
     * from/to date strings.
     */
    @GET("/api/MaterialInward/MaterialInwardDTView")
    void MaterialInwardDTView(
            @Query("pdtFromDate") String pdtFromDate,
            @Query("pdtToDate") String pdtTodate,
            @Query("pstrPartyCode") String supplier,
            Callback<List<ViewEntrieslist>> callback
    );


    //CHIESEL TEST
    @GET("/api/ChieselTest/GetStoreItems")
    void GetStoreItems(
            @Query("pStrStoreCode") String pStrStoreCode,
            Callback<List<GetPartDeatils>> callback
    );

    /**
     * Although the method is named GetPartDeatils, it calls GetOutputItems. It parses into the
     * same GetPartDeatils model that GetStoreItems uses.
     */
    @GET("/api/ChieselTest/GetOutputItems")
    void GetPartDeatils(
            @Query("pStrStoreCode") String pStrStoreCode,
            Callback<List<GetPartDeatils>> callback
    );


    /**
     * Returns the assembly lines under an integer parent id.
     */
    @GET("/api/ChieselTest/GetAssemblyLines")
    void GetAssemblyLines(
            @Query("pIntParentId") int pIntParentId,
            Callback<List<GetAssemblyLines>> callback
    );


    //Tip Alingment
    @GET("/api/TipAlignment/GetTipAlignmentEntry")
    void GetConsIssueEntry(
            @Query("pDtFromDate") String pDtFromDate,
            @Query("pDtToDate") String pDtToDate,
            @Query("pStrStoreCode") String pStrStoreCode,
            Callback<List<ViewlistResponse>> callback
    );

    /**
     * The method is spelled UpdateTilAlnItem while the path is UpdateTipAlnItem. The parameter
     * named pIntDetailId is the full SendBodyParamss request body, not a query value.
     */
    @POST("/api/TipAlignment/UpdateTipAlnItem")
    void UpdateTilAlnItem(
            @Body SendBodyParamss pIntDetailId,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * Returns tip-alignment sub-stations for one station code.
     */
    @GET("/api/TipAlignment/GetSubStations")
    void GetTipSubStations(
            @Query("pStrStationCode") String pStrStationCode,
            Callback<List<SubStation>> callback
    );

    //QualityIssue
    @POST("/api/Maintenance/QualityIssueInsert")
    void QualityIssueInsert(
            @Body ConcernInsertSendBody body,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * Filters quality-issue records only by the status string sent as pStrStatus.
     */
    @GET("/api/Maintenance/GetQualityIssueRecords")
    void GetQualityIssueRecords(
            @Query("pStrStatus") String status,
            Callback<List<ConcernPendingBody>> callback
    );

    /**
     * Fetches a single ImageResponse, not a list, for the issue whose primary key is sent as
     * pIntPKId.
     */
    @GET("/api/Maintenance/GetQualityIssueImage")
    void GetQualityIssueImage(
            @Query("pIntPKId") int imageid,
            Callback<ImageResponse> callback
    );

    /**
     * Posts back the same ConcernPendingBody model that the record queries return, so an edited
     * record can be sent as received.
     */
    @POST("/api/Maintenance/QualityIssueUpdate")
    void QualityIssueUpdate(
            @Body ConcernPendingBody concernPendingBody,
            Callback<ConnectionStringResponse> callback
    );
    /**
     * Returns the plain BOM child-part list for one item code.
     */
    @GET("/api/Maintenance/GetBOMPlainList")
    void ChildPartNo(
            @Query("pStrItemCode") String pStrItemCode,
            Callback<List<ChildPartNo>> callback
    );

    /**
     * Adds a date range plus store and source filters to the status filter used by
     * GetQualityIssueRecords.
     */
    @GET("/api/Maintenance/GetQualityIssueRecordsV1")
    void GetQualityIssueRecordsV1(
            @Query("pdtFromDate") String pdtFromDate,
            @Query("pdtToDate") String pdtTodate,
            @Query("pstrStoreCode") String pstrStoreCode,
            @Query("pstrSource") String pstrSource,
            @Query("pStrStatus") String pStrStatus,
            Callback<List<ConcernPendingBody>> callback

    );


    /**
     * Returns consumable sub-stations for a store code.
     */
    @GET("/api/InternalIssues/GetConsSubStations")
    void GetConsSubStations(
            @Query("pStrStoreCode") String pStrStoreCode,
            Callback<List<GetConsSubStations>> callback
    );

    /**
     * Sends only the store code to GetItemStockforStore.
     */
    @GET("/api/InternalIssues/GetItemStockforStore")
    void GetItemStockforStore(
            @Query("pStrStoreCode") String pStrStoreCode,
            Callback<List<GetItemStockforStore_pStrStoreCode>> callback
    );

    /**
     * Hits the same path as GetItemStockforStore and adds pStrStationCode. The result type is
     * unchanged.
     */
    @GET("/api/InternalIssues/GetItemStockforStore")
    void GetItemStockforStore1(
            @Query("pStrStoreCode") String pStrStoreCode,
            @Query("pStrStationCode") String pStrStationCode,
            Callback<List<GetItemStockforStore_pStrStoreCode>> callback
    );


    /**
     * The source and destination stores go as query parameters, and the item details go in the
     * BodyParms body.
     */
    @POST("/api/InternalIssues/GenerateConsIssueEntry")
    void GenerateConsIssueEntry(
            @Query("pStrSourceStore") String pStrSourceStore,
            @Query("pStrDestStore") String pStrDestStore,
            @Body BodyParms findItemDetails,
            Callback<ConnectionStringResponse> callback
    );


    /**
     * This one-argument overload shares its path with the next method and parses the reply as
     * GetPartDeatils.
     */
    @GET("/api/InternalIssues/GetSubStations")
    void GetSubStations(
            @Query("pStrStoreCode") String pStrStoreCode,
            Callback<List<GetPartDeatils>> callback
    );
    /**
     * Adds pStrItemCode to the same GetSubStations path and parses the reply as
     * GetAllAssyMachinesV1. The overload a caller picks therefore fixes which model the response
     * must fit.
     */
    @GET("/api/InternalIssues/GetSubStations")
    void GetSubStations(
            @Query("pStrStoreCode") String pStrStoreCode,
            @Query("pStrItemCode") String pStrItemcode,
            Callback<List<GetAllAssyMachinesV1>> callback
    );

    /**
     * Returns the shift list with no filters.
     */
    @GET("/api/Supervisor/GetShift")
    void GetShift(
            Callback<List<Shift>> callback
    );

    /**
     * Unlike getSitesd, sends no company code.
     */
    @GET("/api/SelectDate/SelectSiteV1")
    void SelectSiteV1(
            Callback<List<SlectedCompanyList>> callback
    );



    /**
     * Posts the full SendBodyWorkPermit body. It shares its name with the WorkPermitOutEntry
     * overload, which takes query values instead.
     */
    @POST("/api/WorkPermit/WorkPermitSubmit")
    void WorkPermitSubmit(
            @Body SendBodyWorkPermit sendBodyWorkPermit,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * Returns the permit types. The check and view calls below filter on pIntWorkTypeId.
     */
    @GET("/api/WorkPermit/GetWorkPermitType")
    void GetWorkPermitType(
            Callback<List<GetWorkPermitType>> callback
    );

    /**
     * The search text is sent as pStrSearch.
     */
    @GET("/api/WorkPermit/GetContractorList")
    void GetContractorList(
            @Query("pStrSearch") String  mStringName,
            Callback<List<GetContractorList>> callback
    );

    /**
     * Returns the check items for one work type id.
     */
    @GET("/api/WorkPermit/GetWorkPermitCheck")
    void GetWorkPermitCheck(
            @Query("pIntWorkTypeId") int pIntWorkTypeId,
            Callback<List<GetWorkPermitCheck>> callback
    );

    /**
     * Filters permits by type id, status and a from/to date string pair.
     */
    @GET("/api/WorkPermit/WorkPermitView")
    void WorkPermitView(
            @Query("pIntWorkTypeId") int pIntWorkTypeId,
            @Query("pStrStatus") String pStrStatus,
            @Query("pDtFromDate") String pDate,
            @Query("pDtToDate") String pTodate,
            Callback<List<WorkPermitView>> callback
    );

    /**
     * Returns a single ViewWorkClearance detail object for one document id.
     */
    @GET("/api/WorkPermit/WorkPermitViewDetail")
    void WorkPermitViewDetail(
            @Query("pIntDocId") int docid,
            Callback<ViewWorkClearance> callback
    );

    /**
     * The Java argument is named docid, but it is sent as pStrUserCode to the HRMS employee
     * endpoint.
     */
    @GET("/api/HRMS/GetEmployees")
    void GetEmployees(
            @Query("pStrUserCode") String docid,
            Callback<List<GetEmployees>> callback
    );

    /**
     * This overload of WorkPermitSubmit goes to a different path, WorkPermitOutEntry. It sends the
     * document id, device id and status as query parameters with no body.
     */
    @POST("/api/WorkPermit/WorkPermitOutEntry")
    void WorkPermitSubmit(
            @Query("pIntDocId") int pIntDocId,
            @Query("pStrDeviceId") String pStrDeviceId,
            @Query("pStrStatus") String pStrStatus,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * The extension hours are a boxed Double, so a caller can pass null.
     */
    @POST("/api/WorkPermit/WorkPermitExtHrs")
    void WorkPermitExtHrs(
            @Query("pIntDocId") int pIntDocId,
            @Query("pDcExtHrs") Double pDcExtHrs,
            Callback<ConnectionStringResponse> callback
    );

    /**
     * Returns the pending extension list with no parameters.
     */
    @GET("/api/WorkPermit/WorkPermitExtView")
    void WorkPermitExtView(
            Callback<List<WorkPermitExtViewList>> callback
    );

    /**
     * Extends WorkPermitExtHrs by also sending OT rules and a remark, all as query parameters.
     */
    @POST("/api/WorkPermit/WorkPermitExtHrsSubmit")
    void WorkPermitExtHrsSubmit(
            @Query("pIntDocId") int pIntDocId,
            @Query("pDcExtHrs") Double pDcExtHrs,
            @Query("pStrOTRules") String pStrOTRules,
            @Query("pStrRemark") String pStrRemark,

            Callback<ConnectionStringResponse> callback
    );

    /**
     * The argument named docid is sent as pStrParentStoreCode.
     */
    @GET("/api/FixtureCheckList/GetAllAssyMachinesV1")
    void GetAllAssyMachinesV1(
            @Query("pStrParentStoreCode") String docid,
            Callback<List<GetAllAssyMachinesV1>> callback
    );

    //FixtureCheckList
    @GET("/api/FixtureCheckList/GetAssyStations")
    void getAssemblyStationResponse(
            @Query("pIntParentStation") int pIntParentStation,
            Callback<List<AsssStations>> callback
    );

    /**
     * Returns the rejection reasons; takes no parameters.
     */
    @GET("/api/AssyProduction/GetRejectionReasons")
    void GetRejectionReasons(
            Callback<List<RejectionReasons>> callback);

    //Die Setting Chk LIst
    @GET("/api/DieSettingChkList/GetMachineList")
    void GetMachineList(
            @Query("pStrScheduleFilter") String pStrScheduleFilter,
            @Query("pStrPSOrAssy") String pStrPSOrAssy,
            Callback<List<GetMachineName>> callback
    );


    //SafetyCheckList
    @GET("/api/SafetyCheckList/GetStoreList")
    void getGetSafetyStoreList(
            Callback<List<GetStoreList>> callback
    );


    //Visitor Log
    @GET("/api/VisitorLog/GetEmployeeList")
    void GetEmployeeList(
            @Query("pstrSearch") String pstrSearch,
            Callback<List<GetEmployeeList>> callback
    );

    /**
     * Returns the department list from the EmployeeImage area.
     */
    @GET("/api/EmployeeImage/GetDepartmentList")
    void GetDepartmentList(
            Callback<List<GetDepartMent>> callback
    );

    //HouseKeepingCheckList
    @GET("/api/HouseKeepingCheckList/GetStoreList")
    void getGetStoreList(
            Callback<List<GetStoreList>> callback
    );

    /**
     * A POST with no parameters or body; the reply is parsed as the same LoginResponse model that
     * login returns.
     */
    @POST("/api/LogIn/LogOut")
    void LogOut(
            Callback<LoginResponse> callback
    );


}
