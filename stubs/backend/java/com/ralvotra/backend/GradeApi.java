/*
 * Part of the REST server stand-in (see Backend): grade terms, grades and progress reports of the
 * boards that BoardApi keeps. The data is kept here as JSON objects:
 * - categories: the school's grade categories (homework, quizzes...) that a term picks from.
 * - terms: a board's terms (title, year); termCategories: a term's categories with their
 *   weightage (the id of one is the app's gradeCategoryID).
 * - grades: a graded piece of work of a term category (name, points); marks: the marks obtained
 *   by a name-list entry (student) for a grade, with a note.
 * - templates: the school's progress report templates (questions of type radio, multiple_choice
 *   or paragraph with their options); reports: a report started for a board from a template
 *   (the app's dpReportUserMappingId); responses: the report filled in for one student.
 * - mails: what the server sent by mail (grade and progress reports).
 * A board's owner and admins manage all of it; members read their own grades and reports through
 * the name-list entry linked to them.
 */
package com.ralvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GradeApi {

    /** Terms a board may have (BoardModel's classTermLimit). */
    static final int TERM_LIMIT = 4;

    private final Backend backend;
    private final BoardApi boards;
    private final Store store;

    public final List<JsonObject> categories = new ArrayList<>();
    public final List<JsonObject> terms = new ArrayList<>();
    public final List<JsonObject> termCategories = new ArrayList<>();
    public final List<JsonObject> grades = new ArrayList<>();
    public final List<JsonObject> marks = new ArrayList<>();
    public final List<JsonObject> templates = new ArrayList<>();
    /** one per board and template: the id the app's progress list shows (dpReportClassMappingId) */
    public final List<JsonObject> boardTemplates = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> responses = new ArrayList<>();
    public final List<JsonObject> mails = new ArrayList<>();

    GradeApi(Backend backend) {
        this.backend = backend;
        this.boards = backend.boards;
        this.store = backend.store;
        for (String name : new String[]{"Homework", "Quizzes", "Tests", "Projects", "Participation"}) {
            categories.add(Store.named(store.nextId(), name));
        }
        templates.add(template("Term progress report",
                question("Behaviour", "radio", true, "Excellent", "Good", "Needs improvement"),
                question("Strengths", "multiple_choice", false, "Reading", "Writing", "Mathematics", "Teamwork"),
                question("Teacher's comments", "paragraph", false, "")));
        boards.onBoardView(this::boardDetail);

        // terms
        on("GET", "midl/api/v3/grade/term/(\\d+)", this::termList);
        on("GET", "midl/api/v3/grade/term/year", r -> years());
        on("GET", "midl/api/v3/grade/term/category/all", r -> categories);
        on("POST", "midl/api/v3/grade/term/category", r -> saveTerm(r, null));
        on("GET", "midl/api/v3/grade/term/category/(\\d+)", this::termDetail);
        on("GET", "midl/api/v3/grade/term/detail/(\\d+)", this::termForEdit);
        on("PUT", "midl/api/v3/grade/term/detail/(\\d+)", r -> saveTerm(r, term(r.pathInt(1))));
        on("DELETE", "midl/api/v3/grade/term/detail/(\\d+)", this::deleteTerm);
        // grades
        on("POST", "midl/api/v4/grade", r -> saveGrade(r, null));
        on("GET", "midl/api/v4/grade/detail/(\\d+)", this::gradeDetail);
        on("PUT", "midl/api/v4/grade/(\\d+)", r -> saveGrade(r, grade(r.pathInt(1))));
        on("DELETE", "midl/api/v4/grade/(\\d+)", this::deleteGrade);
        on("GET", "midl/api/v4/grade/(\\d+)", this::gradeList);
        on("GET", "midl/api/v4/grade/member/(\\d+)/(\\d+)", this::ownGrades);
        on("GET", "midl/api/v4/grade/report/(\\d+)", this::mailGrades);
        // progress reports
        on("GET", "midl/api/v3/class/dp_report/history/(\\d+)", r -> templateList(r, false));
        on("GET", "midl/api/v3/class/member/dp_report/history/(\\d+)", r -> templateList(r, true));
        on("POST", "midl/api/v3/class/dp_report/initiated/(\\d+)", this::startReport);
        on("GET", "midl/api/v3/class/dp_report/initiated/(\\d+)", r -> reportList(r, false));
        on("GET", "midl/api/v3/class/member/dp_report/initiated/(\\d+)", r -> reportList(r, true));
        on("DELETE", "midl/api/v3/class/dp_report/report/(\\d+)", this::deleteReport);
        on("GET", "midl/api/v3/class/dp_report/namelist_response/(\\d+)/(\\d+)", this::reportStudents);
        on("GET", "midl/api/v3/class/dp_report/user/report_template/(\\d+)/(\\d+)/(\\d+)", this::studentReport);
        on("GET", "midl/api/v3/class/member/dp_report/user/report_template/(\\d+)/(\\d+)/(\\d+)", this::ownReport);
        on("POST", "midl/api/v3/class/dp_report/user/response_submitted/(\\d+)", this::saveResponse);
        on("GET", "midl/api/v3/class/dp_report/report/(\\d+)/(\\d+)", this::mailReport);
    }

    /** Handlers run one at a time, so each sees and leaves the kept data whole. */
    private void on(String method, String path, Backend.Handler handler) {
        backend.on(method, path, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    private static Backend.ApiError notFound(String message) {
        return new Backend.ApiError(404, "4XX", message);
    }

    private static Backend.ApiError refused(String message) {
        return new Backend.ApiError(403, "4XX", message);
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static List<JsonObject> where(List<JsonObject> list, String key, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsInt() == value) found.add(o);
        }
        return found;
    }

    private static String format(double number) {
        NumberFormat f = NumberFormat.getInstance(Locale.US);
        f.setMaximumFractionDigits(2);
        return f.format(number);
    }

    // ---- who may do what

    /** The owner and the board's admins may add and delete terms (BoardModel's gradePerm). */
    private void boardDetail(JsonObject shown, JsonObject board, JsonObject viewer) {
        boolean manage = boards.canManage(board, id(viewer));
        JsonObject perm = new JsonObject();
        perm.addProperty("add", manage);
        perm.addProperty("delete", manage);
        shown.add("gradePerm", perm);
        shown.addProperty("classTermLimit", TERM_LIMIT);
    }

    private JsonObject managed(Backend.Request r, int boardId) {
        JsonObject board = boards.board(boardId);
        if (!boards.canManage(board, id(r.user()))) throw refused("Only the class owner or an admin can do this");
        return board;
    }

    /** The board for its owner, admins or members. */
    private JsonObject visible(Backend.Request r, int boardId) {
        JsonObject board = boards.board(boardId);
        int me = id(r.user());
        if (!boards.canManage(board, me) && !boards.isMember(boardId, me)) throw refused("You are not a member of this class");
        return board;
    }

    /** The name-list entry of the board linked to the signed-in member. */
    private JsonObject ownEntry(Backend.Request r, int boardId) {
        visible(r, boardId);
        int me = id(r.user());
        for (JsonObject e : boards.nameList(boardId)) {
            if (e.get("user").isJsonObject() && e.getAsJsonObject("user").get("id").getAsInt() == me) return e;
        }
        throw Backend.ApiError.bad("You are not linked to a student of this class's name list yet");
    }

    private JsonObject entry(int boardId, int entryId) {
        for (JsonObject e : boards.nameList(boardId)) {
            if (id(e) == entryId) return e;
        }
        throw notFound("This student is no longer in the name list");
    }

    // ---- terms

    private JsonObject term(int termId) {
        JsonObject t = Store.byId(terms, termId);
        if (t == null) throw notFound("This term has been deleted");
        return t;
    }

    private JsonObject termCategory(int id) {
        JsonObject c = Store.byId(termCategories, id);
        if (c == null) throw notFound("This grading category has been deleted");
        return c;
    }

    private static List<String> years() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> list = new ArrayList<>();
        for (int y = year - 1; y <= year + 1; y++) list.add(y + "-" + (y + 1));
        return list;
    }

    /** The average mark of a grade in percent of its points, or null while nobody is marked. */
    private Double gradePercent(JsonObject grade) {
        List<JsonObject> given = where(marks, "gradeId", id(grade));
        if (given.isEmpty()) return null;
        double sum = 0;
        for (JsonObject m : given) sum += m.get("obtainedMarks").getAsDouble();
        return sum / given.size() * 100 / grade.get("totalMarks").getAsDouble();
    }

    /** The term's average: each category's average percent, weighted by the category's weightage. */
    private double termAverage(JsonObject term) {
        double weighted = 0, weights = 0;
        for (JsonObject c : where(termCategories, "termId", id(term))) {
            double sum = 0;
            int n = 0;
            for (JsonObject g : where(grades, "gradeCategoryId", id(c))) {
                Double p = gradePercent(g);
                if (p != null) {
                    sum += p;
                    n++;
                }
            }
            if (n == 0) continue;
            weighted += sum / n * c.get("weightage").getAsInt();
            weights += c.get("weightage").getAsInt();
        }
        return weights == 0 ? 0 : Math.round(weighted / weights * 10) / 10.0;
    }

    private JsonObject termView(JsonObject t) {
        JsonObject v = new JsonObject();
        v.add("gradeTermId", t.get("id"));
        v.add("title", t.get("title"));
        v.add("year", t.get("year"));
        v.addProperty("categoryCount", where(termCategories, "termId", id(t)).size());
        v.addProperty("gradeAvg", termAverage(t));
        return v;
    }

    private List<JsonObject> termsOf(int boardId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : where(terms, "boardId", boardId)) list.add(termView(t));
        return list;
    }

    private Object termList(Backend.Request r) {
        return termsOf(id(visible(r, r.pathInt(1))));
    }

    /** Creates a term (term null) or changes one: title, year and categories whose weightages total 100. */
    private Object saveTerm(Backend.Request r, JsonObject term) {
        JsonObject body = r.body();
        JsonObject board = managed(r, term == null ? BoardApi.number(body, "boardId") : term.get("boardId").getAsInt());
        String title = BoardApi.text(body, "termTitle");
        String year = BoardApi.text(body, "year");
        if (title.isEmpty()) throw Backend.ApiError.bad("Please enter the term title");
        if (!years().contains(year)) throw Backend.ApiError.bad("Please select the year");
        JsonArray chosen = body.has("categoryDtoList") && body.get("categoryDtoList").isJsonArray() ? body.getAsJsonArray("categoryDtoList") : new JsonArray();
        if (chosen.size() == 0) throw Backend.ApiError.bad("Please select at least one category");
        Map<Integer, Integer> weightages = new HashMap<>();
        int total = 0;
        for (JsonElement e : chosen) {
            int categoryId = BoardApi.number(e.getAsJsonObject(), "categoryId");
            int weightage = BoardApi.number(e.getAsJsonObject(), "weightage");
            if (Store.byId(categories, categoryId) == null) throw Backend.ApiError.bad("No such grading category");
            if (weightage <= 0) throw Backend.ApiError.bad("Category weightage cannot be empty");
            weightages.put(categoryId, weightage);
            total += weightage;
        }
        if (total != 100) throw Backend.ApiError.bad("The category weightages must total 100");
        if (term == null) {
            if (where(terms, "boardId", id(board)).size() >= TERM_LIMIT) throw Backend.ApiError.bad("This class already has " + TERM_LIMIT + " terms");
            term = new JsonObject();
            term.addProperty("id", store.nextId());
            term.addProperty("boardId", id(board));
            terms.add(term);
        }
        term.addProperty("title", title);
        term.addProperty("year", year);
        // categories left out (or named in deleteCategoryIds) go with their grades
        for (JsonObject c : where(termCategories, "termId", id(term))) {
            Integer weightage = weightages.remove(c.get("categoryId").getAsInt());
            if (weightage == null) {
                removeTermCategory(c);
            } else {
                c.addProperty("weightage", weightage);
            }
        }
        for (Map.Entry<Integer, Integer> w : weightages.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("termId", id(term));
            c.addProperty("categoryId", w.getKey());
            c.addProperty("weightage", w.getValue());
            termCategories.add(c);
        }
        return termsOf(id(board));
    }

    private void removeTermCategory(JsonObject c) {
        for (JsonObject g : where(grades, "gradeCategoryId", id(c))) removeGrade(g);
        termCategories.remove(c);
    }

    private Object deleteTerm(Backend.Request r) {
        JsonObject term = term(r.pathInt(1));
        managed(r, term.get("boardId").getAsInt());
        for (JsonObject c : where(termCategories, "termId", id(term))) removeTermCategory(c);
        terms.remove(term);
        return "Term deleted";
    }

    /** The term as the edit screen reads it (EditTermResponse): the categories by their master ids. */
    private Object termForEdit(Backend.Request r) {
        JsonObject term = term(r.pathInt(1));
        managed(r, term.get("boardId").getAsInt());
        JsonObject v = new JsonObject();
        v.add("termTitle", term.get("title"));
        v.add("year", term.get("year"));
        JsonArray list = new JsonArray();
        for (JsonObject c : where(termCategories, "termId", id(term))) {
            JsonObject category = Store.named(c.get("categoryId").getAsInt(), categoryName(c));
            category.add("weightage", c.get("weightage"));
            list.add(category);
        }
        v.add("categories", list);
        return v;
    }

    private String categoryName(JsonObject termCategory) {
        return Store.byId(categories, termCategory.get("categoryId").getAsInt()).get("name").getAsString();
    }

    /** A term's categories (TermDetailResponse): weightage and the points of their grades. */
    private Object termDetail(Backend.Request r) {
        JsonObject term = term(r.pathInt(1));
        visible(r, term.get("boardId").getAsInt());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : where(termCategories, "termId", id(term))) {
            double points = 0;
            for (JsonObject g : where(grades, "gradeCategoryId", id(c))) points += g.get("totalMarks").getAsDouble();
            JsonObject v = Store.named(id(c), categoryName(c));
            v.addProperty("totalMarks", points);
            v.add("weightage", c.get("weightage"));
            list.add(v);
        }
        return list;
    }

    // ---- grades

    private JsonObject grade(int gradeId) {
        JsonObject g = Store.byId(grades, gradeId);
        if (g == null) throw notFound("This grade has been deleted");
        return g;
    }

    private JsonObject markOf(int gradeId, int entryId) {
        for (JsonObject m : where(marks, "gradeId", gradeId)) {
            if (m.get("namelistId").getAsInt() == entryId) return m;
        }
        return null;
    }

    /** A grade as Grade reads it; for a student, with the marks of the student's entry (obtainedMakrs). */
    private JsonObject gradeView(JsonObject g, JsonObject studentEntry) {
        JsonObject v = new JsonObject();
        v.add("id", g.get("id"));
        v.add("name", g.get("name"));
        v.add("boardId", g.get("boardId"));
        v.add("totalMarks", g.get("totalMarks"));
        List<JsonObject> given = where(marks, "gradeId", id(g));
        v.addProperty("noOfStudentMarked", given.size());
        Double percent = gradePercent(g);
        v.addProperty("avgMarks", percent == null ? 0 : Math.round(percent * g.get("totalMarks").getAsDouble()) / 100.0);
        JsonObject mark = studentEntry == null ? null : markOf(id(g), id(studentEntry));
        v.add("obtainedMakrs", mark == null ? null : mark.get("obtainedMarks"));
        return v;
    }

    /** The grades of a term category (the id of one), or of a whole board (a board's id). */
    private Object gradeList(Backend.Request r) {
        int id = r.pathInt(1);
        List<JsonObject> list = new ArrayList<>();
        JsonObject c = Store.byId(termCategories, id);
        if (c != null) {
            managed(r, term(c.get("termId").getAsInt()).get("boardId").getAsInt());
            for (JsonObject g : where(grades, "gradeCategoryId", id)) list.add(0, gradeView(g, null));
        } else {
            managed(r, id);
            for (JsonObject g : where(grades, "boardId", id)) list.add(0, gradeView(g, null));
        }
        return list;
    }

    /** A member's own marks in the grades of a term category. */
    private Object ownGrades(Backend.Request r) {
        int boardId = r.pathInt(1);
        JsonObject entry = ownEntry(r, boardId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : where(grades, "gradeCategoryId", r.pathInt(2))) {
            if (g.get("boardId").getAsInt() == boardId) list.add(0, gradeView(g, entry));
        }
        return list;
    }

    /** Creates (grade null) or changes a grade: title, points and the marks of name-list entries. */
    private Object saveGrade(Backend.Request r, JsonObject grade) {
        JsonObject body = r.body();
        JsonObject board = managed(r, grade == null ? BoardApi.number(body, "boardId") : grade.get("boardId").getAsInt());
        int categoryId = grade == null ? BoardApi.number(body, "gradeCategoryId") : grade.get("gradeCategoryId").getAsInt();
        if (term(termCategory(categoryId).get("termId").getAsInt()).get("boardId").getAsInt() != id(board)) {
            throw Backend.ApiError.bad("This grading category is not of this class");
        }
        String name = BoardApi.text(body, "name");
        if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the grade title");
        double points = body.has("totalMarks") ? body.get("totalMarks").getAsDouble() : 0;
        if (points <= 0) throw Backend.ApiError.bad("Please enter the points of the grade");
        JsonArray rows = body.has("gradeNamelist") && body.get("gradeNamelist").isJsonArray() ? body.getAsJsonArray("gradeNamelist") : new JsonArray();
        Map<Integer, Double> given = new HashMap<>();
        if (grade != null) {
            for (JsonObject m : where(marks, "gradeId", id(grade))) given.put(m.get("namelistId").getAsInt(), m.get("obtainedMarks").getAsDouble());
        }
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            int entryId = id(entry(id(board), BoardApi.number(row, "namelistId")));
            JsonElement m = row.get("obtainedMarks");
            given.put(entryId, m == null || m.isJsonNull() ? null : m.getAsDouble());
        }
        for (Double m : given.values()) {
            if (m != null && (m < 0 || m > points)) throw Backend.ApiError.bad("Marks obtained must be between 0 and the grade's points");
        }
        if (grade == null) {
            grade = new JsonObject();
            grade.addProperty("id", store.nextId());
            grade.addProperty("boardId", id(board));
            grade.addProperty("gradeCategoryId", categoryId);
            grades.add(grade);
        }
        grade.addProperty("name", name);
        grade.addProperty("totalMarks", points);
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            int entryId = BoardApi.number(row, "namelistId");
            JsonObject mark = markOf(id(grade), entryId);
            JsonElement obtained = row.get("obtainedMarks");
            if (obtained == null || obtained.isJsonNull()) {
                if (mark != null) marks.remove(mark);
                continue;
            }
            if (mark == null) {
                mark = new JsonObject();
                mark.addProperty("id", store.nextId());
                mark.addProperty("gradeId", id(grade));
                mark.addProperty("namelistId", entryId);
                marks.add(mark);
            }
            mark.addProperty("obtainedMarks", obtained.getAsDouble());
            mark.addProperty("note", BoardApi.text(row, "note"));
        }
        return gradeView(grade, null);
    }

    /** The grade with a row per name-list entry (GradeDetails): the entry's marks and note, if given. */
    private Object gradeDetail(Backend.Request r) {
        JsonObject grade = grade(r.pathInt(1));
        managed(r, grade.get("boardId").getAsInt());
        JsonObject v = new JsonObject();
        v.add("boardId", grade.get("boardId"));
        v.add("gradeCategoryId", grade.get("gradeCategoryId"));
        v.add("totalMarks", grade.get("totalMarks"));
        v.add("name", grade.get("name"));
        JsonArray rows = new JsonArray();
        for (JsonObject e : boards.nameList(grade.get("boardId").getAsInt())) {
            JsonObject mark = markOf(id(grade), id(e));
            JsonObject row = new JsonObject();
            row.add("id", mark == null ? null : mark.get("id"));
            row.add("namelistId", e.get("id"));
            row.add("fullname", e.get("fullname"));
            row.add("note", mark == null ? null : mark.get("note"));
            row.add("obtainedMarks", mark == null ? null : mark.get("obtainedMarks"));
            rows.add(row);
        }
        v.add("gradeNamelist", rows);
        return v;
    }

    private void removeGrade(JsonObject g) {
        marks.removeIf(m -> m.get("gradeId").getAsInt() == id(g));
        grades.remove(g);
    }

    private Object deleteGrade(Backend.Request r) {
        JsonObject grade = grade(r.pathInt(1));
        managed(r, grade.get("boardId").getAsInt());
        removeGrade(grade);
        return "Grade deleted";
    }

    /** Mails the board's marks sheet (each student's marks per term and grade) to the signed-in user. */
    private Object mailGrades(Backend.Request r) {
        JsonObject board = managed(r, r.pathInt(1));
        StringBuilder sheet = new StringBuilder();
        for (JsonObject e : boards.nameList(id(board))) {
            sheet.append(e.get("fullname").getAsString()).append('\n');
            for (JsonObject g : where(grades, "boardId", id(board))) {
                JsonObject mark = markOf(id(g), id(e));
                sheet.append("  ").append(g.get("name").getAsString()).append(": ")
                        .append(mark == null ? "-" : format(mark.get("obtainedMarks").getAsDouble()))
                        .append(" / ").append(format(g.get("totalMarks").getAsDouble())).append('\n');
            }
        }
        return mail(r.user(), "Grades of " + board.get("name").getAsString(), sheet.toString());
    }

    /** Records the mail to the user and answers the title and message the app shows (MailResponse). */
    JsonObject mail(JsonObject to, String subject, String text) {
        JsonObject m = new JsonObject();
        m.add("to", to.get("email"));
        m.addProperty("subject", subject);
        m.addProperty("text", text);
        mails.add(m);
        JsonObject reply = new JsonObject();
        reply.addProperty("title", "Report sent");
        reply.addProperty("message", subject + " has been sent to " + to.get("email").getAsString());
        return reply;
    }

    // ---- progress reports

    private JsonObject template(String name, JsonObject... questions) {
        JsonObject t = Store.named(store.nextId(), name);
        JsonArray list = new JsonArray();
        for (JsonObject q : questions) list.add(q);
        t.add("dpReportConfigList", list);
        return t;
    }

    private JsonObject question(String name, String type, boolean isNote, String... options) {
        JsonObject q = Store.named(store.nextId(), name);
        q.addProperty("type", type);
        q.addProperty("isNote", isNote);
        q.add("note", null);
        JsonArray values = new JsonArray();
        for (String option : options) {
            JsonObject v = Store.named(store.nextId(), option);
            v.add("dpReportConfigId", q.get("id"));
            v.addProperty("selected", false);
            v.add("selectValue", null);
            values.add(v);
        }
        q.add("dpReportConfigValue", values);
        return q;
    }

    /** The board's copy of each template, made when first listed. */
    private List<JsonObject> boardTemplatesOf(int boardId) {
        for (JsonObject t : templates) {
            boolean made = false;
            for (JsonObject bt : where(boardTemplates, "boardId", boardId)) made |= bt.get("dpReportId").getAsInt() == id(t);
            if (made) continue;
            JsonObject bt = new JsonObject();
            bt.addProperty("id", store.nextId());
            bt.addProperty("boardId", boardId);
            bt.add("dpReportId", t.get("id"));
            boardTemplates.add(bt);
        }
        return where(boardTemplates, "boardId", boardId);
    }

    private JsonObject boardTemplate(int id) {
        JsonObject bt = Store.byId(boardTemplates, id);
        if (bt == null) throw notFound("This progress report does not exist");
        return bt;
    }

    private JsonObject report(int id) {
        JsonObject report = Store.byId(reports, id);
        if (report == null) throw notFound("This progress report has been deleted");
        return report;
    }

    private JsonObject responseOf(int reportId, int entryId) {
        for (JsonObject s : where(responses, "reportId", reportId)) {
            if (s.get("namelistId").getAsInt() == entryId) return s;
        }
        return null;
    }

    /** The reports of a board template: all for managers; for a member, those filled in for the member. */
    private List<JsonObject> reportsOf(JsonObject bt, JsonObject ownEntry) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject report : where(reports, "dpReportClassMappingId", id(bt))) {
            if (ownEntry == null || responseOf(id(report), id(ownEntry)) != null) list.add(0, report);
        }
        return list;
    }

    /** The board's report templates with how many reports each has (ProgressDetailListing). */
    private Object templateList(Backend.Request r, boolean member) {
        int boardId = r.pathInt(1);
        JsonObject own = null;
        if (member) {
            own = ownEntry(r, boardId);
        } else {
            managed(r, boardId);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bt : boardTemplatesOf(boardId)) {
            JsonObject v = Store.named(id(bt), Store.byId(templates, bt.get("dpReportId").getAsInt()).get("name").getAsString());
            v.addProperty("count", reportsOf(bt, own).size());
            list.add(v);
        }
        return list;
    }

    /** A report as ProgressDetailResponse reads it (student counts as strings). */
    private JsonObject reportView(JsonObject report) {
        JsonObject v = report.deepCopy();
        v.remove("boardId");
        int students = boards.nameList(report.get("boardId").getAsInt()).size();
        v.addProperty("totalStudent", String.valueOf(students));
        v.addProperty("includedStudent", String.valueOf(where(responses, "reportId", id(report)).size()));
        return v;
    }

    private Object startReport(Backend.Request r) {
        JsonObject bt = boardTemplate(r.pathInt(1));
        JsonObject board = managed(r, bt.get("boardId").getAsInt());
        if (boards.nameList(id(board)).isEmpty()) throw Backend.ApiError.bad("Add students to the name list first");
        JsonObject report = new JsonObject();
        report.addProperty("id", store.nextId());
        report.addProperty("boardId", id(board));
        report.add("dpReportClassMappingId", bt.get("id"));
        report.add("dpReportId", bt.get("dpReportId"));
        report.addProperty("date", System.currentTimeMillis());
        reports.add(report);
        return reportView(report);
    }

    private Object reportList(Backend.Request r, boolean member) {
        JsonObject bt = boardTemplate(r.pathInt(1));
        int boardId = bt.get("boardId").getAsInt();
        JsonObject own = member ? ownEntry(r, boardId) : null;
        if (!member) managed(r, boardId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject report : reportsOf(bt, own)) list.add(reportView(report));
        return list;
    }

    private Object deleteReport(Backend.Request r) {
        JsonObject report = report(r.pathInt(1));
        managed(r, report.get("boardId").getAsInt());
        reports.remove(report);
        responses.removeIf(s -> s.get("reportId").getAsInt() == id(report));
        return reportView(report);
    }

    private JsonObject studentOfReport(JsonObject report, JsonObject entry) {
        JsonObject v = new JsonObject();
        v.add("id", entry.get("id"));
        v.add("fullname", entry.get("fullname"));
        v.addProperty("responseSubmitted", responseOf(id(report), id(entry)) != null);
        return v;
    }

    /** The students of the name list with whether their report is filled in (ProgressListUserDetail). */
    private Object reportStudents(Backend.Request r) {
        JsonObject report = report(r.pathInt(2));
        int boardId = report.get("boardId").getAsInt();
        if (boardId != r.pathInt(1)) throw notFound("This progress report is not of this class");
        managed(r, boardId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : boards.nameList(boardId)) list.add(studentOfReport(report, e));
        return list;
    }

    /** One student's report (SubmitReportResponse): the questions with what was filled in, if anything. */
    private JsonObject reportOf(JsonObject report, JsonObject entry) {
        JsonObject v = new JsonObject();
        v.add("classNamelistResponseDto", studentOfReport(report, entry));
        JsonObject response = responseOf(id(report), id(entry));
        JsonObject template = Store.byId(templates, report.get("dpReportId").getAsInt());
        v.add("dpReportConfigList", (response != null ? response : template).get("dpReportConfigList").deepCopy());
        return v;
    }

    private Object studentReport(Backend.Request r) {
        JsonObject report = report(r.pathInt(2));
        if (report.get("dpReportId").getAsInt() != r.pathInt(1)) throw notFound("This progress report is not of that template");
        managed(r, report.get("boardId").getAsInt());
        return reportOf(report, entry(report.get("boardId").getAsInt(), r.pathInt(3)));
    }

    /** The signed-in member's own report (the last id is the board's). */
    private Object ownReport(Backend.Request r) {
        JsonObject report = report(r.pathInt(2));
        if (report.get("boardId").getAsInt() != r.pathInt(3)) throw notFound("This progress report is not of this class");
        JsonObject entry = ownEntry(r, r.pathInt(3));
        if (responseOf(id(report), id(entry)) == null) throw notFound("Your progress report has not been filled in yet");
        return reportOf(report, entry);
    }

    /** Keeps a student's filled-in report: per question the note and the chosen options (or the paragraph's text). */
    private Object saveResponse(Backend.Request r) {
        JsonObject report = report(r.pathInt(1));
        int boardId = report.get("boardId").getAsInt();
        managed(r, boardId);
        JsonObject body = r.body();
        JsonObject student = body.has("classNamelistResponseDto") && body.get("classNamelistResponseDto").isJsonObject()
                ? body.getAsJsonObject("classNamelistResponseDto") : new JsonObject();
        JsonObject entry = entry(boardId, BoardApi.number(student, "id"));
        Map<Integer, JsonObject> sent = new HashMap<>();
        if (body.has("dpReportConfigList") && body.get("dpReportConfigList").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("dpReportConfigList")) {
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("dpReportConfigValue")) sent.put(id(v.getAsJsonObject()), v.getAsJsonObject());
                sent.put(id(e.getAsJsonObject()), e.getAsJsonObject());
            }
        }
        JsonArray questions = Store.byId(templates, report.get("dpReportId").getAsInt()).getAsJsonArray("dpReportConfigList").deepCopy();
        for (JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            JsonObject answer = sent.get(id(question));
            if (question.get("isNote").getAsBoolean() && answer != null) question.addProperty("note", BoardApi.text(answer, "note"));
            int chosen = 0;
            for (JsonElement o : question.getAsJsonArray("dpReportConfigValue")) {
                JsonObject option = o.getAsJsonObject();
                JsonObject picked = sent.get(id(option));
                boolean selected = picked != null && BoardApi.flag(picked, "selected");
                option.addProperty("selected", selected);
                if (selected) chosen++;
                if ("paragraph".equals(question.get("type").getAsString())) {
                    option.addProperty("selectValue", picked == null ? "" : BoardApi.text(picked, "selectValue"));
                }
            }
            if ("radio".equals(question.get("type").getAsString()) && chosen > 1) {
                throw Backend.ApiError.bad("Choose one answer for \"" + question.get("name").getAsString() + "\"");
            }
        }
        JsonObject response = responseOf(id(report), id(entry));
        if (response == null) {
            response = new JsonObject();
            response.add("reportId", report.get("id"));
            response.add("namelistId", entry.get("id"));
            responses.add(response);
        }
        response.add("dpReportConfigList", questions);
        return new HashMap<String, String>();
    }

    /** Mails a student's latest filled-in report of the board to the signed-in user. */
    private Object mailReport(Backend.Request r) {
        int boardId = r.pathInt(1);
        JsonObject board = managed(r, boardId);
        JsonObject entry = entry(boardId, r.pathInt(2));
        JsonObject latest = null;
        for (JsonObject report : where(reports, "boardId", boardId)) {
            if (responseOf(id(report), id(entry)) != null) latest = report;
        }
        if (latest == null) throw Backend.ApiError.bad("No progress report has been filled in for this student yet");
        StringBuilder text = new StringBuilder();
        text.append(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(latest.get("date").getAsLong()))).append('\n');
        for (JsonElement q : responseOf(id(latest), id(entry)).getAsJsonArray("dpReportConfigList")) {
            JsonObject question = q.getAsJsonObject();
            List<String> answers = new ArrayList<>();
            for (JsonElement o : question.getAsJsonArray("dpReportConfigValue")) {
                JsonObject option = o.getAsJsonObject();
                if ("paragraph".equals(question.get("type").getAsString())) {
                    answers.add(BoardApi.text(option, "selectValue"));
                } else if (option.get("selected").getAsBoolean()) {
                    answers.add(option.get("name").getAsString());
                }
            }
            text.append(question.get("name").getAsString()).append(": ").append(String.join(", ", answers));
            if (question.get("isNote").getAsBoolean() && !BoardApi.text(question, "note").isEmpty()) {
                text.append(" (").append(BoardApi.text(question, "note")).append(')');
            }
            text.append('\n');
        }
        return mail(r.user(), "Progress report of " + entry.get("fullname").getAsString() + " in " + board.get("name").getAsString(), text.toString());
    }
}
