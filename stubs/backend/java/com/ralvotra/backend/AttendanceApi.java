/*
 * Part of the REST server stand-in (see Backend): attendance of boards. An attendance (the app's
 * boardAttendanceConfigId, AttendanceItem) is taken over the board's name list: starting one makes
 * a cell (AttendanceUserList) for each student of the list, unmarked; the owner or an admin marks
 * the cells (1 present, 0 absent, 3 late, 4 excused, 2 unmarked) and notes on them. With auto
 * attendance on, the attendance has a code (shown as a QR image) that a member linked to a name
 * scans to mark the own cell present; turning it off marks the cells still unmarked absent.
 * The report of a class's attendance is a CSV sheet made from the marks, served by MediaApi or
 * mailed (recorded with GradeApi's mails). Boards, members and name lists are BoardApi's.
 */
package com.ralvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class AttendanceApi {

    static final int ABSENT = 0, PRESENT = 1, UNMARKED = 2, LATE = 3, EXCUSED = 4;

    /** The marks as the report writes them, by code. */
    private static final String[] MARKS = {"Absent", "Present", "Unmarked", "Late", "Excused"};

    private final Store store;
    private final BoardApi boards;
    private final Backend backend;
    private final Random random = new Random();

    /** id, boardId, createdAt, modifiedAt, isActive (auto attendance on), code */
    public final List<JsonObject> attendances = new ArrayList<>();
    /** id, attendanceId, entryId (name list entry), fullname, studentId, userId (linked member, 0 none), attended, note */
    public final List<JsonObject> cells = new ArrayList<>();

    AttendanceApi(Backend backend) {
        this.store = backend.store;
        this.boards = backend.boards;
        this.backend = backend;
        on(backend, "POST", "midl/api/v3/board/attendance/initiate", this::initiate);
        on(backend, "GET", "midl/api/v3/board/attendee-member", this::cellList);
        on(backend, "PUT", "midl/api/v3/board/attendee-member/(\\d+)", this::save);
        on(backend, "POST", "midl/api/v3/board/add-update-attencenote", this::note);
        on(backend, "GET", "midl/api/v3/board/attendance", this::history);
        on(backend, "GET", "midl/api/v3/board/attendance/history", this::studentHistory);
        on(backend, "GET", "midl/api/v3/board/attendance/(\\d+)", r -> item(managed(r, r.pathInt(1))));
        on(backend, "GET", "midl/api/v3/board/attendance/code/(\\d+)", this::autoMode);
        on(backend, "POST", "midl/api/v3/board/attendance/code/validate", this::validate);
        on(backend, "PUT", "midl/api/v3/board/attendance/update-time/(\\d+)", this::updateTime);
        on(backend, "DELETE", "midl/api/v3/board/attendance/(\\d+)", this::delete);
        on(backend, "GET", "midl/api/v3/board/attendance/report/preview/(\\d+)", this::previewReport);
        on(backend, "POST", "midl/api/v3/board/attendance/send-report/(\\d+)", this::mailReport);
    }

    /** Handlers run one at a time (and with BoardApi's), so each sees and leaves the kept data whole. */
    private void on(Backend backend, String method, String path, Backend.Handler handler) {
        backend.on(method, path, r -> {
            synchronized (boards) {
                return handler.handle(r);
            }
        });
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private JsonObject managedBoard(Backend.Request r, int boardId) {
        JsonObject b = boards.board(boardId);
        if (!boards.canManage(b, id(r.user()))) throw new Backend.ApiError(403, "4XX", "Only the class owner or an admin can take attendance");
        return b;
    }

    /** The attendance, for the owner or an admin of its board. */
    private JsonObject managed(Backend.Request r, int attendanceId) {
        JsonObject a = Store.byId(attendances, attendanceId);
        if (a == null) throw new Backend.ApiError(404, "4XX", "This attendance no longer exists");
        managedBoard(r, a.get("boardId").getAsInt());
        return a;
    }

    /** The board's attendance as a CSV sheet: a row per student, a column per attendance, oldest first. */
    private String report(JsonObject b) {
        List<JsonObject> taken = new ArrayList<>();
        for (JsonObject a : attendances) if (a.get("boardId").getAsInt() == id(b)) taken.add(a);
        taken.sort(Comparator.comparingLong(a -> a.get("createdAt").getAsLong()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder csv = new StringBuilder("Name,Student ID");
        Map<Integer, String[]> rows = new LinkedHashMap<>();
        for (int i = 0; i < taken.size(); i++) {
            csv.append(',').append(format.format(new Date(taken.get(i).get("createdAt").getAsLong())));
            for (JsonObject c : cellsOf(taken.get(i))) {
                String[] row = rows.computeIfAbsent(c.get("entryId").getAsInt(), k -> new String[taken.size() + 2]);
                row[0] = c.get("fullname").getAsString();
                row[1] = c.get("studentId").getAsString();
                row[i + 2] = MARKS[c.get("attended").getAsInt()];
            }
        }
        for (String[] row : rows.values()) {
            csv.append('\n');
            for (int j = 0; j < row.length; j++) {
                csv.append(j == 0 ? "" : ",").append('"').append(row[j] == null ? "" : row[j].replace("\"", "\"\"")).append('"');
            }
        }
        return csv.append('\n').toString();
    }

    /** The report as a file the server makes, served at the answered mediaPath (MediaModel). */
    private Object previewReport(Backend.Request r) {
        JsonObject b = managedBoard(r, r.pathInt(1));
        String name = "Attendance of " + b.get("name").getAsString() + ".csv";
        return backend.media.model(backend.media.keep(0, name, "CSV", report(b).getBytes(StandardCharsets.UTF_8)));
    }

    /** Mails the report to the signed-in user (recorded with GradeApi's mails). */
    private Object mailReport(Backend.Request r) {
        JsonObject b = managedBoard(r, r.pathInt(1));
        return backend.grades.mail(r.user(), "Attendance of " + b.get("name").getAsString(), report(b));
    }

    private List<JsonObject> cellsOf(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cells) if (c.get("attendanceId").getAsInt() == id(a)) list.add(c);
        return list;
    }

    private int count(JsonObject a, int attended) {
        int n = 0;
        for (JsonObject c : cellsOf(a)) if (c.get("attended").getAsInt() == attended) n++;
        return n;
    }

    /** The attendance as AttendanceItem reads it, with its counts. */
    private JsonObject item(JsonObject a) {
        JsonObject i = a.deepCopy();
        i.addProperty("present", count(a, PRESENT));
        i.addProperty("absent", count(a, ABSENT));
        i.addProperty("late", count(a, LATE));
        i.addProperty("excused", count(a, EXCUSED));
        i.addProperty("unmark", count(a, UNMARKED));
        i.addProperty("enableAutoAttendance", true);
        if (!a.get("isActive").getAsBoolean()) i.addProperty("code", "");
        return i;
    }

    /** A cell as AttendanceUserList reads it: the student's name as the user, linkedUserId the linked member. */
    private static JsonObject row(JsonObject c) {
        JsonObject user = new JsonObject();
        user.add("id", c.get("entryId"));
        user.add("name", c.get("fullname"));
        user.addProperty("surName", "");
        user.add("studentId", c.get("studentId"));
        user.add("linkedUserId", c.get("userId"));
        JsonObject row = new JsonObject();
        row.add("id", c.get("id"));
        row.add("attended", c.get("attended"));
        row.addProperty("isPresent", c.get("attended").getAsInt() == PRESENT);
        row.add("boardAttendanceConfigId", c.get("attendanceId"));
        row.add("user", user);
        row.add("note", c.get("note"));
        return row;
    }

    private static Backend.Reply rows(List<JsonObject> list, Backend.Request r) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : list) shown.add(row(c));
        int size = r.queryInt("size", 20);
        return Backend.Reply.page(shown, r.queryInt("page", 0) * size, size);
    }

    /** Starts an attendance of the board over its name list (page 0); later pages page its cells. */
    private Object initiate(Backend.Request r) {
        JsonObject b = managedBoard(r, r.queryInt("boardId", 0));
        if (r.queryInt("page", 0) > 0) {
            JsonObject latest = null;
            for (JsonObject a : attendances) if (a.get("boardId").getAsInt() == id(b)) latest = a;
            return rows(latest == null ? new ArrayList<>() : cellsOf(latest), r);
        }
        List<JsonObject> names = boards.nameList(id(b));
        if (names.isEmpty()) throw Backend.ApiError.bad("Add students to the name list to take attendance");
        long now = System.currentTimeMillis();
        JsonObject a = new JsonObject();
        a.addProperty("id", store.nextId());
        a.addProperty("boardId", id(b));
        a.addProperty("createdAt", now);
        a.addProperty("modifiedAt", now);
        a.addProperty("isActive", false);
        a.addProperty("code", "");
        attendances.add(a);
        for (JsonObject n : names) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("attendanceId", id(a));
            c.add("entryId", n.get("id"));
            c.add("fullname", n.get("fullname"));
            c.add("studentId", n.get("studentId"));
            c.addProperty("userId", n.get("user").isJsonNull() ? 0 : n.getAsJsonObject("user").get("id").getAsInt());
            c.addProperty("attended", UNMARKED);
            c.add("note", null);
            cells.add(c);
        }
        return rows(cellsOf(a), r);
    }

    private Object cellList(Backend.Request r) {
        return rows(cellsOf(managed(r, r.queryInt("boardAttendanceConfigId", 0))), r);
    }

    /** Marks the cells named in present, absent, late and excused; the others keep their marks. */
    private Object save(Backend.Request r) {
        JsonObject a = managed(r, r.pathInt(1));
        JsonObject body = r.body();
        List<JsonObject> own = cellsOf(a);
        java.util.Map<JsonObject, Integer> marks = new HashMap<>();
        String[] keys = {"present", "absent", "late", "excused"};
        int[] codes = {PRESENT, ABSENT, LATE, EXCUSED};
        for (int k = 0; k < keys.length; k++) {
            JsonArray ids = body.has(keys[k]) && body.get(keys[k]).isJsonArray() ? body.getAsJsonArray(keys[k]) : new JsonArray();
            for (JsonElement e : ids) {
                JsonObject c = Store.byId(own, e.getAsInt());
                if (c == null) throw Backend.ApiError.bad("This student is not in this attendance");
                marks.put(c, codes[k]);
            }
        }
        if (marks.isEmpty()) throw Backend.ApiError.bad("Please mark the attendance of a student");
        for (java.util.Map.Entry<JsonObject, Integer> m : marks.entrySet()) m.getKey().addProperty("attended", m.getValue());
        a.addProperty("modifiedAt", System.currentTimeMillis());
        return item(a);
    }

    /** The note on one cell (at most 36 characters). */
    private Object note(Backend.Request r) {
        JsonObject body = r.body();
        JsonObject c = Store.byId(cells, BoardApi.number(body, "id"));
        if (c == null) throw new Backend.ApiError(404, "4XX", "This student is no longer in this attendance");
        managed(r, c.get("attendanceId").getAsInt());
        String note = BoardApi.text(body, "note");
        if (note.isEmpty()) throw Backend.ApiError.bad("Please write a note");
        if (note.length() > 36) throw Backend.ApiError.bad("A note has at most 36 characters");
        c.addProperty("note", note);
        return row(c);
    }

    /**
     * The board's attendances, newest first, for its owner or an admin; while none runs auto
     * attendance, a row to take a new one (id 0, now) comes first.
     */
    private Object history(Backend.Request r) {
        JsonObject b = managedBoard(r, r.queryInt("boardId", 0));
        List<JsonObject> list = new ArrayList<>();
        boolean running = false;
        for (int i = attendances.size() - 1; i >= 0; i--) {
            JsonObject a = attendances.get(i);
            if (a.get("boardId").getAsInt() != id(b)) continue;
            running |= a.get("isActive").getAsBoolean();
            list.add(item(a));
        }
        list.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
        if (!running) {
            JsonObject take = new JsonObject();
            take.addProperty("id", 0);
            take.addProperty("boardId", id(b));
            take.addProperty("createdAt", System.currentTimeMillis());
            list.add(0, take);
        }
        int size = r.queryInt("size", 20);
        return Backend.Reply.page(list, r.queryInt("page", 0) * size, size);
    }

    /** A member's own cells (of the names linked to the member), newest first; active while the code can still be scanned. */
    private Object studentHistory(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject b = boards.board(r.queryInt("boardId", 0));
        if (!boards.isMember(id(b), id(me))) throw new Backend.ApiError(403, "4XX", "Only members can see the attendance");
        List<JsonObject> list = new ArrayList<>();
        for (int i = attendances.size() - 1; i >= 0; i--) {
            JsonObject a = attendances.get(i);
            if (a.get("boardId").getAsInt() != id(b)) continue;
            for (JsonObject c : cellsOf(a)) {
                if (c.get("userId").getAsInt() != id(me)) continue;
                JsonObject s = new JsonObject();
                s.add("id", c.get("id"));
                s.add("attended", c.get("attended"));
                s.addProperty("isActive", a.get("isActive").getAsBoolean() && c.get("attended").getAsInt() != PRESENT);
                s.add("createdAt", a.get("createdAt"));
                list.add(s);
            }
        }
        list.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
        int size = r.queryInt("size", 20);
        return Backend.Reply.page(list, r.queryInt("page", 0) * size, size);
    }

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        return code.toString();
    }

    /** Turns auto attendance on (a code to scan) or off (the cells still unmarked become absent). */
    private Object autoMode(Backend.Request r) {
        JsonObject a = managed(r, r.pathInt(1));
        boolean on = Boolean.parseBoolean(r.query("autoMode"));
        if (on) {
            for (JsonObject other : attendances) {
                if (other != a && other.get("boardId").getAsInt() == a.get("boardId").getAsInt() && other.get("isActive").getAsBoolean()) {
                    throw Backend.ApiError.bad("Auto attendance is already on for another attendance of this class");
                }
            }
            if (!a.get("isActive").getAsBoolean()) a.addProperty("code", newCode());
            a.addProperty("isActive", true);
        } else {
            a.addProperty("isActive", false);
            a.addProperty("code", "");
            for (JsonObject c : cellsOf(a)) {
                if (c.get("attended").getAsInt() == UNMARKED) c.addProperty("attended", ABSENT);
            }
        }
        a.addProperty("modifiedAt", System.currentTimeMillis());
        return item(a);
    }

    /** A member checks in with the code of a running attendance: the own cell (id) becomes present. */
    private Object validate(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        JsonObject c = Store.byId(cells, BoardApi.number(body, "id"));
        if (c == null || c.get("userId").getAsInt() != id(me)) throw new Backend.ApiError(403, "4XX", "This attendance is not yours");
        JsonObject a = Store.byId(attendances, c.get("attendanceId").getAsInt());
        if (!a.get("isActive").getAsBoolean()) throw Backend.ApiError.bad("This attendance is closed");
        if (!a.get("code").getAsString().equalsIgnoreCase(BoardApi.text(body, "code"))) {
            throw Backend.ApiError.bad("The attendance code is not valid");
        }
        c.addProperty("attended", PRESENT);
        return new HashMap<String, String>();
    }

    /** Moves an attendance to another date and time, given in UTC as "yyyy-MM-dd HH:mm:ss". */
    private Object updateTime(Backend.Request r) {
        JsonObject a = managed(r, r.pathInt(1));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            a.addProperty("createdAt", format.parse(BoardApi.text(r.body(), "dateTime")).getTime());
        } catch (ParseException e) {
            throw Backend.ApiError.bad("Please choose the date and time");
        }
        a.addProperty("modifiedAt", System.currentTimeMillis());
        return item(a);
    }

    private Object delete(Backend.Request r) {
        JsonObject a = managed(r, r.pathInt(1));
        attendances.remove(a);
        cells.removeIf(c -> c.get("attendanceId").getAsInt() == id(a));
        return new HashMap<String, String>();
    }
}
