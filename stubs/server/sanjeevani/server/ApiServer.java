/*
 * Stand-in for the app's backend, which cannot be had. JDK only (com.sun.net.httpserver), plain
 * http on the loopback address. It keeps an in-memory world seeded from seed-data.json beside
 * this file and answers every call of the app from it: http://localhost:<port>/api/<Name>, the
 * urls that src/main/sql/doctorManager.sql puts in apidetails.
 *
 *   java stubs/server/sanjeevani/server/ApiServer.java [port] [seed file]   (default 18080)
 *
 * Tests start it in-process with ApiServer.start(port) or, when several class loaders share the
 * JVM, ApiServer.ensureRunning(port), and steer it over http with ApiServer.admin(port, cmd):
 * "reset" (back to the seed), "down" / "up" (every /api call answers 503 while down),
 * "ticket?id=1001", "stock?user=doc1", "leaves", "records?kind=otp",
 * "setticket?id=1010&like=1003&status=02&sqno=7" (a new or changed ticket, as the backend's own work makes one).
 * The seed is read from the system property sanjeevani.seed, else from
 * stubs/server/sanjeevani/server/seed-data.json under the working directory.
 */
package sanjeevani.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class ApiServer {
    public static final int DEFAULT_PORT = 18080;
    static final String SEED = "stubs/server/sanjeevani/server/seed-data.json";
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter APPOINTED = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter REPORT_DAY = DateTimeFormatter.ofPattern("M-d-yyyy", Locale.ENGLISH);
    static final List<String> OFFICER_ROLES = Arrays.asList("Director", "Deputy Director", "PS", "Nodal Officer");
    static final String CLOSED = "04", APPOINTED_ID = "07", REASSIGN_ID = "06";

    private final HttpServer http;
    private final Path seedFile;
    private volatile boolean down;

    private Map<String, Object> world;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tickets = new LinkedHashMap<>();
    private final Map<String, List<Object>> records = new LinkedHashMap<>();
    private List<Object> leaves, invoices;
    private Map<String, Object> stock, breedStock, sync;

    private ApiServer(int port, Path seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        String seed = System.getProperty("sanjeevani.seed");
        return new ApiServer(port, Paths.get(seed != null ? seed : SEED));
    }

    /** Starts a server on the port unless one already answers there (another class loader's). */
    public static synchronized void ensureRunning(int port) throws IOException {
        try {
            admin(port, "ping");
        } catch (IOException notRunning) {
            start(port);
        }
    }

    /** Sends an admin command to the server on the port and returns its JSON reply. */
    public static String admin(int port, String command) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/admin/" + command).openConnection();
        c.setConnectTimeout(2000);
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** Puts the whole world back to the seed. */
    public synchronized void reset() {
        try {
            world = map(parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException("seed " + seedFile.toAbsolutePath(), e);
        }
        users.clear();
        for (Object o : list(world.get("users"))) users.put(s(map(o), "id"), map(o));
        tickets.clear();
        for (Object o : list(world.get("tickets"))) {
            Map<String, Object> t = map(o);
            loadTicket(t);
            tickets.put(s(t, "id"), t);
        }
        leaves = list(world.get("leaves"));
        for (Object o : leaves) {
            Map<String, Object> l = map(o);
            l.put("from", when(s(l, "from"), DAY));
            l.put("to", when(s(l, "to"), DAY));
            l.put("created", when(s(l, "created"), APPOINTED));
        }
        invoices = list(world.get("invoices"));
        for (Object o : invoices) {
            map(o).put("entered", when(s(map(o), "entered"), STAMP));
            map(o).put("updated", when(s(map(o), "updated"), STAMP));
        }
        stock = map(world.get("stock"));
        breedStock = map(world.get("breedStock"));
        sync = map(world.get("sync"));
        records.clear();
        down = false;
    }

    /** Turns the seed's short forms into what the replies carry. */
    private void loadTicket(Map<String, Object> t) {
        t.put("complaint", when(s(t, "complaint"), STAMP));
        t.put("appointment", when(s(t, "appointment"), APPOINTED));
        t.put("inseminate", when(s(t, "inseminate"), STAMP));
        List<Object> symptoms = new ArrayList<>(), diseases = new ArrayList<>(), treats = new ArrayList<>(), advices = new ArrayList<>();
        for (Object id : list(t.get("symptoms"))) symptoms.add(obj("SymptomID", id, "SymptomName", master("symptoms", str(id))));
        for (Object id : list(t.get("diseases"))) diseases.add(obj("DiseaseID", id, "DiseaseName", master("diseases", str(id))));
        for (Object o : list(t.get("treatments"))) {
            Map<String, Object> m = map(map(world.get("treatments")).get(s(map(o), "id")));
            treats.add(obj("TreatmentID", s(map(o), "id"), "TreatmentName", s(m, "name"), "CattaleWeightInKG", s(map(o), "weight"),
                    "Quantity", s(m, "qty"), "Unit", s(m, "unit"), "MedicineID", s(m, "medicine")));
        }
        for (Object id : list(t.get("advices"))) advices.add(obj("AdviceID", id, "Description", master("advices", str(id))));
        t.put("symptoms", symptoms);
        t.put("diseases", diseases);
        t.put("treatments", treats);
        t.put("advices", advices);
        t.put("feedback", new ArrayList<>());
    }

    // ---------------------------------------------------------------- http

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            Object reply = null;
            if (path.startsWith("/admin/")) {
                reply = admin(path.substring(7), q);
            } else if (path.startsWith("/api/")) {
                if (down) {
                    respond(ex, 503, "");
                    return;
                }
                reply = call(path.substring(5), q, body.isEmpty() ? new LinkedHashMap<>() : map(parse(body)));
            }
            if (reply == null) respond(ex, 404, json(fail("No such call: " + path)));
            else respond(ex, 200, json(reply));
        } catch (RuntimeException e) {
            respond(ex, 500, json(fail(String.valueOf(e))));
        }
    }

    private static void respond(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object admin(String command, Map<String, String> q) {
        switch (command) {
            case "ping": return ok("up");
            case "reset": reset(); return ok("reset");
            case "down": down = true; return ok("down");
            case "up": down = false; return ok("up");
            case "ticket": return tickets.get(q.get("id"));
            case "setticket": { // a copy of ticket "like" (default: id itself) with the given keys, stored as id
                Map<String, Object> t = new LinkedHashMap<>(ticket(q.getOrDefault("like", q.get("id"))));
                t.put("feedback", new ArrayList<>(list(t.get("feedback"))));
                t.putAll(q);
                t.remove("like");
                tickets.put(q.get("id"), t);
                return t;
            }
            case "stock": return obj("Medicines", stock.get(q.get("user")), "Breeds", breedStock.get(q.get("user")));
            case "leaves": return leaves;
            case "records": return records.getOrDefault(q.get("kind"), new ArrayList<>());
            default: return null;
        }
    }

    private synchronized Object call(String name, Map<String, String> q, Map<String, Object> in) {
        try {
            switch (name) {
                case "Login": return login(in);
                case "ResetPassword": return resetPassword(in);
                case "LoginTracker": return record("logintracker", in, "Login recorded");
                case "MasterDataDetails": return masterData(user(q.get("UserName")));
                case "OpenandFollowUpTicket": return openTickets(user(q.get("UserName")));
                case "MasterDataSync": return masterSync(user(q.get("UserName")));
                case "MasterDataAcknowledge": return acknowledge(in);
                case "Appointment": return appointment(in);
                case "Treatment": return treatment(in);
                case "AITreatment": return aiTreatment(in);
                case "AIFeedBack": return aiFeedback(in);
                case "Advisory": return advisory(in);
                case "ReAssignTicket": return reassign(in);
                case "OTPMessage": ticket(s(in, "TicketID")); return record("otp", in, "OTP sent to " + s(in, "FarmerNo"));
                case "DIDNumber": ticket(s(in, "TicketID")); return record("did", in, "Call logged");
                case "PreTreatment": return preTreatment(in);
                case "InventoryStockDetails": return pendingStock(user(q.get("UserName")));
                case "StockReceivedbyDoctor": return stockReceived(in);
                case "WastageMissingMedicine": return wastage(in);
                case "NewMedicine": return newMedicine(in);
                case "ROInvoiceReport": return invoiceReport(user(q.get("UserName")), q);
                case "CompleteDashboard":
                case "TreatmentDashboard": return dashboard(filtered("TR", q));
                case "AIDashboard": return dashboard(filtered("AI", q));
                case "L1NotClosed":
                case "L2NotClosed":
                case "L3NotClosed": {
                    String level = name.substring(0, 2);
                    return summary(name, filtered("TR", q), t -> level.equals(s(t, "level")) && !closed(t));
                }
                case "AINotClosed": return summary(name, filtered("AI", q), t -> !closed(t));
                case "TicketDetails": return summary("Ticket", filtered(q.getOrDefault("Module", ""), q), t -> true);
                case "UnAppointedTreatmentTicket":
                    return alert(q, "UnAppointmentTreatmentTickets", "TR", t -> statusIn(t, "Open", "Not Visited", "Follow Up", "Reassign"));
                case "UnAppointedAITicket":
                    return alert(q, "UnAppointmentAITickets", "AI", t -> statusIn(t, "Open", "Not Visited", "Not Treated"));
                case "UnAppointedAdvisoryTicket":
                    return alert(q, "UnAppointmentAdvisoryTickets", "AD", t -> statusIn(t, "Open", "Follow Up"));
                case "UnTreatedTickets": return alert(q, "UnTreatedTickets", "TR", t -> statusIn(t, "Appointed"));
                case "UnTreatedAITickets": return alert(q, "UnTreatedTickets", "AI", t -> statusIn(t, "Appointed"));
                case "UnTreatedAdvisoryTickets": return alert(q, "UnTreatedTickets", "AD", t -> statusIn(t, "Appointed"));
                case "UnPreTreatmentTicket":
                    return alert(q, "UnPreTreatmentTickets", "TR", t -> statusIn(t, "Appointed") && !t.containsKey("preTreatment"));
                case "ExpireTickets": return alert(q, "ExpireTicketsDetail", "TR", t -> !closed(t) && expired(t));
                case "LeaveRequest": return leaveRequest(in);
                case "EmployeeLeaveDetailsList": return leaveList(user(q.get("UserName")), "EmpLeaveDetails", false);
                case "LeaveApprovalList": return leaveList(user(q.get("UserName")), "EmployeeDetails", true);
                case "LeaveApproval": return leaveApproval(in);
                case "LeaveCancel": return leaveCancel(in);
                case "LeaveRejoin": return leaveRejoin(in);
                default: return null;
            }
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    // ---------------------------------------------------------------- sign-in

    private Object login(Map<String, Object> in) {
        Map<String, Object> u = users.get(s(in, "UserName"));
        Map<String, Object> seen = new LinkedHashMap<>(in);
        seen.remove("Password");
        record("login", seen, "");
        if (u == null || !s(u, "password").equals(s(in, "Password"))) {
            Map<String, Object> r = fail("Invalid user name or password");
            r.put("DoctorName", null);
            r.put("DoctorDetails", new ArrayList<>());
            return r;
        }
        Map<String, Object> r = ok("Welcome " + s(u, "name"));
        r.put("DoctorName", s(u, "name"));
        r.put("Role", s(u, "role"));
        r.put("DistrictID", district(u));
        Map<String, Object> matrix = new LinkedHashMap<>();
        List<Object> levels = list(map(world.get("escalation")).get(district(u)));
        for (int i = 0; i < 3; i++) {
            Map<String, Object> e = users.getOrDefault(i < levels.size() ? str(levels.get(i)) : "", new LinkedHashMap<>());
            matrix.put("UserName_Level" + (i + 1), s(e, "name"));
            matrix.put("UserName_Level" + (i + 1) + "_Mailid", s(e, "mail"));
            matrix.put("UserName_Level" + (i + 1) + "_Phoneno", s(e, "phone"));
        }
        r.put("EscallationMatrix", Arrays.asList(matrix));
        List<Object> details = new ArrayList<>();
        for (Map<String, Object> d : users.values()) {
            boolean listed = officer(u) ? s(d, "role").contains("Doctor") && districts(u).contains(district(d)) : d == u;
            if (listed) {
                details.add(obj("DoctorID", s(d, "id"), "DoctorName", s(d, "name"), "BlockID", s(d, "block"),
                        "BlockName", s(map(map(world.get("blocks")).get(s(d, "block"))), "name"),
                        "DistrictID", district(d), "DistrictName", master("districts", district(d))));
            }
        }
        r.put("DoctorDetails", details);
        String[][] counters = {{"Open", "Open"}, {"Appointed", "Appointed"}, {"Treated", "Treated"},
                {"NotVisited", "Not Visited"}, {"FollowUp", "Follow Up"}};
        List<Map<String, Object>> own = select("TR", t -> mine(t, s(u, "id")));
        for (String level : Arrays.asList("L1", "L2", "L3")) r.put(level, count(own, t -> level.equals(s(t, "level"))));
        for (String[] c : counters) r.put(c[0], count(own, t -> statusIn(t, c[1])));
        r.put("TicketCount", own.size());
        r.put("SymptomCount", map(world.get("symptoms")).size());
        r.put("VillageCount", map(world.get("villages")).size());
        r.put("DBVersion", 1);
        return r;
    }

    private Object resetPassword(Map<String, Object> in) {
        Map<String, Object> u = user(s(in, "UserName"));
        if (s(in, "Password").trim().isEmpty()) throw new Fail("Enter a new password");
        u.put("password", s(in, "Password"));
        return ok("Password changed");
    }

    // ---------------------------------------------------------------- data to the app

    private Object masterData(Map<String, Object> u) {
        String id = s(u, "id");
        Map<String, Object> r = ok("Master data");
        r.put("TicketDetailsTreat", ticketsJson(select("TR", t -> mine(t, id))));
        r.put("TicketDetailsAI", ticketsJson(select("AI", t -> mine(t, id))));
        // a doctor gets a row for every medicine of the catalogue, 0 where none is held
        List<Object> medicines = new ArrayList<>();
        Map<String, Object> held = map(stock.get(id)), catalogue = map(world.get("medicines"));
        for (String med : s(u, "role").contains("Doctor") ? catalogue.keySet() : held.keySet()) {
            Map<String, Object> m = map(catalogue.get(med));
            medicines.add(obj("MedicineID", med, "MedicineName", s(m, "name"), "Quantity", held.containsKey(med) ? str(held.get(med)) : "0", "Unit", s(m, "unit")));
        }
        r.put("MedicineMasterDetailsData", Arrays.asList(obj("MedicineMaster", medicines)));
        List<Object> breeds = new ArrayList<>();
        for (Map.Entry<String, Object> e : map(breedStock.get(id)).entrySet()) {
            Map<String, Object> b = map(map(world.get("breeds")).get(e.getKey()));
            breeds.add(obj("BreedID", e.getKey(), "BreedName", s(b, "name"), "Quantity", str(e.getValue()),
                    "ParentYeildperLactation", s(b, "yield"), "SemenStrawBullNo", s(b, "bull")));
        }
        r.put("BreedStockDetails", breeds);
        r.put("TicketDetailsAD", ticketsJson(select("AD", t -> mine(t, id))));
        return r;
    }

    private Object openTickets(Map<String, Object> u) {
        String id = s(u, "id");
        Map<String, Object> r = ok("Open tickets");
        r.put("TicketDetailsTreat", ticketsJson(select("TR", t -> mine(t, id) && !closed(t))));
        r.put("TicketDetailsAI", ticketsJson(select("AI", t -> mine(t, id) && !closed(t))));
        return r;
    }

    private Object masterSync(Map<String, Object> u) {
        Map<String, List<Object>> byTable = new LinkedHashMap<>();
        for (Object o : list(sync.get(s(u, "id")))) {
            Map<String, Object> row = map(o);
            List<Object> where = new ArrayList<>(), data = new ArrayList<>();
            map(row.get("where")).forEach((k, v) -> where.add(obj("Column", k, "Value", v)));
            map(row.get("data")).forEach((k, v) -> data.add(obj("Column", k, "Value", v)));
            byTable.computeIfAbsent(s(row, "table"), k -> new ArrayList<>())
                    .add(obj("DMLMethod", s(row, "dml"), "SQID", s(row, "SQID"), "Where", where, "data", data));
        }
        List<Object> tables = new ArrayList<>();
        byTable.forEach((table, rows) -> tables.add(obj("TableName", table, "RowsData", rows)));
        Map<String, Object> r = ok(tables.isEmpty() ? "No master changes" : "Master changes");
        r.put("MasterDataSync", Arrays.asList(obj("TotalTableCount", tables.size(), "TablesData", tables)));
        return r;
    }

    private Object acknowledge(Map<String, Object> in) {
        List<Object> queue = list(sync.get(s(user(s(in, "UserName")), "id")));
        int before = queue.size();
        for (Map.Entry<String, Object> e : in.entrySet()) {
            List<String> ids = Arrays.asList(str(e.getValue()).split(","));
            queue.removeIf(o -> s(map(o), "table").equals(e.getKey()) && ids.contains(s(map(o), "SQID")));
        }
        return ok((before - queue.size()) + " changes acknowledged");
    }

    // ---------------------------------------------------------------- ticket work

    private Object appointment(Map<String, Object> in) {
        Map<String, Object> t = assigned(in, null);
        if (s(in, "AppointmentDate").isEmpty()) throw new Fail("Choose the appointment date");
        t.put("appointment", s(in, "AppointmentDate"));
        t.put("status", APPOINTED_ID);
        return done(t, in, "Appointment fixed for ticket " + s(t, "id"));
    }

    private Object treatment(Map<String, Object> in) {
        Map<String, Object> t = assigned(in, "TR");
        String status = statusId(s(in, "StatusID"));
        if (!s(in, "Level").isEmpty() && !"null".equals(s(in, "Level"))) t.put("level", s(in, "Level"));
        List<Object> symptoms = new ArrayList<>(), treats = new ArrayList<>(), advices = new ArrayList<>(), diseases = new ArrayList<>();
        for (Object o : list(in.get("SymptomsID"))) {
            if (real(map(o), "SymptomID")) symptoms.add(obj("SymptomID", s(map(o), "SymptomID"), "SymptomName", s(map(o), "SymptomName")));
        }
        if (!s(in, "DiseaseID").isEmpty() && !"null".equals(s(in, "DiseaseID"))) {
            diseases.add(obj("DiseaseID", s(in, "DiseaseID"), "DiseaseName", master("diseases", s(in, "DiseaseID"))));
        }
        for (Object o : list(in.get("Advice"))) {
            if (real(map(o), "AdviceID")) advices.add(obj("AdviceID", s(map(o), "AdviceID"), "Description", s(map(o), "AdviceName")));
        }
        for (String[] kind : new String[][]{{"Treatment", "TreatmentID", "TreatmentName"}, {"Prescription", "PrescriptionID", "PrescriptionName"}}) {
            for (Object o : list(in.get(kind[0]))) {
                Map<String, Object> m = map(o);
                if (!real(m, kind[1])) continue;
                treats.add(obj("TreatmentID", s(m, kind[1]), "TreatmentName", s(m, kind[2]), "CattaleWeightInKG", s(in, "CattleWeight"),
                        "Quantity", s(m, "Quantity"), "Unit", s(m, "Unit"), "MedicineID", s(m, "MedicineID")));
                if (CLOSED.equals(status) && !s(m, "MedicineID").isEmpty()) {
                    String owner = stock.containsKey(s(in, "UserName")) ? s(in, "UserName") : s(t, "doctor");
                    Map<String, Object> own = map(stock.computeIfAbsent(owner, k -> new LinkedHashMap<>()));
                    own.put(s(m, "MedicineID"), num(Math.max(0, number(own.get(s(m, "MedicineID"))) - number(m.get("TotalQuantity")))));
                }
            }
        }
        // An empty selection arrives as one all-null placeholder; it leaves the stored list as it was.
        if (!symptoms.isEmpty()) t.put("symptoms", symptoms);
        if (!diseases.isEmpty()) t.put("diseases", diseases);
        if (!advices.isEmpty()) t.put("advices", advices);
        if (!treats.isEmpty()) t.put("treatments", treats);
        for (String k : Arrays.asList("SubStatus", "CattleWeight", "StartMeter", "EndMeter", "ActualCattleNo")) t.put(k, s(in, k));
        t.put("status", status);
        return done(t, in, "Ticket " + s(t, "id") + " saved as " + statusName(status));
    }

    private Object aiTreatment(Map<String, Object> in) {
        Map<String, Object> t = assigned(in, "AI");
        String status = statusId(s(in, "StatusID"));
        t.put("SubStatus", s(in, "SubStatus"));
        if (real(in, "BreedID")) t.put("breed", s(in, "BreedID"));
        if (CLOSED.equals(status)) t.put("inseminate", s(in, "InseminateDate"));
        if (CLOSED.equals(status) && !s(t, "breed").isEmpty()) {
            String owner = breedStock.containsKey(s(in, "UserName")) ? s(in, "UserName") : s(t, "paravet");
            Map<String, Object> straws = map(breedStock.computeIfAbsent(owner, k -> new LinkedHashMap<>()));
            straws.put(s(t, "breed"), num(Math.max(0, number(straws.get(s(t, "breed"))) - 1)));
        }
        t.put("status", status);
        return done(t, in, "Ticket " + s(t, "id") + " saved as " + statusName(status));
    }

    private Object aiFeedback(Map<String, Object> in) {
        Map<String, Object> t = assignedOrClosed(in, "AI");
        if (!closed(t)) throw new Fail("Feedback is taken after insemination");
        list(t.get("feedback")).add(obj("FeedBackStatus", s(in, "FeedBackStatus"), "CalfStatus", s(in, "CalfStatus"),
                "AIRemarks", s(in, "AIRemarks"), "NoOfDays", s(in, "NoOfDays")));
        return done(t, in, "Feedback saved");
    }

    private Object advisory(Map<String, Object> in) {
        Map<String, Object> t = assigned(in, "AD");
        String status = statusId(s(in, "StatusID"));
        t.put("SubStatus", s(in, "SubStatus"));
        t.put("status", status);
        return done(t, in, "Ticket " + s(t, "id") + " saved as " + statusName(status));
    }

    private Object reassign(Map<String, Object> in) {
        user(s(in, "UserName"));
        Map<String, Object> t = ticket(s(in, "TicketID"));
        if (closed(t)) throw new Fail("Ticket " + s(t, "id") + " is already closed");
        if (!real(in, "ReAssignDoctorID") && !real(in, "ReAssignParavetID")) throw new Fail("Choose whom to reassign to");
        if (real(in, "ReAssignDoctorID")) t.put("doctor", s(user(s(in, "ReAssignDoctorID")), "id"));
        if (real(in, "ReAssignParavetID")) t.put("paravet", s(user(s(in, "ReAssignParavetID")), "id"));
        t.put("status", REASSIGN_ID);
        return ok("Ticket " + s(t, "id") + " reassigned to " + s(users.get(s(t, "doctor")), "name"));
    }

    private Object preTreatment(Map<String, Object> in) {
        Map<String, Object> t = assigned(in, "TR");
        Map<String, Object> data = new LinkedHashMap<>(in);
        data.remove("UserName");
        data.remove("TicketID");
        t.put("preTreatment", data);
        return record("pretreatment", in, "Pre-treatment details saved");
    }

    /** The open ticket named in the body, which must be of the module (null: any) and the user's. */
    private Map<String, Object> assigned(Map<String, Object> in, String module) {
        Map<String, Object> t = assignedOrClosed(in, module);
        if (closed(t)) throw new Fail("Ticket " + s(t, "id") + " is already closed");
        return t;
    }

    private Map<String, Object> assignedOrClosed(Map<String, Object> in, String module) {
        Map<String, Object> u = user(s(in, "UserName"));
        Map<String, Object> t = ticket(s(in, "TicketID"));
        if (module != null && !module.equals(s(t, "module"))) throw new Fail("Ticket " + s(t, "id") + " is not a " + module + " ticket");
        if (!mine(t, s(u, "id"))) throw new Fail("Ticket " + s(t, "id") + " is not assigned to " + s(u, "id"));
        return t;
    }

    /** Success reply of a ticket change; the screens keep DoctorID and DoctorName. */
    private Map<String, Object> done(Map<String, Object> t, Map<String, Object> in, String message) {
        if (in.get("SQNO") instanceof Number) t.put("sqno", Math.max(number(t.get("sqno")), number(in.get("SQNO"))));
        t.put("updated", s(in, "DeviceCreatedDateTime"));
        // where the poster stood (Appointment and AI Treatment send it)
        if (in.containsKey("Latitude")) t.put("position", s(in, "Latitude") + "," + s(in, "Longitude"));
        Map<String, Object> r = ok(message);
        r.put("DoctorID", s(in, "UserName"));
        r.put("DoctorName", s(users.get(s(in, "UserName")), "name"));
        return r;
    }

    // ---------------------------------------------------------------- medicines

    private Object pendingStock(Map<String, Object> u) {
        Map<String, Double> pending = new LinkedHashMap<>();
        for (Object o : invoices) {
            Map<String, Object> inv = map(o);
            double left = number(inv.get("sent")) - number(inv.get("received"));
            if (s(inv, "doctor").equals(s(u, "id")) && left > 0) pending.merge(s(inv, "medicine"), left, Double::sum);
        }
        if (pending.isEmpty()) throw new Fail("No stock is waiting to be received");
        List<Object> rows = new ArrayList<>();
        pending.forEach((id, qty) -> rows.add(obj("MedicineID", id, "MedicineName", s(medicine(id), "name"),
                "Quantity", num(qty), "Unit", s(medicine(id), "unit"))));
        Map<String, Object> r = ok("Stock details");
        r.put("StockDetails", rows);
        return r;
    }

    private Object stockReceived(Map<String, Object> in) {
        Map<String, Object> u = user(s(in, "DoctorID"));
        double qty = positive(in.get("ReceivedQuantity"));
        List<Map<String, Object>> open = new ArrayList<>();
        double left = 0;
        for (Object o : invoices) {
            Map<String, Object> inv = map(o);
            double l = number(inv.get("sent")) - number(inv.get("received"));
            if (s(inv, "doctor").equals(s(u, "id")) && s(inv, "medicine").equals(s(in, "MedicineID")) && l > 0) {
                open.add(inv);
                left += l;
            }
        }
        if (open.isEmpty()) throw new Fail("No stock of this medicine was sent");
        if (qty > left) throw new Fail("Only " + num(left) + " were sent");
        for (Map<String, Object> inv : open) {
            double take = Math.min(qty, number(inv.get("sent")) - number(inv.get("received")));
            inv.put("received", num(number(inv.get("received")) + take));
            inv.put("updated", LocalDateTime.now().format(STAMP));
            qty -= take;
        }
        Map<String, Object> own = map(stock.computeIfAbsent(s(u, "id"), k -> new LinkedHashMap<>()));
        own.put(s(in, "MedicineID"), num(number(own.get(s(in, "MedicineID"))) + positive(in.get("ReceivedQuantity"))));
        return ok("Received stock saved");
    }

    private Object wastage(Map<String, Object> in) {
        Map<String, Object> u = user(s(in, "UserName"));
        double qty = positive(in.get("MissingQuantity"));
        Map<String, Object> own = map(stock.get(s(u, "id")));
        double have = number(own.get(s(in, "MedicineID")));
        if (qty > have) throw new Fail("Only " + num(have) + " in stock");
        own.put(s(in, "MedicineID"), num(have - qty));
        return record("wastage", in, "Wastage saved");
    }

    private Object newMedicine(Map<String, Object> in) {
        user(s(in, "UserName"));
        if (s(in, "MedicineName").trim().isEmpty()) throw new Fail("Enter the medicine name");
        return record("newmedicine", in, "Medicine " + s(in, "MedicineName") + " sent for approval");
    }

    private Object invoiceReport(Map<String, Object> u, Map<String, String> q) {
        LocalDate from = day(q.get("FromDate"), LocalDate.MIN), to = day(q.get("ToDate"), LocalDate.MAX);
        List<Object> rows = new ArrayList<>();
        for (Object o : invoices) {
            Map<String, Object> inv = map(o);
            LocalDate entered = LocalDateTime.parse(s(inv, "entered"), STAMP).toLocalDate();
            if (s(inv, "doctor").equals(s(u, "id")) && !entered.isBefore(from) && !entered.isAfter(to)) {
                rows.add(obj("MedicineID", s(inv, "medicine"), "MedicineName", s(medicine(s(inv, "medicine")), "name"),
                        "ROSentQuantity", s(inv, "sent"), "DoctorReceivedQuantity", s(inv, "received"), "CreatedBy", s(inv, "by"),
                        "EnteredDateTime", s(inv, "entered"), "LastUpdatedDateTime", s(inv, "updated")));
            }
        }
        if (rows.isEmpty()) throw new Fail("No RO invoices in this period");
        Map<String, Object> r = ok("RO invoices");
        r.put("RptROInvoice", rows);
        return r;
    }

    // ---------------------------------------------------------------- dashboards and alerts

    /** Tickets of the module ("" for all) that pass District, Block and Staff (ALL or null: any). */
    private List<Map<String, Object>> filtered(String module, Map<String, String> q) {
        return select(module, t -> any(q.get("District"), district(t)) && any(q.get("Block"), block(t)) && any(q.get("Staff"), s(t, "doctor")));
    }

    private Object dashboard(List<Map<String, Object>> ts) {
        List<Object> byStatus = new ArrayList<>(), byDoctor = new ArrayList<>();
        for (String id : map(world.get("statuses")).keySet()) {
            int n = count(ts, t -> id.equals(s(t, "status")));
            if (n > 0) byStatus.add(obj("Status", statusName(id), "Count", n));
        }
        for (Map<String, Object> d : users.values()) {
            List<Map<String, Object>> his = new ArrayList<>(ts);
            his.removeIf(t -> !s(t, "doctor").equals(s(d, "id")));
            if (!his.isEmpty()) {
                byDoctor.add(obj("DoctorName", s(d, "name"), "TotalTickets", his.size(),
                        "Unattempted", count(his, t -> statusIn(t, "Open", "Reassign")), "FollowUp", String.valueOf(count(his, t -> statusIn(t, "Follow Up")))));
            }
        }
        Map<String, Object> r = ok("Dashboard");
        r.put("HourlyDashboard", byStatus);
        r.put("TodayTicketsVsUnattempted", byDoctor);
        return r;
    }

    /** Counts per status as <name>Data and the tickets as <name>DetailsData. */
    private Object summary(String name, List<Map<String, Object>> ts, Predicate<Map<String, Object>> keep) {
        ts.removeIf(keep.negate());
        List<Object> counts = new ArrayList<>(), rows = new ArrayList<>();
        for (String id : map(world.get("statuses")).keySet()) {
            int n = count(ts, t -> id.equals(s(t, "status")));
            if (n > 0) counts.add(obj("Status", statusName(id), "Count", n));
        }
        for (Map<String, Object> t : ts) {
            rows.add(obj("TicketID", s(t, "id"), "FarmerName", s(t, "farmer"), "VillageID", s(t, "village"), "VillageName", village(t),
                    "DoctorID", s(t, "doctor"), "DoctorName", s(users.get(s(t, "doctor")), "name"), "PhoneNum", s(t, "mobile"),
                    "StatusName", statusName(s(t, "status")), "CreatedDateTime", s(t, "complaint")));
        }
        Map<String, Object> r = ok(name);
        r.put(name + "Data", counts);
        r.put(name + "DetailsData", rows);
        return r;
    }

    /** Tickets of the module in the asking user's districts, as the alert and reassign lists show them. */
    private Object alert(Map<String, String> q, String key, String module, Predicate<Map<String, Object>> keep) {
        Map<String, Object> u = user(q.get("UserName"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : select(module, t -> districts(u).contains(district(t)) && keep.test(t))) {
            Map<String, Object> doctor = users.getOrDefault(s(t, "doctor"), new LinkedHashMap<>());
            Map<String, Object> paravet = users.getOrDefault(s(t, "paravet"), new LinkedHashMap<>());
            rows.add(obj("TicketID", s(t, "id"), "FarmerName", s(t, "farmer"),
                    "BlockName", s(map(map(world.get("blocks")).get(block(t))), "name"), "VillageName", village(t),
                    "DistrictID", district(t), "DoctorName", s(doctor, "name"), "DoctorNo", s(doctor, "phone"),
                    "CreatedDateTime", s(t, "complaint"), "Level", "AI".equals(module) ? "AI" : s(t, "level"),
                    "ParavetName", s(paravet, "name"), "ParavetNo", s(paravet, "phone")));
        }
        Map<String, Object> r = ok(rows.size() + " tickets");
        r.put(key, rows);
        return r;
    }

    private boolean expired(Map<String, Object> t) {
        try {
            LocalDateTime due = LocalDateTime.parse(s(t, "complaint"), STAMP).plusMinutes((long) (number(t.get("dtat")) * 60));
            return due.isBefore(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- leave

    private Object leaveRequest(Map<String, Object> in) {
        if (!real(in, "UserName")) throw new Fail("Choose the employee");
        Map<String, Object> u = user(s(in, "UserName"));
        LocalDate from = leaveDay(s(in, "FromDate")), to = leaveDay(s(in, "ToDate"));
        if (to.isBefore(from)) throw new Fail("The leave ends before it starts");
        for (Object o : leaves) {
            Map<String, Object> l = map(o);
            if (s(l, "employee").equals(s(u, "id")) && statusIn(l, "Pending", "Approve")
                    && !leaveDay(s(l, "from")).isAfter(to) && !leaveDay(s(l, "to")).isBefore(from)) {
                throw new Fail("Leave already applied for these dates");
            }
        }
        int sqid = 0;
        for (Object o : leaves) sqid = Math.max(sqid, (int) number(map(o).get("sqid")));
        leaves.add(obj("sqid", String.valueOf(sqid + 1), "employee", s(u, "id"), "from", s(in, "FromDate"), "to", s(in, "ToDate"),
                "reason", s(in, "Reason"), "type", s(in, "LeaveType"), "status", "Pending",
                "created", s(in, "DeviceCreatedDateTime"), "createdBy", s(in, "CreatedBy")));
        return ok("Leave request " + (sqid + 1) + " sent");
    }

    /** Leaves of the employee and of those reporting to them; pendingOnly: only those awaiting them. */
    private Object leaveList(Map<String, Object> u, String key, boolean pendingOnly) {
        String id = s(u, "id");
        List<Object> rows = new ArrayList<>();
        for (Object o : leaves) {
            Map<String, Object> l = map(o);
            Map<String, Object> e = users.getOrDefault(s(l, "employee"), new LinkedHashMap<>());
            boolean officer = id.equals(s(e, "officer"));
            if (pendingOnly ? officer && statusIn(l, "Pending") : officer || id.equals(s(l, "employee"))) {
                rows.add(obj("SQID", s(l, "sqid"), "EmployeeID", s(l, "employee"), "EmployeeName", s(e, "name"),
                        "FromDate", s(l, "from"), "ToDate", s(l, "to"), "Role", s(e, "role"), "Shift", s(e, "shift"),
                        "Status", s(l, "status"), "Reason", s(l, "reason"), "LeaveType", s(l, "type"),
                        "DeviceCreatedDateTime", s(l, "created")));
            }
        }
        Map<String, Object> r = ok(rows.size() + " leaves");
        r.put(key, rows);
        return r;
    }

    private Object leaveApproval(Map<String, Object> in) {
        Map<String, Object> l = leave(in);
        String by = s(user(s(in, "ApprovedBy")), "id");
        if (!by.equals(s(users.get(s(l, "employee")), "officer"))) throw new Fail("Only the employee's officer can decide this leave");
        if (!statusIn(l, "Pending")) throw new Fail("This leave is already " + s(l, "status"));
        if (!statusIn(in, "Approve", "Reject")) throw new Fail("Approve or reject the leave");
        l.put("status", s(in, "Status"));
        l.put("approvedBy", by);
        l.put("assignedTo", s(in, "AssignedTo"));
        return ok("Leave " + ("Approve".equals(s(in, "Status")) ? "approved" : "rejected"));
    }

    private Object leaveCancel(Map<String, Object> in) {
        Map<String, Object> l = leave(in);
        String by = s(user(s(in, "UserName")), "id");
        if (!by.equals(s(l, "employee")) && !by.equals(s(users.get(s(l, "employee")), "officer"))) {
            throw new Fail("Only the employee or their officer can cancel this leave");
        }
        if (!statusIn(l, "Pending") && !(statusIn(l, "Approve") && leaveDay(s(l, "from")).isAfter(LocalDate.now()))) {
            throw new Fail("This leave can no longer be cancelled");
        }
        l.put("status", "Cancel");
        l.put("remarks", s(in, "Remarks"));
        return ok("Leave cancelled");
    }

    private Object leaveRejoin(Map<String, Object> in) {
        Map<String, Object> l = leave(in);
        user(s(in, "UserName"));
        if (!statusIn(l, "Approve")) throw new Fail("Only an approved leave can be rejoined");
        LocalDate rejoin = leaveDay(s(in, "RejoinDate"));
        if (!rejoin.isAfter(leaveDay(s(l, "from")))) throw new Fail("Rejoin after the leave starts");
        if (!rejoin.isAfter(leaveDay(s(l, "to")))) l.put("to", rejoin.minusDays(1).format(DAY));
        l.put("rejoin", s(in, "RejoinDate"));
        return ok("Rejoined on " + s(in, "RejoinDate"));
    }

    private Map<String, Object> leave(Map<String, Object> in) {
        for (Object o : leaves) if (s(map(o), "sqid").equals(s(in, "SQID"))) return map(o);
        throw new Fail("No leave " + s(in, "SQID"));
    }

    private static LocalDate leaveDay(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (RuntimeException e) {
            throw new Fail("Dates are written like 05-Mar-2025");
        }
    }

    // ---------------------------------------------------------------- lookups

    private Map<String, Object> user(String id) {
        Map<String, Object> u = users.get(id == null ? "" : id.trim());
        if (u == null) throw new Fail("Unknown user " + id);
        return u;
    }

    private Map<String, Object> ticket(String id) {
        Map<String, Object> t = tickets.get(id);
        if (t == null) throw new Fail("No ticket " + id);
        return t;
    }

    private List<Map<String, Object>> select(String module, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tickets.values()) if ((module.isEmpty() || module.equals(s(t, "module"))) && p.test(t)) out.add(t);
        return out;
    }

    private List<Object> ticketsJson(List<Map<String, Object>> ts) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : ts) out.add(ticketJson(t));
        return out;
    }

    /** A ticket in the shape MasterDataDetails and Open and Follow Up Ticket give it, per module. */
    private Map<String, Object> ticketJson(Map<String, Object> t) {
        Map<String, Object> j = obj("TicketID", s(t, "id"), "FarmerID", s(t, "farmerId"), "FarmerName", s(t, "farmer"),
                "MobileNumber", s(t, "mobile"), "ComplaintDate", s(t, "complaint"), "AppointmentDate", s(t, "appointment"),
                "Status", s(t, "status"), "StatusName", statusName(s(t, "status")), "VillageID", s(t, "village"),
                "VillageName", village(t), "Latitude", s(t, "lat"), "Longitude", s(t, "lng"), "DTAT", s(t, "dtat"),
                "SQNO", (long) number(t.get("sqno")), "OTP", s(t, "otp"));
        switch (s(t, "module")) {
            case "TR":
                j.putAll(obj("JMFID", s(t, "jmf"), "LevelType", s(t, "level"), "TotalVaccineCattle", s(t, "cattle"),
                        "Symptoms", t.get("symptoms"), "Diseases", t.get("diseases"), "Treatments", t.get("treatments"),
                        "Advices", t.get("advices"),
                        "SpeciesDetails", Arrays.asList(obj("SpeciesID", s(t, "species"), "SpeciesName", master("species", s(t, "species"))))));
                break;
            case "AI":
                Map<String, Object> b = map(map(world.get("breeds")).get(s(t, "breed")));
                j.putAll(obj("BreedID", s(t, "breed"), "BreedName", s(b, "name"), "InseminateDate", s(t, "inseminate"), "ATAT", s(t, "atat")));
                break;
            default:
                j.putAll(obj("Query", s(t, "query"), "Level", s(t, "level"), "AdvisoryTypeID", s(t, "advisoryType")));
        }
        return j;
    }

    private boolean mine(Map<String, Object> t, String user) {
        return user.equals(s(t, "doctor")) || user.equals(s(t, "paravet"));
    }

    private boolean closed(Map<String, Object> t) {
        return CLOSED.equals(s(t, "status"));
    }

    /** Whether the ticket's status name (or a leave's / request's Status) is one of the names. */
    private boolean statusIn(Map<String, Object> m, String... names) {
        String name = m.containsKey("module") ? statusName(s(m, "status")) : s(m, m.containsKey("Status") ? "Status" : "status");
        return Arrays.asList(names).contains(name);
    }

    private String statusName(String id) {
        return master("statuses", id);
    }

    private String statusId(String id) {
        if (!map(world.get("statuses")).containsKey(id)) throw new Fail("Unknown status " + id);
        return id;
    }

    private String master(String table, String id) {
        return s(map(world.get(table)), id);
    }

    private Map<String, Object> medicine(String id) {
        return map(map(world.get("medicines")).get(id));
    }

    private String village(Map<String, Object> t) {
        return s(map(map(world.get("villages")).get(s(t, "village"))), "name");
    }

    private String block(Map<String, Object> t) {
        return s(map(map(world.get("villages")).get(s(t, "village"))), "block");
    }

    /** District of a ticket (through its village) or of a user (through their block). */
    private String district(Map<String, Object> m) {
        String block = m.containsKey("module") ? block(m) : s(m, "block");
        return s(map(map(world.get("blocks")).get(block)), "district");
    }

    private List<String> districts(Map<String, Object> u) {
        List<String> out = new ArrayList<>();
        for (Object d : list(u.get("districts"))) out.add(str(d));
        return out;
    }

    private boolean officer(Map<String, Object> u) {
        return OFFICER_ROLES.contains(s(u, "role"));
    }

    private static boolean any(String wanted, String actual) {
        return wanted == null || wanted.isEmpty() || "ALL".equalsIgnoreCase(wanted) || "null".equals(wanted) || wanted.equals(actual);
    }

    private static int count(List<Map<String, Object>> ts, Predicate<Map<String, Object>> p) {
        int n = 0;
        for (Map<String, Object> t : ts) if (p.test(t)) n++;
        return n;
    }

    /** A key the app filled: present, and not the JSON null or "null" of an empty selection. */
    private static boolean real(Map<String, Object> m, String key) {
        return m.get(key) != null && !s(m, key).isEmpty() && !"null".equals(s(m, key));
    }

    private Object record(String kind, Map<String, Object> in, String message) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(in);
        return ok(message);
    }

    // ---------------------------------------------------------------- replies and values

    static Map<String, Object> ok(String message) {
        return obj("Message", new ArrayList<>(Arrays.asList(obj("StatusCode", 1, "SuccessMessage", message, "ErrorMessage", ""))));
    }

    static Map<String, Object> fail(String message) {
        return obj("Message", new ArrayList<>(Arrays.asList(obj("StatusCode", 0, "SuccessMessage", "", "ErrorMessage", message))));
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(str(keyValues[i]), keyValues[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String s(Map<String, Object> m, String key) {
        return m == null ? "" : str(m.get(key));
    }

    static String str(Object o) {
        if (o == null) return "";
        return o instanceof Number ? num(((Number) o).doubleValue()) : o.toString();
    }

    static String num(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    static double number(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double positive(Object o) {
        double d = number(o);
        if (d <= 0) throw new Fail("Enter a quantity above zero");
        return d;
    }

    /** "-2h", "-3d" or "+10d" from now, in the given form; anything else as written. */
    static String when(String v, DateTimeFormatter form) {
        if (!v.matches("[+-]\\d+[hd]")) return v;
        long n = Long.parseLong(v.substring(0, v.length() - 1));
        LocalDateTime now = LocalDateTime.now();
        return (v.endsWith("h") ? now.plusHours(n) : now.plusDays(n)).format(form);
    }

    static LocalDate day(String v, LocalDate otherwise) {
        try {
            return v == null || v.equals("null") || v.isEmpty() ? otherwise : LocalDate.parse(v, REPORT_DAY);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                q.put(pair, "");
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o == null || o instanceof Boolean) {
            b.append(o);
        } else if (o instanceof Number) {
            b.append(num(((Number) o).doubleValue()));
        } else if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : map(o).entrySet()) {
                b.append(sep);
                write(b, e.getKey());
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            String sep = "";
            for (Object e : list(o)) {
                b.append(sep);
                write(b, e);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    static Object parse(String text) {
        Parser p = new Parser(text);
        Object v = p.value();
        p.space();
        if (p.i != text.length()) throw new Fail("Bad JSON at " + p.i);
        return v;
    }

    private static final class Parser {
        final String s;
        int i;

        Parser(String s) {
            this.s = s;
        }

        void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        char next() {
            space();
            if (i >= s.length()) throw new Fail("Bad JSON: unexpected end");
            return s.charAt(i);
        }

        void expect(char c) {
            if (next() != c) throw new Fail("Bad JSON: expected " + c + " at " + i);
            i++;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (next() == '}') { i++; return m; }
                do {
                    String key = string();
                    expect(':');
                    m.put(key, value());
                } while (comma());
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (next() == ']') { i++; return l; }
                do l.add(value()); while (comma());
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new Fail("Bad JSON at " + i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        boolean comma() {
            if (next() != ',') return false;
            i++;
            return true;
        }

        String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw new Fail("Bad JSON: open string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("sanjeevani.seed", args[1]);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("ApiServer: http://localhost:" + port + "/api/");
    }
}
