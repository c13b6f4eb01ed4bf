package workpermitserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the work permit REST server that the app calls through ApiService (Retrofit 1).
 * It serves only the endpoints the app's jobs call, on the loopback interface, with its state in
 * memory seeded from /workpermit-seed.json. Login hands out a session; every other call needs it
 * in the Cookie header. Refusals answer a non-2xx status with {"Message": "..."}; never 401, which
 * the JDK's HttpURLConnection (Retrofit's client here) cannot read back on a streamed POST.
 */
public class WorkPermitServer {
    static final String INVALID_SESSION = "Invalid Session. Please try to login again.";
    /** How the app's screens show server times: lists, detail text, and H:mm for the extension bounds. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"),
            TIME_STR = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"), DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            H_MM = DateTimeFormatter.ofPattern("H:mm"), QUERY_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    /** Submitted times, as the app's date-time picker gives them. */
    static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final JsonObject seed;
    private final List<JsonObject> permits = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private int nextRowId = 1;

    /** Refusal of a call: its HTTP status and message. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private WorkPermitServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(WorkPermitServer.class.getResourceAsStream("/workpermit-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : seed.getAsJsonArray("permits")) {
            JsonObject permit = element.getAsJsonObject();
            JsonArray checks = new JsonArray();
            JsonArray descs = type(permit.get("WorkPermitTypeId").getAsInt()).getAsJsonArray("Checklist");
            String answers = permit.remove("Checks").getAsString();
            for (int i = 0; i < answers.length(); i++) {
                checks.add(check(i + 1, descs.get(i).getAsString(), String.valueOf(answers.charAt(i))));
            }
            permit.add("WorkPermitCheckList", checks);
            JsonArray photos = new JsonArray();
            if (permit.has("Photo") && permit.remove("Photo").getAsBoolean()) {
                JsonObject photo = new JsonObject();
                photo.addProperty("Image", seed.get("photo").getAsString());
                photos.add(photo);
            }
            permit.add("WorkPermitAttachmentList", photos);
            if (!permit.has("WorkPermitExtList")) {
                permit.add("WorkPermitExtList", new JsonArray());
            }
            JsonArray extensions = permit.getAsJsonArray("WorkPermitExtList");
            for (int i = 0; i < extensions.size(); i++) {
                extensions.get(i).getAsJsonObject().addProperty("SrNo", i + 1);
            }
            rowIds(permit);
            permits.add(permit);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static WorkPermitServer start(int port) throws IOException {
        return new WorkPermitServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Standalone: java workpermitserver.WorkPermitServer PORT (loopback only). */
    public static void main(String[] args) throws IOException {
        WorkPermitServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            synchronized (this) {
                answer = route(exchange);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = message(refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = message("Bad request: " + e.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equalsIgnoreCase("POST");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (post && path.equals("/api/LogIn/Login")) {
            // The login's fields come in a form body, not in the URL.
            Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return login(form.get("pstrUserCode"), form.get("pstrPassword"));
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !sessions.containsKey(cookie.trim())) {
            throw new Refusal(403, INVALID_SESSION);
        }
        switch ((post ? "POST " : "GET ") + path) {
            case "POST /api/LogIn/ChangePassword":
                return changePassword(body(exchange));
            case "GET /api/WorkPermit/GetWorkPermitType":
                return workPermitTypes();
            case "GET /api/WorkPermit/GetWorkPermitCheck":
                return workPermitChecks(integer(query, "pIntWorkTypeId"));
            case "GET /api/EmployeeImage/GetDepartmentList":
                return seed.getAsJsonArray("departments");
            case "GET /api/VisitorLog/GetEmployeeList":
                return search(seed.getAsJsonArray("employees"), "EmpName", query.get("pstrSearch"));
            case "GET /api/WorkPermit/GetContractorList":
                return search(seed.getAsJsonArray("contractors"), "AcHead", query.get("pStrSearch"));
            case "GET /api/HRMS/GetEmployees":
                return search(seed.getAsJsonArray("employees"), "EmpCode", null, query.get("pStrUserCode"));
            case "POST /api/WorkPermit/WorkPermitSubmit":
                return submit(body(exchange));
            case "GET /api/WorkPermit/WorkPermitView":
                return view(integer(query, "pIntWorkTypeId"), query.get("pStrStatus"), query.get("pDtFromDate"), query.get("pDtToDate"));
            case "GET /api/WorkPermit/WorkPermitViewDetail":
                return detail(permit(integer(query, "pIntDocId")));
            case "POST /api/WorkPermit/WorkPermitOutEntry":
                return entry(permit(integer(query, "pIntDocId")), query.get("pStrStatus"));
            case "POST /api/WorkPermit/WorkPermitExtHrsSubmit":
                return extend(permit(integer(query, "pIntDocId")), query.get("pDcExtHrs"), query.get("pStrOTRules"), query.get("pStrRemark"));
            case "GET /api/WorkPermit/WorkPermitExtView":
                return extensions();
            default:
                throw new Refusal(404, "No such service: " + path);
        }
    }

    private JsonObject login(String userCode, String password) {
        JsonObject user = user(userCode);
        if (user == null || !user.get("Password").getAsString().equals(password)) {
            throw new Refusal(403, "Invalid User Code or Password");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, userCode);
        JsonObject answer = new JsonObject();
        answer.addProperty("UserCode", userCode);
        answer.addProperty("FullName", user.get("FullName").getAsString());
        answer.addProperty("SessionId", session);
        return answer;
    }

    private JsonObject changePassword(JsonObject body) {
        JsonObject user = user(text(body, "UserCode"));
        if (user == null || !user.get("Password").getAsString().equals(text(body, "OldPassword"))) {
            throw new Refusal(400, "Old Password is incorrect");
        }
        if (text(body, "NewPassword").isEmpty()) {
            throw new Refusal(400, "Enter New Password");
        }
        user.addProperty("Password", text(body, "NewPassword"));
        return message("Password Changed Successfully");
    }

    private JsonArray workPermitTypes() {
        JsonArray answer = new JsonArray();
        for (JsonElement type : seed.getAsJsonArray("workPermitTypes")) {
            JsonObject row = new JsonObject();
            row.add("PKId", type.getAsJsonObject().get("PKId"));
            row.add("WorkPermitType", type.getAsJsonObject().get("WorkPermitType"));
            answer.add(row);
        }
        return answer;
    }

    private JsonArray workPermitChecks(int typeId) {
        JsonArray answer = new JsonArray();
        JsonObject type = type(typeId);
        if (type != null) {
            JsonArray descs = type.getAsJsonArray("Checklist");
            for (int i = 0; i < descs.size(); i++) {
                JsonObject row = check(i + 1, descs.get(i).getAsString(), "N");
                row.addProperty("PKId", typeId * 100 + i + 1);
                answer.add(row);
            }
        }
        return answer;
    }

    /** Rows whose field contains the search text, ignoring case (an empty search gives all), or equals it exactly. */
    private static JsonArray search(JsonArray rows, String field, String contains) {
        return search(rows, field, contains == null ? "" : contains, null);
    }

    private static JsonArray search(JsonArray rows, String field, String contains, String equals) {
        JsonArray answer = new JsonArray();
        for (JsonElement row : rows) {
            String value = row.getAsJsonObject().get(field).getAsString();
            if (equals != null ? value.equals(equals) : value.toLowerCase().contains(contains.trim().toLowerCase())) {
                answer.add(row);
            }
        }
        return answer;
    }

    private JsonObject submit(JsonObject body) {
        JsonElement typeId = body.get("WorkPermitTypeId");
        if (typeId == null || type(typeId.getAsInt()) == null) {
            throw new Refusal(400, "Select Work Permit Type");
        }
        LocalDateTime from = time(text(body, "FromTime")), to = time(text(body, "ToTime"));
        if (from == null || to == null) {
            throw new Refusal(400, "Invalid From / To Time");
        }
        int id = 1;
        for (JsonObject permit : permits) {
            id = Math.max(id, permit.get("PKId").getAsInt() + 1);
        }
        LocalDate today = LocalDate.now();
        JsonObject permit = body.deepCopy();
        permit.addProperty("PKId", id);
        permit.addProperty("DocNo", String.format("WP/%d/%04d", today.getYear(), id));
        permit.addProperty("DocDate", today.toString());
        permit.addProperty("FromTime", from.toString());
        permit.addProperty("ToTime", to.toString());
        permit.addProperty("Status", "E");
        for (String approver : new String[]{"Approv1", "Approv2", "Approv3"}) {
            permit.addProperty(approver, "");
        }
        for (String list : new String[]{"WorkPermitCheckList", "WorkPermitEmployeeList", "WorkPermitAttachmentList"}) {
            if (!(permit.get(list) instanceof JsonArray)) {
                permit.add(list, new JsonArray());
            }
        }
        for (JsonElement check : permit.getAsJsonArray("WorkPermitCheckList")) {
            if (!check.getAsJsonObject().has("CheckValue")) {
                check.getAsJsonObject().addProperty("CheckValue", "N");
            }
        }
        permit.add("WorkPermitExtList", new JsonArray());
        rowIds(permit);
        permits.add(permit);
        return message("Work Permit " + permit.get("DocNo").getAsString() + " Submitted Successfully");
    }

    /** Permits of a type (0 = every type) and status ("" = every status, I = accepted not yet in), DocDate within the dates. */
    private JsonArray view(int typeId, String status, String fromDate, String toDate) {
        String wanted = status == null ? "" : status.equalsIgnoreCase("I") ? "A" : status;
        LocalDate from = date(fromDate), to = date(toDate);
        JsonArray answer = new JsonArray();
        for (JsonObject permit : permits) {
            LocalDate docDate = LocalDate.parse(permit.get("DocDate").getAsString());
            if ((typeId == 0 || permit.get("WorkPermitTypeId").getAsInt() == typeId)
                    && (wanted.isEmpty() || permit.get("Status").getAsString().equalsIgnoreCase(wanted))
                    && (from == null || !docDate.isBefore(from)) && (to == null || !docDate.isAfter(to))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"PKId", "DocNo", "Location", "WorkOrderNo", "WorkDesc", "ESICNo", "Status",
                        "Approv1", "Approv2", "Approv3", "RejectedBy", "RejectRemark"}) {
                    row.add(field, permit.get(field));
                }
                row.addProperty("DocDate", docDate.format(DATE));
                row.addProperty("WorkPermitType", typeName(permit));
                row.addProperty("FromTime", LocalDateTime.parse(permit.get("FromTime").getAsString()).format(TIME));
                row.addProperty("ToTime", LocalDateTime.parse(permit.get("ToTime").getAsString()).format(TIME));
                row.addProperty("IssuedTo", departmentName(permit));
                row.addProperty("PermitOwner", ownerName(permit));
                row.addProperty("Contractor", contractorName(permit));
                answer.add(row);
            }
        }
        return answer;
    }

    private JsonObject detail(JsonObject permit) {
        JsonObject answer = permit.deepCopy();
        LocalDateTime from = LocalDateTime.parse(permit.get("FromTime").getAsString());
        LocalDateTime to = LocalDateTime.parse(permit.get("ToTime").getAsString());
        answer.addProperty("DocDate", LocalDate.parse(permit.get("DocDate").getAsString()).format(DATE));
        answer.addProperty("FromTime", from.format(TIME));
        answer.addProperty("ToTime", to.format(TIME));
        answer.addProperty("FromTimeStr", from.format(TIME_STR));
        answer.addProperty("ToTimeStr", to.format(TIME_STR));
        answer.addProperty("FTime", from.format(H_MM));
        answer.addProperty("TTime", to.format(H_MM));
        answer.addProperty("WorkPermitType", typeName(permit));
        answer.addProperty("IssuedToDesc", departmentName(permit));
        answer.addProperty("PermitOwnerName", ownerName(permit));
        answer.addProperty("ContractorName", contractorName(permit));
        return answer;
    }

    /** In entry (I) moves an accepted permit (A) to in progress (O); Out entry (O) closes it (C). */
    private JsonObject entry(JsonObject permit, String entry) {
        String status = permit.get("Status").getAsString();
        String docNo = permit.get("DocNo").getAsString();
        if ("I".equalsIgnoreCase(entry) && status.equals("A")) {
            permit.addProperty("Status", "O");
            return message("In Entry Done For " + docNo);
        }
        if ("O".equalsIgnoreCase(entry) && status.equals("O")) {
            permit.addProperty("Status", "C");
            return message("Out Entry Done For " + docNo);
        }
        throw new Refusal(409, "Entry " + entry + " not allowed for " + docNo + " in status " + status);
    }

    private JsonObject extend(JsonObject permit, String hours, String otRules, String remark) {
        String docNo = permit.get("DocNo").getAsString();
        if (!permit.get("Status").getAsString().equals("O")) {
            throw new Refusal(409, "Work Permit " + docNo + " is not in progress");
        }
        JsonArray rows = permit.getAsJsonArray("WorkPermitExtList");
        JsonObject row = new JsonObject();
        row.addProperty("PKId", nextRowId++);
        row.addProperty("DocId", permit.get("PKId").getAsInt());
        row.addProperty("SrNo", rows.size() + 1);
        row.addProperty("ExtendedUpToHrs", Double.parseDouble(hours));
        row.addProperty("OTRules", otRules == null ? "" : otRules);
        row.addProperty("Remark", remark == null ? "" : remark);
        row.addProperty("Status", "E");
        rows.add(row);
        return message("Extension Requested For " + docNo);
    }

    /** Every extension row with its permit's display values. */
    private JsonArray extensions() {
        JsonArray answer = new JsonArray();
        for (JsonObject permit : permits) {
            for (JsonElement element : permit.getAsJsonArray("WorkPermitExtList")) {
                JsonObject ext = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("DocNo", permit.get("DocNo"));
                row.addProperty("Contractor", contractorName(permit));
                row.addProperty("IssuedTo", departmentName(permit));
                row.add("Location", permit.get("Location"));
                row.addProperty("PermitOwner", ownerName(permit));
                row.addProperty("FromTime", LocalDateTime.parse(permit.get("FromTime").getAsString()).format(TIME));
                row.addProperty("ToTime", LocalDateTime.parse(permit.get("ToTime").getAsString()).format(TIME));
                row.addProperty("ExtendedUpToHrs", BigDecimal.valueOf(ext.get("ExtendedUpToHrs").getAsDouble()).stripTrailingZeros().toPlainString());
                row.add("Status", ext.get("Status"));
                for (String field : new String[]{"Approv1", "Approv2", "Approv3"}) {
                    row.addProperty(field, ext.has(field) ? ext.get(field).getAsString() : "");
                }
                row.add("RejectedBy", ext.get("RejectedBy"));
                row.add("RejectRemark", ext.get("RejectRemark"));
                answer.add(row);
            }
        }
        return answer;
    }

    /** Numbers the rows of a permit's lists and ties them to the permit. */
    private void rowIds(JsonObject permit) {
        for (String list : new String[]{"WorkPermitCheckList", "WorkPermitEmployeeList", "WorkPermitAttachmentList", "WorkPermitExtList"}) {
            for (JsonElement row : permit.getAsJsonArray(list)) {
                row.getAsJsonObject().addProperty("PKId", nextRowId++);
                row.getAsJsonObject().add("DocId", permit.get("PKId"));
            }
        }
    }

    private static JsonObject check(int srNo, String desc, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("SrNo", srNo);
        row.addProperty("CheckDesc", desc);
        row.addProperty("CheckValue", value);
        return row;
    }

    private JsonObject permit(int id) {
        for (JsonObject permit : permits) {
            if (permit.get("PKId").getAsInt() == id) {
                return permit;
            }
        }
        throw new Refusal(404, "Work Permit " + id + " not found");
    }

    private JsonObject user(String userCode) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("UserCode").getAsString().equals(userCode)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject type(int id) {
        return find("workPermitTypes", "PKId", id);
    }

    private String typeName(JsonObject permit) {
        return name(type(permit.get("WorkPermitTypeId").getAsInt()), "WorkPermitType");
    }

    private String departmentName(JsonObject permit) {
        return permit.has("IssuedTo") ? name(find("departments", "PKId", permit.get("IssuedTo").getAsInt()), "DeptName") : null;
    }

    private String contractorName(JsonObject permit) {
        return permit.has("ContractorId") ? name(find("contractors", "PKId", permit.get("ContractorId").getAsInt()), "AcHead") : null;
    }

    private String ownerName(JsonObject permit) {
        JsonArray found = permit.has("PermitOwner") ? search(seed.getAsJsonArray("employees"), "EmpCode", null, permit.get("PermitOwner").getAsString()) : new JsonArray();
        return found.size() > 0 ? found.get(0).getAsJsonObject().get("EmpName").getAsString() : null;
    }

    private JsonObject find(String table, String field, int id) {
        for (JsonElement row : seed.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(field).getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(JsonObject row, String field) {
        return row == null ? null : row.get(field).getAsString();
    }

    private static JsonObject message(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", message);
        return answer;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim(), PICKED);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDate date(String text) {
        return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), QUERY_DATE);
    }

    private static int integer(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "Missing " + name);
        }
        return Integer.parseInt(value);
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            if (!body.isJsonObject()) {
                throw new Refusal(400, "Missing body");
            }
            return body.getAsJsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
