/*
 * Part of the REST server stand-in (see Backend): the chat's server side. It keeps the group chats
 * (name, owner, members) and the chat history, and answers the app's chat calls (history, init
 * data, relation, user search, groups, delete chat, mentions). It also keeps the assistant, a user
 * whose chat goes through ai-connect instead of the chat server: a plain stand-in (no AI service
 * can be had here) that greets and answers each message with a reply made from it; both sides
 * join the history. The chat server itself is prosody
 * (stubs/prosody): its module for groups (mod_myu_group) asks here before it changes a group or
 * passes on a group message, and its module mod_myu_history reports one-to-one messages, through
 * the internal calls under "xmpp/" (loopback only, never called by the app).
 * Chat accounts: the app logs in to prosody as USER_ID with its session token as password, so
 * every new session sets the user's prosody password through the hook `accounts` (set by
 * ChatServer; none when no chat server runs).
 */
package com.ralvotra.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

public class ChatApi {

    private static final int PAGE_SIZE = 20;

    private final Store store;
    private final Backend backend;
    /** Sets a user's chat password (user id, session token); null when no chat server runs. */
    public volatile BiConsumer<Integer, String> accounts;

    private static class Group {
        int id;
        String name;
        int owner;
        boolean deleted;
        MediaApi.Media photo;
        final Set<Integer> members = new LinkedHashSet<>();
    }

    private static class Message {
        String id;
        int from;
        int to;      // the other user of a one-to-one message, 0 for a group message
        int group;   // 0 for a one-to-one message
        String subject;
        String body;
        long timestamp;
        Set<Integer> readers; // who may see a group message: the members when it was written
    }

    private final Map<Integer, Group> groups = new HashMap<>();
    private final List<Message> history = new ArrayList<>();
    /** user id -> conversation key ("u5", "g7") -> time before which the user deleted that chat */
    private final Map<Integer, Map<String, Long>> deleted = new HashMap<>();
    private long lastTimestamp;
    /** The assistant: not found by searches, no chat account. */
    public final JsonObject assistant;
    /** Mentions in chat messages the app reported: who (by), whom (user) and the message (text). */
    public final List<Map<String, Object>> mentions = new ArrayList<>();

    ChatApi(Backend backend) {
        store = backend.store;
        assistant = Store.named(store.nextId(), "Assistant");
        assistant.addProperty("username", "assistant");
        assistant.addProperty("userTypeId", 2);
        this.backend = backend;
        backend.on("GET", "userservice/api/v3/chat/history", this::history);
        backend.on("POST", "userservice/api/v3/user/init-data", this::initData);
        backend.on("GET", "userservice/api/v3/user/relation-with/{id}", this::relationWith);
        backend.on("GET", "userservice/api/v3/user/myRelative", this::myRelative);
        backend.on("POST", "midl/api/v3/chat/group", this::createGroup);
        backend.on("POST", "midl/api/v3/chat/group/{id}", this::updateGroup);
        backend.on("GET", "midl/api/v3/chat/group-subs/{id}", this::groupInfo);
        backend.on("POST", "midl/api/v3/chat", this::deleteChat);
        backend.on("POST", "userservice/api/v3/user/ai-connect", this::askAssistant);
        backend.on("POST", "userservice/api/v3/user/user-tag/create", this::mention);
        backend.on("DELETE", "mediaservice/api/v3/media/(\\d+)", this::deletePhoto);
        backend.on("POST", "xmpp/group/{id}/{action}", this::groupChange);
        backend.on("POST", "xmpp/message", this::message);
    }

    /** Called for every new session: the user's chat password becomes the session token. */
    void sessionOpened(JsonObject user, String token) {
        BiConsumer<Integer, String> hook = accounts;
        if (hook != null) hook.accept(user.get("id").getAsInt(), token);
    }

    // ---- the app's calls

