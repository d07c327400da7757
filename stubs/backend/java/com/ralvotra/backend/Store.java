/*
 * Part of the REST server stand-in (see Backend): the data it keeps, in memory, as the JSON objects
 * that the app's models read (their @SerializedName keys).
 */
package com.ralvotra.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    private final AtomicInteger ids = new AtomicInteger(100);
    /** users by id; each also holds its "password", which no reply shows */
    public final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    public final List<JsonObject> universities = new ArrayList<>();
    public final List<JsonObject> departments = new ArrayList<>();
    public final List<JsonObject> countries = new ArrayList<>();
    public final List<JsonObject> states = new ArrayList<>();
    public final List<JsonObject> cities = new ArrayList<>();
    /** password-reset mails sent, by address */
    public final List<String> resetMails = new ArrayList<>();

    public Store() {
        JsonObject country = named(nextId(), "India");
        countries.add(country);
        JsonObject state = named(nextId(), "Delhi");
        state.addProperty("countryId", country.get("id").getAsInt());
        states.add(state);
        JsonObject city = named(nextId(), "New Delhi");
        city.addProperty("stateId", state.get("id").getAsInt());
        cities.add(city);
        addUniversity("Delhi Public School", city, 3);
        addUniversity("Modern School", city, 3);
        addUniversity("University of Delhi", city, 5);
        for (String name : new String[]{"Mathematics", "Physics", "Computer Science", "History"}) {
            departments.add(named(nextId(), name));
        }
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public static JsonObject named(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** A school in the shape of UniversityModel: city, its state and country nested. */
    public JsonObject addUniversity(String name, JsonObject city, int levelId) {
        JsonObject university = named(nextId(), name);
        if (city != null) {
            JsonObject c = named(city.get("id").getAsInt(), city.get("name").getAsString());
            JsonObject state = byId(states, city.get("stateId").getAsInt());
            JsonObject s = named(state.get("id").getAsInt(), state.get("name").getAsString());
            JsonObject country = byId(countries, state.get("countryId").getAsInt());
            s.add("country", named(country.get("id").getAsInt(), country.get("name").getAsString()));
            c.add("state", s);
            university.add("city", c);
            university.addProperty("countryId", country.get("id").getAsInt());
        }
        university.addProperty("universityLevelId", levelId);
        university.addProperty("isPrime", false);
        university.addProperty("verified", false);
        synchronized (universities) {
            universities.add(university);
        }
        return university;
    }

    public static JsonObject byId(List<JsonObject> list, int id) {
        synchronized (list) {
            for (JsonObject o : list) {
                if (o.get("id").getAsInt() == id) return o;
            }
        }
        return null;
    }

    /** Rows whose name contains the query, ignoring case (all rows for an empty query). */
    public static List<JsonObject> matching(List<JsonObject> list, String query) {
        String q = query == null ? "" : query.trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        synchronized (list) {
            for (JsonObject o : list) {
                if (o.get("name").getAsString().toLowerCase().contains(q)) found.add(o);
            }
        }
        return found;
    }

    public JsonObject userByLogin(String usernameOrEmail) {
        for (JsonObject u : users.values()) {
            if (u.get("username").getAsString().equalsIgnoreCase(usernameOrEmail)
                    || u.get("email").getAsString().equalsIgnoreCase(usernameOrEmail)) return u;
        }
        return null;
    }

    /** Opens a session for the user: the token the app sends back as "myu-auth-token". */
    public String openSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsInt());
        return token;
    }

    public void closeSession(String token) {
        if (token != null) sessions.remove(token);
    }

    public JsonObject userOfToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user as UserDetailModel reads it: the stored fields less the password, with the plan as it stands now. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        PaymentApi.showPlan(copy);
        return copy;
    }
}
