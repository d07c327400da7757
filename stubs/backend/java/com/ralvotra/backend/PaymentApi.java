/*
 * Part of the REST server stand-in (see Backend): prime packages and upgrades (the free trial, web
 * payment orders with their payment page, verification of Play in-app purchases), the ad
 * positions that follow from the plan, promotions at profiles, post impressions and the device
 * reports the app sends when it comes to the foreground.
 *
 * A user's plan is kept in the user's own object: "packageInfo" (the package, its "expiryDate" in
 * epoch ms) and "trialUsed". showPlan works out on every reply that shows a user whether the plan
 * still runs: past its expiry date the user is no longer prime. Nothing is paid by itself here:
 * Play's orders (playSells) and the payment gateway's confirmations (gatewayPays) come only from
 * test code, which plays the store's and the gateway's part.
 */
package com.ralvotra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentApi {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Where the payment page sends the user after a paid order: the app's own screen, which the payment screen watches for. */
    static final String SUCCESS_URL = "intent://com.ralvotra.android.view.activity.SplashScreenActivity?payment=";

    private final Store store;
    private final Backend backend;
    /** the packages on sale, in the shape of the app's Price, with "days" and "userTypes" kept beside */
    private final List<JsonObject> packages = new ArrayList<>();
    /** web payment orders by id: user, package, "paid" */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Play's record of the orders it took, by purchase token: orderId, productId, "redeemed" */
    private final Map<String, JsonObject> playOrders = new ConcurrentHashMap<>();
    /** the users who saw each post (virtual news id) */
    private final Map<Integer, Set<Integer>> impressions = new ConcurrentHashMap<>();
    /** device reports by user id and device name: the last report, with its record id and the number of reports */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** the plans whose end a user was told of, as user id and expiry date */
    private final Set<String> endTold = ConcurrentHashMap.newKeySet();
    /** how far the server's clock is ahead of the machine's (timePasses); static as showPlan is */
    private static volatile long clockAhead;

    PaymentApi(Backend backend) {
        clockAhead = 0; // each server starts on the machine's time
        this.backend = backend;
        store = backend.store;
        // ids are the Play product ids the upgrade screen asks Play for ("2" to "7")
        addPackage(2, "Try 1 month free", "1\nMonth", "1.99", "USD/mo", 30, true, null, 2, 5);
        addPackage(3, "6 Months", "6\nMonths", "8.99", "USD", 182, false, null, 2, 5);
        addPackage(4, "12 Months", "12\nMonths", "14.99", "USD/yr", 365, false, "Best value", 2, 5);
        addPackage(5, "Try 1 month free", "1\nMonth", "4.99", "USD/mo", 30, true, null, 1, 3, 4, 6);
        addPackage(6, "6 Months", "6\nMonths", "24.99", "USD", 182, false, null, 1, 3, 4, 6);
        addPackage(7, "12 Months", "12\nMonths", "44.99", "USD/yr", 365, false, "Best value", 1, 3, 4, 6);

        backend.on("GET", "userservice/api/v3/user/package/(\\d+)", this::packagesFor);
        backend.on("POST", "userservice/api/v3/user/package/payment-initiate/?", this::initiatePayment);
        backend.on("POST", "userservice/api/v3/user/package/purchase/android", this::verifyPurchase);
        backend.on("GET", "payment/{order}", this::paymentPage);
        backend.on("GET", "userservice/api/v3/ads/config", this::adsConfig);
        backend.on("GET", "userservice/api/v3/user/promotion-at-profile", this::promotion);
        backend.on("POST", "midl/api/v3/news/impression", this::impression);
        backend.on("PUT", "userservice/api/v3/user/updateinfo/(\\d+)", this::deviceReport);
    }

    private void addPackage(int id, String name, String validFor, String cost, String code, int days,
                            boolean freeTrial, String yearText, int... userTypes) {
        JsonObject p = Store.named(id, name);
        p.addProperty("validFor", validFor);
        p.addProperty("cost", cost);
        p.addProperty("code", code);
        p.addProperty("isAllowFreeTrial", freeTrial);
        if (yearText != null) {
            p.addProperty("yearText", yearText);
            p.addProperty("yearCost", cost);
        }
        p.addProperty("days", days);
        JsonArray types = new JsonArray();
        for (int t : userTypes) types.add(t);
        p.add("userTypes", types);
        packages.add(p);
    }

    // ---- the plan as replies show it

    private static long now() {
        return System.currentTimeMillis() + clockAhead;
    }

    /** Moves the server's clock on by some days (for test code: plans run out). */
    public void timePasses(int days) {
        clockAhead += days * DAY;
    }

    /** Fills in the plan fields of a user about to be shown: prime while the package's expiry date is ahead. */
    static void showPlan(JsonObject user) {
        JsonObject plan = user.has("packageInfo") && user.get("packageInfo").isJsonObject() ? user.getAsJsonObject("packageInfo") : null;
        boolean prime = plan != null && plan.get("expiryDate").getAsLong() > now();
        if (plan != null) plan.addProperty("isPremiumUser", prime);
        boolean trialUsed = user.has("trialUsed") && user.get("trialUsed").getAsBoolean();
        user.remove("trialUsed");
        user.addProperty("isPremiumUser", prime);
        user.addProperty("eligibleToUpgrade", !prime);
        user.addProperty("isFreeTrialEligible", !prime && !trialUsed);
        user.addProperty("paymentMessage", prime ? null : "Upgrade to Prime for more space, longer videos and no ads");
    }

    private static boolean isPrime(JsonObject user) {
        JsonObject shown = user.deepCopy();
        showPlan(shown);
        return shown.get("isPremiumUser").getAsBoolean();
    }

    /** Gives the user the package: its days run from now, or from the end of a plan that still runs. */
    private void grant(JsonObject user, JsonObject pack, boolean autoRenew) {
        synchronized (user) {
            long from = now();
            if (isPrime(user)) from = user.getAsJsonObject("packageInfo").get("expiryDate").getAsLong();
            JsonObject plan = new JsonObject();
            plan.addProperty("id", pack.get("id").getAsInt());
            plan.addProperty("name", pack.get("name").getAsString());
            plan.addProperty("cost", Float.parseFloat(pack.get("cost").getAsString()));
            plan.addProperty("expiryDate", from + pack.get("days").getAsLong() * DAY);
            plan.addProperty("autoRenew", autoRenew);
            user.add("packageInfo", plan);
            user.addProperty("autoRenew", autoRenew);
        }
    }

    private JsonObject pack(int id, JsonObject user) {
        for (JsonObject p : packages) {
            if (p.get("id").getAsInt() == id && offeredTo(p, user.get("userTypeId").getAsInt())) return p;
        }
        throw Backend.ApiError.bad("This package is not offered to you");
    }

    private static boolean offeredTo(JsonObject pack, int userTypeId) {
        for (JsonElement t : pack.getAsJsonArray("userTypes")) {
            if (t.getAsInt() == userTypeId) return true;
        }
        return false;
    }

    /** The request's "userId" must be the signed-in user. */
    private static JsonObject sameUser(Backend.Request r, int userId) {
        JsonObject user = r.user();
        if (user.get("id").getAsInt() != userId) throw new Backend.ApiError(403, "4XX", "You can only do this for your own account");
        return user;
    }

    private static int intOf(JsonObject body, String key) {
        if (!body.has(key) || body.get(key).isJsonNull()) throw Backend.ApiError.bad("Missing " + key);
        return body.get(key).getAsInt();
    }

    /**
     * Tells a signed-in user once, with the next successful reply, that the plan ran out: header
     * "prime-expired" with the message (the app then offers to renew).
     */
    void expiryNotice(Backend.Request r, Backend.Reply reply) {
        JsonObject user = store.userOfToken(r.header("myu-auth-token"));
        if (user == null || reply.http >= 300 || !user.has("packageInfo") || isPrime(user)) return;
        JsonObject plan = user.getAsJsonObject("packageInfo");
        if (!endTold.add(user.get("id").getAsInt() + "/" + plan.get("expiryDate").getAsLong())) return;
        reply.header("prime-expired", "Your " + plan.get("name").getAsString() + " has ended. Renew it to keep your Prime benefits.");
    }

    // ---- packages and upgrades

    /** The packages offered to a user type, in the UpdatePrimePackage envelope. */
    private Object packagesFor(Backend.Request r) {
        r.user();
        int userType = r.pathInt(1);
        List<JsonObject> offered = new ArrayList<>();
        for (JsonObject p : packages) {
            if (!offeredTo(p, userType)) continue;
            JsonObject price = p.deepCopy();
            price.remove("days");
            price.remove("userTypes");
            offered.add(price);
        }
        return Backend.Reply.ok(offered);
    }

    /**
     * Starts an upgrade. A package with a free trial, for a user who never had one and is not
     * prime, starts the trial at once (no paymentURL); anything else opens a payment order and
     * answers the address of its payment page.
     */
    private Object initiatePayment(Backend.Request r) {
        JsonObject body = r.body();
        JsonObject user = sameUser(r, intOf(body, "userId"));
        JsonObject pack = pack(intOf(body, "packageId"), user);
        boolean autoRenew = body.has("autoRenew") && body.get("autoRenew").getAsBoolean();
        Map<String, Object> data = new HashMap<>();
        synchronized (user) {
            boolean trialUsed = user.has("trialUsed") && user.get("trialUsed").getAsBoolean();
            if (pack.get("isAllowFreeTrial").getAsBoolean() && !trialUsed && !isPrime(user)) {
                grant(user, pack, autoRenew);
                user.getAsJsonObject("packageInfo").addProperty("name", "Free trial");
                user.addProperty("trialUsed", true);
                data.put("paymentURL", null);
                return Backend.Reply.ok(data);
            }
        }
        String id = UUID.randomUUID().toString();
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.get("id").getAsInt());
        order.addProperty("packageId", pack.get("id").getAsInt());
        order.addProperty("autoRenew", autoRenew);
        order.addProperty("paid", false);
        orders.put(id, order);
        data.put("paymentURL", backend.baseUrl() + "payment/" + id);
        return Backend.Reply.ok(data);
    }

    /**
     * The payment page of an order. Until the gateway confirms the payment it asks the user to pay
     * (and looks again every few seconds); once paid it sends the user back to the app.
     */
    private Object paymentPage(Backend.Request r) {
        JsonObject order = orders.get(r.path(1));
        if (order == null) return Backend.Reply.html(404, "<html><body><h1>This payment does not exist</h1></body></html>");
        if (order.get("paid").getAsBoolean()) {
            return Backend.Reply.html(302, "").header("Location", SUCCESS_URL + r.path(1));
        }
        JsonObject pack = null;
        for (JsonObject p : packages) {
            if (p.get("id").getAsInt() == order.get("packageId").getAsInt()) pack = p;
        }
        return Backend.Reply.html(200, "<html><head><meta http-equiv=\"refresh\" content=\"3\"></head><body>"
                + "<h1>Prime " + pack.get("name").getAsString() + "</h1><p>Pay " + pack.get("cost").getAsString() + " "
                + pack.get("code").getAsString() + " to upgrade your account.</p></body></html>");
    }

    /**
     * Sends the purchase of a Play product to the server, which checks it against Play's record:
     * the token must be one Play issued for that order and product, and not redeemed before.
     */
    private Object verifyPurchase(Backend.Request r) {
        JsonObject body = r.body();
        JsonObject user = sameUser(r, intOf(body, "userId"));
        JsonObject pack = pack(intOf(body, "packageId"), user);
        String token = body.has("purchaseToken") && !body.get("purchaseToken").isJsonNull() ? body.get("purchaseToken").getAsString() : "";
        JsonObject sale = playOrders.get(token);
        synchronized (playOrders) {
            if (sale == null || sale.get("redeemed").getAsBoolean()
                    || !sale.get("orderId").getAsString().equals(body.has("orderId") && !body.get("orderId").isJsonNull() ? body.get("orderId").getAsString() : "")
                    || sale.get("productId").getAsInt() != pack.get("id").getAsInt()) {
                throw Backend.ApiError.bad("This purchase could not be verified");
            }
            sale.addProperty("redeemed", true);
        }
        grant(user, pack, false);
        return Store.publicUser(user);
    }

    // ---- the store's and the gateway's part, done by test code only

    /** Play sells a product: returns the purchase as Play hands it to the app (Purchase's JSON). */
    public String playSells(int productId) {
        String token = UUID.randomUUID().toString();
        JsonObject sale = new JsonObject();
        sale.addProperty("orderId", "GPA." + Math.abs(token.hashCode()));
        sale.addProperty("productId", productId);
        sale.addProperty("redeemed", false);
        playOrders.put(token, sale);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("orderId", sale.get("orderId").getAsString());
        purchase.addProperty("packageName", "com.ralvotra.android");
        purchase.addProperty("productId", String.valueOf(productId));
        purchase.addProperty("purchaseTime", now());
        purchase.addProperty("purchaseState", 0);
        purchase.addProperty("purchaseToken", token);
        purchase.addProperty("acknowledged", false);
        return purchase.toString();
    }

    /** The payment gateway confirms that the order behind a payment page was paid: the user gets the package. */
    public void gatewayPays(String paymentUrl) {
        String id = paymentUrl.substring(paymentUrl.lastIndexOf('/') + 1);
        JsonObject order = orders.get(id);
        if (order == null || order.get("paid").getAsBoolean()) throw new IllegalStateException("no open order " + id);
        JsonObject user = store.users.get(order.get("userId").getAsInt());
        grant(user, pack(order.get("packageId").getAsInt(), user), order.get("autoRenew").getAsBoolean());
        order.addProperty("paid", true);
    }

    // ---- ads, promotions, impressions, devices

    /** Ad slots in the feed: none for prime users. */
    private Object adsConfig(Backend.Request r) {
        JsonObject user = r.user();
        JsonObject data = new JsonObject();
        JsonArray positions = new JsonArray();
        if (!isPrime(user)) {
            for (int position : new int[]{4, 12}) {
                JsonObject slot = new JsonObject();
                slot.addProperty("position", position);
                positions.add(slot);
            }
        }
        data.addProperty("typeId", positions.size() == 0 ? 0 : 1);
        data.add("adPositions", positions);
        return data;
    }

    /** Puts a promotion on a user's profile, as the product's staff do. */
    public void promote(int userId, String title, String buttonText, String actionUrl) {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("promotionTitle", title);
        promotion.addProperty("actionButtonText", buttonText);
        promotion.addProperty("actionUrl", actionUrl);
        store.users.get(userId).add("promotionAtProfile", promotion);
    }

    /** The promotion on a user's profile (none: data null). */
    private Object promotion(Backend.Request r) {
        r.user();
        JsonObject user = store.users.get(r.queryInt("userId", 0));
        if (user == null) throw new Backend.ApiError(404, "4XX", "This user does not exist");
        return user.get("promotionAtProfile"); // null: the profile has none
    }

    /** Records that the signed-in user saw these posts. */
    private Object impression(Backend.Request r) {
        JsonObject body = r.body();
        JsonObject user = sameUser(r, intOf(body, "userId"));
        if (!body.has("virtualNewsIds") || !body.get("virtualNewsIds").isJsonArray()) throw Backend.ApiError.bad("Missing virtualNewsIds");
        for (JsonElement id : body.getAsJsonArray("virtualNewsIds")) {
            impressions.computeIfAbsent(id.getAsInt(), k -> ConcurrentHashMap.newKeySet()).add(user.get("id").getAsInt());
        }
        return null;
    }

    /** The users who saw a post. */
    public Set<Integer> seenBy(int virtualNewsId) {
        return new LinkedHashSet<>(impressions.getOrDefault(virtualNewsId, new LinkedHashSet<>()));
    }

    /**
     * A device's report of itself (platform, app version, OS, name, push token): kept in the user's
     * "deviceInfo"; the reply tells whether the app's version changed since the device's last report.
     */
    private Object deviceReport(Backend.Request r) {
        JsonObject user = sameUser(r, r.pathInt(1));
        JsonObject body = r.body();
        String key = user.get("id").getAsInt() + "/" + body.get("deviceName");
        JsonObject last = devices.get(key);
        JsonObject report = body.deepCopy();
        report.addProperty("id", last != null ? last.get("id").getAsInt() : store.nextId());
        report.addProperty("reports", last != null ? last.get("reports").getAsInt() + 1 : 1);
        devices.put(key, report);
        JsonArray deviceInfo = new JsonArray();
        for (Map.Entry<String, JsonObject> d : devices.entrySet()) {
            if (!d.getKey().startsWith(user.get("id").getAsInt() + "/")) continue;
            JsonObject info = new JsonObject();
            for (String k : new String[]{"deviceType", "appVersion", "deviceToken"}) info.add(k, d.getValue().get(k));
            deviceInfo.add(info);
        }
        user.add("deviceInfo", deviceInfo);
        Map<String, Object> data = new HashMap<>();
        data.put("userDeviceId", report.get("id").getAsInt());
        data.put("versionUpdated", last != null && !Objects.equals(last.get("appVersion"), report.get("appVersion")));
        data.put("clearChatDB", false);
        return data;
    }

    /** The devices' last reports, for the user. */
    public List<JsonObject> devicesOf(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> d : devices.entrySet()) {
            if (d.getKey().startsWith(userId + "/")) list.add(d.getValue().deepCopy());
        }
        return list;
    }
}