    /** The user's messages newer than "timestamp", oldest first, as ChatSeverModel reads them. */
    private Object history(Backend.Request r) {
        int me = r.user().get("id").getAsInt();
        long since = Long.parseLong(r.query("timestamp") == null ? "0" : r.query("timestamp"));
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            Map<String, Long> cleared = deleted.getOrDefault(me, new HashMap<>());
            for (Message m : history) {
                if (m.timestamp <= since) continue;
                int conversation;
                if (m.group != 0) {
                    if (!m.readers.contains(me)) continue;
                    conversation = m.group;
                } else if (m.from == me || m.to == me) {
                    conversation = m.from == me ? m.to : m.from;
                } else {
                    continue;
                }
                String key = (m.group != 0 ? "g" : "u") + conversation;
                if (m.timestamp <= cleared.getOrDefault(key, 0L)) continue;
                Map<String, Object> row = new HashMap<>();
                row.put("messageId", m.id);
                row.put("conversationId", conversation);
                row.put("chatRoomType", m.group != 0 ? 1 : 0);
                row.put("fromUserId", m.from);
                row.put("body", m.body);
                row.put("subject", m.subject);
                row.put("timestamp", m.timestamp);
                out.add(row);
            }
        }
        return out;
    }

    /** The signed-in user (and package) when asked, and the chat's view of the listed users and groups. */
    private Object initData(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject body = r.body();
        Map<String, Object> data = new HashMap<>();
        if (Boolean.parseBoolean(r.query("packageInfo"))) data.put("userInfo", r.backend.userDetail(me, me));
        data.put("aiUserId", assistant.get("id").getAsInt());
        data.put("textPreventionVersion", r.backend.bannedWords.version());
        if (Boolean.parseBoolean(r.query("basicInfo"))) {
            List<JsonObject> users = new ArrayList<>();
            for (int id : ids(body.get("userIdForBasicInfo"))) {
                JsonObject user = id == assistant.get("id").getAsInt() ? assistant : store.users.get(id);
                if (user != null) users.add(chatUser(user, me));
            }
            List<Object> groupInfo = new ArrayList<>();
            synchronized (this) {
                for (int id : ids(body.get("groupIdForBasicInfo"))) {
                    Group group = groups.get(id);
                    if (group != null && !group.deleted) groupInfo.add(groupJson(group));
                }
            }
            data.put("basicInfo", users);
            data.put("groupInfo", groupInfo);
        }
        return data;
    }

    private static List<Integer> ids(JsonElement list) {
        List<Integer> ids = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) ids.add(e.getAsInt());
        }
        return ids;
    }

    private Object relationWith(Backend.Request r) {
        JsonObject me = r.user();
        JsonObject other = userOr404(r.pathInt(1));
        Map<String, Object> data = new HashMap<>();
        data.put("relation", relation(other, me));
        data.put("following", backend.profiles.followState(id(me), id(other)) == ProfileApi.FOLLOWING);
        data.put("followedBy", backend.profiles.followState(id(other), id(me)) == ProfileApi.FOLLOWING);
        data.put("isBlocked", backend.profiles.blocked(id(me), id(other)));
        return data;
    }

    /**
     * One user's chat view (with "userId"), or a page of the other users whose names match
     * "query" ("page" counts pages of 20), with totalCount.
     */
    private Object myRelative(Backend.Request r) {
        if (r.query("actionFor") != null) return Backend.PASS; // a board's invite search: BoardApi's
        JsonObject me = r.user();
        if (r.query("userId") != null) return chatUser(userOr404(Integer.parseInt(r.query("userId"))), me);
        String q = r.query("query") == null ? "" : r.query("query").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            if (user.get("id").getAsInt() == me.get("id").getAsInt()) continue;
            String names = (text(user, "name") + " " + text(user, "surName") + " " + text(user, "username")).toLowerCase();
            if (names.contains(q)) found.add(chatUser(user, me));
        }
        found.sort(Comparator.comparing((JsonObject u) -> text(u, "name").toLowerCase()).thenComparing(u -> u.get("id").getAsInt()));
        return Backend.Reply.page(found, r.queryInt("page", 0) * PAGE_SIZE, PAGE_SIZE);
    }

    /** A new group of the signed-in user, its owner, with the photo sent ("image"); members join through the chat server. */
    private Object createGroup(Backend.Request r) {
        JsonObject me = r.user();
        String name = r.query("name") == null ? "" : r.query("name").trim();
        if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the group's name");
        Group group = new Group();
        group.id = store.nextId();
        group.name = name;
        group.owner = me.get("id").getAsInt();
        group.photo = photo(r, group.owner);
        synchronized (this) {
            groups.put(group.id, group);
            return groupJson(group);
        }
    }

    /** Renames a group, and sets its photo when one is sent (its owner only). */
    private Object updateGroup(Backend.Request r) {
        int me = r.user().get("id").getAsInt();
        String name = r.query("name") == null ? "" : r.query("name").trim();
        synchronized (this) {
            Group group = groupOr404(r.pathInt(1));
            if (group.owner != me) throw new Backend.ApiError(403, "4XX", "Only the group's owner can change it");
            if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the group's name");
            group.name = name;
            if (r.part("image") != null) group.photo = photo(r, me);
            return groupJson(group);
        }
    }

    /** The group and its members with their roles, for its members. */
    private Object groupInfo(Backend.Request r) {
        JsonObject me = r.user();
        synchronized (this) {
            Group group = groupOr404(r.pathInt(1));
            if (!group.members.contains(me.get("id").getAsInt())) {
                throw new Backend.ApiError(403, "4XX", "You are not a member of this group");
            }
            List<Map<String, Object>> subscribers = new ArrayList<>();
            for (int id : group.members) {
                JsonObject user = store.users.get(id);
                if (user == null) continue;
                Map<String, Object> s = new HashMap<>();
                s.put("id", id);
                s.put("name", text(user, "name"));
                JsonObject row = backend.profiles.row(me, user);
                s.put("profileImage", row.has("profileImage") ? row.get("profileImage").getAsString() : null);
                s.put("profileImageThumbnail", row.has("profileImageThumbnail") ? row.get("profileImageThumbnail").getAsString() : null);
                s.put("role", id == group.owner ? "owner" : "user");
                subscribers.add(s);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("group", groupJson(group));
            data.put("subscriber", subscribers);
            return data;
        }
    }

    /** The user ("username") deletes a chat with a user or a group ("bare_peer"): its history so far is gone for them. */
    private Object deleteChat(Backend.Request r) {
        int me = r.user().get("id").getAsInt();
        if (r.queryInt("username", 0) != me) throw new Backend.ApiError(403, "4XX", "You can only delete your own chats");
        String key = (Boolean.parseBoolean(r.query("group")) ? "g" : "u") + r.queryInt("bare_peer", 0);
        synchronized (this) {
            deleted.computeIfAbsent(me, k -> new HashMap<>()).put(key, timestamp());
        }
        Map<String, Object> data = new HashMap<>();
        data.put("extraInfoMap", new HashMap<String, String>());
        return data;
    }

    /**
     * The user's message to the assistant ("message"; none opens the chat) and the assistant's
     * answer, both kept in the history; answers the answer's text.
     */
    private Object askAssistant(Backend.Request r) {
        JsonObject me = r.user();
        int id = me.get("id").getAsInt();
        int ai = assistant.get("id").getAsInt();
        String message = text(r.body(), "message").trim();
        String answer = message.isEmpty() ? "Hello " + text(me, "name") + ", I am the assistant. Ask me anything."
                : "You asked: \"" + message + "\". I am a stand-in assistant and have no answer of my own.";
        synchronized (this) {
            if (!message.isEmpty()) keep(UUID.randomUUID().toString(), id, ai, 0, "chat_text", message, null);
            keep(UUID.randomUUID().toString(), ai, id, 0, "chat_text", answer, null);
        }
        return answer;
    }

    /** A chat message of the user that mentions users ("@ID!~~!..."): one mention kept per user. */
    private Object mention(Backend.Request r) {
        int me = r.user().get("id").getAsInt();
        String text = text(r.body(), "text");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("@([0-9]+)!~~!").matcher(text);
        Set<Integer> users = new LinkedHashSet<>();
        while (m.find()) users.add(Integer.parseInt(m.group(1)));
        if (users.isEmpty()) throw Backend.ApiError.bad("The text mentions nobody");
        synchronized (mentions) {
            for (int user : users) {
                Map<String, Object> mention = new HashMap<>();
                mention.put("by", me);
                mention.put("user", user);
                mention.put("text", text);
                mentions.add(mention);
            }
        }
        return "";
    }

    /** The group photo sent with a create or update ("image"), kept by MediaApi; null without one. */
    private MediaApi.Media photo(Backend.Request r, int owner) {
        Multipart.Part image = r.part("image");
        return image == null || image.bytes.length == 0 ? null : backend.media.keep(owner, image.fileName, "Image", image.bytes);
    }

    /** Its owner removes a group's photo; other files are other areas'. */
    private Object deletePhoto(Backend.Request r) {
        int me = r.user().get("id").getAsInt();
        synchronized (this) {
            for (Group group : groups.values()) {
                if (group.photo == null || group.photo.id != r.pathInt(1)) continue;
                ownerOnly(group, me);
                backend.media.media.remove(group.photo.id);
                group.photo = null;
                Map<String, Object> data = new HashMap<>();
                data.put("extraInfoMap", new HashMap<String, String>());
                return data;
            }
        }
        return Backend.PASS;
    }

    // ---- the chat server's calls (mod_myu_group, mod_myu_history)

    /**
     * A group change asked by "actor": subscribe (the owner adds "user"; the owner's own first
     * subscribe starts the group), unsubscribe (the owner removes "user"), leave ("user" itself),
     * destroy (the owner). Answers the members to tell ("recipients") and the group message that
     * tells them ("notice"), which joins the history.
     */
    private Object groupChange(Backend.Request r) {
        String action = r.path(2);
        JsonObject body = r.body();
        int actor = body.has("actor") ? body.get("actor").getAsInt() : 0;
        int user = body.has("user") ? body.get("user").getAsInt() : 0;
        synchronized (this) {
            Group group = groupOr404(r.pathInt(1));
            Set<Integer> recipients = new LinkedHashSet<>(group.members);
            switch (action) {
                case "subscribe":
                    ownerOnly(group, actor);
                    if (!store.users.containsKey(user)) throw new Backend.ApiError(404, "4XX", "No such user");
                    if (group.members.isEmpty() && user != actor) throw Backend.ApiError.bad("The owner joins first");
                    if (!group.members.add(user)) return notice(group, actor, null, user, new LinkedHashSet<>());
                    recipients.add(user);
                    break;
                case "unsubscribe":
                    ownerOnly(group, actor);
                    if (user == group.owner) throw Backend.ApiError.bad("The owner deletes the group instead");
                    if (!group.members.remove(user)) throw new Backend.ApiError(404, "4XX", "Not a member");
                    break;
                case "leave":
                    if (actor != user) throw new Backend.ApiError(403, "4XX", "Only the member can leave");
                    if (user == group.owner) throw Backend.ApiError.bad("The owner deletes the group instead");
                    if (!group.members.remove(user)) throw new Backend.ApiError(404, "4XX", "Not a member");
                    action = "unsubscribe";
                    break;
                case "destroy":
                    ownerOnly(group, actor);
                    group.deleted = true;
                    group.members.clear();
                    user = actor;
                    break;
                default:
                    throw Backend.ApiError.bad("Unknown change " + action);
            }
            return notice(group, actor, action, user, recipients);
        }
    }

    private Map<String, Object> notice(Group group, int actor, String subject, int user, Set<Integer> recipients) {
        Map<String, Object> data = new HashMap<>();
        data.put("recipients", recipients);
        if (subject != null) {
            Message m = keep(UUID.randomUUID().toString(), actor, 0, group.id, subject, String.valueOf(user), recipients);
            Map<String, Object> notice = new HashMap<>();
            notice.put("id", m.id);
            notice.put("subject", m.subject);
            notice.put("body", m.body);
            data.put("notice", notice);
        }
        return data;
    }

    /**
     * A message seen by the chat server: one-to-one ("to") is kept; to a group ("group") it must
     * come from a member, is kept when it has a body, and is answered with the members to pass it to.
     */
    private Object message(Backend.Request r) {
        JsonObject body = r.body();
        int from = body.get("from").getAsInt();
        String id = text(body, "id").isEmpty() ? UUID.randomUUID().toString() : text(body, "id");
        String subject = text(body, "subject").isEmpty() ? "chat_text" : text(body, "subject");
        String text = body.has("body") && !body.get("body").isJsonNull() ? body.get("body").getAsString() : null;
        Map<String, Object> data = new HashMap<>();
        synchronized (this) {
            if (!body.has("group")) {
                if (text != null) keep(id, from, body.get("to").getAsInt(), 0, subject, text, null);
                return data;
            }
            Group group = groupOr404(body.get("group").getAsInt());
            if (!group.members.contains(from)) throw new Backend.ApiError(403, "4XX", "You are not a member of this group");
            Set<Integer> recipients = new LinkedHashSet<>(group.members);
            if (text != null) keep(id, from, 0, group.id, subject, text, recipients);
            data.put("recipients", recipients);
            return data;
        }
    }

    // ---- helpers

    private Message keep(String id, int from, int to, int group, String subject, String body, Set<Integer> readers) {
        for (Message m : history) {
            if (m.id.equals(id)) return m;
        }
        Message m = new Message();
        m.id = id;
        m.from = from;
        m.to = to;
        m.group = group;
        m.subject = subject;
        m.body = body;
        m.timestamp = timestamp();
        m.readers = readers == null ? null : new LinkedHashSet<>(readers);
        history.add(m);
        return m;
    }

    /** Now, later than any time given before (history is read "since" a time). */
    private synchronized long timestamp() {
        lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis());
        return lastTimestamp;
    }

    private static void ownerOnly(Group group, int actor) {
        if (group.owner != actor) throw new Backend.ApiError(403, "4XX", "Only the group's owner can do this");
    }

    private Group groupOr404(int id) {
        Group group = groups.get(id);
        if (group == null || group.deleted) throw new Backend.ApiError(404, "4XX", "This group does not exist");
        return group;
    }

    private JsonObject userOr404(int id) {
        JsonObject user = store.users.get(id);
        if (user == null) throw new Backend.ApiError(404, "4XX", "This user does not exist");
        return user;
    }

    private Map<String, Object> groupJson(Group group) {
        Map<String, Object> g = new HashMap<>();
        g.put("id", group.id);
        g.put("name", group.name);
        g.put("receivePrivateMsg", true);
        g.put("profileImage", group.photo == null ? null : backend.media.model(group.photo));
        return g;
    }

    /** A user as the chat reads them (UserModel, UserInfo): names, settings, how they stand to "me". */
    private JsonObject chatUser(JsonObject user, JsonObject me) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"id", "name", "surName", "username", "email", "userTypeId"}) {
            if (user.has(key)) u.add(key, user.get(key));
        }
        u.addProperty("receivePrivateMsg", backend.profiles.mayMessage(me, user));
        u.addProperty("hideReadReceipt", user.has("hideReadReceipt") && user.get("hideReadReceipt").getAsBoolean());
        u.addProperty("isBlocked", backend.profiles.blocked(id(me), id(user)));
        u.addProperty("relation", relation(user, me));
        return u;
    }

    /** The label the chat shows above a new conversation: where the user studies, as seen from "me". */
    private static String relation(JsonObject user, JsonObject me) {
        JsonElement university = user.get("university");
        if (university == null || !university.isJsonObject()) return "";
        String name = text(university.getAsJsonObject(), "name");
        boolean same = me.has("universityId") && user.has("universityId")
                && me.get("universityId").getAsInt() == user.get("universityId").getAsInt();
        return same ? "From your school, " + name : "From " + name;
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
