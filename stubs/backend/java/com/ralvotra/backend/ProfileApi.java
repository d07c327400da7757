/*
 * Part of the REST server stand-in (see Backend): profiles, follows, blocks and settings. It keeps
 * the follows (a request to a private account waits until accepted), the blocks, the reports, the
 * school change requests and the profile pictures, and answers a user's profile as the viewer sees
 * it (follow state, counts, block state).
 */
package com.ralvotra.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileApi {

    /** Follow states as the app reads them (UserModel.isfollow). */
    public static final int NOT_FOLLOWING = 0, REQUESTED = 1, FOLLOWING = 2;

    private final Store store;
    private final Backend backend;

    /** One follow: follower -> followed, REQUESTED or FOLLOWING. */
    public static class Follow {
        public final int id, followerId, followedId;
        public final long createdAt = System.currentTimeMillis();
        public volatile int state;

        Follow(int id, int followerId, int followedId, int state) {
            this.id = id;
            this.followerId = followerId;
            this.followedId = followedId;
            this.state = state;
        }
    }

    public final List<Follow> follows = new ArrayList<>();
    /** blocker id -> the ids it blocked */
    public final Map<Integer, Set<Integer>> blocks = new ConcurrentHashMap<>();
    /** reports of accounts, as sent (ReportRequestModel) */
    public final List<JsonObject> reports = new ArrayList<>();
    /** verification mails sent, by address */
    public final List<String> verificationMails = new ArrayList<>();

    /** The keys of a user's settings that the settings screens change (PATCH on the user). */
    private static final Set<String> SETTINGS = new HashSet<>(Arrays.asList(
            "allowInPopularList", "isPrivate", "receiveComment", "receivePrivateMsgSetting", "hideReadReceipt",
            "receiveNewPostNotification", "receiveLikeNotification", "receiveCommentNotification",
            "receivePrivateMsgNotification", "receiveFavoriteFollowNotification"));

    ProfileApi(Backend backend) {
        this.backend = backend;
        store = backend.store;
        backend.on("POST", "userservice/api/v3/user/follow", this::follow);
        backend.on("GET", "userservice/api/v3/user/follow", this::followList);
        backend.on("GET", "userservice/api/v3/user/follow/request", this::requests);
        backend.on("POST", "userservice/api/v3/user/follow/request-action", this::requestAction);
        backend.on("GET", "userservice/api/v3/user/blocked-users", this::blockedUsers);
        backend.on("POST", "userservice/api/v3/user/block/(\\d+)", this::block);
        backend.on("POST", "xmpp/block", this::chatBlock);
        backend.on("POST", "userservice/api/v3/user/poke", this::report);
        backend.on("PUT", "userservice/api/v3/user/(\\d+)", this::updateProfile);
        backend.on("PATCH", "userservice/api/v3/user/(\\d+)", this::updateSettings);
        backend.on("POST", "userservice/api/v3/user/changePassword", this::changePassword);
        backend.on("POST", "userservice/api/v3/user/logout", this::logout);
        backend.on("POST", "userservice/api/v3/user/verfication-link/(\\d+)", this::verificationLink);
        backend.on("POST", "userservice/api/v3/user/change-university-request", this::changeSchool);
        backend.on("DELETE", "userservice/api/v3/user/change-university-request", this::cancelChangeSchool);
        backend.on("DELETE", "mediaservice/api/v3/media/(\\d+)", this::deletePicture);
        backend.on("POST", "userservice/api/v3/user/profile-crossclick", this::crossClick);
        // the complete-profile banner can be closed until its owner closes it
        backend.onUserDetail((shown, viewer) -> {
            if (!shown.has("profileProgressCross")) shown.addProperty("profileProgressCross", true);
        });
    }

    // ---- reading

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private JsonObject userById(int id) {
        JsonObject user = store.users.get(id);
        if (user == null || !flag(user, "status")) throw new Backend.ApiError(404, "4XX", "This user does not exist");
        return user;
    }

    private Follow follow(int followerId, int followedId) {
        synchronized (follows) {
            for (Follow f : follows) {
                if (f.followerId == followerId && f.followedId == followedId) return f;
            }
        }
        return null;
    }

    public int followState(int followerId, int followedId) {
        Follow f = follow(followerId, followedId);
        return f == null ? NOT_FOLLOWING : f.state;
    }

    public boolean blocked(int blockerId, int blockedId) {
        Set<Integer> set = blocks.get(blockerId);
        return set != null && set.contains(blockedId);
    }

    private int count(boolean followers, int userId) {
        int n = 0;
        synchronized (follows) {
            for (Follow f : follows) {
                if (f.state == FOLLOWING && (followers ? f.followedId : f.followerId) == userId) n++;
            }
        }
        return n;
    }

    /**
     * The user as UserDetailModel reads it, seen by the viewer: whether the viewer follows it (or
     * asked to), whether the viewer blocked it, and its follower and following counts. A user who
     * blocked the viewer, or a disabled account, is not shown.
     */
    public JsonObject shown(JsonObject viewer, JsonObject user) {
        if (!flag(user, "status") || (id(viewer) != id(user) && blocked(id(user), id(viewer)))) {
            throw new Backend.ApiError(404, "4XX", "This user does not exist");
        }
        JsonObject shown = backend.userDetail(user, viewer);
        shown.addProperty("isfollow", followState(id(viewer), id(user)));
        shown.addProperty("isBlocked", blocked(id(viewer), id(user)));
        shown.addProperty("followerCount", count(true, id(user)));
        shown.addProperty("followingCount", count(false, id(user)));
        shown.addProperty("receivePrivateMsg", mayMessage(viewer, user));
        return shown;
    }

    /**
     * Whether the viewer may send the user a private message, by the user's setting
     * (receivePrivateMsgSetting): 1 anyone (also when unset), 2 within the school, 3 only accounts
     * the user follows, 4 no one; never between users where one blocked the other.
     */
    public boolean mayMessage(JsonObject viewer, JsonObject user) {
        if (id(viewer) == id(user) || blocked(id(viewer), id(user)) || blocked(id(user), id(viewer))) return false;
        int setting = user.has("receivePrivateMsgSetting") ? user.get("receivePrivateMsgSetting").getAsInt() : 1;
        switch (setting) {
            case 2:
                return viewer.get("universityId").getAsInt() == user.get("universityId").getAsInt();
            case 3:
                return followState(id(user), id(viewer)) == FOLLOWING;
            case 4:
                return false;
            default:
                return true;
        }
    }

    /** The user as UserModel reads it (a row of a list), seen by the viewer. */
    public JsonObject row(JsonObject viewer, JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "userTypeId", "name", "surName", "username", "email", "studentId",
                "isPremiumUser", "hideReadReceipt"}) {
            if (user.has(key)) row.add(key, user.get(key));
        }
        JsonElement image = user.get("profileImage");
        if (image != null && image.isJsonObject()) {
            row.addProperty("profileImage", text(image.getAsJsonObject(), "mediaPath"));
            row.addProperty("profileImageThumbnail", text(image.getAsJsonObject(), "thumbnailPath"));
        }
        row.addProperty("followingCount", count(false, id(user)));
        row.addProperty("isfollow", followState(id(viewer), id(user)));
        row.addProperty("isBlocked", blocked(id(viewer), id(user)));
        row.addProperty("receivePrivateMsg", mayMessage(viewer, user));
        return row;
    }

    /** A FollowModel of the follow between the two users, each seen by the viewer. */
    private JsonObject followModel(JsonObject viewer, int id, JsonObject follower, JsonObject followed, int state) {
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        model.add("follower", row(viewer, follower));
        model.add("followed", row(viewer, followed));
        model.addProperty("isRequest", state == REQUESTED ? 1 : 0);
        return model;
    }

    // ---- follows

    /**
     * Follows (followToggle true) or stops following, or withdraws a request (false). Following a
     * private account only asks: it waits for the owner's answer.
     */
    private Object follow(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        if (body.has("followerUserId") && body.get("followerUserId").getAsInt() != id(me)) {
            throw new Backend.ApiError(403, "4XX", "You can only follow for yourself");
        }
        JsonObject other = userById(body.get("followedUserId").getAsInt());
        if (id(other) == id(me)) throw Backend.ApiError.bad("You cannot follow yourself");
        Follow f;
        boolean fresh = false;
        synchronized (follows) {
            f = follow(id(me), id(other));
            if (flag(body, "followToggle")) {
                if (blocked(id(me), id(other))) throw Backend.ApiError.bad("Unblock this user to follow them");
                if (blocked(id(other), id(me))) throw new Backend.ApiError(404, "4XX", "This user does not exist");
                if (f == null) {
                    f = new Follow(store.nextId(), id(me), id(other), flag(other, "isPrivate") ? REQUESTED : FOLLOWING);
                    follows.add(f);
                    fresh = f.state == FOLLOWING;
                }
            } else if (f != null) {
                follows.remove(f);
            }
        }
        if (fresh) followed(me, other);
        int state = followState(id(me), id(other));
        return followModel(me, f == null ? 0 : f.id, me, other, state);
    }

    /** The notifications of a new follow: to the user followed, and to the follower's own followers. */
    private void followed(JsonObject follower, JsonObject followed) {
        backend.notifications.notify(id(followed), NotificationApi.YOU, "FollowUser", id(follower), id(follower),
                NotificationApi.message("started following you"));
        backend.notifications.notifyFollowers(id(follower), id(followed), "FollowUserChain", id(followed),
                NotificationApi.message("started following", "followedUserId", String.valueOf(id(followed)),
                        "followedUserName", (text(followed, "name") + " " + text(followed, "surName")).trim()));
    }

    /** Accepted follows of a user: its followers (followedUserId) or whom it follows (followerUserId); "page" counts pages. */
    private Object followList(Backend.Request r) {
        JsonObject me = r.user();
        boolean followers = r.query("followedUserId") != null;
        int userId = Integer.parseInt(followers ? r.query("followedUserId") : r.query("followerUserId"));
        userById(userId);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (follows) {
            for (Follow f : follows) {
                if (f.state != FOLLOWING || (followers ? f.followedId : f.followerId) != userId) continue;
                JsonObject follower = store.users.get(f.followerId), followed = store.users.get(f.followedId);
                if (!flag(follower, "status") || !flag(followed, "status")) continue;
                rows.add(followModel(me, f.id, follower, followed, f.state));
            }
        }
        int size = r.queryInt("size", 20);
        return Backend.Reply.page(rows, r.queryInt("page", 0) * size, size);
    }

    /** Requests waiting for the signed-in user's answer, newest first. */
    private Object requests(Backend.Request r) {
        JsonObject me = r.user();
        List<JsonObject> rows = new ArrayList<>();
        synchronized (follows) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                Follow f = follows.get(i);
                if (f.state != REQUESTED || f.followedId != id(me)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", f.id);
                row.addProperty("followerUserId", f.followerId);
                row.add("followerUser", row(me, store.users.get(f.followerId)));
                row.addProperty("createdAt", f.createdAt);
                row.addProperty("isRequest", 1);
                rows.add(row);
            }
        }
        int size = r.queryInt("size", 20);
        return Backend.Reply.page(rows, r.queryInt("page", 0) * size, size);
    }

    /** The owner accepts ("approved") or turns down ("rejected") a request made to it. */
    private Object requestAction(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        int requestId = body.get("id").getAsInt();
        String action = text(body, "action");
        Follow f = null;
        synchronized (follows) {
            for (Follow each : follows) {
                if (each.id == requestId && each.followedId == id(me) && each.state == REQUESTED) f = each;
            }
            if (f == null) throw Backend.ApiError.bad("This request no longer exists");
            if ("approved".equals(action)) {
                f.state = FOLLOWING;
            } else if ("rejected".equals(action)) {
                follows.remove(f);
            } else {
                throw Backend.ApiError.bad("Unknown action: " + action);
            }
        }
        if (f.state == FOLLOWING) {
            backend.notifications.notify(f.followerId, NotificationApi.YOU, "AcceptFollowRequest", id(me), id(me),
                    NotificationApi.message("accepted your follow request"));
        }
        return followModel(me, f.id, store.users.get(f.followerId), me, followState(f.followerId, id(me)));
    }

    // ---- blocks and reports

    /** Blocks (blockToggle true) or unblocks a user; a block ends the follows between the two. */
    private Object block(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject other = store.users.get(r.pathInt(1));
        if (other == null) throw new Backend.ApiError(404, "4XX", "This user does not exist");
        if (id(other) == id(me)) throw Backend.ApiError.bad("You cannot block yourself");
        setBlocked(id(me), id(other), "true".equals(r.query("blockToggle")));
        return null;
    }

    private void setBlocked(int me, int other, boolean blocked) {
        if (blocked) {
            blocks.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(other);
            synchronized (follows) {
                follows.removeIf(f -> (f.followerId == me && f.followedId == other) || (f.followerId == other && f.followedId == me));
            }
        } else {
            Set<Integer> set = blocks.get(me);
            if (set != null) set.remove(other);
        }
    }

    /**
     * A change of a user's block list in the chat (stubs/prosody/plugins/mod_myu_blocks.lua), where
     * the app blocks and unblocks: user, block (or unblock), users (none: unblock everyone).
     */
    private Object chatBlock(Backend.Request r) {
        JsonObject body = r.body();
        int me = body.get("user").getAsInt();
        boolean block = body.get("block").getAsBoolean();
        List<Integer> others = new ArrayList<>();
        if (body.get("users").isJsonArray()) body.getAsJsonArray("users").forEach(e -> others.add(e.getAsInt()));
        if (others.isEmpty() && !block) others.addAll(blocks.getOrDefault(me, new HashSet<>()));
        for (int other : others) {
            if (other != me && store.users.containsKey(other)) setBlocked(me, other, block);
        }
        return new HashMap<String, String>();
    }

    private Object blockedUsers(Backend.Request r) {
        JsonObject me = r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (int blockedId : blocks.getOrDefault(id(me), new HashSet<>())) {
            JsonObject user = store.users.get(blockedId);
            if (user != null) rows.add(row(me, user));
        }
        int size = r.queryInt("size", 20);
        return Backend.Reply.page(rows, r.queryInt("page", 0) * size, size);
    }

    /** A report of an account with a listed reason (masterUserPokeId) or a written one (otherPoke). */
    private Object report(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        if (!body.has("blockedUserId") || body.get("blockedUserId").isJsonNull()) throw Backend.ApiError.bad("Whom do you report?");
        JsonObject other = userById(body.get("blockedUserId").getAsInt());
        if (id(other) == id(me)) throw Backend.ApiError.bad("You cannot report yourself");
        if (text(body, "otherPoke").isEmpty() && text(body, "masterUserPokeId").isEmpty()) {
            throw Backend.ApiError.bad("Please select a reason");
        }
        JsonObject report = body.deepCopy();
        report.addProperty("userId", id(me));
        synchronized (reports) {
            reports.add(report);
        }
        return extraInfo("reportId", String.valueOf(store.nextId()));
    }

    private static Map<String, Object> extraInfo(String key, String value) {
        Map<String, String> info = new HashMap<>();
        info.put(key, value);
        Map<String, Object> data = new HashMap<>();
        data.put("extraInfoMap", info);
        return data;
    }

    // ---- own profile and settings

    private JsonObject self(Backend.Request r) {
        JsonObject me = r.user();
        if (r.pathInt(1) != id(me)) throw new Backend.ApiError(403, "4XX", "You can only change your own profile");
        return me;
    }

    private boolean taken(String key, String value, int except) {
        for (JsonObject u : store.users.values()) {
            if (id(u) != except && text(u, key).equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    /** The edit profile form: names, username, email, about, department, year, birth date and the rest. */
    private Object updateProfile(Backend.Request r) {
        JsonObject me = self(r);
        JsonObject body = r.body();
        String name = text(body, "name"), username = text(body, "username"), email = text(body, "email");
        if (name.isEmpty() || username.isEmpty() || email.isEmpty()) throw Backend.ApiError.bad("Please fill in your name, username and email");
        if (taken("username", username, id(me))) throw Backend.ApiError.bad("This username is already taken");
        if (taken("email", email, id(me))) throw Backend.ApiError.bad("This email is already registered");
        synchronized (me) {
            me.addProperty("name", name);
            me.addProperty("username", username);
            if (!email.equalsIgnoreCase(text(me, "email"))) me.addProperty("emailVerified", false);
            me.addProperty("email", email);
            for (String key : new String[]{"surName", "bio", "mobileNo", "gender", "studentId"}) {
                if (body.has(key)) me.addProperty(key, text(body, key));
            }
            if (body.has("graduationYear")) me.addProperty("graduationYear", Math.max(0, body.get("graduationYear").getAsInt()));
            if (body.has("departmentId")) department(me, body.get("departmentId").getAsInt(), text(body, "departmentName"));
            if (body.has("dob")) me.addProperty("dob", millis(text(body, "dob")));
        }
        return shown(me, me);
    }

    /** The chosen department, or (id 0) the one typed, added to the list when new. */
    private void department(JsonObject me, int departmentId, String typed) {
        JsonObject department = Store.byId(store.departments, departmentId);
        if (department == null && departmentId == 0 && !typed.isEmpty()) {
            List<JsonObject> same = Store.matching(store.departments, typed);
            department = null;
            for (JsonObject d : same) {
                if (text(d, "name").equalsIgnoreCase(typed)) department = d;
            }
            if (department == null) {
                department = Store.named(store.nextId(), typed);
                synchronized (store.departments) {
                    store.departments.add(department);
                }
            }
        }
        if (department == null) throw Backend.ApiError.bad("Unknown department");
        me.addProperty("departmentId", id(department));
        me.add("department", department.deepCopy());
    }

    /** A birth date yyyy-MM-dd as the epoch milliseconds string the app reads back. */
    private static String millis(String date) {
        if (date.isEmpty()) return "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getDefault());
            return String.valueOf(format.parse(date).getTime());
        } catch (ParseException e) {
            throw Backend.ApiError.bad("Invalid date of birth: " + date);
        }
    }

    /**
     * The settings screens' switches, each key as sent; "status" 0 disables the account (it is
     * hidden and signed out until its owner logs in again).
     */
    private Object updateSettings(Backend.Request r) {
        JsonObject me = self(r);
        JsonObject body = r.body();
        synchronized (me) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (SETTINGS.contains(e.getKey())) {
                    me.add(e.getKey(), e.getValue());
                } else if (!"status".equals(e.getKey())) {
                    throw Backend.ApiError.bad("Unknown setting: " + e.getKey());
                }
            }
        }
        if (body.has("isPrivate") && !flag(me, "isPrivate")) {
            // a public account has no pending requests: they are followers now
            synchronized (follows) {
                for (Follow f : follows) {
                    if (f.followedId == id(me) && f.state == REQUESTED) f.state = FOLLOWING;
                }
            }
        }
        if (body.has("status") && body.get("status").getAsInt() == 0) {
            me.addProperty("status", false);
            store.closeSession(r.header("myu-auth-token"));
            return null;
        }
        return shown(me, me);
    }

    /** The user closed the complete-profile banner: it is no longer offered to be closed. */
    private Object crossClick(Backend.Request r) {
        r.user().addProperty("profileProgressCross", false);
        return new HashMap<String, String>();
    }

    /** The old password must be right and the new one given twice alike. */
    private Object changePassword(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        String oldPassword = text(body, "oldPassword"), newPassword = text(body, "newPassword");
        if (!text(me, "password").equals(oldPassword)) throw Backend.ApiError.bad("Your old password is incorrect");
        if (newPassword.length() < 6) throw Backend.ApiError.bad("The new password must have at least 6 characters");
        if (!newPassword.equals(text(body, "confirmPassword"))) throw Backend.ApiError.bad("The new passwords do not match");
        me.addProperty("password", newPassword);
        return null;
    }

    private Object logout(Backend.Request r) {
        r.user();
        store.closeSession(r.header("myu-auth-token"));
        return "Logged out";
    }

    private Object verificationLink(Backend.Request r) {
        JsonObject me = self(r);
        synchronized (verificationMails) {
            verificationMails.add(text(me, "email"));
        }
        return extraInfo("email", text(me, "email"));
    }

    // ---- school change

    /** Asks to move to another school, with a reason; the request waits on the profile until cancelled. */
    private Object changeSchool(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        String reason = text(body, "reason");
        if (reason.isEmpty()) throw Backend.ApiError.bad("Please give a reason");
        JsonObject university = Store.byId(store.universities, body.has("universityId") ? body.get("universityId").getAsInt() : 0);
        if (university == null) throw Backend.ApiError.bad("Please choose a school");
        if (id(university) == me.get("universityId").getAsInt()) throw Backend.ApiError.bad("You are already in this school");
        JsonObject request = new JsonObject();
        request.addProperty("message", reason);
        request.add("university", university.deepCopy());
        me.add("changeUniversityRequest", request);
        return shown(me, me);
    }

    private Object cancelChangeSchool(Backend.Request r) {
        JsonObject me = r.user();
        if (!me.has("changeUniversityRequest") || me.get("changeUniversityRequest").isJsonNull()) {
            throw Backend.ApiError.bad("There is no school change request");
        }
        me.remove("changeUniversityRequest");
        return shown(me, me);
    }

    // ---- profile and cover pictures

    /**
     * A file the media service kept (see MediaApi): an upload for the user's profile ("UserProfile")
     * or cover ("UserBackGround") picture becomes that picture.
     */
    void uploaded(JsonObject user, String objectType, String mediaFor, JsonObject model) {
        if (!"user".equals(objectType)) return;
        if ("UserProfile".equals(mediaFor)) user.add("profileImage", model);
        else if ("UserBackGround".equals(mediaFor)) user.add("backgroundImage", model);
    }

    /** Removes the signed-in user's profile or cover picture of that id; other files are left to their areas. */
    private Object deletePicture(Backend.Request r) {
        JsonObject me = r.user();
        int mediaId = r.pathInt(1);
        for (String key : new String[]{"profileImage", "backgroundImage"}) {
            JsonElement e = me.get(key);
            if (e != null && e.isJsonObject() && e.getAsJsonObject().get("id").getAsInt() == mediaId) {
                me.remove(key);
                backend.media.media.remove(mediaId);
                return extraInfo("mediaId", String.valueOf(mediaId));
            }
        }
        return Backend.PASS;
    }
}
