// Stand-in for the CRM backend, the company's web services (/Service/<X>Svc.svc/WebEndPoint/<Op>) that the app
// finds through the customer directory, logs in to, downloads its data from and uploads its visits to; that server
// can't be had here. A small HTTP server on 127.0.0.1 holding the records of its data file (crm-data.json beside
// this file; the system property crm.server.data names another one), read at start; uploads are kept in memory
// until it stops. Run: CrmServer [port] (default 8080); tests: CrmServer.start(0), then url() and stop().
//
// CONTRACT. Paths and parameter names match without regard to case; GET or POST; query values URL-decoded.
// Replies are JSON (UTF-8) whose keys are the Gson field names of com.GARVOVEL.pmgcrm_CRM.model.*.
//  CustomerSvc.svc/WebEndPoint/GetCustomerByUserID?UserID=<user name, login or person id>&serial=
//      -> ActivityCode: the data file's "customer" with host "127.0.0.1", port and testPort this server's port
//         and serverUrl its address; an unknown user -> {"id":0,"customerId":0,"status":0,"message":...}.
//  PersonSvc.svc/webEndpoint/GetPersonByLoginNew?username=&pass=&EnvironmentType=
//  PersonSvc.svc/webEndpoint/GetPersonByLoginMacNew?user=&pass=&deviceNumber=&EnvironmentType=
//      -> LoginResult: the person whose userName and password match; else {"id":0,"message":...} (no code).
//  MobileSvc.svc/webEndpoint/DeleverVisitToServerNew?personID=&login=&EnvironmentType=   (the full download)
//      -> DataBundle: every list of the data file (of the records that carry a personId only the person's, of
//         the rows of an activity, e.g. physicianActivities, only those of the person's activities); cycle and
//         currentCycle dated dd-MM-yyyy from the first to the last day of this month; personCycle and activityStats the
//         person's row of "personCycles"; status and statusCode 200, errorType 0, message "OK";
//         totalActivities and accomplishedCount counted from the person's activities.
//         An unknown person -> HTTP 400, the message as plain text.
//  MobileSvc.svc/webEndpoint/DeleverUpdatedVisitToServerNew?personID=&login=&EnvironmentType=   (the delta)
//      -> DataBundle: the records stored from the person's uploads since their last delta (activities with
//         this server's ids), every other list []; currentCycle, personCycle, persons [the person], countries,
//         corporate, team, accomplishedCount. An unknown person -> null.
//  MobileSvc.svc/webEndpoint/DeleverUpdatedCorporateAndCountryFromServerNew?personID=&... -> {countries, corporate}
//  MobileSvc.svc/WebEndPoint/SubmitVisitOnServer, body {"myJSONData":"<the DataBundle as JSON text>"}
//      -> true (text) once stored; false when the body can't be read or persons[0].id (the uploader) is no
//         known person.
//         Activities match by guid (a new one gets this server's next id); the rows of an uploaded activity
//         replace those stored for it; other records replace the one with the same id (or KEYS) else are
//         added; stored records get isUpdated 0 and isSubmitted 1. Lists the data file lacks are dropped.
//  personcycleSvc.svc/WebEndPoint/UpdatePersonCycleNew[?login=&EnvironmentType=], body {"CycleID","PersonID",
//      "WorkingDay","TargetPoint","NumOfActivity","ApprovedOutOfTerritoryVisits","FTFVisitsPerDay",
//      "HospitalVisitsPerDay","PharmacyVisitsPerDay","IsSubmitted","IsUpdated","Void"}
//      -> true once the person's row of that cycle is updated (or added); false without PersonID and CycleID.
//  PhotoSvc.svc/WebEndPoint/LoadPhoto, body {"key":"<base64 JPEG>","value":"img_<person id or code>.jpeg"} -> true
//  PhotoSvc.svc/WebEndPoint/DoWork?name=img_<person id or code>.jpeg -> base64 of that person's photo (text),
//      or 404 when none was uploaded.
//  LegalEntitySvc.svc/WebEndPoint/UpdateGPSAddes -> the legalEntities list.
//  Anything else -> 404.
package com.GARVOVEL.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CrmServer {

    public static final String DIRECTORY_PATH = "/Service/CustomerSvc.svc/WebEndPoint/GetCustomerByUserID";

    private static final String DATA_FILE = "stubs/com/GARVOVEL/server/crm-data.json";
    private static final String JSON = "application/json; charset=utf-8";

    /** The field that holds the activity id, for the activity rows whose model names it otherwise than activityId. */
    private static final Map<String, String> ACTIVITY_KEYS = new HashMap<>();
    /** The fields that tell a stored record apart, for the uploaded lists whose records carry no id. */
    private static final Map<String, String[]> KEYS = new HashMap<>();
    /** The body fields of a person-cycle update and the PersonCycle fields they go to. */
    private static final String[][] PERSON_CYCLE_FIELDS = {{"WorkingDay", "workingDay"}, {"TargetPoint", "targetPoint"},
            {"NumOfActivity", "numberOfActivity"}, {"ApprovedOutOfTerritoryVisits", "approvedOutOfTerritoryVisits"},
            {"FTFVisitsPerDay", "ftfVisitsPerDay"}, {"HospitalVisitsPerDay", "hospitalVisitsPerDay"},
            {"PharmacyVisitsPerDay", "pharmacyVisitsPerDay"}};

    static {
        ACTIVITY_KEYS.put("activitySamples", "priority");
        ACTIVITY_KEYS.put("activityServicePurposes", "total");
        ACTIVITY_KEYS.put("accompaniedVisits", "activityID");
        KEYS.put("activities", new String[]{"guid"});
        KEYS.put("affiliations", new String[]{"address", "city", "length"});
        KEYS.put("departments", new String[]{"legalEntityId", "specialityId", "teamId"});
        KEYS.put("departmentBestTimesToVisit", new String[]{"legalEntityID", "specialityID", "teamID", "shiftID"});
        KEYS.put("personVacations", new String[]{"personId", "date", "timeFrom"});
        KEYS.put("affiliationProductPacks", new String[]{"quantity", "discount", "tax", "subtotal"});
        KEYS.put("affiliationPacks", new String[]{"zone", "row", "column", "depth", "status"});
        KEYS.put("linkedAffiliationPharmacies", new String[]{"pharmacyId", "affiliationPhysicianId", "affiliationLegalEntityId", "teamId"});
    }

    private final HttpServer http;
    private final JsonObject data;
    /** Per person: the records stored from their uploads since their last delta download. */
    private final Map<Integer, JsonObject> deltas = new HashMap<>();
    /** Photos as base64, by person (or by name when no person matches). */
    private final Map<String, String> photos = new HashMap<>();

    private CrmServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /** Starts the server on the port (0: a free one) with the records of the data file. */
    public static CrmServer start(int port) throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("crm.server.data", DATA_FILE)), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CrmServer server = new CrmServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CrmServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("CRM stand-in server at " + server.url() + ", customer directory " + server.url() + DIRECTORY_PATH);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        int status = 200;
        String type = JSON;
        String reply;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            switch (path) {
                case "/service/customersvc.svc/webendpoint/getcustomerbyuserid":
                    reply = customer(query.get("userid")).toString();
                    break;
                case "/service/personsvc.svc/webendpoint/getpersonbyloginnew":
                    reply = login(query.get("username"), query.get("pass")).toString();
                    break;
                case "/service/personsvc.svc/webendpoint/getpersonbyloginmacnew":
                    reply = login(query.get("user"), query.get("pass")).toString();
                    break;
                case "/service/mobilesvc.svc/webendpoint/delevervisittoservernew":
                    int personId = number(query.get("personid"));
                    if (person(personId) == null) {
                        status = 400;
                        type = "text/plain; charset=utf-8";
                        reply = "Unknown person " + personId;
                    } else {
                        reply = fullData(personId).toString();
                    }
                    break;
                case "/service/mobilesvc.svc/webendpoint/deleverupdatedvisittoservernew":
                    JsonObject delta = delta(number(query.get("personid")));
                    reply = delta == null ? "null" : delta.toString();
                    break;
                case "/service/mobilesvc.svc/webendpoint/deleverupdatedcorporateandcountryfromservernew":
                    JsonObject settings = new JsonObject();
                    settings.add("countries", data.get("countries").deepCopy());
                    settings.add("corporate", data.get("corporate").deepCopy());
                    reply = settings.toString();
                    break;
                case "/service/mobilesvc.svc/webendpoint/submitvisitonserver":
                    reply = String.valueOf(submit(body));
                    break;
                case "/service/personcyclesvc.svc/webendpoint/updatepersoncyclenew":
                    reply = String.valueOf(updatePersonCycle(body));
                    break;
                case "/service/photosvc.svc/webendpoint/loadphoto":
                    JsonObject photo = new JsonParser().parse(body).getAsJsonObject();
                    photos.put(photoKey(photo.get("value").getAsString()),
                            Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(photo.get("key").getAsString())));
                    reply = "true";
                    break;
                case "/service/photosvc.svc/webendpoint/dowork":
                    String base64 = query.get("name") == null ? null : photos.get(photoKey(query.get("name")));
                    status = base64 == null ? 404 : 200;
                    type = "text/plain; charset=utf-8";
                    reply = base64 == null ? "" : base64;
                    break;
                case "/service/legalentitysvc.svc/webendpoint/updategpsaddes":
                    reply = data.get("legalEntities").toString();
                    break;
                default:
                    status = 404;
                    reply = "";
            }
        } catch (RuntimeException e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            reply = String.valueOf(e);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private JsonObject customer(String userId) {
        JsonObject customer;
        if (userId != null && (person(userId) != null || person(number(userId)) != null)) {
            customer = data.getAsJsonObject("customer").deepCopy();
            customer.addProperty("host", "127.0.0.1");
            customer.addProperty("port", String.valueOf(http.getAddress().getPort()));
            customer.addProperty("testPort", String.valueOf(http.getAddress().getPort()));
            customer.addProperty("serverUrl", url());
        } else {
            customer = new JsonObject();
            customer.addProperty("id", 0);
            customer.addProperty("customerId", 0);
            customer.addProperty("status", 0);
            customer.addProperty("message", "The user " + userId + " is not registered");
        }
        return customer;
    }

    private JsonObject login(String userName, String password) {
        JsonObject person = person(userName);
        if (person != null && Objects.equals(text(person, "userName"), userName) && Objects.equals(text(person, "password"), password)) {
            return person.deepCopy();
        }
        JsonObject failure = new JsonObject();
        failure.addProperty("id", 0);
        failure.addProperty("message", "Wrong user name or password");
        return failure;
    }

    private JsonObject fullData(int personId) {
        Set<Integer> activityIds = new HashSet<>();
        int total = 0;
        for (JsonElement row : data.getAsJsonArray("activities")) {
            JsonObject activity = row.getAsJsonObject();
            if (number(activity, "personId") == personId) {
                activityIds.add(number(activity, "id"));
                total += activity.has("isVoid") && activity.get("isVoid").getAsBoolean() ? 1 : 0;
            }
        }
        JsonObject bundle = new JsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            String name = table.getKey();
            if (name.equals("customer") || name.equals("personCycles")) {
                continue;
            }
            if (!table.getValue().isJsonArray()) {
                bundle.add(name, table.getValue().deepCopy());
                continue;
            }
            JsonArray rows = table.getValue().getAsJsonArray();
            String activityKey = activityKey(name, rows);
            JsonArray sent = new JsonArray();
            for (JsonElement row : rows) {
                JsonObject record = row.getAsJsonObject();
                if (activityKey != null ? activityIds.contains(number(record, activityKey))
                        : !record.has("personId") || number(record, "personId") == personId) {
                    sent.add(row.deepCopy());
                }
            }
            bundle.add(name, sent);
        }
        JsonObject personCycle = personCycle(personId);
        bundle.add("cycle", cycle());
        bundle.add("currentCycle", cycle());
        bundle.add("personCycle", personCycle);
        bundle.add("activityStats", personCycle.deepCopy());
        bundle.addProperty("status", 200);
        bundle.addProperty("statusCode", 200);
        bundle.addProperty("errorType", 0);
        bundle.addProperty("message", "OK");
        bundle.addProperty("totalActivities", total);
        bundle.addProperty("accomplishedCount", accomplished(personId));
        return bundle;
    }

    private JsonObject delta(int personId) {
        JsonObject person = person(personId);
        if (person == null) {
            return null;
        }
        JsonObject stored = deltas.remove(personId);
        JsonObject bundle = new JsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            if (table.getValue().isJsonArray() && !table.getKey().equals("personCycles")) {
                bundle.add(table.getKey(), stored != null && stored.has(table.getKey()) ? stored.get(table.getKey()) : new JsonArray());
            }
        }
        JsonArray persons = new JsonArray();
        persons.add(person.deepCopy());
        bundle.add("persons", persons);
        bundle.add("countries", data.get("countries").deepCopy());
        bundle.add("corporate", data.get("corporate").deepCopy());
        bundle.add("team", data.get("team").deepCopy());
        bundle.add("currentCycle", cycle());
        bundle.add("personCycle", personCycle(personId));
        bundle.addProperty("status", 200);
        bundle.addProperty("statusCode", 200);
        bundle.addProperty("accomplishedCount", accomplished(personId));
        return bundle;
    }

    private boolean submit(String body) {
        JsonObject upload;
        int personId;
        try {
            JsonElement text = new JsonParser().parse(body).getAsJsonObject().get("myJSONData");
            upload = (text.isJsonPrimitive() ? new JsonParser().parse(text.getAsString()) : text).getAsJsonObject();
            personId = number(upload.getAsJsonArray("persons").get(0).getAsJsonObject(), "id");
        } catch (RuntimeException e) {
            return false;
        }
        if (person(personId) == null) {
            return false;
        }
        JsonObject delta = deltas.get(personId);
        if (delta == null) {
            delta = new JsonObject();
            deltas.put(personId, delta);
        }
        // the device's activity ids and this server's ids of the same activities
        Map<Integer, Integer> activityIds = new HashMap<>();
        JsonArray activities = data.getAsJsonArray("activities");
        if (upload.get("activities") instanceof JsonArray) {
            for (JsonElement row : upload.getAsJsonArray("activities")) {
                JsonObject activity = row.getAsJsonObject();
                JsonObject stored = find(activities, "activities", activity);
                if (stored == null) {
                    stored = new JsonObject();
                    stored.addProperty("id", nextId(activities));
                    activities.add(stored);
                }
                activityIds.put(number(activity, "id"), number(stored, "id"));
                activity.remove("id");
                store(stored, activity, delta, "activities");
            }
        }
        for (Map.Entry<String, JsonElement> list : upload.entrySet()) {
            String name = list.getKey();
            if (name.equals("activities") || name.equals("persons") || !list.getValue().isJsonArray() || !(data.get(name) instanceof JsonArray)) {
                continue;
            }
            JsonArray table = data.getAsJsonArray(name);
            JsonArray rows = list.getValue().getAsJsonArray();
            String activityKey = activityKey(name, rows);
            if (activityKey != null) {
                // the rows of an uploaded activity replace those stored for it
                for (Iterator<JsonElement> stored = table.iterator(); stored.hasNext(); ) {
                    if (activityIds.containsValue(number(stored.next().getAsJsonObject(), activityKey))) {
                        stored.remove();
                    }
                }
            }
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                JsonObject stored = null;
                if (activityKey != null) {
                    Integer serverId = activityIds.get(number(row, activityKey));
                    if (serverId != null) {
                        row.addProperty(activityKey, serverId);
                    }
                } else {
                    stored = find(table, name, row);
                }
                if (stored == null) {
                    stored = new JsonObject();
                    table.add(stored);
                }
                store(stored, row, delta, name);
            }
        }
        return true;
    }

    /** Writes the sent fields into the stored record, marks it as taken and queues it for the person's delta. */
    private static void store(JsonObject stored, JsonObject sent, JsonObject delta, String name) {
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            stored.add(field.getKey(), field.getValue());
        }
        if (stored.has("isUpdated")) {
            stored.addProperty("isUpdated", 0);
        }
        if (stored.has("isSubmitted")) {
            stored.addProperty("isSubmitted", 1);
        }
        if (!delta.has(name)) {
            delta.add(name, new JsonArray());
        }
        delta.getAsJsonArray(name).add(stored.deepCopy());
    }

    private boolean updatePersonCycle(String body) {
        JsonObject update = new JsonParser().parse(body).getAsJsonObject();
        if (!update.has("PersonID") || !update.has("CycleID")) {
            return false;
        }
        int personId = update.get("PersonID").getAsInt();
        int cycleId = update.get("CycleID").getAsInt();
        JsonArray rows = data.getAsJsonArray("personCycles");
        JsonObject personCycle = null;
        for (JsonElement row : rows) {
            if (number(row.getAsJsonObject(), "personId") == personId && number(row.getAsJsonObject(), "cycleId") == cycleId) {
                personCycle = row.getAsJsonObject();
            }
        }
        if (personCycle == null) {
            personCycle = new JsonObject();
            personCycle.addProperty("id", nextId(rows));
            personCycle.addProperty("personId", personId);
            personCycle.addProperty("cycleId", cycleId);
            rows.add(personCycle);
        }
        for (String[] field : PERSON_CYCLE_FIELDS) {
            if (update.has(field[0])) {
                personCycle.addProperty(field[1], update.get(field[0]).getAsInt());
            }
        }
        if (update.has("Void")) {
            personCycle.addProperty("isVoid", update.get("Void").getAsBoolean() ? 1 : 0);
        }
        personCycle.addProperty("isUpdated", 0);
        personCycle.addProperty("isSubmitted", 1);
        return true;
    }

    /** This month, the cycle that covers today. */
    private JsonObject cycle() {
        JsonObject cycle = data.getAsJsonObject("cycle").deepCopy();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        cycle.addProperty("startDate", format.format(day.getTime()));
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        cycle.addProperty("endDate", format.format(day.getTime()));
        return cycle;
    }

    /** The person's row of this cycle, or an empty one (id 0) when they have none. */
    private JsonObject personCycle(int personId) {
        int cycleId = number(data.getAsJsonObject("cycle"), "id");
        for (JsonElement row : data.getAsJsonArray("personCycles")) {
            if (number(row.getAsJsonObject(), "personId") == personId && number(row.getAsJsonObject(), "cycleId") == cycleId) {
                return row.getAsJsonObject().deepCopy();
            }
        }
        return new JsonObject();
    }

    /** The person's accomplished activities of this cycle. */
    private int accomplished(int personId) {
        int cycleId = number(data.getAsJsonObject("cycle"), "id");
        int count = 0;
        for (JsonElement row : data.getAsJsonArray("activities")) {
            JsonObject activity = row.getAsJsonObject();
            if (number(activity, "personId") == personId && number(activity, "cycleId") == cycleId
                    && number(activity, "accomplished") == 1 && activity.has("isVoid") && activity.get("isVoid").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /** The person with that user name, login or code. */
    private JsonObject person(String name) {
        for (JsonElement row : data.getAsJsonArray("persons")) {
            JsonObject person = row.getAsJsonObject();
            if (name != null && (name.equals(text(person, "userName")) || name.equals(text(person, "login")) || name.equals(text(person, "code")))) {
                return person;
            }
        }
        return null;
    }

    private JsonObject person(int id) {
        for (JsonElement row : data.getAsJsonArray("persons")) {
            if (id != 0 && number(row.getAsJsonObject(), "id") == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A photo's name, img_<person id or code>.jpeg, as the key of that person's photo. */
    private String photoKey(String name) {
        String person = name.replaceFirst("(?i)^img_", "").replaceFirst("(?i)\\.jpe?g$", "");
        JsonObject found = person(person) != null ? person(person) : person(number(person));
        return found == null ? name : "person " + number(found, "id");
    }

    /** The field of an activity's rows that holds its activity id; null for a list of other records. */
    private static String activityKey(String name, JsonArray rows) {
        if (ACTIVITY_KEYS.containsKey(name)) {
            return ACTIVITY_KEYS.get(name);
        }
        return rows.size() > 0 && rows.get(0).isJsonObject() && rows.get(0).getAsJsonObject().has("activityId") ? "activityId" : null;
    }

    /** The stored record that the sent one stands for: same KEYS fields, same id, else an equal record. */
    private static JsonObject find(JsonArray table, String name, JsonObject sent) {
        String[] keys = KEYS.get(name);
        if (keys == null && (sent.has("id") || sent.has("ID"))) {
            keys = new String[]{sent.has("id") ? "id" : "ID"};
        }
        for (JsonElement row : table) {
            JsonObject stored = row.getAsJsonObject();
            boolean same = keys != null || stored.equals(sent);
            for (int i = 0; keys != null && i < keys.length; i++) {
                same = same && sent.get(keys[i]) != null && sent.get(keys[i]).equals(stored.get(keys[i]));
            }
            if (same) {
                return stored;
            }
        }
        return null;
    }

    private static int nextId(JsonArray table) {
        int max = 0;
        for (JsonElement row : table) {
            max = Math.max(max, number(row.getAsJsonObject(), "id"));
        }
        return max + 1;
    }

    private static int number(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsInt() : 0;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> parameters = new HashMap<>();
        if (raw == null) {
            return parameters;
        }
        try {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                parameters.put(URLDecoder.decode(name, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return parameters;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
