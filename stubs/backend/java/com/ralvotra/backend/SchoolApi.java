/*
 * Part of the REST server stand-in (see Backend): the type-ahead lists (schools, departments,
 * countries, states, cities) and schools added by hand.
 */
package com.ralvotra.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SchoolApi {

    private final Store store;

    SchoolApi(Backend backend) {
        store = backend.store;
        backend.on("GET", "midl/api/v3/typeahed", this::typeAhead);
        backend.on("POST", "midl/api/v3/master/university", this::addUniversity);
    }

    /** "page" is the offset of the first row, "size" the number of rows. */
    private Object typeAhead(Backend.Request r) {
        String type = String.valueOf(r.query("type"));
        String query = r.query("query");
        switch (type) {
            case "university":
                return Backend.Reply.page(Store.matching(store.universities, query), r.queryInt("page", 0), r.queryInt("size", 20));
            case "department":
                return Backend.Reply.page(Store.matching(store.departments, query), r.queryInt("page", 0), r.queryInt("size", 20));
            case "country":
                return Backend.Reply.ok(names(Store.matching(store.countries, query), null, 0));
            case "state":
                return Backend.Reply.ok(names(Store.matching(store.states, query), "countryId", r.queryInt("id", 0)));
            case "city":
                return Backend.Reply.ok(names(Store.matching(store.cities, query), "stateId", r.queryInt("id", 0)));
            default:
                return Backend.PASS; // another area's list (hashtags: ExploreApi)
        }
    }

    /** id and name of the rows (of one parent when parentKey is given). */
    private static List<Map<String, Object>> names(List<JsonObject> rows, String parentKey, int parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (parentKey != null && row.get(parentKey).getAsInt() != parentId) continue;
            Map<String, Object> m = new HashMap<>();
            m.put("id", row.get("id").getAsInt());
            m.put("name", row.get("name").getAsString());
            out.add(m);
        }
        return out;
    }

    /**
     * A school added by the user, from a place or by hand: the city is the chosen one (cityId) or
     * is made from the country, state and city names given.
     */
    private Object addUniversity(Backend.Request r) {
        JsonObject body = r.body();
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString().trim() : "";
        if (name.isEmpty()) throw Backend.ApiError.bad("Please enter the school's name");
        JsonObject city = null;
        if (body.has("cityId") && !body.get("cityId").isJsonNull() && !body.get("cityId").getAsString().isEmpty()) {
            city = Store.byId(store.cities, Integer.parseInt(body.get("cityId").getAsString()));
        }
        if (city == null && body.has("city") && !body.get("city").isJsonNull()) {
            city = place(body, "country", "state", "city");
        }
        int level = body.has("levelIds") && body.get("levelIds").isJsonArray() && body.getAsJsonArray("levelIds").size() > 0
                ? body.getAsJsonArray("levelIds").get(0).getAsInt() : 0;
        return store.addUniversity(name, city, level);
    }

    /** The city of the given names, added with its state and country where they are new. */
    private JsonObject place(JsonObject body, String countryKey, String stateKey, String cityKey) {
        JsonObject country = findOrAdd(store.countries, body.get(countryKey).getAsString(), null, 0);
        JsonObject state = findOrAdd(store.states, body.get(stateKey).getAsString(), "countryId", country.get("id").getAsInt());
        return findOrAdd(store.cities, body.get(cityKey).getAsString(), "stateId", state.get("id").getAsInt());
    }

    private JsonObject findOrAdd(List<JsonObject> list, String name, String parentKey, int parentId) {
        synchronized (list) {
            for (JsonObject o : list) {
                if (o.get("name").getAsString().equalsIgnoreCase(name.trim())
                        && (parentKey == null || o.get(parentKey).getAsInt() == parentId)) return o;
            }
            JsonObject o = Store.named(store.nextId(), name.trim());
            if (parentKey != null) o.addProperty(parentKey, parentId);
            list.add(o);
            return o;
        }
    }
}
