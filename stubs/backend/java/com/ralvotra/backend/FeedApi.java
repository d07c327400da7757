/*
 * Part of the REST server stand-in (see Backend): the news feed and what hangs on it. A post (its
 * entity id) is created unpublished, gets its media uploaded, and is published; it is then listed
 * once per place it went to (the public wall, each chosen board), each listing with its own feed
 * id ("virtual news id") that likes, views, comments, reports, pins and event confirmations refer
 * to. Also the boards a user may post to, follows, events, assignments with their responses and
 * feedback. A post's files are kept by MediaApi; its documents join its boards' files (BoardApi).
 */
package com.ralvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedApi {

    /** Post types (the app's master post type ids). */
    static final int WALL_POST = 1, BOARD_POST = 2, ASSIGNMENT = 5, ASSIGNMENT_GRADED = 6, EVENT = 7, EVENT_BOARD = 8, RESPONSE = 10;
    /** Response states as the app reads them (AssignmentResponseStatus ids). */
    static final int SUBMIT = 1, SUBMITTED = 2, FEEDBACK = 3, REJECTED = 4, GRADED = 5, DUE_DATE_PASSED = 6, OWNER = 7;
    static final int UNLISTED = -1;

    private final Backend backend;
    private final Store store;
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final List<Feed> feeds = new ArrayList<>();
    /** Reports of posts (ReportRequestModel as sent, with the reporter's userId). */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Pins by where they apply ("onClass" + board id, "onPublic" + user id): {pin id, feed id}. */
    public final Map<String, int[]> pins = new HashMap<>();
    private long clock;
    /** The assignments area, which adds an assignment's state to its listings. */
    AssignmentApi assignments;

    /** A post, an event, an assignment or a response: what its listings show. */
    public static class Post {
        public int id, userId, type;
        public String text, title;
        public boolean published, receiveComment = true;
        public long createdAt, modifiedAt;
        public final List<JsonObject> media = new ArrayList<>();
        // events
        public long start, end, dueDate;
        public boolean allDay;
        public String meetingUrl;
        public final Set<Integer> confirmed = new LinkedHashSet<>();
        // assignments and responses
        public int totalGrade, assignmentId, status;
        public boolean editAllowed, gradeResponse;
        public Float obtainedGrade;
        public final List<JsonObject> feedback = new ArrayList<>();
    }

    /** One listing of a post: on the public wall (board 0), on a board, or nowhere (UNLISTED: an assignment's response). */
    public static class Feed {
        public int id, postId, boardId;
        public long createdAt;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final Map<Integer, Integer> views = new LinkedHashMap<>();
        public final List<JsonObject> comments = new ArrayList<>();
    }

    FeedApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.on("GET", "midl/api/v3/board", this::boardsToPostTo);
        backend.on("POST", "midl/api/v3/news", this::createPost);
        backend.on("POST", "mediaservice/api/v3/media", this::uploadMedia);
        backend.on("POST", "mediaservice/api/v3/media/existing", this::attachExistingMedia);
        backend.on("POST", "midl/api/v3/news/(\\d+)/publish", r -> publish(r, r.pathInt(1)));
        backend.on("GET", "midl/api/v4/feed/home", this::homeFeed);
        backend.on("GET", "midl/api/v4/feed/class", this::boardFeed);
        backend.on("GET", "midl/api/v4/feed/hashtag", this::hashtagFeed);
        backend.on("GET", "midl/api/v4/feed/profile", this::profileFeed);
        backend.on("GET", "midl/api/v3/news/(\\d+)", r -> render(feedOf(r.pathInt(1)), id(r.user())));
        backend.on("PUT", "midl/api/v3/news/(\\d+)", this::editPost);
        backend.on("GET", "midl/api/v3/news/virtualNewsCount/(\\d+)", this::listingCount);
        backend.on("DELETE", "midl/api/v3/news/(\\d+)", this::deletePost);
        backend.on("POST", "midl/api/v3/news/like", this::like);
        backend.on("POST", "midl/api/v3/news/poke", this::report);
        backend.on("POST", "midl/api/v3/news/pinpost", this::pin);
        backend.on("DELETE", "midl/api/v3/news/pinpost/(\\d+)", this::unpin);
        backend.on("GET", "midl/api/v3/news/like", r -> users(r, feedOf(r.queryInt("virtualNewsId", 0)).likes));
        backend.on("POST", "midl/api/v3/news/view", this::view);
        backend.on("GET", "midl/api/v3/news/view", r -> users(r, feedOf(r.queryInt("virtualNewsId", 0)).views.keySet()));
        backend.on("GET", "midl/api/v3/news/viewer/(\\d+)", this::viewers);
        backend.on("GET", "midl/api/v3/news/analytics/(\\d+)", this::analytics);
        backend.on("PUT", "midl/api/v3/news/disable-comment/(\\d+)", this::switchComments);
        backend.on("GET", "midl/api/v3/news/comment", this::comments);
        backend.on("POST", "midl/api/v3/news/comment", this::addComment);
        backend.on("DELETE", "midl/api/v3/news/comment/(\\d+)", this::deleteComment);
        backend.on("GET", "userservice/api/v3/user/feed-tutor", this::tutors);
        backend.on("POST", "midl/api/v3/event", this::createEvent);
        backend.on("POST", "midl/api/v3/event/attendee/confirmation", this::confirm);
        backend.on("GET", "midl/api/v3/event/(\\d+)/attendee/confirmation", this::attendees);
    }

    synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    // ---- boards

    // Boards are BoardApi's (its boards, members and joins); the feed lists posts on them.

    /** A board of the owner (grade 9 mathematics), made in BoardApi as CreateClass makes one. */
    public JsonObject addBoard(int ownerId, String name, boolean isPrivate) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("isPrivate", isPrivate);
        body.add("gradeId", backend.boards.grades.get(8).get("id"));
        body.add("subjectId", backend.boards.subjects.get(0).get("id"));
        return backend.boards.add(ownerId, body);
    }

    public void join(JsonObject board, int userId) {
        backend.boards.addMember(id(board), userId);
    }

    JsonObject board(int id) {
        return backend.boards.board(id);
    }

    boolean isMember(JsonObject board, int userId) {
        return BoardApi.ownerOf(board) == userId || backend.boards.isMember(id(board), userId);
    }

    /** The board as BoardModel reads it, for the viewer, with its count of posts. */
    JsonObject renderBoard(JsonObject board, int viewerId) {
        JsonObject b = backend.boards.view(board, store.users.get(viewerId), null);
        int count = 0;
        for (Feed f : feeds) {
            if (f.boardId == id(board) && posts.get(f.postId).published) count++;
        }
        b.addProperty("newsPostCount", count);
        return b;
    }

    /** The user's boards (owned or joined) that are archived or not, as UserBoardResponse reads them. */
    private synchronized Object boardsToPostTo(Backend.Request r) {
        JsonObject me = r.user();
        boolean archived = Boolean.parseBoolean(r.query("isArchived"));
        List<JsonObject> list = new ArrayList<>();
        synchronized (backend.boards) {
            for (JsonObject board : backend.boards.boards) {
                if (isMember(board, id(me)) && board.get("isArchived").getAsBoolean() == archived) list.add(renderBoard(board, id(me)));
            }
        }
        return list;
    }

    // ---- users and follows

    /** The user as UserModel reads it, with the viewer's follow state. */
    JsonObject renderUser(int userId, int viewerId) {
        JsonObject u = store.users.get(userId);
        JsonObject m = new JsonObject();
        for (String key : new String[]{"id", "userTypeId", "name", "surName", "username", "email", "isPrivate"}) {
            if (u.has(key)) m.add(key, u.get(key));
        }
        m.addProperty("isfollow", followState(viewerId, userId));
        return m;
    }

    /** 2 following, 1 requested, 0 not: the follows ProfileApi keeps. */
    public int followState(int follower, int followed) {
        return backend.profiles.followState(follower, followed);
    }

    private Backend.Reply users(Backend.Request r, Set<Integer> ids) {
        JsonObject me = r.user();
        List<JsonObject> list = new ArrayList<>();
        synchronized (this) {
            for (int id : ids) {
                JsonObject row = new JsonObject();
                row.add("user", renderUser(id, id(me)));
                list.add(row);
            }
        }
        return Backend.Reply.page(list, r.queryInt("page", 0) * r.queryInt("size", 20), r.queryInt("size", 20));
    }

    /** Tutors of the user's school whom the user does not follow, a page of 10 ("page" counts pages). */
    private synchronized Object tutors(Backend.Request r) {
        return Backend.Reply.page(tutorsFor(id(r.user())), r.queryInt("page", 0) * 10, 10);
    }

    private List<JsonObject> tutorsFor(int me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : store.users.values()) {
            if (id(u) != me && u.get("userTypeId").getAsInt() == 6 && followState(me, id(u)) == 0) list.add(renderUser(id(u), me));
        }
        list.sort(Comparator.comparingInt(FeedApi::id));
        return list;
    }

    // ---- creating and publishing

    Post post(int id) {
        Post p = posts.get(id);
        if (p == null) throw new Backend.ApiError(404, "4XX", "This post does not exist");
        return p;
    }

    Feed feedOf(int feedId) {
        synchronized (this) {
            for (Feed f : feeds) {
                if (f.id == feedId && posts.get(f.postId).published) return f;
            }
        }
        throw new Backend.ApiError(404, "4XX", "This post is no longer available");
    }

    /** The boards chosen, each one the user belongs to; the wall as board 0 when wall is set. */
    List<Integer> places(JsonObject me, JsonElement boardIds, boolean wall) {
        List<Integer> places = new ArrayList<>();
        if (wall) places.add(0);
        if (boardIds != null && boardIds.isJsonArray()) {
            for (JsonElement e : boardIds.getAsJsonArray()) {
                JsonObject board = board(e.getAsInt());
                if (!isMember(board, id(me))) throw Backend.ApiError.bad("You are not a member of " + board.get("name").getAsString());
                if (!places.contains(id(board))) places.add(id(board));
            }
        }
        if (places.isEmpty()) throw Backend.ApiError.bad("Please choose where to post");
        return places;
    }

    /** A new post, unpublished, with one listing for each place it goes to; its listings are answered. */
    Post create(JsonObject me, int type, String text, List<Integer> places) {
        Post p = new Post();
        p.id = store.nextId();
        p.userId = id(me);
        p.type = type;
        p.text = text;
        p.createdAt = p.modifiedAt = now();
        posts.put(p.id, p);
        for (int place : places) {
            Feed f = new Feed();
            f.id = store.nextId();
            f.postId = p.id;
            f.boardId = place;
            f.createdAt = p.createdAt;
            feeds.add(f);
        }
        return p;
    }

    private synchronized Object createPost(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        boolean wall = body.has("masterPostTypeId") && body.get("masterPostTypeId").getAsInt() == WALL_POST;
        Post p = create(me, wall ? WALL_POST : BOARD_POST, text(body, "newsText"), places(me, body.get("boardIds"), wall));
        return listings(p, id(me));
    }

    /** Publishes the user's post: it needs text or an attachment. Its listings are answered. */
    private synchronized Object publish(Backend.Request r, int postId) {
        JsonObject me = r.user();
        Post p = post(postId);
        if (p.userId != id(me)) throw new Backend.ApiError(403, "4XX", "This post is not yours");
        if (p.text.isEmpty() && p.media.isEmpty() && p.title == null) throw Backend.ApiError.bad("Please write something or add an attachment");
        p.published = true;
        p.createdAt = p.modifiedAt = now();
        for (Feed f : feeds) {
            if (f.postId != p.id) continue;
            f.createdAt = p.createdAt;
            for (JsonObject m : p.media) {
                MediaApi.Media kept = backend.media.media.get(id(m));
                if (f.boardId > 0 && kept != null && isDocument(kept.type)) backend.boards.addFile(f.boardId, p.userId, kept.name, kept.bytes);
            }
            if (f.boardId == 0) {
                backend.notifications.notifyFollowers(id(me), 0, "NewsPost", f.id, NotificationApi.message("posted", "postText", p.text));
            }
        }
        return listings(p, id(me));
    }

    List<JsonObject> listings(Post p, int viewerId) {
        List<JsonObject> list = new ArrayList<>();
        for (Feed f : feeds) {
            if (f.postId == p.id) list.add(render(f, viewerId));
        }
        return list;
    }

    /**
     * A file for a post (objectType "news") or an assignment response: the owner's, not yet
     * published. Documents count against the owner's storage.
     */
    private synchronized Object uploadMedia(Backend.Request r) {
        // any other file (a profile photo, a board file...) is MediaApi's
        if (!posts.containsKey(r.queryInt("objectDataId", 0))) return Backend.PASS;
        JsonObject me = r.user();
        Multipart.Part file = r.part("media");
        if (file == null || file.bytes.length == 0) throw Backend.ApiError.bad("No file was sent");
        Post p = post(r.queryInt("objectDataId", 0));
        if (p.userId != id(me)) throw new Backend.ApiError(403, "4XX", "This post is not yours");
        if (p.published) throw Backend.ApiError.bad("This post is already published");
        String type = r.query("mediaType") == null ? "Image" : r.query("mediaType");
        String name = r.query("mediaName") != null ? r.query("mediaName") : file.fileName;
        JsonObject m = newMedia(me, type, name, file.bytes);
        p.media.add(m);
        return m;
    }

    /** A file of the user's post, comment or feedback: kept by MediaApi and served at its mediaPath. */
    JsonObject newMedia(JsonObject me, String type, String name, byte[] bytes) {
        long size = bytes.length;
        boolean document = isDocument(type);
        long consumed = me.has("consumedSpace") ? me.get("consumedSpace").getAsLong() : 0;
        long allocated = me.has("totalAllocatedSpace") ? me.get("totalAllocatedSpace").getAsLong() : 500L * 1024 * 1024;
        if (document && consumed + size > allocated) throw Backend.ApiError.bad("Your storage is full");
        if (document) consumed += size;
        me.addProperty("consumedSpace", consumed);
        me.addProperty("totalAllocatedSpace", allocated);
        JsonObject m = new JsonObject();
        MediaApi.Media kept = backend.media.keep(id(me), name, type, bytes);
        int id = kept.id;
        m.addProperty("id", id);
        m.addProperty("mediaName", name);
        m.addProperty("originalMediaName", name);
        m.addProperty("mediaPath", backend.media.path(kept));
        m.addProperty("thumbnailPath", backend.media.path(kept));
        m.addProperty("mediaType", type);
        m.addProperty("mediaSize", size < 1024 * 1024 ? (size + 1023) / 1024 + " KB" : size / (1024 * 1024) + " MB");
        m.addProperty("createdAt", now());
        m.addProperty("status", true);
        m.addProperty("consumedSpace", consumed);
        m.addProperty("totalAllocatedSpace", allocated);
        m.addProperty("ownerId", id(me));
        return m;
    }

    static boolean isDocument(String type) {
        return !type.equalsIgnoreCase("Image") && !type.equalsIgnoreCase("Video") && !type.equalsIgnoreCase("Audio");
    }

    /** A file of a board the user belongs to (its Files tab, as WritePost's "Existing file" picks it) attached to an unpublished post, under the name given. */
    private synchronized Object attachExistingMedia(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        JsonObject existing = backend.boards.readableFile(body.get("existingMediaId").getAsInt(), id(me));
        if (existing == null) throw new Backend.ApiError(404, "4XX", "This file does not exist");
        Post p = post(body.get("objectDataId").getAsInt());
        if (p.userId != id(me) || p.published) throw Backend.ApiError.bad("This post cannot take files");
        JsonObject m = existing.deepCopy();
        if (!text(body, "mediaName").isEmpty()) m.addProperty("mediaName", text(body, "mediaName"));
        p.media.add(m);
        return m;
    }

    // ---- reading

    /** The listing as NewsModel reads it, for the viewer. */
    synchronized JsonObject render(Feed f, int viewerId) {
        Post p = posts.get(f.postId);
        JsonObject n = new JsonObject();
        n.addProperty("feedId", f.id);
        n.addProperty("entityId", p.id);
        n.addProperty("feedTypeId", p.type == EVENT && f.boardId != 0 ? EVENT_BOARD : p.type);
        n.addProperty("createdAt", f.createdAt);
        n.addProperty("modifiedAt", p.modifiedAt);
        if (p.title != null) n.addProperty("title", p.title);
        n.addProperty("description", p.text);
        n.addProperty("isWallPost", f.boardId == 0);
        n.addProperty("isLiked", f.likes.contains(viewerId));
        boolean commented = false;
        for (JsonObject c : f.comments) commented |= c.getAsJsonObject("user").get("id").getAsInt() == viewerId;
        n.addProperty("isCommented", commented);
        n.addProperty("receiveComment", p.receiveComment);
        JsonArray media = new JsonArray();
        for (JsonObject m : p.media) {
            JsonObject copy = m.deepCopy();
            copy.remove("ownerId");
            media.add(copy);
        }
        n.add("media", media);
        int views = 0;
        for (int v : f.views.values()) views += v;
        n.addProperty("viewCount", views);
        n.addProperty("likeCount", f.likes.size());
        n.addProperty("commentCount", f.comments.size());
        n.add("user", renderUser(p.userId, viewerId));
        if (f.boardId > 0) n.add("board", renderBoard(board(f.boardId), viewerId));
        if (p.type == EVENT) {
            JsonObject e = new JsonObject();
            e.addProperty("startDateTime", p.start);
            e.addProperty("endDateTime", p.end);
            e.addProperty("allDay", p.allDay);
            if (p.meetingUrl != null) e.addProperty("meetingUrl", p.meetingUrl);
            e.addProperty("youConfirmed", p.confirmed.contains(viewerId));
            e.addProperty("confirmedTotal", p.confirmed.size());
            n.add("eventData", e);
        }
        if (assignments != null) assignments.addTo(n, p, viewerId);
        return n;
    }

    /** Whether the viewer may see the listing: a wall post of the viewer or of someone the viewer follows; a post on a board the viewer belongs to. */
    boolean visible(Feed f, int viewerId) {
        Post p = posts.get(f.postId);
        if (!p.published || f.boardId == UNLISTED) return false;
        if (f.boardId != 0) return isMember(board(f.boardId), viewerId);
        return p.userId == viewerId || followState(viewerId, p.userId) == 2;
    }

    /** Newest first. */
    List<Feed> sorted(java.util.function.Predicate<Feed> which) {
        List<Feed> list = new ArrayList<>();
        for (Feed f : feeds) {
            if (posts.get(f.postId).published && which.test(f)) list.add(f);
        }
        list.sort(Comparator.comparingLong((Feed f) -> f.createdAt).thenComparingInt(f -> f.id).reversed());
        return list;
    }

    /**
     * A page of listings by cursor: from the top when idForPage is 0; with pageDirection "next"
     * the rows after (older than) that listing, with "previous" those before (newer than) it.
     */
    Backend.Reply cursorPage(Backend.Request r, List<Feed> list, int viewerId) {
        int rows = r.queryInt("rows", r.queryInt("size", 20));
        int anchor = r.queryInt("idForPage", 0);
        int from = 0, to;
        if (anchor == 0 && r.query("idForPage") == null && r.query("page") != null) {
            from = r.queryInt("page", 0) * rows; // page-numbered variant
        }
        int at = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == anchor) at = i;
        }
        if (anchor != 0 && at < 0) {
            // the anchor is gone: place it by its time
            long ts = Long.parseLong(r.query("timestampForPage") == null ? "0" : r.query("timestampForPage"));
            at = 0;
            while (at < list.size() && list.get(at).createdAt > ts) at++;
            if ("next".equals(r.query("pageDirection"))) at--;
        }
        if (anchor != 0 && "previous".equals(r.query("pageDirection"))) {
            to = Math.max(0, at);
            from = Math.max(0, to - rows);
        } else {
            if (anchor != 0) from = at + 1;
            from = Math.min(Math.max(0, from), list.size());
            to = Math.min(list.size(), from + rows);
        }
        List<JsonObject> page = new ArrayList<>();
        for (Feed f : list.subList(from, to)) page.add(render(f, viewerId));
        Backend.Reply reply = Backend.Reply.ok(page);
        ((Map<String, Object>) reply.body).put("totalCount", list.size());
        return reply;
    }

    /**
     * The listings the user may see; the first page holds, after its first post, the place of the
     * carousel of tutors to follow (a row with actionText "setCarosal") while there are such tutors.
     */
    private synchronized Object homeFeed(Backend.Request r) {
        int me = id(r.user());
        Backend.Reply reply = cursorPage(r, sorted(f -> visible(f, me)), me);
        List<JsonObject> page = (List<JsonObject>) ((Map<String, Object>) reply.body).get("data");
        if (r.queryInt("idForPage", 0) == 0 && !page.isEmpty() && !tutorsFor(id(r.user())).isEmpty()) {
            JsonObject carousel = new JsonObject();
            carousel.addProperty("feedId", 0);
            carousel.addProperty("entityId", 0);
            carousel.addProperty("actionText", "setCarosal");
            page.add(1, carousel);
        }
        return reply;
    }

    /** One board's listings, for its members, or for anyone when the board is public. */
    private synchronized Object boardFeed(Backend.Request r) {
        int me = id(r.user());
        JsonObject board = board(r.queryInt("boardId", 0));
        if (board.get("isPrivate").getAsBoolean() && !isMember(board, me)) throw new Backend.ApiError(403, "4XX", "This board is private");
        return pinnedFirst(r, sorted(f -> f.boardId == id(board)), "onClass", id(board), me);
    }

    /** Listings the viewer may see whose text has the hashtag. */
    private synchronized Object hashtagFeed(Backend.Request r) {
        int me = id(r.user());
        String tag = r.query("hashText") == null ? "" : r.query("hashText").replaceFirst("^#", "").toLowerCase();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#" + java.util.regex.Pattern.quote(tag) + "(?![\\w])");
        return cursorPage(r, sorted(f -> (visible(f, me) || f.boardId == 0) && p.matcher(posts.get(f.postId).text.toLowerCase()).find()), me);
    }

    /** One user's wall posts (all of the user's own posts for the user). */
    private synchronized Object profileFeed(Backend.Request r) {
        int me = id(r.user());
        int user = r.queryInt("userId", me);
        return pinnedFirst(r, sorted(f -> posts.get(f.postId).userId == user && f.boardId != UNLISTED && (f.boardId == 0 || user == me || visible(f, me))), "onPublic", user, me);
    }

    /** A page of the listings with the one pinned there (on, place) first, marked as pinned (pinPostId, pinPostType). */
    private Backend.Reply pinnedFirst(Backend.Request r, List<Feed> list, String on, int place, int viewerId) {
        int[] pin = pins.get(on + place);
        Feed pinned = null;
        for (Feed f : list) {
            if (pin != null && f.id == pin[1]) pinned = f;
        }
        if (pinned != null) {
            list.remove(pinned);
            list.add(0, pinned);
        }
        Backend.Reply reply = cursorPage(r, list, viewerId);
        for (JsonObject n : (List<JsonObject>) ((Map<String, Object>) reply.body).get("data")) {
            if (pinned != null && n.get("feedId").getAsInt() == pinned.id) {
                n.addProperty("pinPostId", pin[0]);
                n.addProperty("pinPostType", on);
            }
        }
        return reply;
    }

    /**
     * Pins a listing first on its board's posts ("onClass": by the board's owner or an admin) or on
     * its author's profile ("onPublic": by the author); it takes the place of the pin there before.
     */
    private synchronized Object pin(Backend.Request r) {
        int me = id(r.user());
        JsonObject body = r.body();
        Feed f = feedOf(body.get("newsMappingId").getAsInt());
        String on = text(body, "pinPostOn");
        int place;
        if ("onClass".equals(on) && f.boardId > 0) {
            if (!backend.boards.canManage(board(f.boardId), me)) throw new Backend.ApiError(403, "4XX", "Only the class owner or an admin can pin posts");
            place = f.boardId;
        } else if ("onPublic".equals(on)) {
            if (posts.get(f.postId).userId != me) throw new Backend.ApiError(403, "4XX", "Only its author can pin this post");
            place = me;
        } else {
            throw Backend.ApiError.bad("This post cannot be pinned there");
        }
        int pinId = store.nextId();
        pins.put(on + place, new int[]{pinId, f.id});
        Map<String, String> data = new HashMap<>();
        data.put("pinPostId", String.valueOf(pinId));
        return data;
    }

    /** Unpins (by the pin's id), by whoever may pin there. */
    private synchronized Object unpin(Backend.Request r) {
        int me = id(r.user());
        for (Map.Entry<String, int[]> e : pins.entrySet()) {
            if (e.getValue()[0] != r.pathInt(1)) continue;
            String where = e.getKey();
            boolean allowed = where.startsWith("onClass") ? backend.boards.canManage(board(Integer.parseInt(where.substring(7))), me) : where.equals("onPublic" + me);
            if (!allowed) throw new Backend.ApiError(403, "4XX", "You cannot unpin this post");
            pins.remove(where);
            return new HashMap<String, String>();
        }
        throw new Backend.ApiError(404, "4XX", "This post is not pinned");
    }

    /** A report of someone else's post (by its listing) with a listed reason (masterPokeId) or a written one (otherPoke). */
    private synchronized Object report(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        Feed f = feedOf(body.has("virtualNewsId") && !body.get("virtualNewsId").isJsonNull() ? body.get("virtualNewsId").getAsInt() : 0);
        if (posts.get(f.postId).userId == id(me)) throw Backend.ApiError.bad("You cannot report your own post");
        if (text(body, "otherPoke").isEmpty() && text(body, "masterPokeId").isEmpty()) throw Backend.ApiError.bad("Please select a reason");
        JsonObject report = body.deepCopy();
        report.addProperty("userId", id(me));
        reports.add(report);
        return extraInfo("reportId", store.nextId());
    }

    // ---- changing a post

    private Post own(Backend.Request r, int postId) {
        Post p = post(postId);
        if (p.userId != id(r.user())) throw new Backend.ApiError(403, "4XX", "This post is not yours");
        return p;
    }

    /** New text for the user's post; its listings are answered. */
    private synchronized Object editPost(Backend.Request r) {
        Post p = own(r, r.pathInt(1));
        String text = text(r.body(), "newsText");
        if (text.isEmpty() && p.media.isEmpty()) throw Backend.ApiError.bad("Please write something or add an attachment");
        p.text = text;
        p.modifiedAt = now();
        return listings(p, p.userId);
    }

    /** In how many places the post (its entity id) is listed ("virtualNewsCount"), asked before its text is changed. */
    private synchronized Object listingCount(Backend.Request r) {
        Post p = post(r.pathInt(1));
        int count = 0;
        for (Feed f : feeds) {
            if (f.postId == p.id) count++;
        }
        Map<String, String> data = new HashMap<>();
        data.put("virtualNewsCount", String.valueOf(count));
        return data;
    }

    private synchronized Object deletePost(Backend.Request r) {
        Post p = own(r, r.pathInt(1));
        posts.remove(p.id);
        feeds.removeIf(f -> f.postId == p.id);
        return new HashMap<String, String>();
    }

    private synchronized Object switchComments(Backend.Request r) {
        Feed f = feedOf(r.pathInt(1));
        Post p = own(r, f.postId);
        p.receiveComment = !Boolean.parseBoolean(r.query("commentDisableToggle"));
        return render(f, p.userId);
    }

    // ---- likes and views

    private static JsonObject extraInfo(String key, Object value) {
        JsonObject map = new JsonObject();
        map.addProperty(key, String.valueOf(value));
        JsonObject data = new JsonObject();
        data.add("extraInfoMap", map);
        return data;
    }

    /** Likes the listing (likeToggle true) or takes the like back; the like count is answered. */
    private synchronized Object like(Backend.Request r) {
        int me = id(r.user());
        Feed f = feedOf(r.queryInt("virtualNewsId", 0));
        if (!visible(f, me) && f.boardId != 0) throw new Backend.ApiError(403, "4XX", "You cannot see this post");
        if (Boolean.parseBoolean(r.query("likeToggle"))) {
            if (f.likes.add(me)) {
                Post p = posts.get(f.postId);
                backend.notifications.notify(p.userId, NotificationApi.YOU, "NewsLike", me, f.id,
                        NotificationApi.message("liked your post", "postText", p.text));
            }
        } else {
            f.likes.remove(me);
        }
        return extraInfo("likeCount", f.likes.size());
    }

    /** Counts a view of the listing; the number of views is answered as totalCount. */
    private synchronized Object view(Backend.Request r) {
        int me = id(r.user());
        Feed f = feedOf(r.queryInt("virtualNewsId", 0));
        f.views.merge(me, 1, Integer::sum);
        int views = 0;
        for (int v : f.views.values()) views += v;
        Backend.Reply reply = Backend.Reply.ok(extraInfo("viewCount", views));
        ((Map<String, Object>) reply.body).put("totalCount", views);
        return reply;
    }

    /** The author's view of who viewed the listing and how often. */
    private synchronized Object viewers(Backend.Request r) {
        Feed f = feedOf(r.pathInt(1));
        own(r, f.postId);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> v : f.views.entrySet()) {
            JsonObject row = new JsonObject();
            row.add("user", renderUser(v.getKey(), posts.get(f.postId).userId));
            row.addProperty("views", v.getValue());
            list.add(row);
        }
        return Backend.Reply.page(list, r.queryInt("page", 0) * r.queryInt("size", 20), r.queryInt("size", 20));
    }

    /** The author's counts: views, distinct viewers, engagements (likes and comments). */
    private synchronized Object analytics(Backend.Request r) {
        Feed f = feedOf(r.pathInt(1));
        own(r, f.postId);
        int views = 0;
        for (int v : f.views.values()) views += v;
        JsonObject data = new JsonObject();
        data.addProperty("views", views);
        data.addProperty("viewers", f.views.size());
        data.addProperty("engagements", f.likes.size() + f.comments.size());
        return data;
    }

    // ---- events

    /** An event posted at once to the wall (wallPost 1) and the boards chosen; it needs a name and an end after its start. */
    private synchronized Object createEvent(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        String name = text(body, "name");
        if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the event's name");
        long start = body.has("startDateTime") ? body.get("startDateTime").getAsLong() : 0;
        long end = body.has("endDateTime") ? body.get("endDateTime").getAsLong() : 0;
        if (start <= 0 || end < start) throw Backend.ApiError.bad("The event must end after it starts");
        boolean wall = body.has("wallPost") && body.get("wallPost").getAsInt() == WALL_POST;
        Post p = create(me, EVENT, text(body, "description"), places(me, body.get("boardIds"), wall));
        p.title = name;
        p.start = start;
        p.end = end;
        p.allDay = body.has("allDay") && body.get("allDay").getAsBoolean();
        if (!text(body, "meetingUrl").isEmpty()) p.meetingUrl = text(body, "meetingUrl");
        p.published = true;
        return listings(p, id(me));
    }

    /** The user says they will attend an event they can see, before it ends; the event is answered. */
    private synchronized Object confirm(Backend.Request r) {
        int me = id(r.user());
        Feed f = feedOf(r.body().get("eventFeedId").getAsInt());
        Post p = posts.get(f.postId);
        if (p.type != EVENT) throw Backend.ApiError.bad("This post is not an event");
        if (!visible(f, me) && f.boardId != 0) throw new Backend.ApiError(403, "4XX", "You cannot see this event");
        if (p.end < System.currentTimeMillis()) throw Backend.ApiError.bad("This event has ended");
        p.confirmed.add(me);
        return render(f, me);
    }

    /** Who confirmed the event (by its listing's id). */
    private Object attendees(Backend.Request r) {
        Feed f = feedOf(r.pathInt(1));
        return users(r, posts.get(f.postId).confirmed);
    }

    // ---- comments

    /** A page of the listing's comments, oldest first ("page" counts pages of "size"). */
    private synchronized Object comments(Backend.Request r) {
        r.user();
        Feed f = feedOf(r.queryInt("newsId", 0));
        int size = r.queryInt("size", 25);
        return Backend.Reply.page(f.comments, r.queryInt("page", 0) * size, size);
    }

    /** A comment (text, a picture, or both) on a listing that takes comments. */
    private synchronized Object addComment(Backend.Request r) {
        JsonObject me = r.user();
        Multipart.Part idPart = r.part("virtualNewsId");
        Feed f = feedOf(idPart == null ? 0 : Integer.parseInt(idPart.text().trim()));
        if (!posts.get(f.postId).receiveComment) throw Backend.ApiError.bad("Comments are turned off for this post");
        Multipart.Part textPart = r.part("newsCommentText");
        String text = textPart == null ? "" : textPart.text().trim();
        Multipart.Part file = r.part("Image");
        if (text.isEmpty() && (file == null || file.fileName == null)) throw Backend.ApiError.bad("Please write a comment");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("newsCommentText", text);
        c.add("user", renderUser(id(me), id(me)));
        c.addProperty("createdAt", now());
        if (file != null && file.fileName != null) c.add("image", newMedia(me, "Image", file.fileName, file.bytes));
        f.comments.add(c);
        backend.notifications.notify(posts.get(f.postId).userId, NotificationApi.YOU, "NewsComment", id(me), f.id,
                NotificationApi.message("commented", "commentText", text));
        return c;
    }

    /** The comment's writer or the post's author deletes it; "count" answers how many comments the user still has there. */
    private synchronized Object deleteComment(Backend.Request r) {
        int me = id(r.user());
        int id = r.pathInt(1);
        for (Feed f : feeds) {
            for (JsonObject c : f.comments) {
                if (id(c) == id) {
                    if (c.getAsJsonObject("user").get("id").getAsInt() != me && posts.get(f.postId).userId != me) {
                        throw new Backend.ApiError(403, "4XX", "You cannot delete this comment");
                    }
                    f.comments.remove(c);
                    int left = 0;
                    for (JsonObject other : f.comments) left += other.getAsJsonObject("user").get("id").getAsInt() == me ? 1 : 0;
                    Map<String, String> data = new HashMap<>();
                    data.put("count", String.valueOf(left));
                    return data;
                }
            }
        }
        throw new Backend.ApiError(404, "4XX", "This comment does not exist");
    }
}
