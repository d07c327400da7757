/*
 * Part of the REST server stand-in (see Backend): accounts and sessions (register, log in, uniqueness
 * checks, password reset, a user's profile).
 */
package com.ralvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class UserApi {

    private final Store store;

    UserApi(Backend backend) {
        store = backend.store;
        backend.on("POST", "userservice/api/v3/user", this::register);
        backend.on("POST", "userservice/api/v3/user/login", this::login);
        backend.on("POST", "userservice/api/v3/user/forgotPassword", this::forgotPassword);
        backend.on("GET", "userservice/api/v3/user/checkunique", this::checkUnique);
        backend.on("POST", "userservice/api/v3/user/validate-username", this::validateUsername);
        backend.on("GET", "userservice/api/v3/user/(\\d+)", r -> {
            r.user();
            JsonObject user = store.users.get(r.pathInt(1));
            if (user == null) throw new Backend.ApiError(404, "4XX", "This user does not exist");
            return Store.publicUser(user);
        });
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    private boolean taken(String key, String value) {
        for (JsonObject u : store.users.values()) {
            if (u.get(key).getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private Object register(Backend.Request r) {
        JsonObject body = r.body();
        String username = text(body, "username");
        String email = text(body, "email");
        String password = text(body, "password");
        if (text(body, "name").isEmpty() || username.isEmpty() || email.isEmpty() || password.isEmpty()) {
            throw Backend.ApiError.bad("Please fill in all the fields");
        }
        if (taken("username", username)) throw Backend.ApiError.bad("This username is already taken");
        if (taken("email", email)) throw Backend.ApiError.bad("This email is already registered");
        int id = store.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("name", text(body, "name"));
        user.addProperty("surName", text(body, "surName"));
        user.addProperty("username", username);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("dob", "");
        user.addProperty("userTypeId", body.has("userTypeId") && !body.get("userTypeId").isJsonNull() ? body.get("userTypeId").getAsInt() : 2);
        int universityId = body.has("universityId") && !body.get("universityId").isJsonNull() ? body.get("universityId").getAsInt() : 0;
        user.addProperty("universityId", universityId);
        JsonObject university = Store.byId(store.universities, universityId);
        if (university != null) user.add("university", university.deepCopy());
        user.addProperty("status", true);
        user.addProperty("validEmail", true);
        user.addProperty("emailVerified", false);
        user.addProperty("profileUrl", r.backend.baseUrl() + "profile/" + id);
        user.addProperty("followerCount", 0);
        user.addProperty("followingCount", 0);
        user.addProperty("canAddNews", true);
        user.add("children", new JsonArray());
        store.users.put(id, user);
        return session(user);
    }

    /** The user with a new session: the token in the "myu-auth-token" header, the chat resource in "resource". */
    private Backend.Reply session(JsonObject user) {
        return Backend.Reply.ok(Store.publicUser(user))
                .header("myu-auth-token", store.openSession(user))
                .header("resource", "android");
    }

    private Object login(Backend.Request r) {
        JsonObject body = r.body();
        String username = text(body, "username");
        String password = text(body, "password");
        if (username.isEmpty() || password.isEmpty()) throw Backend.ApiError.bad("Please enter your username and password");
        JsonObject user = store.userByLogin(username);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw Backend.ApiError.bad("Incorrect username or password");
        }
        return session(user);
    }

    private Object forgotPassword(Backend.Request r) {
        String who = r.query("usernameOrEmail");
        JsonObject user = who == null ? null : store.userByLogin(who.trim());
        if (user == null) throw Backend.ApiError.bad("No account was found for " + who);
        synchronized (store.resetMails) {
            store.resetMails.add(user.get("email").getAsString());
        }
        return null;
    }

    private Object checkUnique(Backend.Request r) {
        String type = r.query("type");
        String value = r.query("value") == null ? "" : r.query("value").trim();
        if ("email".equals(type) && taken("email", value)) throw Backend.ApiError.bad("This email is already registered");
        if ("username".equals(type) && taken("username", value)) throw Backend.ApiError.bad("This username is already taken");
        return new HashMap<String, Object>();
    }

    /**
     * Whether a user with this username exists ("availableUser": the registration screen reads true
     * as "already taken"), with three free suggestions made from the names when it does.
     */
    private Object validateUsername(Backend.Request r) {
        JsonObject body = r.body();
        String username = text(body, "username");
        Map<String, Object> data = new HashMap<>();
        boolean exists = !username.isEmpty() && taken("username", username);
        data.put("availableUser", exists);
        JsonArray suggestions = new JsonArray();
        String base = (text(body, "name") + text(body, "surName")).replaceAll("[^A-Za-z0-9]", "").toLowerCase();
        if (base.isEmpty()) base = username.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
        for (int n = 1; exists && suggestions.size() < 3; n++) {
            if (!taken("username", base + n)) suggestions.add(base + n);
        }
        data.put("suggestedUserList", suggestions);
        return data;
    }
}
