/*
 * Part of the REST server stand-in (see Backend): notifications. It keeps each user's notifications,
 * in the two categories the app's notification tabs show: "you" (what others did to the user or to
 * its posts and boards) and "following" (what the people the user follows did). Other areas'
 * endpoints add them through notify(...) and notifyFollowers(...) when the event happens. They are
 * served newest first, paged, with the follow and board join requests waiting for the user's answer.
 */
package com.ralvotra.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationApi {

    public static final String YOU = "you", FOLLOWING = "following";

    /** One notification to userId: its type, who fired it, the object it is about and its message (Message's keys). */
    public static class Note {
        public final int id, userId, firedBy, objectDataId;
        public final String category, type;
        public final JsonObject message;
        public final long createdAt = System.currentTimeMillis();

        Note(int id, int userId, String category, String type, int firedBy, int objectDataId, JsonObject message) {
            this.id = id;
            this.userId = userId;
            this.category = category;
            this.type = type;
            this.firedBy = firedBy;
            this.objectDataId = objectDataId;
            this.message = message;
        }
    }

    /** A request waiting for a user's answer: who asked, and when. */
    public static class Waiting {
        public final int userId;
        public final long createdAt;

        public Waiting(int userId, long createdAt) {
            this.userId = userId;
            this.createdAt = createdAt;
        }
    }

    public final List<Note> notes = new ArrayList<>();

    private final Backend backend;

    NotificationApi(Backend backend) {
        this.backend = backend;
        backend.on("GET", "midl/api/v3/notification", this::list);
    }

    /** A message with the activity text and, in pairs, more of Message's keys (boardId, boardName, followedUserName, ...). */
    public static JsonObject message(String activityMsg, String... keysAndValues) {
        JsonObject message = new JsonObject();
        message.addProperty("activityMsg", activityMsg);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            message.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return message;
    }

    /** Keeps a notification for userId; nobody is notified of what they did themselves. */
    public void notify(int userId, String category, String type, int firedBy, int objectDataId, JsonObject message) {
        if (userId == firedBy) return;
        synchronized (notes) {
            notes.add(new Note(backend.store.nextId(), userId, category, type, firedBy, objectDataId, message));
        }
    }

    /** A "following" notification to everyone who follows firedBy, except the user it is about (except). */
    public void notifyFollowers(int firedBy, int except, String type, int objectDataId, JsonObject message) {
        List<Integer> followers = new ArrayList<>();
        synchronized (backend.profiles.follows) {
            for (ProfileApi.Follow f : backend.profiles.follows) {
                if (f.state == ProfileApi.FOLLOWING && f.followedId == firedBy && f.followerId != except) followers.add(f.followerId);
            }
        }
        for (int follower : followers) notify(follower, FOLLOWING, type, firedBy, objectDataId, message);
    }

    /** The signed-in user's notifications of one category, newest first; "page" counts pages. */
    private Object list(Backend.Request r) {
        JsonObject me = r.user();
        int myId = me.get("id").getAsInt();
        if (r.queryInt("userId", myId) != myId) throw new Backend.ApiError(403, "4XX", "These are not your notifications");
        String category = r.query("notificationCategory");
        if (!YOU.equals(category) && !FOLLOWING.equals(category)) throw Backend.ApiError.bad("Unknown notification category: " + category);
        List<Note> mine = new ArrayList<>();
        synchronized (notes) {
            for (int i = notes.size() - 1; i >= 0; i--) {
                Note n = notes.get(i);
                if (n.userId == myId && n.category.equals(category) && backend.store.users.containsKey(n.firedBy)) mine.add(n);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Note n : mine) {
            JsonObject row = new JsonObject();
            row.addProperty("id", n.id);
            row.addProperty("notificationType", n.type);
            row.add("userWhoFiredEvent", backend.profiles.row(me, backend.store.users.get(n.firedBy)));
            row.addProperty("objectDataId", n.objectDataId);
            row.addProperty("message", n.message.toString());
            row.addProperty("createdAt", n.createdAt);
            rows.add(row);
        }
        int size = r.queryInt("size", 20);
        int from = Math.min(rows.size(), r.queryInt("page", 0) * size);
        JsonObject data = new JsonObject();
        data.add("notifications", Backend.GSON.toJsonTree(rows.subList(from, Math.min(rows.size(), from + size))));
        if (YOU.equals(category)) {
            data.add("joinFollowRequest", waiting(me, followRequests(myId), "joinFollowRequestCount"));
            data.add("joinBoardRequest", waiting(me, boardRequests(myId), "joinBoardRequestCount"));
        }
        Backend.Reply reply = Backend.Reply.ok(data);
        ((Map<String, Object>) reply.body).put("totalCount", rows.size());
        return reply;
    }

    /** The follow requests made to the user, newest first. */
    private List<Waiting> followRequests(int userId) {
        List<Waiting> waiting = new ArrayList<>();
        synchronized (backend.profiles.follows) {
            for (ProfileApi.Follow f : backend.profiles.follows) {
                if (f.state == ProfileApi.REQUESTED && f.followedId == userId) waiting.add(0, new Waiting(f.followerId, f.createdAt));
            }
        }
        return waiting;
    }

    /**
     * What waits in the user's board requests (as BoardApi lists them): requests to join the boards
     * the user owns or administers, and invitations to become a board's admin; newest first.
     */
    private List<Waiting> boardRequests(int userId) {
        List<Waiting> waiting = new ArrayList<>();
        BoardApi boards = backend.boards;
        synchronized (boards) {
            for (JsonObject j : boards.joins) {
                boolean asked = j.get("isJoined").getAsInt() == 1 && boards.canManage(boards.board(j.get("boardId").getAsInt()), userId);
                boolean invited = j.get("isAdmin").getAsInt() == 1 && j.get("userId").getAsInt() == userId;
                if (asked || invited) {
                    waiting.add(0, new Waiting(asked ? j.get("userId").getAsInt() : j.get("invitedBy").getAsInt(), j.get("createdAt").getAsLong()));
                }
            }
        }
        return waiting;
    }

    /** A request header (JoinFollowRequest, JoinBoardRequest): how many wait, and the newest one's sender. */
    private JsonObject waiting(JsonObject me, List<Waiting> requests, String countKey) {
        JsonObject header = new JsonObject();
        header.addProperty(countKey, requests.size());
        if (!requests.isEmpty()) {
            header.add("userWhoFiredEvent", backend.profiles.row(me, backend.store.users.get(requests.get(0).userId)));
            header.addProperty("createdAt", requests.get(0).createdAt);
        }
        return header;
    }
}
