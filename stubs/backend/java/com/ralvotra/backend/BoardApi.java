/*
 * Part of the REST server stand-in (see Backend): boards (classes) and what hangs on them. The data
 * is kept here as JSON objects in the app models' key names:
 * - boards: a board's own fields (BoardModel's names); what depends on the viewer or on other data
 *   (owner, counts, the viewer's join state and role) is added when a board is shown (see view).
 * - categories: a user's board categories (the profile's groups); every user has a default one,
 *   named null, made when first needed.
 * - joins: one per user and board: isJoined 1 (asked to join a private board) or 2 (member);
 *   isAdmin 0, 1 (invited to be admin) or 2 (admin). A join's id is the BoardMemberModel's and the
 *   join request's id.
 * - names: the name list (students) of a board: fullname, studentId, the linked member, order.
 * - files: documents shared in a board (MediaModel's names), added by posting (see addFile).
 * Grades and subjects are the master lists that boards pick from.
 * Later areas (attendance, grades) read boards, members and name lists through board(), isMember(),
 * canManage(), members() and nameList().
 */
package com.ralvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BoardApi {

    public static final String ROLE_OWNER = "owner";
    public static final String ROLE_ADMIN = "admin";
    /** Boards a user without a premium account may keep outside the archive (the app's AppConstants.DEFAULT_BOARD_LIMIT). */
    static final int BOARD_LIMIT = 5;
    /** Space each user has for shared files, in bytes. */
    static final long ALLOCATED_SPACE = 1024L * 1024 * 1024;

    private final Backend backend;
    private final Store store;
    private final Random random = new Random();

    public final List<JsonObject> boards = new ArrayList<>();
    public final List<JsonObject> categories = new ArrayList<>();
    public final List<JsonObject> joins = new ArrayList<>();
    public final List<JsonObject> names = new ArrayList<>();
    public final List<JsonObject> files = new ArrayList<>();
    /** the bytes of each file, by id */
    private final Map<Integer, byte[]> contents = new HashMap<>();
    public final List<JsonObject> grades = new ArrayList<>();
    public final List<JsonObject> subjects = new ArrayList<>();
    /** What later areas add to a board as a viewer sees it (see onBoardView). */
    private final List<BoardDetail> boardDetails = new ArrayList<>();

    BoardApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        for (int g = 1; g <= 12; g++) grades.add(Store.named(store.nextId(), "Grade " + g));
        for (String s : new String[]{"Mathematics", "Science", "English", "History", "Geography", "Computer Science", "Art", "Music"}) {
            subjects.add(Store.named(store.nextId(), s));
        }
        backend.onUserDetail(this::userBoards);

        on("GET", "midl/api/v3/master/getdata", this::masters);
        // boards
        on("POST", "midl/api/v3/board", this::create);
        on("DELETE", "midl/api/v3/board", this::delete);
        on("GET", "midl/api/v3/boardNew", this::boardsWithCategory);
        on("GET", "midl/api/v3/board/typeahead", this::byCode);
        on("GET", "midl/api/v3/board/(\\d+)", r -> view(board(r.pathInt(1)), r.user(), null));
        on("PUT", "midl/api/v3/board/(\\d+)", this::update);
        on("PATCH", "midl/api/v3/board/(\\d+)", this::allowMemberConnect);
        on("POST", "midl/api/v3/archive-board/(\\d+)", r -> archive(r, true));
        on("POST", "midl/api/v3/un-archive-board/(\\d+)", r -> archive(r, false));
        on("GET", "midl/api/v3/board-basicdata/(\\d+)", this::basicData);
        // categories
        on("POST", "midl/api/v3/class/category", this::createCategory);
        on("PUT", "midl/api/v3/class/category/(\\d+)", this::renameCategory);
        on("PUT", "midl/api/v3/class/category/isArchive/(\\d+)", this::archiveCategory);
        on("DELETE", "midl/api/v3/class/category/(\\d+)", this::deleteCategory);
        on("PUT", "midl/api/v3/class/category/addclass/(\\d+)", this::move);
        on("PUT", "midl/api/v3/class/category/class/sort/(\\d+)", this::sort);
        // joining and join requests
        on("POST", "midl/api/v3/board/join", this::join);
        on("DELETE", "midl/api/v3/board/join", this::unjoin);
        on("GET", "midl/api/v3/board/joined", this::joined);
        on("GET", "midl/api/v3/board/join/request", this::requests);
        on("POST", "midl/api/v3/board/request-action", this::requestAction);
        // members
        on("GET", "midl/api/v3/board/member", this::memberList);
        on("POST", "midl/api/v3/board/admin/invitation", this::makeAdmin);
        on("POST", "midl/api/v3/board/admin/cancel-invitation", this::cancelAdmin);
        on("POST", "midl/api/v3/board/admin/remove", this::removeAdmin);
        on("POST", "midl/api/v3/board/add-members", this::addMembers);
        on("GET", "userservice/api/v3/user/myRelative", this::inviteCandidates);
        // name lists
        on("GET", "midl/api/v3/class/namelist/(\\d+)", r -> nameListOf(r, r.pathInt(1)));
        on("POST", "midl/api/v3/class/namelist", this::addStudent);
        on("PUT", "midl/api/v3/class/namelist/(\\d+)", this::editStudent);
        on("DELETE", "midl/api/v3/class/namelist/(\\d+)", this::deleteStudent);
        on("PUT", "midl/api/v3/class/namelist/full-sort/(\\d+)", this::sortByName);
        on("PUT", "midl/api/v3/class/namelist/sort/(\\d+)", this::moveStudent);
        on("PATCH", "midl/api/v3/class/namelist/link-unlink/(\\d+)", this::linkUnlink);
        on("PATCH", "midl/api/v3/class/namelist/link-member/(\\d+)", this::linkSelf);
        on("GET", "midl/api/v3/class/namelist/classmember/(\\d+)", this::unlinkedMembers);
        on("POST", "midl/api/v3/class/namelist/by-member", this::addFromMembers);
        on("POST", "midl/api/v3/class/namelist/csv/(\\d+)", this::uploadCsv);
        on("PUT", "midl/api/v3/class/namelist/override-data/(\\d+)", this::override);
        on("GET", "midl/api/v3/class/institution_directory/(\\d+)", this::directory);
        on("POST", "midl/api/v3/class/namelist/institution_directory/(\\d+)", this::addFromDirectory);
        // files
        on("GET", "midl/api/v3/board/findMediaType/(\\d+)", this::fileTypes);
        on("GET", "midl/api/v3/board/media", this::boardFiles);
        on("GET", "midl/api/v3/search-media-inboards", this::searchFiles);
        on("DELETE", "mediaservice/api/v3/media/(\\d+)", this::deleteFile);
        on("GET", "media/(\\d+)/[^/]+", this::download);
    }

    /** Handlers run one at a time, so each sees and leaves the kept data whole. */
    private void on(String method, String path, Backend.Handler handler) {
        backend.on(method, path, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    // ---- reading request bodies

    static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static int number(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
    }

    static boolean flag(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static Backend.ApiError notFound(String message) {
        return new Backend.ApiError(404, "4XX", message);
    }

    private static Backend.ApiError refused(String message) {
        return new Backend.ApiError(403, "4XX", message);
    }

    // ---- what other areas read

    /** Adds an area's part of a board as the viewer sees it: shown is the reply's board, board the stored one. */
    public interface BoardDetail {
        void add(JsonObject shown, JsonObject board, JsonObject viewer);
    }

    public void onBoardView(BoardDetail detail) {
        boardDetails.add(detail);
    }

    /** The stored board, or 404 as the server answers for a deleted class. */
    public synchronized JsonObject board(int boardId) {
        JsonObject board = Store.byId(boards, boardId);
        if (board == null) throw notFound("This class may have expired!");
        return board;
    }

    public static int ownerOf(JsonObject board) {
        return board.get("userId").getAsInt();
    }

    /** The user's join of the board (asked or member), or null. */
    public synchronized JsonObject joinOf(int boardId, int userId) {
        for (JsonObject j : joins) {
            if (j.get("boardId").getAsInt() == boardId && j.get("userId").getAsInt() == userId) return j;
        }
        return null;
    }

    public synchronized boolean isMember(int boardId, int userId) {
        JsonObject j = joinOf(boardId, userId);
        return j != null && j.get("isJoined").getAsInt() == 2;
    }

    /** The owner and the board's admins manage its members, name list and files. */
    public synchronized boolean canManage(JsonObject board, int userId) {
        if (ownerOf(board) == userId) return true;
        JsonObject j = joinOf(id(board), userId);
        return j != null && j.get("isAdmin").getAsInt() == 2;
    }

    /** The joins of the board's members (isJoined 2), oldest first. */
    public synchronized List<JsonObject> members(int boardId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : joins) {
            if (j.get("boardId").getAsInt() == boardId && j.get("isJoined").getAsInt() == 2) list.add(j);
        }
        return list;
    }

    /** The board's name list in its order, as NameList reads it. */
    public synchronized List<JsonObject> nameList(int boardId) {
        return nameList(boardId, 0);
    }

    /** The name list as the viewer sees it (the linked members' isfollow). */
    synchronized List<JsonObject> nameList(int boardId, int viewerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : names) {
            if (n.get("boardId").getAsInt() == boardId) list.add(n);
        }
        list.sort(Comparator.comparingInt(n -> n.get("position").getAsInt()));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject n : list) shown.add(nameEntry(n, viewerId));
        return shown;
    }

    /** A user as UserModel reads it, with the viewer's follow state. */
    public JsonObject userModel(int userId, int viewerId) {
        JsonObject user = store.users.get(userId);
        JsonObject m = new JsonObject();
        m.addProperty("id", userId);
        if (user == null) return m;
        for (String key : new String[]{"userTypeId", "name", "surName", "username", "email", "studentId"}) {
            if (user.has(key)) m.add(key, user.get(key));
        }
        m.addProperty("isfollow", backend.profiles.followState(viewerId, userId));
        return m;
    }

    private static String fullName(JsonObject user) {
        String name = text(user, "name");
        String surName = text(user, "surName");
        return surName.isEmpty() ? name : name + " " + surName;
    }

    // ---- grades and subjects

    /** The grades or subjects to pick from, with those of the user's own boards as the recent ones. */
    private Object masters(Backend.Request r) {
        JsonObject me = r.user();
        JsonArray recentGrades = new JsonArray();
        JsonArray recentSubjects = new JsonArray();
        for (int i = boards.size() - 1; i >= 0; i--) {
            JsonObject b = boards.get(i);
            if (ownerOf(b) != id(me)) continue;
            addOnce(recentGrades, Store.byId(grades, b.get("gradeId").getAsInt()));
            addOnce(recentSubjects, Store.byId(subjects, b.get("subjectId").getAsInt()));
        }
        JsonObject data = new JsonObject();
        data.add("grades", Backend.GSON.toJsonTree(grades));
        data.add("recentGrades", recentGrades);
        data.add("subjects", Backend.GSON.toJsonTree(subjects));
        data.add("recentSubjects", recentSubjects);
        return data;
    }

    private static void addOnce(JsonArray list, JsonObject item) {
        if (item != null && !list.contains(item) && list.size() < 3) list.add(item);
    }

    // ---- categories

    /** The user's categories in their order; the default one is made when the user has none. */
    private List<JsonObject> categoriesOf(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : categories) {
            if (c.get("userId").getAsInt() == userId) list.add(c);
        }
        if (list.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("categoryId", store.nextId());
            c.add("categoryName", null);
            c.addProperty("archive", false);
            c.addProperty("userId", userId);
            categories.add(c);
            list.add(c);
        }
        return list;
    }

    private JsonObject category(long categoryId) {
        for (JsonObject c : categories) {
            if (c.get("categoryId").getAsLong() == categoryId) return c;
        }
        throw notFound("This category does not exist");
    }

    private JsonObject ownCategory(Backend.Request r, long categoryId) {
        JsonObject c = category(categoryId);
        if (c.get("userId").getAsInt() != id(r.user())) throw refused("This category is not yours");
        return c;
    }

    private static JsonObject categoryHeader(JsonObject c) {
        JsonObject h = new JsonObject();
        h.add("categoryId", c.get("categoryId"));
        h.add("categoryName", c.get("categoryName"));
        h.add("archive", c.get("archive"));
        return h;
    }

    private Object createCategory(Backend.Request r) {
        JsonObject me = r.user();
        String name = text(r.body(), "name");
        if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the category name");
        categoriesOf(id(me));
        JsonObject c = new JsonObject();
        c.addProperty("categoryId", store.nextId());
        c.addProperty("categoryName", name);
        c.addProperty("archive", false);
        c.addProperty("userId", id(me));
        categories.add(c);
        return categoryHeader(c);
    }

    private Object renameCategory(Backend.Request r) {
        JsonObject c = ownCategory(r, r.pathInt(1));
        String name = text(r.body(), "name");
        if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the category name");
        c.addProperty("categoryName", name);
        return categoryHeader(c);
    }

    /** Archives (isArchive true) or brings back a whole category with its boards. */
    private Object archiveCategory(Backend.Request r) {
        JsonObject c = ownCategory(r, r.pathInt(1));
        boolean archive = Boolean.parseBoolean(r.query("isArchive"));
        c.addProperty("archive", archive);
        for (JsonObject b : boardsIn(c)) setArchived(b, archive);
        return new HashMap<String, String>();
    }

    /** Deletes a category with the boards of the listing it is deleted from (archived ones for isArchive true). */
    private Object deleteCategory(Backend.Request r) {
        JsonObject c = ownCategory(r, r.pathInt(1));
        boolean archived = Boolean.parseBoolean(r.query("isArchive"));
        for (JsonObject b : boardsIn(c)) {
            if (b.get("isArchived").getAsBoolean() == archived) removeBoard(b);
        }
        if (boardsIn(c).isEmpty()) categories.remove(c);
        categoriesOf(id(r.user()));
        return new HashMap<String, String>();
    }

    private List<JsonObject> boardsIn(JsonObject c) {
        long categoryId = c.get("categoryId").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : boards) {
            if (b.get("boardCategoryId").getAsLong() == categoryId) list.add(b);
        }
        list.sort(Comparator.comparingInt(b -> b.get("position").getAsInt()));
        return list;
    }

    /** Moves a board (of the category in the path) to another category of its owner, at a position counted from 1. */
    private Object move(Backend.Request r) {
        JsonObject body = r.body();
        JsonObject b = board(number(body, "boardId"));
        if (ownerOf(b) != id(r.user())) throw refused("Only the class owner can move it");
        if (b.get("boardCategoryId").getAsLong() != r.pathInt(1)) throw Backend.ApiError.bad("This class is not in that category");
        JsonObject target = ownCategory(r, body.get("categoryId").getAsLong());
        List<JsonObject> list = boardsIn(target);
        list.remove(b);
        b.add("boardCategoryId", target.get("categoryId"));
        return placeAt(list, b, number(body, "position"));
    }

    /** Puts a board (boardId) of the category in the path at newPosition (counted from 1) within it. */
    private Object sort(Backend.Request r) {
        JsonObject b = board(number(r.body(), "boardId"));
        List<JsonObject> list = boardsIn(ownCategory(r, r.pathInt(1)));
        if (!list.remove(b)) throw Backend.ApiError.bad("This class is not in that category");
        return placeAt(list, b, number(r.body(), "newPosition"));
    }

    /** The board at the position (counted from 1) of the category's boards, which are numbered again. */
    private Map<String, String> placeAt(List<JsonObject> list, JsonObject b, int position) {
        list.add(Math.max(0, Math.min(list.size(), position - 1)), b);
        for (int i = 0; i < list.size(); i++) list.get(i).addProperty("position", i);
        return new HashMap<String, String>();
    }

    // ---- boards

    private JsonObject subjectOrGrade(List<JsonObject> list, int id, String what) {
        JsonObject o = Store.byId(list, id);
        if (o == null) throw Backend.ApiError.bad("Please select the " + what);
        return o;
    }

    private int unarchivedOwned(int userId) {
        int n = 0;
        for (JsonObject b : boards) {
            if (ownerOf(b) == userId && !b.get("isArchived").getAsBoolean()) n++;
        }
        return n;
    }

    private void checkLimit(JsonObject user) {
        if (!flag(user, "isPremiumUser") && unarchivedOwned(id(user)) >= BOARD_LIMIT) {
            throw Backend.ApiError.bad("You can have " + BOARD_LIMIT + " classes on your profile; archive or delete one first");
        }
    }

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
            boolean taken = false;
            for (JsonObject b : boards) taken |= b.get("code").getAsString().equals(code.toString());
            if (!taken) return code.toString();
        }
    }

    /** Name, privacy, grade, subject, description and price from a CreateBoardRequest. */
    private void fill(JsonObject board, JsonObject body) {
        String name = text(body, "name");
        if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the class name");
        board.addProperty("name", name);
        board.addProperty("isPrivate", flag(body, "isPrivate"));
        board.addProperty("gradeId", id(subjectOrGrade(grades, number(body, "gradeId"), "grade")));
        board.addProperty("subjectId", id(subjectOrGrade(subjects, number(body, "subjectId"), "subject")));
        board.addProperty("description", text(body, "description"));
        String amount = text(body, "amount");
        board.addProperty("amount", amount.matches("\\d+") ? Integer.parseInt(amount) : 0);
        board.addProperty("currency", text(body, "currency"));
        board.addProperty("modifiedAt", System.currentTimeMillis());
    }

    private Object create(Backend.Request r) {
        JsonObject me = r.user();
        checkLimit(me);
        JsonObject body = r.body();
        JsonObject board = add(id(me), body);
        if (flag(body, "notifyToFollowers")) { // the form's notify switch
            backend.notifications.notifyFollowers(id(me), 0, "BoardCreate", id(me), boardMessage("created the class", board));
        }
        return view(board, me, ROLE_OWNER);
    }

    /** A new board of the owner from a CreateBoardRequest's fields (the feed's tests make theirs here too). */
    synchronized JsonObject add(int ownerId, JsonObject body) {
        JsonObject board = new JsonObject();
        board.addProperty("id", store.nextId());
        board.addProperty("userId", ownerId);
        fill(board, body);
        List<JsonObject> own = categoriesOf(ownerId);
        long categoryId = body.has("categoryId") ? body.get("categoryId").getAsLong() : 0;
        JsonObject category = own.get(0);
        for (JsonObject c : own) {
            if (c.get("categoryId").getAsLong() == categoryId) category = c;
        }
        board.add("boardCategoryId", category.get("categoryId"));
        board.addProperty("position", boardsIn(category).size());
        board.addProperty("code", newCode());
        board.addProperty("createdAt", System.currentTimeMillis());
        board.addProperty("isArchived", false);
        board.addProperty("archivedAt", 0);
        board.addProperty("connectingAllowed", false);
        board.addProperty("newsPostCount", 0);
        boards.add(board);
        return board;
    }

    /** The user becomes a member of the board, as when a join is accepted. */
    public synchronized void addMember(int boardId, int userId) {
        newJoin(boardId, userId, 2);
    }

    private JsonObject ownBoard(Backend.Request r, int boardId) {
        JsonObject b = board(boardId);
        if (ownerOf(b) != id(r.user())) throw refused("Only the class owner can change it");
        return b;
    }

    private Object update(Backend.Request r) {
        JsonObject b = ownBoard(r, r.pathInt(1));
        fill(b, r.body());
        return view(b, r.user(), ROLE_OWNER);
    }

    private Object allowMemberConnect(Backend.Request r) {
        JsonObject b = board(r.pathInt(1));
        if (!canManage(b, id(r.user()))) throw refused("Only the class owner or an admin can change this");
        b.addProperty("connectingAllowed", flag(r.body(), "connectingAllowed"));
        return view(b, r.user(), null);
    }

    private void setArchived(JsonObject b, boolean archived) {
        b.addProperty("isArchived", archived);
        b.addProperty("archivedAt", archived ? System.currentTimeMillis() : 0);
    }

    private Object archive(Backend.Request r, boolean archived) {
        JsonObject b = ownBoard(r, r.pathInt(1));
        if (b.get("isArchived").getAsBoolean() == archived) {
            throw Backend.ApiError.bad(archived ? "This class is already archived" : "This class is not archived");
        }
        if (!archived) {
            checkLimit(r.user());
            category(b.get("boardCategoryId").getAsLong()).addProperty("archive", false);
        }
        setArchived(b, archived);
        return new HashMap<String, String>();
    }

    private void removeBoard(JsonObject b) {
        int boardId = id(b);
        boards.remove(b);
        joins.removeIf(j -> j.get("boardId").getAsInt() == boardId);
        names.removeIf(n -> n.get("boardId").getAsInt() == boardId);
        files.removeIf(f -> f.get("boardId").getAsInt() == boardId);
    }

    /** Deletes the board with its members, name list and files; the reply is the owner's used space. */
    private Object delete(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject b = ownBoard(r, r.queryInt("id", 0));
        removeBoard(b);
        JsonObject user = new JsonObject();
        user.addProperty("id", id(me));
        user.addProperty("consumedSpace", usedSpace(id(me)));
        user.addProperty("totalAllocatedSpace", ALLOCATED_SPACE);
        return user;
    }

    /** The boards a user shows on the profile: owned ones and those the user administers. */
    private List<JsonObject> profileBoards(int userId, boolean archived) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : boards) {
            if (b.get("isArchived").getAsBoolean() != archived) continue;
            if (ownerOf(b) == userId || canManage(b, userId)) list.add(b);
        }
        return list;
    }

    private String roleOf(JsonObject b, int userId) {
        return ownerOf(b) == userId ? ROLE_OWNER : canManage(b, userId) ? ROLE_ADMIN : null;
    }

    /** The user's boards by category: unarchived categories, or for isArchived the archived boards by category. */
    private List<JsonObject> withCategory(int userId, JsonObject viewer, boolean archived) {
        List<JsonObject> out = new ArrayList<>();
        boolean first = true;
        for (JsonObject c : categoriesOf(userId)) {
            JsonArray shown = new JsonArray();
            for (JsonObject b : boardsIn(c)) {
                if (b.get("isArchived").getAsBoolean() == archived) shown.add(view(b, viewer, ROLE_OWNER));
            }
            if (first && !archived) {
                // boards the user administers show with the first category
                for (JsonObject b : profileBoards(userId, false)) {
                    if (ownerOf(b) != userId) shown.add(view(b, viewer, ROLE_ADMIN));
                }
            }
            first = false;
            if (archived ? shown.size() == 0 : c.get("archive").getAsBoolean()) continue;
            JsonObject group = categoryHeader(c);
            group.add("boards", shown);
            out.add(group);
        }
        return out;
    }

    private Object boardsWithCategory(Backend.Request r) {
        JsonObject me = r.user();
        return withCategory(r.queryInt("userId", id(me)), me, Boolean.parseBoolean(r.query("isArchived")));
    }

    /** The profile's boards in a user's detail (UserDetailModel's board and boardWithCategory). */
    private void userBoards(JsonObject shown, JsonObject viewer) {
        synchronized (this) {
            int userId = id(shown);
            JsonArray list = new JsonArray();
            for (JsonObject b : profileBoards(userId, false)) list.add(view(b, viewer, roleOf(b, userId)));
            shown.add("board", list);
            shown.add("boardWithCategory", Backend.GSON.toJsonTree(withCategory(userId, viewer, false)));
            int joined = 0;
            for (JsonObject j : joins) {
                if (j.get("userId").getAsInt() == userId && j.get("isJoined").getAsInt() == 2) joined++;
            }
            shown.addProperty("joinedBoardCount", joined);
            if (id(shown) == id(viewer)) {
                shown.addProperty("consumedSpace", usedSpace(userId));
                shown.addProperty("totalAllocatedSpace", ALLOCATED_SPACE);
            }
        }
    }

    private Object byCode(Backend.Request r) {
        JsonObject me = r.user();
        String code = String.valueOf(r.query("code")).trim();
        for (JsonObject b : boards) {
            if (b.get("code").getAsString().equalsIgnoreCase(code) && !b.get("isArchived").getAsBoolean()) {
                return view(b, me, ROLE_OWNER);
            }
        }
        return null; // a type-ahead: no class has the code (the class search shows "no result")
    }

    private Object basicData(Backend.Request r) {
        JsonObject shown = view(board(r.pathInt(1)), r.user(), null);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"joinBoardCount", "nameListCount", "unLinkMemberCount"}) data.add(key, shown.get(key));
        return data;
    }

    synchronized int linkedEntries(int boardId, int userId) {
        int n = 0;
        for (JsonObject e : names) {
            if (e.get("boardId").getAsInt() == boardId && e.has("userId") && e.get("userId").getAsInt() == userId) n++;
        }
        return n;
    }

    /**
     * The board as BoardModel reads it for the viewer: the stored fields, the owner, grade and
     * subject, counts, the admins, and the viewer's join state (isJoined, joinBoardId, isAdmin).
     * role is the role in the board of the user whose list shows it (null: the viewer's).
     */
    JsonObject view(JsonObject b, JsonObject viewer, String role) {
        int boardId = id(b);
        int me = id(viewer);
        JsonObject v = b.deepCopy();
        v.remove("position");
        v.addProperty("baseUrl", backend.baseUrl() + "class/");
        v.add("boardOwnerInfo", userModel(ownerOf(b), me));
        v.add("grade", Store.byId(grades, b.get("gradeId").getAsInt()));
        v.add("subject", Store.byId(subjects, b.get("subjectId").getAsInt()));
        JsonObject category = null;
        for (JsonObject c : categories) {
            if (c.get("categoryId").getAsLong() == b.get("boardCategoryId").getAsLong()) category = c;
        }
        v.add("boardCategoryName", category == null ? null : category.get("categoryName"));
        List<JsonObject> members = members(boardId);
        JsonArray admins = new JsonArray();
        int unlinked = 0;
        for (JsonObject j : members) {
            if (j.get("isAdmin").getAsInt() == 2) admins.add(userModel(j.get("userId").getAsInt(), me));
            if (linkedEntries(boardId, j.get("userId").getAsInt()) == 0) unlinked++;
        }
        v.addProperty("joinBoardCount", members.size());
        v.addProperty("noOfAdmins", admins.size());
        v.add("admin", admins);
        v.addProperty("unLinkMemberCount", unlinked);
        int count = 0;
        for (JsonObject e : names) if (e.get("boardId").getAsInt() == boardId) count++;
        v.addProperty("nameListCount", count);
        JsonObject join = joinOf(boardId, me);
        v.addProperty("isJoined", join == null ? 0 : join.get("isJoined").getAsInt());
        v.addProperty("joinBoardId", join == null ? 0 : id(join));
        v.addProperty("isAdmin", join != null && join.get("isAdmin").getAsInt() == 2);
        v.addProperty("linkedWithNamelist", linkedEntries(boardId, me) > 0);
        v.addProperty("role", role != null ? role : roleOf(b, me));
        v.addProperty("disableNameListFromManual", false);
        v.addProperty("disableNameListFromMember", false);
        v.addProperty("disableNameListFromInstitutionDirectory", false);
        for (BoardDetail detail : boardDetails) detail.add(v, b, viewer);
        return v;
    }

    // ---- joining

    private JsonObject joinModel(JsonObject join, JsonObject board, JsonObject viewer, int isJoined) {
        JsonObject m = new JsonObject();
        m.addProperty("id", join == null ? 0 : id(join));
        m.addProperty("boardId", id(board));
        m.addProperty("joinedBy", join == null ? id(viewer) : join.get("userId").getAsInt());
        m.add("user", userModel(ownerOf(board), id(viewer)));
        m.add("board", view(board, viewer, null));
        m.addProperty("isJoined", isJoined);
        return m;
    }

    private JsonObject newJoin(int boardId, int userId, int isJoined) {
        JsonObject j = new JsonObject();
        j.addProperty("id", store.nextId());
        j.addProperty("boardId", boardId);
        j.addProperty("userId", userId);
        j.addProperty("isJoined", isJoined);
        j.addProperty("isAdmin", 0);
        j.addProperty("invitedBy", 0);
        j.addProperty("createdAt", System.currentTimeMillis());
        joins.add(j);
        return j;
    }

    /** A notification's message about a board. */
    private static JsonObject boardMessage(String activity, JsonObject board) {
        return NotificationApi.message(activity, "boardId", String.valueOf(id(board)), "boardName", text(board, "name"));
    }

    /** Joins a public board; asks to join a private one (isJoined 1 until the owner or an admin accepts). */
    private Object join(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        JsonObject b = board(number(body, "boardId"));
        if (number(body, "joinedBy") != id(me)) throw refused("You can only join a class yourself");
        if (ownerOf(b) == id(me)) throw Backend.ApiError.bad("This is your own class");
        if (b.get("isArchived").getAsBoolean()) throw Backend.ApiError.bad("This class has been archived");
        JsonObject j = joinOf(id(b), id(me));
        if (j != null) {
            throw Backend.ApiError.bad(j.get("isJoined").getAsInt() == 2 ? "You are already a member of this class" : "You have already asked to join this class");
        }
        j = newJoin(id(b), id(me), b.get("isPrivate").getAsBoolean() ? 1 : 2);
        if (j.get("isJoined").getAsInt() == 2) {
            JsonObject message = boardMessage("joined", b);
            backend.notifications.notify(ownerOf(b), NotificationApi.YOU, "JoinBoard", id(me), id(me), message);
            backend.notifications.notifyFollowers(id(me), ownerOf(b), "JoinBoard", id(me), message);
        }
        return joinModel(j, b, me, j.get("isJoined").getAsInt());
    }

    /** Leaves, or cancels the request to join (joinedBy is the user); the owner or an admin removes a member. */
    private Object unjoin(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        JsonObject b = board(number(body, "boardId"));
        int userId = number(body, "joinedBy");
        if (userId != id(me) && !canManage(b, id(me))) throw refused("Only the class owner or an admin can remove a member");
        JsonObject j = joinOf(id(b), userId);
        if (j == null) throw Backend.ApiError.bad("This user is not a member of the class");
        if (userId != id(me) && j.get("isAdmin").getAsInt() == 2 && ownerOf(b) != id(me)) {
            throw refused("Only the class owner can remove an admin");
        }
        joins.remove(j);
        for (JsonObject e : names) {
            if (e.get("boardId").getAsInt() == id(b) && e.has("userId") && e.get("userId").getAsInt() == userId) e.remove("userId");
        }
        return joinModel(j, b, me, 0);
    }

    /** The boards the user joined or asked to join, newest first. */
    private Object joined(Backend.Request r) {
        JsonObject me = r.user();
        int userId = r.queryInt("userId", id(me));
        List<JsonObject> list = new ArrayList<>();
        for (int i = joins.size() - 1; i >= 0; i--) {
            JsonObject j = joins.get(i);
            if (j.get("userId").getAsInt() != userId) continue;
            JsonObject b = board(j.get("boardId").getAsInt());
            if (b.get("isArchived").getAsBoolean()) continue;
            JsonObject own = joinOf(id(b), id(me));
            list.add(joinModel(j, b, me, own == null ? 0 : own.get("isJoined").getAsInt()));
        }
        return Backend.Reply.page(list, r.queryInt("page", 0) * r.queryInt("size", 20), r.queryInt("size", 20));
    }

    /**
     * What waits for the user: requests to join the boards the user owns or administers (isJoined
     * 1), and invitations to become admin of a board (isJoined 2, from the owner).
     */
    private Object requests(Backend.Request r) {
        JsonObject me = r.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : joins) {
            JsonObject b = board(j.get("boardId").getAsInt());
            boolean asked = j.get("isJoined").getAsInt() == 1 && canManage(b, id(me));
            boolean invited = j.get("isAdmin").getAsInt() == 1 && j.get("userId").getAsInt() == id(me);
            if (!asked && !invited) continue;
            JsonObject m = joinModel(j, b, me, j.get("isJoined").getAsInt());
            m.add("user", userModel(asked ? j.get("userId").getAsInt() : j.get("invitedBy").getAsInt(), id(me)));
            m.add("createdAt", j.get("createdAt"));
            list.add(0, m);
        }
        int size = r.queryInt("size", 25);
        return Backend.Reply.page(list, r.queryInt("page", 0) * size, size);
    }

    /** Accepts ("approved") or rejects a join request (owner or admin) or an admin invitation (the invited user). */
    private Object requestAction(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        JsonObject j = Store.byId(joins, number(body, "id"));
        if (j == null) throw notFound("This request no longer exists");
        JsonObject b = board(j.get("boardId").getAsInt());
        boolean approved = "approved".equalsIgnoreCase(text(body, "action"));
        if (j.get("isJoined").getAsInt() == 1) {
            if (!canManage(b, id(me))) throw refused("Only the class owner or an admin can answer this request");
            if (approved) {
                j.addProperty("isJoined", 2);
                backend.notifications.notify(j.get("userId").getAsInt(), NotificationApi.YOU, "PrivateBoardAcceptRequest", id(me), id(b),
                        boardMessage("accepted your request to join", b));
            } else {
                joins.remove(j);
            }
        } else if (j.get("isAdmin").getAsInt() == 1) {
            if (j.get("userId").getAsInt() != id(me)) throw refused("This invitation is for another user");
            j.addProperty("isAdmin", approved ? 2 : 0);
        } else {
            throw Backend.ApiError.bad("This request has already been answered");
        }
        return view(b, me, null);
    }

    // ---- members

    private Object memberList(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject b = board(r.queryInt("boardId", 0));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : members(id(b))) {
            JsonObject m = new JsonObject();
            m.add("id", j.get("id"));
            m.add("member", userModel(j.get("userId").getAsInt(), id(me)));
            m.add("isAdmin", j.get("isAdmin"));
            list.add(m);
        }
        int size = r.queryInt("size", 20);
        return Backend.Reply.page(list, r.queryInt("page", 0) * size, size);
    }

    private JsonObject memberJoin(JsonObject b, int userId) {
        JsonObject j = joinOf(id(b), userId);
        if (j == null || j.get("isJoined").getAsInt() != 2) throw Backend.ApiError.bad("This user is not a member of the class");
        return j;
    }

    /** The owner invites a member to become admin; the member accepts from the board requests. */
    private Object makeAdmin(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        JsonObject b = board(number(body, "boardId"));
        if (ownerOf(b) != id(me)) throw refused("Only the class owner can make admins");
        JsonObject j = memberJoin(b, number(body, "invitedTo"));
        if (j.get("isAdmin").getAsInt() != 0) throw Backend.ApiError.bad("This member is already an admin or invited");
        j.addProperty("isAdmin", 1);
        j.addProperty("invitedBy", id(me));
        j.addProperty("createdAt", System.currentTimeMillis());
        return view(b, me, null);
    }

    private Object cancelAdmin(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject j = Store.byId(joins, number(r.body(), "requestId"));
        if (j == null || j.get("isAdmin").getAsInt() != 1) throw Backend.ApiError.bad("There is no invitation to cancel");
        JsonObject b = board(j.get("boardId").getAsInt());
        if (ownerOf(b) != id(me)) throw refused("Only the class owner can cancel an invitation");
        j.addProperty("isAdmin", 0);
        return view(b, me, null);
    }

    /** The owner takes admin rights back; an admin may give them up. */
    private Object removeAdmin(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject j = Store.byId(joins, number(r.body(), "id"));
        if (j == null || j.get("isAdmin").getAsInt() != 2) throw Backend.ApiError.bad("This member is not an admin");
        JsonObject b = board(j.get("boardId").getAsInt());
        if (ownerOf(b) != id(me) && j.get("userId").getAsInt() != id(me)) throw refused("Only the class owner can remove an admin");
        j.addProperty("isAdmin", 0);
        return view(b, me, null);
    }

    /** The owner or an admin adds users to the board directly, as members. */
    private Object addMembers(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        JsonObject b = board(number(body, "boardId"));
        if (!canManage(b, id(me))) throw refused("Only the class owner or an admin can add members");
        JsonArray members = body.has("members") && body.get("members").isJsonArray() ? body.getAsJsonArray("members") : new JsonArray();
        if (members.size() == 0) throw Backend.ApiError.bad("Please select any user");
        int added = 0;
        for (JsonElement e : members) {
            int userId = e.getAsInt();
            if (!store.users.containsKey(userId) || userId == ownerOf(b)) continue;
            JsonObject j = joinOf(id(b), userId);
            if (j == null) newJoin(id(b), userId, 2);
            else j.addProperty("isJoined", 2);
            added++;
        }
        Map<String, String> data = new HashMap<>();
        data.put("added", String.valueOf(added));
        return data;
    }

    /**
     * Users to invite to a board (actionFor "inviteMember"): everyone but the inviter, the owner and
     * those already in the board, whose name or username holds the query. Other uses of this path
     * belong to other areas.
     */
    private Object inviteCandidates(Backend.Request r) {
        if (!"inviteMember".equals(r.query("actionFor"))) return Backend.PASS;
        JsonObject me = r.user();
        JsonObject b = board(r.queryInt("boardId", 0));
        String q = r.query("query") == null ? "" : r.query("query").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(store.users.keySet());
        ids.sort(null);
        for (int userId : ids) {
            JsonObject u = store.users.get(userId);
            if (userId == id(me) || userId == ownerOf(b) || joinOf(id(b), userId) != null) continue;
            if (!(fullName(u) + " " + text(u, "username")).toLowerCase(Locale.ROOT).contains(q)) continue;
            list.add(userModel(userId, id(me)));
        }
        int size = r.queryInt("size", 50);
        return Backend.Reply.page(list, r.queryInt("page", 0) * size, size);
    }

    // ---- name lists

    private JsonObject nameEntry(JsonObject n, int viewerId) {
        JsonObject e = new JsonObject();
        e.add("id", n.get("id"));
        e.add("fullname", n.get("fullname"));
        e.add("studentId", n.get("studentId"));
        e.add("user", n.has("userId") ? userModel(n.get("userId").getAsInt(), viewerId) : null);
        return e;
    }

    private JsonObject entry(int entryId) {
        JsonObject n = Store.byId(names, entryId);
        if (n == null) throw notFound("This student is no longer in the name list");
        return n;
    }

    private JsonObject managedBoard(Backend.Request r, int boardId) {
        JsonObject b = board(boardId);
        if (!canManage(b, id(r.user()))) throw refused("Only the class owner or an admin can change the name list");
        return b;
    }

    private Object nameListOf(Backend.Request r, int boardId) {
        JsonObject me = r.user();
        JsonObject b = board(boardId);
        if (!canManage(b, id(me)) && !isMember(boardId, id(me))) throw refused("Only members can see the name list");
        return nameList(boardId, id(me));
    }

    /** The entry of the board with this student ID (other than the one given), or null. */
    private JsonObject withStudentId(int boardId, String studentId, JsonObject other) {
        if (studentId.isEmpty()) return null;
        for (JsonObject n : names) {
            if (n != other && n.get("boardId").getAsInt() == boardId && n.get("studentId").getAsString().equalsIgnoreCase(studentId)) return n;
        }
        return null;
    }

    private JsonObject addEntry(int boardId, String fullname, String studentId, Integer userId) {
        int last = -1;
        for (JsonObject n : names) {
            if (n.get("boardId").getAsInt() == boardId) last = Math.max(last, n.get("position").getAsInt());
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId());
        n.addProperty("boardId", boardId);
        n.addProperty("fullname", fullname);
        n.addProperty("studentId", studentId);
        if (userId != null) n.addProperty("userId", userId);
        n.addProperty("position", last + 1);
        names.add(n);
        return n;
    }

    private Object addStudent(Backend.Request r) {
        JsonObject body = r.body();
        JsonObject b = managedBoard(r, number(body, "boardId"));
        String fullname = text(body, "fullname");
        String studentId = text(body, "studentId");
        if (fullname.isEmpty()) throw Backend.ApiError.bad("Please enter the student's name");
        if (withStudentId(id(b), studentId, null) != null) {
            throw Backend.ApiError.bad("A student with the ID " + studentId + " is already in the name list");
        }
        return nameEntry(addEntry(id(b), fullname, studentId, null), id(r.user()));
    }

    private Object editStudent(Backend.Request r) {
        JsonObject n = entry(r.pathInt(1));
        managedBoard(r, n.get("boardId").getAsInt());
        String fullname = text(r.body(), "fullname");
        String studentId = text(r.body(), "studentId");
        if (fullname.isEmpty()) throw Backend.ApiError.bad("Please enter the student's name");
        if (withStudentId(n.get("boardId").getAsInt(), studentId, n) != null) {
            throw Backend.ApiError.bad("A student with the ID " + studentId + " is already in the name list");
        }
        n.addProperty("fullname", fullname);
        n.addProperty("studentId", studentId);
        return nameEntry(n, id(r.user()));
    }

    private Object deleteStudent(Backend.Request r) {
        JsonObject n = entry(r.pathInt(1));
        managedBoard(r, n.get("boardId").getAsInt());
        names.remove(n);
        return new HashMap<String, String>();
    }

    private void renumber(List<JsonObject> ordered) {
        for (int i = 0; i < ordered.size(); i++) ordered.get(i).addProperty("position", i);
    }

    private List<JsonObject> stored(int boardId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : names) if (n.get("boardId").getAsInt() == boardId) list.add(n);
        list.sort(Comparator.comparingInt(n -> n.get("position").getAsInt()));
        return list;
    }

    /** Orders the whole list by name, "a-z" or "z-a". */
    private Object sortByName(Backend.Request r) {
        JsonObject b = managedBoard(r, r.pathInt(1));
        List<JsonObject> list = stored(id(b));
        Comparator<JsonObject> byName = Comparator.comparing(n -> n.get("fullname").getAsString().toLowerCase(Locale.ROOT));
        list.sort("z-a".equalsIgnoreCase(r.query("sortOrder")) ? byName.reversed() : byName);
        renumber(list);
        return nameList(id(b), id(r.user()));
    }

    /** Moves one entry (path id) to newPosition; positions count from 1, as the list shows them under its header row. */
    private Object moveStudent(Backend.Request r) {
        JsonObject n = entry(r.pathInt(1));
        JsonObject b = managedBoard(r, n.get("boardId").getAsInt());
        List<JsonObject> list = stored(id(b));
        list.remove(n);
        list.add(Math.max(0, Math.min(list.size(), number(r.body(), "newPosition") - 1)), n);
        renumber(list);
        return nameList(id(b), id(r.user()));
    }

    /** Links the entry to a member (linkedUserId) or unlinks it (no linkedUserId). */
    private Object linkUnlink(Backend.Request r) {
        JsonObject n = entry(r.pathInt(1));
        JsonObject b = managedBoard(r, n.get("boardId").getAsInt());
        int userId = number(r.body(), "linkedUserId");
        if (userId == 0) {
            n.remove("userId");
        } else {
            memberJoin(b, userId);
            if (linkedEntries(id(b), userId) > 0) throw Backend.ApiError.bad("This member is already linked to a name");
            n.addProperty("userId", userId);
        }
        return nameEntry(n, id(r.user()));
    }

    /** A member links to an entry himself, where the board allows it. */
    private Object linkSelf(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject n = entry(r.pathInt(1));
        JsonObject b = board(n.get("boardId").getAsInt());
        memberJoin(b, id(me));
        if (!b.get("connectingAllowed").getAsBoolean()) throw refused("The class owner does not allow members to link themselves");
        if (n.has("userId")) throw Backend.ApiError.bad("This name is already linked to a member");
        if (linkedEntries(id(b), id(me)) > 0) throw Backend.ApiError.bad("You are already linked to a name");
        n.addProperty("userId", id(me));
        return nameEntry(n, id(r.user()));
    }

    /** The members linked to no entry. */
    private Object unlinkedMembers(Backend.Request r) {
        JsonObject b = managedBoard(r, r.pathInt(1));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : members(id(b))) {
            int userId = j.get("userId").getAsInt();
            if (linkedEntries(id(b), userId) == 0) list.add(userModel(userId, id(r.user())));
        }
        return list;
    }

    /**
     * Adds rows to the name list; a row whose student ID an entry already has under another name is
     * not added but answered as a conflict (OverRideRequestModel), for the user to override or keep.
     */
    private JsonArray addRows(int boardId, List<JsonObject> rows) {
        JsonArray conflicts = new JsonArray();
        for (JsonObject row : rows) {
            String fullname = text(row, "fullname");
            String studentId = text(row, "studentId");
            if (fullname.isEmpty()) continue;
            Integer userId = row.has("userId") ? row.get("userId").getAsInt() : null;
            JsonObject existing = withStudentId(boardId, studentId, null);
            if (existing == null) {
                addEntry(boardId, fullname, studentId, userId);
            } else if (!existing.get("fullname").getAsString().equalsIgnoreCase(fullname) || (userId != null && !existing.has("userId"))) {
                conflicts.add(row);
            }
        }
        return conflicts;
    }

    private static JsonObject row(String fullname, String studentId, Integer studentInfoId, Integer userId) {
        JsonObject row = new JsonObject();
        row.addProperty("fullname", fullname);
        row.addProperty("studentId", studentId);
        if (studentInfoId != null) row.addProperty("studentInfoId", studentInfoId);
        if (userId != null) row.addProperty("userId", userId);
        return row;
    }

    private Object addFromMembers(Backend.Request r) {
        JsonObject body = r.body();
        JsonObject b = managedBoard(r, number(body, "boardId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : body.has("userIds") ? body.getAsJsonArray("userIds") : new JsonArray()) {
            int userId = e.getAsInt();
            memberJoin(b, userId);
            if (linkedEntries(id(b), userId) > 0) continue;
            JsonObject u = store.users.get(userId);
            rows.add(row(fullName(u), text(u, "studentId"), null, userId));
        }
        return addRows(id(b), rows);
    }

    private Object uploadCsv(Backend.Request r) {
        JsonObject b = managedBoard(r, r.pathInt(1));
        JsonObject body = r.body();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : body.has("data") ? body.getAsJsonArray("data") : new JsonArray()) rows.add(e.getAsJsonObject());
        if (rows.isEmpty()) throw Backend.ApiError.bad("Please select any user");
        return addRows(id(b), rows);
    }

    /** The user's choice for conflicts: the new name (and member) replace those of the entry with the same student ID. */
    private Object override(Backend.Request r) {
        JsonObject b = managedBoard(r, r.pathInt(1));
        JsonObject body = r.body();
        for (JsonElement e : body.has("data") ? body.getAsJsonArray("data") : new JsonArray()) {
            JsonObject row = e.getAsJsonObject();
            JsonObject existing = withStudentId(id(b), text(row, "studentId"), null);
            if (existing == null) {
                addEntry(id(b), text(row, "fullname"), text(row, "studentId"), row.has("userId") ? row.get("userId").getAsInt() : null);
                continue;
            }
            if (!text(row, "fullname").isEmpty()) existing.addProperty("fullname", text(row, "fullname"));
            if (row.has("userId") && !row.get("userId").isJsonNull()) existing.addProperty("userId", row.get("userId").getAsInt());
        }
        return nameList(id(b), id(r.user()));
    }

    /** The institutional directory: the students of the board owner's school, on a school with the prime plan. */
    private List<JsonObject> directoryOf(JsonObject b) {
        JsonObject owner = store.users.get(ownerOf(b));
        JsonObject school = Store.byId(store.universities, number(owner, "universityId"));
        if (school == null || !flag(school, "isPrime")) throw refused("The institutional directory is available on MyU Prime schools");
        List<JsonObject> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(store.users.keySet());
        ids.sort(null);
        for (int userId : ids) {
            JsonObject u = store.users.get(userId);
            if (number(u, "universityId") != id(school) || number(u, "userTypeId") != 2) continue;
            JsonObject row = row(fullName(u), text(u, "studentId"), userId, null);
            row.addProperty("selected", false);
            list.add(row);
        }
        return list;
    }

    private Object directory(Backend.Request r) {
        return directoryOf(managedBoard(r, r.pathInt(1)));
    }

    private Object addFromDirectory(Backend.Request r) {
        JsonObject b = managedBoard(r, r.pathInt(1));
        JsonObject body = r.body();
        List<JsonObject> chosen = new ArrayList<>();
        List<JsonObject> all = directoryOf(b);
        for (JsonElement e : body.has("studentInfoIds") ? body.getAsJsonArray("studentInfoIds") : new JsonArray()) {
            for (JsonObject row : all) {
                if (row.get("studentInfoId").getAsInt() == e.getAsInt()) {
                    row.remove("selected");
                    chosen.add(row);
                }
            }
        }
        if (chosen.isEmpty()) throw Backend.ApiError.bad("Please select any user");
        return addRows(id(b), chosen);
    }

    // ---- files

    /**
     * Shares a document in a board, as posting one there does: the board's files list it and its
     * size counts against the uploader's space. Returns the file as MediaModel reads it.
     */
    public synchronized JsonObject addFile(int boardId, int userId, String fileName, byte[] content) {
        board(boardId);
        int dot = fileName.lastIndexOf('.');
        JsonObject f = new JsonObject();
        int fileId = store.nextId();
        f.addProperty("id", fileId);
        f.addProperty("boardId", boardId);
        f.addProperty("userId", userId);
        f.addProperty("mediaName", fileName);
        f.addProperty("originalMediaName", fileName);
        f.addProperty("mediaType", dot < 0 ? "DOC" : fileName.substring(dot + 1).toUpperCase(Locale.ROOT));
        f.addProperty("mediaSize", String.valueOf(content.length));
        try {
            f.addProperty("mediaPath", backend.baseUrl() + "media/" + fileId + "/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        contents.put(fileId, content);
        f.addProperty("createdAt", System.currentTimeMillis());
        f.addProperty("status", true);
        files.add(f);
        return media(f);
    }

    /** A board file (as MediaModel reads it) that the user sees as a member, the owner or an admin of its board; null otherwise. */
    public synchronized JsonObject readableFile(int fileId, int userId) {
        JsonObject f = Store.byId(files, fileId);
        if (f == null) return null;
        JsonObject b = board(f.get("boardId").getAsInt());
        return canManage(b, userId) || isMember(id(b), userId) ? media(f) : null;
    }

    private static JsonObject media(JsonObject f) {
        JsonObject m = f.deepCopy();
        m.remove("boardId");
        m.remove("userId");
        return m;
    }

    private long usedSpace(int userId) {
        long used = 0;
        for (JsonObject f : files) {
            if (f.get("userId").getAsInt() == userId) used += Long.parseLong(f.get("mediaSize").getAsString());
        }
        return used;
    }

    private JsonObject readableBoard(Backend.Request r, int boardId) {
        JsonObject b = board(boardId);
        int me = id(r.user());
        if (!canManage(b, me) && !isMember(boardId, me)) throw refused("Only members can see the class files");
        return b;
    }

    /** The board's files, newest first, of one type (mediaType) or all. */
    private List<JsonObject> filesOf(int boardId, String type, String nameHolds) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = files.size() - 1; i >= 0; i--) {
            JsonObject f = files.get(i);
            if (f.get("boardId").getAsInt() != boardId) continue;
            if (type != null && !type.isEmpty() && !f.get("mediaType").getAsString().equalsIgnoreCase(type)) continue;
            if (nameHolds != null && !f.get("mediaName").getAsString().toLowerCase(Locale.ROOT).contains(nameHolds.toLowerCase(Locale.ROOT))) continue;
            list.add(media(f));
        }
        return list;
    }

    /** The tabs of the files list: "ALL" and each file type the board holds; none without files. */
    private Object fileTypes(Backend.Request r) {
        JsonObject b = readableBoard(r, r.pathInt(1));
        JsonArray types = new JsonArray();
        for (JsonObject f : filesOf(id(b), null, null)) {
            if (types.size() == 0) types.add(Store.named(0, "ALL"));
            JsonObject type = Store.named(0, f.get("mediaType").getAsString());
            if (!types.contains(type)) types.add(type);
        }
        return types;
    }

    private Object boardFiles(Backend.Request r) {
        JsonObject b = readableBoard(r, r.queryInt("boardId", 0));
        int size = r.queryInt("size", 5);
        return Backend.Reply.page(filesOf(id(b), r.query("mediaType"), null), r.queryInt("page", 0) * size, size);
    }

    /** Files whose name holds mediaName, by board, in the boards the user owns, administers or joined. */
    private Object searchFiles(Backend.Request r) {
        JsonObject me = r.user();
        String name = r.query("mediaName") == null ? "" : r.query("mediaName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : boards) {
            if (!canManage(b, id(me)) && !isMember(id(b), id(me))) continue;
            List<JsonObject> found = filesOf(id(b), null, name);
            if (found.isEmpty()) continue;
            JsonObject group = new JsonObject();
            group.add("board", view(b, me, null));
            group.add("media", Backend.GSON.toJsonTree(found.subList(0, Math.min(5, found.size()))));
            group.addProperty("totalMediaCount", found.size());
            group.addProperty("pageCount", 1);
            out.add(group);
        }
        return out;
    }

    /** A file's bytes, at its mediaPath, for the members of its board; other media belong to other areas. */
    private Object download(Backend.Request r) {
        JsonObject f = Store.byId(files, r.pathInt(1));
        if (f == null) return Backend.PASS;
        readableBoard(r, f.get("boardId").getAsInt());
        return Backend.Reply.file(contents.get(r.pathInt(1)));
    }

    /** Deletes a board file (its uploader, or the board's owner or an admin); other media belong to other areas. */
    private Object deleteFile(Backend.Request r) {
        JsonObject f = Store.byId(files, r.pathInt(1));
        if (f == null) return Backend.PASS;
        JsonObject me = r.user();
        JsonObject b = board(f.get("boardId").getAsInt());
        if (f.get("userId").getAsInt() != id(me) && !canManage(b, id(me))) throw refused("Only the class owner, an admin or its sender can delete this file");
        files.remove(f);
        contents.remove(id(f));
        JsonObject data = new JsonObject();
        data.addProperty("status", false);
        data.addProperty("consumedSpace", usedSpace(id(me)));
        data.addProperty("totalAllocatedSpace", ALLOCATED_SPACE);
        return data;
    }
}
