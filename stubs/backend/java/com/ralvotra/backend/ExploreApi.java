/*
 * Part of the REST server stand-in (see Backend): explore and search over the data the other areas
 * keep. People search, the explore screen's suggested users (own school, other schools, tutors) and
 * popular posts, and the leader boards of schools and users, ranked by engagement (a user's
 * followers, and the likes and comments the user's posts received).
 */
package com.ralvotra.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ExploreApi {

    /** The explore lists' filterType values (the app's strings ownunivercity and otherunivercity). */
    static final String OWN_SCHOOL = "ownUniversity", OTHER_SCHOOL = "otherUniversity";
    /** A hashtag in a post's text, as the app's links find it: "#" and word characters, not inside a word. */
    static final Pattern HASHTAG = Pattern.compile("(?:^|(?<=\\W))#(\\w+)");
    /** The id of each hashtag (lower case) once it was first suggested. */
    private final Map<String, Integer> hashtagIds = new HashMap<>();

    /** Rows of a page of suggestions, of the "most" popular list, and of a search. */
    static final int SUGGESTED_PAGE = 10, MOST_POPULAR = 10, SEARCH_PAGE = 20, POSTS_PAGE = 10;
    /** Popular posts come from this recent window first, then from before it (the "wider window"). */
    static final long RECENT_WINDOW = 7L * 24 * 60 * 60 * 1000;
    static final int TUTOR = 6;

    private final Store store;
    private final Backend backend;

    ExploreApi(Backend backend) {
        this.backend = backend;
        store = backend.store;
        backend.on("GET", "userservice/api/v3/user/typeahed", this::searchPeople);
        backend.on("GET", "userservice/api/v3/user/explore", this::suggested);
        backend.on("GET", "userservice/api/v3/user/explore-tutor", this::tutors);
        backend.on("GET", "userservice/api/v3/leaderBoard/university", this::schoolBoard);
        backend.on("GET", "userservice/api/v3/leaderBoard/users", this::userBoard);
        backend.on("GET", "midl/api/v4/feed/explore", this::popularPosts);
        backend.on("GET", "midl/api/v3/typeahed", this::hashtags);
    }

    // ---- reading

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static boolean active(JsonObject user) {
        return user.has("status") && user.get("status").getAsBoolean();
    }

    /** Active users the viewer may see: not the viewer, and neither blocked the other. */
    private List<JsonObject> visibleTo(JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            if (!active(user) || id(user) == id(viewer)) continue;
            if (backend.profiles.blocked(id(user), id(viewer)) || backend.profiles.blocked(id(viewer), id(user))) continue;
            out.add(user);
        }
        out.sort(Comparator.comparingInt(ExploreApi::id));
        return out;
    }

    /** A user's engagement: the followers the user has, and the likes and comments on the user's posts. */
    int engagement(JsonObject user) {
        int n = 0;
        synchronized (backend.profiles.follows) {
            for (ProfileApi.Follow f : backend.profiles.follows) {
                if (f.followedId == id(user) && f.state == ProfileApi.FOLLOWING) n++;
            }
        }
        synchronized (backend.feed) {
            for (FeedApi.Feed f : backend.feed.feeds) {
                if (backend.feed.posts.get(f.postId).userId == id(user)) n += f.likes.size() + f.comments.size();
            }
        }
        return n;
    }

    private List<JsonObject> rows(JsonObject viewer, List<JsonObject> users) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : users) rows.add(backend.profiles.row(viewer, user));
        return rows;
    }

    // ---- people search

    /** Users whose name, surname, full name or username holds the query; "page" counts pages. */
    private Object searchPeople(Backend.Request r) {
        JsonObject me = r.user();
        String type = r.query("type");
        if (type != null && !"user".equals(type)) throw Backend.ApiError.bad("Unknown search: " + type);
        String q = r.query("query") == null ? "" : r.query("query").trim().toLowerCase();
        if (q.isEmpty()) throw Backend.ApiError.bad("Please type what to search for");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : visibleTo(me)) {
            String names = text(user, "name") + " " + text(user, "surName") + " " + text(user, "username");
            if (names.toLowerCase().contains(q)) found.add(user);
        }
        found.sort(Comparator.comparing((JsonObject u) -> (text(u, "name") + " " + text(u, "surName")).toLowerCase()).thenComparingInt(ExploreApi::id));
        int size = r.queryInt("size", SEARCH_PAGE);
        return Backend.Reply.page(rows(me, found), r.queryInt("page", 0) * size, size);
    }

    // ---- suggestions

    /**
     * Users to suggest to the viewer: those shown on the explore page (allowInPopularList not
     * turned off) whom the viewer neither follows nor asked to follow, most engaging first.
     */
    private List<JsonObject> suggestions(JsonObject viewer, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject user : visibleTo(viewer)) {
            if (user.has("allowInPopularList") && !user.get("allowInPopularList").getAsBoolean()) continue;
            if (backend.profiles.followState(id(viewer), id(user)) != ProfileApi.NOT_FOLLOWING) continue;
            if (which.test(user)) out.add(user);
        }
        Map<Integer, Integer> engagement = new HashMap<>();
        for (JsonObject user : out) engagement.put(id(user), engagement(user));
        out.sort(Comparator.comparingInt((JsonObject u) -> -engagement.get(id(u))).thenComparingInt(ExploreApi::id));
        return out;
    }

    /**
     * Suggested users of the viewer's own school or of other schools. "most": the most popular
     * (engaging) ones; "least": the rest, paged by "page", less the ids in "excludeUsers".
     */
    private Object suggested(Backend.Request r) {
        JsonObject me = r.user();
        String filter = String.valueOf(r.query("filterType"));
        if (!OWN_SCHOOL.equals(filter) && !OTHER_SCHOOL.equals(filter)) throw Backend.ApiError.bad("Unknown list: " + filter);
        boolean own = OWN_SCHOOL.equals(filter);
        int school = number(me, "universityId");
        List<JsonObject> users = suggestions(me, u -> (number(u, "universityId") == school) == own);
        if ("most".equals(r.query("papularCategory"))) {
            List<JsonObject> most = new ArrayList<>();
            for (JsonObject user : users) {
                if (most.size() < MOST_POPULAR && engagement(user) > 0) most.add(user);
            }
            return Backend.Reply.page(rows(me, most), 0, MOST_POPULAR);
        }
        if (!"least".equals(r.query("papularCategory"))) throw Backend.ApiError.bad("Unknown category: " + r.query("papularCategory"));
        Set<String> excluded = new HashSet<>(Arrays.asList(String.valueOf(r.query("excludeUsers")).split(",")));
        users.removeIf(u -> excluded.contains(String.valueOf(id(u))));
        return Backend.Reply.page(rows(me, users), r.queryInt("page", 0) * SUGGESTED_PAGE, SUGGESTED_PAGE);
    }

    /** Suggested tutors of any school, paged by "page". */
    private Object tutors(Backend.Request r) {
        JsonObject me = r.user();
        List<JsonObject> users = suggestions(me, u -> number(u, "userTypeId") == TUTOR);
        return Backend.Reply.page(rows(me, users), r.queryInt("page", 0) * SUGGESTED_PAGE, SUGGESTED_PAGE);
    }

    // ---- leader boards

    /** The schools of a level in a country, most engaging first: the engagement of their users summed. */
    private Object schoolBoard(Backend.Request r) {
        r.user();
        int level = r.queryInt("universityLevelId", 0), country = r.queryInt("countryId", 0);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.universities) {
            for (JsonObject school : store.universities) {
                if (number(school, "universityLevelId") != level || number(school, "countryId") != country) continue;
                int engagement = 0;
                for (JsonObject user : store.users.values()) {
                    if (active(user) && number(user, "universityId") == id(school)) engagement += engagement(user);
                }
                JsonObject row = new JsonObject();
                row.addProperty("universityId", id(school));
                row.addProperty("universityName", text(school, "name"));
                row.addProperty("engagement", engagement);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -number(o, "engagement")).thenComparing(o -> text(o, "universityName")));
        return rows;
    }

    /** The users of a school, most engaging first. */
    private Object userBoard(Backend.Request r) {
        JsonObject me = r.user();
        int school = r.queryInt("universityId", 0);
        if (Store.byId(store.universities, school) == null) throw new Backend.ApiError(404, "4XX", "This school does not exist");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            if (active(user) && number(user, "universityId") == school && !backend.profiles.blocked(id(user), id(me))) users.add(user);
        }
        for (JsonObject user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("universityId", school);
            row.addProperty("engagement", engagement(user));
            row.add("user", backend.profiles.row(me, user));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -number(o, "engagement")).thenComparingInt(o -> id(o.getAsJsonObject("user"))));
        return rows;
    }

    // ---- popular posts

    /**
     * Others' published wall posts the viewer may see (of public accounts, or of those the viewer
     * follows), most liked and commented first, newest next. The posts of the recent window are paged
     * first; past them comes the wider window (the older posts), marked dataFromWiderWindow, from
     * its first page, then paged by "page" while the app asks with dataFromWiderWindow.
     */
    private Object popularPosts(Backend.Request r) {
        JsonObject me = r.user();
        boolean wider = "true".equals(r.query("dataFromWiderWindow"));
        int page = r.queryInt("page", 0);
        long since = System.currentTimeMillis() - RECENT_WINDOW;
        synchronized (backend.feed) {
            if (!wider) {
                List<FeedApi.Feed> recent = popular(me, f -> f.createdAt >= since);
                if (page * POSTS_PAGE < recent.size()) return postsPage(me, recent, page, false);
                page = 0;
            }
            return postsPage(me, popular(me, f -> f.createdAt < since), page, true);
        }
    }

    private List<FeedApi.Feed> popular(JsonObject viewer, Predicate<FeedApi.Feed> when) {
        List<FeedApi.Feed> out = new ArrayList<>();
        List<Integer> authors = new ArrayList<>();
        for (JsonObject user : visibleTo(viewer)) {
            boolean open = !(user.has("isPrivate") && user.get("isPrivate").getAsBoolean());
            if (open || backend.profiles.followState(id(viewer), id(user)) == ProfileApi.FOLLOWING) authors.add(id(user));
        }
        for (FeedApi.Feed f : backend.feed.feeds) {
            FeedApi.Post p = backend.feed.posts.get(f.postId);
            if (f.boardId == 0 && p.published && authors.contains(p.userId) && when.test(f)) out.add(f);
        }
        out.sort(Comparator.comparingInt((FeedApi.Feed f) -> -(f.likes.size() + f.comments.size()))
                .thenComparing(Comparator.comparingLong((FeedApi.Feed f) -> f.createdAt).reversed()));
        return out;
    }

    private Backend.Reply postsPage(JsonObject viewer, List<FeedApi.Feed> feeds, int page, boolean wider) {
        List<JsonObject> rows = new ArrayList<>();
        for (FeedApi.Feed f : feeds) rows.add(backend.feed.render(f, id(viewer)));
        Backend.Reply reply = Backend.Reply.page(rows, page * POSTS_PAGE, POSTS_PAGE);
        ((Map<String, Object>) reply.body).put("dataFromWiderWindow", wider);
        return reply;
    }

    // ---- hashtags

    /**
     * The hashtags of the posts the viewer may see that start with the typed text (no "#"), those
     * of the most posts first; "page" counts pages of "size". Other lists of this path are other
     * areas'.
     */
    private Object hashtags(Backend.Request r) {
        if (!"hashTag".equals(r.query("type"))) return Backend.PASS;
        JsonObject me = r.user();
        String typed = r.query("query") == null ? "" : r.query("query").trim().replaceFirst("^#", "").toLowerCase();
        Map<String, String> spelling = new HashMap<>();
        Map<String, Set<Integer>> postsOf = new HashMap<>();
        synchronized (backend.feed) {
            for (FeedApi.Feed f : backend.feed.feeds) {
                FeedApi.Post p = backend.feed.posts.get(f.postId);
                if (!p.published || !(f.boardId == 0 || backend.feed.visible(f, id(me))) || p.text == null) continue;
                Matcher m = HASHTAG.matcher(p.text);
                while (m.find()) {
                    String key = m.group(1).toLowerCase();
                    if (!key.startsWith(typed)) continue;
                    spelling.putIfAbsent(key, m.group(1));
                    postsOf.computeIfAbsent(key, k -> new HashSet<>()).add(p.id);
                }
            }
        }
        List<String> keys = new ArrayList<>(postsOf.keySet());
        keys.sort(Comparator.comparingInt((String k) -> -postsOf.get(k).size()).thenComparing(k -> k));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (hashtagIds) {
            for (String key : keys) {
                JsonObject row = new JsonObject();
                row.addProperty("id", hashtagIds.computeIfAbsent(key, k -> store.nextId()));
                row.addProperty("name", spelling.get(key));
                rows.add(row);
            }
        }
        int size = r.queryInt("size", SEARCH_PAGE);
        return Backend.Reply.page(rows, r.queryInt("page", 0) * size, size);
    }
}
