/*
 * Holds app-wide string constants: authorization action codes, module and app codes, status flags,
 * keys, progress messages and font file names, plus one mutable base URL.
 */
package com.cyrobex.heightworkpermit.Constants;

public class Constants {
    public static final String pstrModuleCode = "INWARDVERIFY";
    /**
     * The only non-final field, so other code can assign the server address at runtime; it starts
     * empty.
     */
    public static String BASE_URL = "";

    /**
     * The action codes run from A01 to A15 in the order declared. They are strings, so the leading
     * zero is part of each value.
     */
    public static final String AUTHACTION_VIEW = "A01";
    public static final String AUTHACTION_ADDNEW = "A02";
    public static final String AUTHACTION_MODIFY = "A03";
    public static final String AUTHACTION_DELETE = "A04";
    public static final String AUTHACTION_DOWNLOAD = "A05";
    public static final String AUTHACTION_UPLOAD = "A06";
    public static final String AUTHACTION_APPROVE1 = "A07";
    public static final String AUTHACTION_APPROVE2 = "A08";
    public static final String AUTHACTION_APPROVE3 = "A09";
    public static final String AUTHACTION_EDITALLDAYS = "A10";
    public static final String AUTHACTION_VIEWREPORT = "A11";
    public static final String AUTHACTION_PRINT = "A12";
    public static final String AUTHACTION_EXPORT = "A13";
    public static final String AUTHACTION_MAIL = "A14";
    public static final String AUTHACTION_RE_PRINT = "A15";

    public static final String AUTHACTION_REWORK_REASON = "reworklist";
    public static final String AUTHACTION_REJ_REASON = "rejlist";

    public static final String APP_CODE = "ME53";
    /**
     * Two status codes share this line: work done is C and pending is E.
     */
    public static final String STATUS_WORKDONE = "C", STATUS_PEDNING = "E";

    public static  final String PASSING_DATA="DATA";

    public static final String Empty="",Key_Server = "Cookie";

    public static final String Workclearance="Workclearance";

    public static final String ImageAttachemnt="ImageAttachemnt";

    public static final String Progress_Wait="Please Wait....";
    public static final String Progress_Loading="Loading....";
    public static final String No_Name="No Name";


    /**
     * Each name holds an asset file name. SemiBold and ExtraBold point to the same bold file, so
     * those two render alike.
     */
    public static final String Dosis_Medium="DroidSerif-Regular.ttf";
    public static final String Dosis_SemiBold="DroidSerif-Bold.ttf";
    public static final String Dosis_ExtraBold="DroidSerif-Bold.ttf";

    public static final String Checklist="Checklist";


}
