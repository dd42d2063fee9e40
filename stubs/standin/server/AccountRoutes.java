/*
 * Stand-in for the app's servers: the contactless account service (auth.di.LanteRoApi and
 * account.api.AccountMarketingApi), the push-notification service (api.NotificationApi), the
 * feedback case service (api.FeedbackApi and the feedback case call of app.factory.TransportApi)
 * and the on-demand trip service (app.api.trip.TripApi, and its service areas of
 * app.features.api.FeaturesApi). Answers come from StandInData and what
 * earlier requests changed.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInData.Card;
import standin.server.StandInData.Customer;
import standin.server.StandInData.FeedbackCase;
import standin.server.StandInData.OnDemandTrip;
import standin.server.StandInData.Transaction;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;

import static standin.server.CardRoutes.str;
import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.obj;
import static standin.server.TransportRoutes.iso;

/**
 * Holds the account, notification, feedback and on-demand trip routes and the state those routes
 * share. The fields below start empty and change only through requests. Each request can also
 * change the shared data set: feedback cases, booked trips and the count of free wheelchair
 * vehicles. No route exists until register() is called. Closing the account hides the seeded
 * customer from every user and account route. Users who signed up through SignInRoutes are still
 * answered after that.
 */
final class AccountRoutes {

    /**
     * The trailing slash matters because route names are appended straight to this prefix, as in
     * ODT + "trip-request".
     */
    private static final String ODT = "api/mobile-ota/v1/odtc/";
    /** Notification timestamps: UTC with milliseconds, as the app parses them. */
    private static final java.time.format.DateTimeFormatter NOTIFICATION_TIME =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC);

    /**
     * Used to bind routes and to reach the sign-in routes (signIn) and the sign-in host.
     */
    private final StandInServer server;
    private final StandInData data;
    /**
     * Read once, when this object is built.
     */
    private final Customer customer;
    /** Registered devices: id -> guid, and each device's rules (JSON objects). */
    private final Map<Integer, String> devices = new LinkedHashMap<>();
    /**
     * storeRules replaces a device's whole list each time; it never appends to it.
     */
    private final Map<Integer, JsonArray> rules = new LinkedHashMap<>();
    /** Rules numbered so far: each new rule takes the next number, so no two rules share an id. */
    private int ruleCount;
    /** Trip proposals handed out by trip-request: trip id -> proposal. */
    private final Map<String, OnDemandTrip> proposals = new LinkedHashMap<>();
    /**
     * Maps a trip reference ("TRN-" plus the transaction id) to the submission id that claimed it.
     * References claimed in one request share one submission id.
     */
    private final Map<String, Integer> claims = new LinkedHashMap<>();
    /** The token ids of the listed cards linked to the account. */
    private final java.util.Set<String> linked = new java.util.HashSet<>();
    /** Travel tokens handed out for a contactless session: utk- id -> the token id of the session's card. */
    private final Map<String, String> travelTokens = new LinkedHashMap<>();
    /**
     * Nothing in this class ever sets it back to false. Once it is set, knownUser and knownAccount
     * answer false.
     */
    private boolean accountClosed;

    /**
     * Only copies references. The routes are added later by register().
     */
    AccountRoutes(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.customer = data.customer;
    }

    /**
     * Each route is a lambda that takes the request and returns a Reply. Path placeholders are
     * read with r.path.
     */
    void register() {
        // contactless account and profile
        server.route("GET", "user/{userId}", r -> {
            // The seeded customer is checked first, then users who signed up through the sign-in
            // routes. Anything else gets a 404.
            if (knownUser(r.path(1))) return json(userInfo());
            SignInRoutes.User signedUp = server.signIn.signedUp(r.path(1));
            return signedUp != null ? json(userInfo(signedUp)) : error(404, obj("error", "user not found"));
        });
        server.route("PATCH", "user/{userId}/marketing-opt-in", r -> marketing(r, true));
        server.route("PATCH", "user/{userId}/marketing-opt-out", r -> marketing(r, false));
        // A username equal to the seeded customer's, ignoring case, is refused first. A null
        // username makes equalsIgnoreCase answer false, so it gets past this check.
        server.route("POST", "user/signup", r -> {
            JsonObject q = r.json();
            if (customer.username.equalsIgnoreCase(str(q, "username")))
                return error(400, obj("error", "UsernameExistsException", "error_description", "An account with the given username already exists"));
            // The password is checked before signUp is called, so a short password creates no
            // user. Null and anything under 8 characters are both refused.
            if (str(q, "password") == null || str(q, "password").length() < 8)
                return error(400, obj("error", "InvalidPasswordException", "error_description", "Password does not conform to policy"));
            // Given and family names are optional and come from the attributes object. When that
            // object is absent, both names are null.
            JsonObject names = q.has("attributes") ? q.getAsJsonObject("attributes") : new JsonObject();
            // The sign-in routes answer null when they refuse the user, and that is reported as
            // the same "username exists" error.
            if (server.signIn.signUp(str(q, "username"), str(q, "password"), str(names, "given_name"), str(names, "family_name")) == null)
                return error(400, obj("error", "UsernameExistsException", "error_description", "An account with the given username already exists"));
            return json(obj("username", str(q, "username")));
        });
        // A second close answers 404. The case number is 20000 plus the number of feedback cases,
        // so 3 cases give CLS-20003. No case is added.
        server.route("PATCH", "user/close-account", r -> {
            if (accountClosed) return error(404, obj("error", "account already closed"));
            accountClosed = true;
            return json(obj("caseNumber", "CLS-" + (20000 + data.cases.size())));
        });
        server.route("GET", "ctp/reimbursement-reasons", r -> json(obj("data", TransportRoutes.reasons("id", "reason"))));
        // The seeded account gets the linked account plus every presented card. A signed-up user's
        // account gets only the presented cards. Anything else gets a 404.
        server.route("GET", "ctp/{accountId}/accounts", r -> knownAccount(r.path(1)) ? json(accounts())
                : signedUpAccount(r.path(1)) ? json(presented()) : error(404, obj("error", "account not found")));
        server.route("GET", "ctp/{accountId}/payments", this::payments);
        server.route("POST", "ctp/{accountId}/payments/reimburse", this::reimburse);
        // Both the x-user-token header and the accessToken in the body are required.
        server.route("POST", "ctp/travel-token", r -> {
            String session = str(r.json(), "accessToken");
            if (r.header("x-user-token") == null || session == null) return error(400, obj("error", "missing token"));
            // The token id comes from the session's hash, so the same session always gets the same
            // id. A session found in contactlessSessions is mapped to its card's token. An unknown
            // session still gets a token, but it is mapped to nothing.
            String token = "utk-" + Math.abs(session.hashCode()), number = data.contactlessSessions.get(session);
            if (number != null) travelTokens.put(token, "tok-" + number);
            return json(obj("userTokenId", token));
        });
        // the token of a travel token created above (its session's card), or of a card the account lists (its tokenId): that card is linked from then on
        server.route("PATCH", "ctp/travel-token/enrol", r -> {
            // A travel token created above resolves to its card; any other value stands for
            // itself. For example, "tok-4111111111111111", when listed, is linked and answers
            // enr-4111111111111111. A utk- token that maps to no listed card answers with an
            // enrolment id without linking anything. A null token falls through to the 400, so
            // substring is never reached with null.
            String token = str(r.json(), "tokenId"), card = travelTokens.getOrDefault(token, token);
            if (card != null && card.startsWith("tok-") && listed(card)) linked.add(card);
            else if (token == null || !token.startsWith("utk-")) return error(400, obj("error", "unknown token"));
            return json(obj("enrolmentId", "enr-" + token.substring(4)));
        });

        // notifications
        server.route("POST", "au_sydney/device/register", r -> {
            // A device-id sent by the app is kept as it is. Otherwise the id is 3000 plus the
            // device count plus 1, so the first such device is 3001.
            int id = r.form("device-id") != null ? Integer.parseInt(r.form("device-id")) : 3000 + devices.size() + 1;
            String guid = r.form("device-guid") != null ? r.form("device-guid") : UUID.randomUUID().toString();
            // Registering an id again replaces its guid.
            devices.put(id, guid);
            // When no rules are sent, the device's earlier rules are left as they were.
            storeRules(id, r.form("subscribed-rules"));
            return json(obj("device", obj("id", id, "guid", guid), "subscriber", subscriber(id), "status", "registered"));
        });
        // Answers the device's stored rules without changing them.
        server.route("POST", "v1/subscriber/migrate-rules", r -> {
            int id = Integer.parseInt(r.form("device-id"));
            if (!r.form("device-guid").equals(devices.get(id))) return error(404, obj("error", "device not found"));
            return json(obj("device", obj("id", id, "guid", devices.get(id)), "subscriber", subscriber(id)));
        });
        server.route("POST", "au_sydney/notification/subscribe", r -> {
            int id = Integer.parseInt(r.form("device-id"));
            // String.valueOf turns a missing guid into the text "null" instead of throwing, so
            // that request falls through to the 404.
            if (!String.valueOf(r.form("device-guid")).equals(devices.get(id))) return error(404, obj("error", "device not found"));
            storeRules(id, r.form("subscribed-rules"));
            return json(obj("subscriber", subscriber(id)));
        });
        // A rule is valid when some route's mode matches one of its type ids (see covers) and the
        // route calls at both stops. A missing stop matches any route. With no type ids the answer
        // is always invalid.
        server.route("POST", "au_sydney/notification/rule/test", r -> {
            JsonObject rule = r.json().has("subscriberRule") ? r.json().getAsJsonObject("subscriberRule") : new JsonObject();
            JsonArray types = rule.has("routeTypeIds") && rule.get("routeTypeIds").isJsonArray() ? rule.getAsJsonArray("routeTypeIds") : new JsonArray();
            String from = str(rule, "fromStopId"), to = str(rule, "toStopId");
            // a route of one of the rule's types that calls at both of its stops
            boolean valid = data.routes.stream().anyMatch(x -> covers(types, x.modeCode) && (from == null || x.indexOf(from) >= 0) && (to == null || x.indexOf(to) >= 0));
            return json(obj("result", obj("valid", valid)));
        });
        // The guid in the path must equal the one stored at registration.
        server.route("GET", "v1/device/{id}/{guid}/notifications", r -> {
            int id = Integer.parseInt(r.path(1));
            if (!r.path(2).equals(devices.get(id))) return error(404, obj("error", "device not found"));
            return json(obj("device", obj("id", id, "guid", devices.get(id)), "notifications", notifications(id)));
        });
        server.route("POST", "v1/notification/item/{notificationId}", r -> {
            // A missing deviceId becomes -1. Its guid check then fails unless a device was
            // registered as -1.
            int id = r.query("deviceId") == null ? -1 : Integer.parseInt(r.query("deviceId"));
            if (!String.valueOf(r.query("deviceGuid")).equals(devices.get(id))) return error(404, obj("error", "device not found"));
            // The items are rebuilt by notifications() on each call. The alert added to the
            // matched item is therefore not kept for later requests.
            for (Object n : notifications(id)) {
                @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) n;
                @SuppressWarnings("unchecked") Map<String, Object> ni = (Map<String, Object>) item.get("notificationItem");
                // Notification ids are compared as text with the path segment.
                if (ni.get("id").toString().equals(r.path(1))) {
                    item.put("alert", obj("header", ni.get("title"), "description", ni.get("body"), "status", 1, "type", "trackwork"));
                    return json(item);
                }
            }
            return error(404, obj("error", "notification not found"));
        });
        server.route("GET", "au_sydney/alerts", r -> {
            List<Object> out = new ArrayList<>();
            long now = Instant.now().toEpochMilli();
            Object[][] alerts = {{"T1 trackwork this weekend", "Buses replace trains between Hillview and Kellerton.", 1, "trackwork"},
                    {"Lift out of service at Market Square Station", "Use the ramp at the Market Street entrance.", 1, "accessibility"},
                    {"333 detour ended", "Buses run on their usual route again.", 0, "incident"}};
            for (Object[] a : alerts) {
                // An empty type or "all" takes every alert. Otherwise an alert is kept when the
                // query text contains its type, so "trackwork,incident" keeps two of the three.
                if (!r.query("type").isEmpty() && !r.query("type").equals("all") && !r.query("type").contains((String) a[3])) continue;
                // Status is compared as text with 0 or 1.
                if (r.query("status") != null && !r.query("status").equals(String.valueOf(a[2]))) continue;
                // lastUpdated is the time of the request in epoch milliseconds, not a stored time.
                out.add(obj("header", a[0], "description", a[1], "status", a[2], "type", a[3], "lastUpdated", now));
            }
            return json(out);
        });

        // feedback
        server.route("POST", "taxonomy", r -> {
            // The mode is matched ignoring case, so "bus" gives B-200 and B-201. A missing or
            // empty mode gives all six entries.
            String mode = str(r.json(), "Mode");
            String[][] all = {{"T-100", "Train", "Service", "Delay"}, {"T-101", "Train", "Station", "Cleanliness"},
                    {"B-200", "Bus", "Service", "Did not stop"}, {"B-201", "Bus", "Driver", "Behaviour"},
                    {"F-300", "Ferry", "Wharf", "Accessibility"}, {"L-400", "Light Rail", "Service", "Delay"}};
            List<Object> list = new ArrayList<>();
            for (String[] t : all)
                if (mode == null || mode.isEmpty() || t[1].equalsIgnoreCase(mode))
                    list.add(obj("TaxonomyId", t[0], "Level1", t[1], "Level2", t[2], "Level3", t[3]));
            return json(obj("TaxonomyList", list));
        });
        server.route("POST", "case", r -> createCase(r, false));
        server.route("POST", "feedback-forms/v1/case-ota", r -> createCase(r, true));
        server.route("POST", "retrievecase", r -> {
            List<Object> out = new ArrayList<>();
            // Each asked GUID is answered in the order given. An unknown GUID gets an Error entry
            // instead of failing the whole request.
            for (JsonElement e : r.json().getAsJsonArray("Cases")) {
                String guid = str(e.getAsJsonObject(), "CaseGUID");
                FeedbackCase c = data.cases.get(guid);
                out.add(c == null ? obj("CaseGUID", guid, "Error", "Case not found")
                        : obj("CaseGUID", c.guid, "CaseNumber", c.number, "Status", c.status));
            }
            return json(obj("Cases", out));
        });

        // on-demand trips
        server.route("POST", ODT + "trip-request", this::requestTrip);
        // The tripId must be one handed out by trip-request since the last booking.
        server.route("POST", ODT + "trip-booking", r -> {
            JsonObject q = r.json();
            OnDemandTrip p = proposals.get(str(q, "tripId"));
            if (p == null) return error(404, obj("code", 404, "message", "trip proposal not found"));
            // When the data set's flag is set, the booking answers with no trips. The proposals
            // are kept in that case.
            if (data.onDemandBookingsAnswerNoTrips) return json(obj("trips", List.of()));
            // the dispatcher assigns a vehicle on booking: a wheelchair-accessible one only while the fleet has one free
            if (p.wheelchair) {
                if (data.onDemandWheelchairVehicles == 0)
                    return error(400, obj("code", 400, "message", "no wheelchair-accessible vehicle is free for this ride"));
                // The free count is lowered on booking. The cancel route below does not change it.
                data.onDemandWheelchairVehicles--;
            }
            // Booking drops every outstanding proposal, including the other choice from the same
            // request. Those proposals then answer 404.
            proposals.clear();
            // The trip keeps the BOOKED status it was given when proposed.
            data.onDemandTrips.put(p.id, p);
            return json(obj("trips", List.of(p.id)));
        });
        // Only a BOOKED trip moves to CANCELLED. A second cancel of the same trip answers success
        // false.
        server.route("PATCH", ODT + "trip-booking/{tripId}/cancel", r -> {
            OnDemandTrip t = data.onDemandTrips.get(r.path(1));
            if (t == null) return error(404, obj("error", "trip not found"));
            boolean ok = t.status.equals("BOOKED");
            if (ok) t.status = "CANCELLED";
            return json(obj("success", ok));
        });
        // The sign-in service's settings: the stand-in's user pool (SignInRoutes) and its hosted sign-in page.
        server.route("GET", "api/mobile-ota/v1/amplify-config", r -> json(obj("app", obj(
                "CognitoUserPool", obj("Default", obj("MigrationEnabled", false, "PoolId", SignInRoutes.POOL,
                        "AppClientId", SignInRoutes.CLIENT, "Region", "ap-southeast-2", "Endpoint", server.signInHost())),
                "Auth", obj("Default", obj("authenticationFlowType", "USER_PASSWORD_AUTH",
                        "OAuth", obj("AppClientId", SignInRoutes.CLIENT, "WebDomain", server.signInHost(),
                                "SignInRedirectURI", "opaltravel://oauth/", "SignOutRedirectURI", "opaltravel://oauth/",
                                "Scopes", List.of("openid", "email", "profile", "aws.cognito.signin.user.admin"))))))));
        server.route("GET", ODT + "trip-booking/{tripId}/details", r -> {
            OnDemandTrip t = data.onDemandTrips.get(r.path(1));
            return t == null ? error(404, obj("error", "trip not found")) : json(obj("trip", details(t)));
        });
        // A GeoJSON polygon lists longitude before latitude. Its ring repeats the first point at
        // the end to close it.
        server.route("GET", "features", r -> {
            List<List<Double>> ring = List.of(List.of(151.085, -33.830), List.of(151.115, -33.830), List.of(151.115, -33.805),
                    List.of(151.085, -33.805), List.of(151.085, -33.830));
            return json(obj("type", "FeatureCollection", "features", List.of(obj("type", "Feature", "id", "zone-1",
                    "properties", obj("Name", "Hillview On Demand", "ID", 1, "Route_Short_Name", "OD1"),
                    "geometry", obj("type", "Polygon", "coordinates", List.of(ring))))));
        });
        server.route("GET", ODT + "trip-bookings", r -> {
            // Every onDemandStatus query value counts. With none, every stored trip is listed.
            List<String> wanted = r.queryAll("onDemandStatus");
            List<Object> out = new ArrayList<>();
            for (OnDemandTrip t : data.onDemandTrips.values())
                if (wanted.isEmpty() || wanted.contains(t.status)) out.add(listed(t));
            return json(obj("tripBookings", out));
        });
    }

    // ---- contactless account ----

    private boolean knownUser(String id) {
        // The profile id must match exactly; the username matches ignoring case.
        return !accountClosed && (id.equals(customer.profileId) || id.equalsIgnoreCase(customer.username));
    }

    /** The customer's account, by its id or by the user's (the app names the signed-in user's id, the user pool's sub). */
    private boolean knownAccount(String id) {
        return !accountClosed && (id.equals(customer.accountId) || id.equals(customer.profileId));
    }

    /** A user the stand-in signed up, from what they gave: their names, their sub as profile id; no product enrolled yet. */
    private Map<String, Object> userInfo(SignInRoutes.User u) {
        return obj("firstName", u.givenName, "lastName", u.familyName, "profileId", u.sub,
                "accounts", List.of(obj("accountId", "acct-" + u.sub)), "productEnrolments", List.of());
    }

    /** The account of a user the stand-in signed up, by its id or by the user's. */
    private boolean signedUpAccount(String id) {
        // Strips the five-character "acct-" prefix that userInfo(User) puts before the sub. A bare
        // sub is also accepted.
        return server.signIn.signedUp(id.startsWith("acct-") ? id.substring(5) : id) != null;
    }

    /**
     * The seeded customer, with two active enrolments.
     */
    private Map<String, Object> userInfo() {
        return obj("firstName", customer.firstName, "lastName", customer.lastName, "profileId", customer.profileId,
                "accounts", List.of(obj("accountId", customer.accountId)),
                "productEnrolments", List.of(obj("enrolmentId", "enr-1", "productId", "CTP", "productCode", "CTP", "status", "ACTIVE"),
                        // the customer books on-demand rides (the data set's on-demand trips are theirs)
                        obj("enrolmentId", "enr-2", "productId", "ODTC", "productCode", "ODTC", "status", "ACTIVE")));
    }

    /**
     * A signed-up user is checked before the seeded customer. This means it is still found after
     * the account is closed.
     */
    private Reply marketing(Request r, boolean in) {
        SignInRoutes.User signedUp = server.signIn.signedUp(r.path(1));
        if (signedUp != null) signedUp.marketing = in;
        else if (!knownUser(r.path(1))) return error(404, obj("error", "user not found"));
        else customer.marketing = in;
        return json(obj("success", true));
    }

    private Map<String, Object> account() {
        // Uses the first card in data.cards' iteration order. With no cards, next() throws
        // NoSuchElementException.
        Card card = data.cards.values().iterator().next();
        // The token id is "tok-" plus the last four characters of the card id, so an id ending
        // 5678 gives tok-5678.
        return obj("id", 1, "tokenId", "tok-" + card.id.substring(card.id.length() - 4), "balance", card.balance, "status", "ACTIVE",
                "isVerified", true, "isExpired", false, "tokens", List.of(obj("id", 11, "masterPgCardPartial", "1111",
                        "status", "ACTIVE", "cardType", "VISA", "cardPartial", "1111")));
    }

    /** The linked account, then one account for each contactless card presented to the card check. */
    private List<Object> accounts() {
        // The linked account comes first, and presented cards follow with ids starting at 101.
        List<Object> out = new ArrayList<>(List.of(account()));
        out.addAll(presented());
        return out;
    }

    /** Whether a card's token id is one the account lists. */
    private boolean listed(String tokenId) {
        // Rebuilds the account list on every call, so a card is found here as soon as it appears
        // in contactlessCards.
        for (Object a : accounts()) if (tokenId.equals(((Map<?, ?>) a).get("tokenId"))) return true;
        return false;
    }

    /** One account for each contactless card presented to the card check, unverified until it is linked. */
    private List<Object> presented() {
        // Both ids use the list size before the card is added. The first card gets account 101 and
        // token 201, the second 102 and 202. The token id holds the whole card number; the partial
        // holds only its last four digits.
        List<Object> out = new ArrayList<>();
        for (String number : data.contactlessCards) {
            String last4 = number.substring(number.length() - 4);
            out.add(obj("id", 101 + out.size(), "tokenId", "tok-" + number, "balance", 0, "status", "ACTIVE", "isVerified", linked.contains("tok-" + number), "isExpired", false,
                    "tokens", List.of(obj("id", 201 + out.size(), "masterPgCardPartial", last4, "status", "ACTIVE", "cardType", brand(number), "cardPartial", last4))));
        }
        return out;
    }

    /** The brand of a card number, by the issuers' number ranges; UNKNOWN for any other. */
    private static String brand(String number) {
        // Both prefixes are parsed before any test. A number shorter than four characters, or
        // starting with non-digits, throws NumberFormatException. For example, 5212… gives
        // MASTERCARD (52), 2223… gives MASTERCARD (2223), 3782… gives AMERICAN_EXPRESS and 6011…
        // gives UNKNOWN.
        int two = Integer.parseInt(number.substring(0, 2)), four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) return "VISA";
        if (two >= 51 && two <= 55 || four >= 2221 && four <= 2720) return "MASTERCARD";
        return two == 34 || two == 37 ? "AMERICAN_EXPRESS" : "UNKNOWN";
    }

    /** Contactless payments of the account between the asked dates, one a day with that day's trips, newest first, at most maxResults. */
    @SuppressWarnings("unchecked")
    private Reply payments(Request r) {
        // a signed-up customer's cards have made no trips yet
        if (!knownAccount(r.path(1))) return signedUpAccount(r.path(1)) ? json(List.of()) : error(404, obj("error", "account not found"));
        String start = r.query("startDate"), end = r.query("endDate");
        // maxResults caps the number of days, not the number of trips.
        int max = r.query("maxResults") == null ? Integer.MAX_VALUE : Integer.parseInt(r.query("maxResults"));
        Map<LocalDate, Map<String, Object>> out = new LinkedHashMap<>();
        // The first card's transactions are copied, so sorting does not reorder the data set's
        // list.
        List<Transaction> trips = new ArrayList<>(data.cards.values().iterator().next().transactions);
        trips.sort(Comparator.comparing((Transaction t) -> t.start).reversed());
        for (Transaction t : trips) {
            // Transactions with originId 0 are skipped. Once max days are collected, trips from a
            // new day are skipped, but trips from days already collected still go in. With
            // maxResults 2 and trips on days D, D, D-1 and D-2, the answer is D with two trips and
            // D-1 with one.
            if (t.originId == 0 || out.size() >= max && !out.containsKey(t.start.toLocalDate())) continue;
            String when = iso(t.start);
            // The two sides are compared as text. Start is inclusive and end exclusive; instant()
            // moves a bare end date to the start of the next day, so the whole end day is
            // included.
            if (start != null && when.compareTo(instant(start, false)) < 0 || end != null && when.compareTo(instant(end, true)) >= 0) continue;
            String ref = "TRN-" + t.id;
            // A day's entry is made from its first trip seen. Since trips run newest first, the
            // day's timestamp is its latest trip.
            Map<String, Object> day = out.computeIfAbsent(t.start.toLocalDate(), d -> obj("amount", 0, "timestamp", paymentTime(t.start), "status", "SETTLED", "service", t.mode,
                    "paymentSourceType", "CARD", "paymentType", "TRIP", "description", "Trips of " + d, "details", new ArrayList<>()));
            // Each trip's amount is subtracted from the day's total, so trips of 320 and 410 leave
            // -730.
            day.put("amount", (int) day.get("amount") - t.amount);
            ((List<Object>) day.get("details")).add(obj("id", ref, "from", t.origin, "to", t.destination, "startTime", paymentTime(t.start), "endTime", paymentTime(t.end),
                            "mode", t.mode, "tokenNumber", "1111", "tokenId", 11, "status", "COMPLETE", "isTrip", true,
                            "reimbursementId", claims.get(ref), "reimbursementEligibilityWindow", !claims.containsKey(ref),
                            "amount", (long) -t.amount, "type", "TRIP",
                            "fare", obj("fareType", "ADULT", "fareAmount", -t.amount, "baseFare", -t.amount, "netAmount", -t.amount,
                                    "bankcardAmount", -t.amount)));
        }
        // Days come out in insertion order, newest first.
        return json(new ArrayList<>(out.values()));
    }

    /** A payment's time as the app parses it: UTC with milliseconds. */
    private static String paymentTime(LocalDateTime local) {
        // The trip's local time in StandInData.ZONE is converted to UTC.
        return NOTIFICATION_TIME.format(local.atZone(StandInData.ZONE));
    }

    /** The instant a date (the whole day, up to its end when it closes a range) or a date-time stands for. */
    private static String instant(String date, boolean end) {
        // The value is URL-decoded first, so an encoded '+' or ':' in the query still parses.
        String d = java.net.URLDecoder.decode(date, java.nio.charset.StandardCharsets.UTF_8);
        // A ten-character value is a bare date.
        if (d.length() == 10) return iso(LocalDate.parse(d).plusDays(end ? 1 : 0).atStartOfDay());
        // Any other value is an offset date-time. As an end, one second is added, so a trip
        // starting at that exact second is still included.
        return OffsetDateTime.parse(d).toInstant().plusSeconds(end ? 1 : 0).toString();
    }

    private Reply reimburse(Request r) {
        // Only the seeded account can claim; a signed-up account gets a 404.
        if (!knownAccount(r.path(1))) return error(404, obj("error", "account not found"));
        JsonObject q = r.json();
        if (!q.has("acceptedTermsAndConditions") || !q.get("acceptedTermsAndConditions").getAsBoolean())
            return error(400, obj("error", "terms and conditions not accepted"));
        // The id comes from the number of claimed references, not submissions. A first request
        // claiming two trips gets 80001, and the next request gets 80003.
        int id = 80000 + claims.size() + 1;
        // Every reference is checked before any is stored. If one reference was claimed already,
        // the request stores nothing.
        for (JsonElement e : q.getAsJsonArray("reimbursements"))
            if (claims.containsKey(str(e.getAsJsonObject(), "tripReferenceNumber"))) return error(409, obj("error", "already claimed"));
        for (JsonElement e : q.getAsJsonArray("reimbursements")) claims.put(str(e.getAsJsonObject(), "tripReferenceNumber"), id);
        return json(obj("submissionId", id));
    }

    // ---- notifications ----

    private void storeRules(int device, String json) {
        // A missing or empty value leaves the device's rules as they were.
        if (json == null || json.isEmpty()) return;
        JsonElement e = JsonParser.parseString(json);
        // An array is used as it is, and a single object is wrapped into a list. Any other JSON
        // value stores an empty list, which clears the device's rules.
        JsonArray list = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e.isJsonObject()) list.add(e);
        for (JsonElement rule : list) {
            JsonObject o = rule.getAsJsonObject();
            // A rule without an id gets the device id plus the shared counter, so device 3001's
            // first new rule is "3001-1". The counter is shared by all devices.
            if (!o.has("id")) o.addProperty("id", device + "-" + ++ruleCount);
            // the server answers a rule's stop ids with the stops
            for (String end : new String[] {"fromStop", "toStop"}) {
                // A stop id not found in the data set gets no stop object.
                StandInData.Stop stop = data.stops.get(str(o, end + "Id"));
                if (stop != null) o.add(end, StandInServer.GSON.toJsonTree(obj("id", stop.id, "name", stop.name)));
            }
        }
        rules.put(device, list);
    }

    private Map<String, Object> subscriber(int device) {
        return obj("lastUpdated", Instant.now().toEpochMilli(), "rules", rules.getOrDefault(device, new JsonArray()));
    }

    /** Whether the app's route type ids (app.mapping.SubscriptionMappings' lists) take in routes of the stand-in's modeCode. */
    private static boolean covers(JsonElement routeTypeIds, int modeCode) {
        // Type ids are mapped to a mode code: 100, 401 and 714 give 1; 900 gives 4; 700, 712 and
        // 204 give 5; 1000 gives 9. Any other id gives 0, so it matches only routes with modeCode
        // 0.
        if (routeTypeIds == null || !routeTypeIds.isJsonArray()) return false;
        for (JsonElement t : routeTypeIds.getAsJsonArray()) {
            int type = t.getAsInt();
            int mode = type == 100 || type == 401 || type == 714 ? 1 : type == 900 ? 4 : type == 700 || type == 712 || type == 204 ? 5 : type == 1000 ? 9 : 0;
            if (mode == modeCode) return true;
        }
        return false;
    }

    /** One notification for each rule of the device that covers a train service (the T1 trackwork alert). */
    private List<Object> notifications(int device) {
        List<Object> out = new ArrayList<>();
        // n counts every rule, including skipped ones. It is the rule's position in the list, not
        // its id.
        int n = 0;
        for (JsonElement e : rules.getOrDefault(device, new JsonArray())) {
            JsonObject rule = e.getAsJsonObject();
            n++;
            if (!covers(rule.get("routeTypeIds"), 1)) continue;
            // For example, device 3001's second rule gives item 300102.
            int itemId = device * 100 + n;
            // Sent and updated times are the time of the request, since the items are built on
            // each call.
            out.add(obj("deviceNotification", obj("notificationItemId", itemId, "subscriberRuleId", n, "sentTimestamp", NOTIFICATION_TIME.format(Instant.now()), "status", 1, "actualSendCount", 1),
                    "notificationItem", obj("id", itemId, "title", "T1 trackwork this weekend", "body", "Buses replace trains between Hillview and Kellerton.", "updatedTimestamp", NOTIFICATION_TIME.format(Instant.now())),
                    "subscriberRule", obj("routeTypeIds", List.of(100, 401, 714), "efaProductId", 1),
                    "fromStop", rule.get("fromStop"), "toStop", rule.get("toStop")));
        }
        return out;
    }

    // ---- feedback ----

    // The case service answers a rejected case with ErrorDetails; the token-checked (ota) one with errorMessage.
    private Reply createCase(Request r, boolean ota) {
        JsonObject q = r.json();
        JsonObject c = q.has("Case") ? q.getAsJsonObject("Case") : null;
        // The Case object must be present, with a Description that is not blank.
        if (c == null || str(c, "Description") == null || str(c, "Description").trim().isEmpty())
            return ota ? error(400, obj("errorMessage", "Description is required"))
                    : error(400, obj("ErrorDetails", obj("TransactionId", UUID.randomUUID().toString(),
                            "ErrorDateTime", java.time.Instant.now().toString(), "Message", "Description is required", "RequestedUrl", "case")));
        String guid = UUID.randomUUID().toString();
        // The number is 10100 plus the cases already stored, so the first case is CAS-10100.
        FeedbackCase fc = new FeedbackCase(guid, "CAS-" + (10100 + data.cases.size()), "Received");
        data.cases.put(guid, fc);
        return json(obj("CaseNumber", fc.number, "GUID", fc.guid, "Status", fc.status));
    }

    // ---- on-demand trips ----

    /** Proposals for the asked trip: a pick-up 10 and 25 minutes after the asked time, 350 cents a passenger. */
    private Reply requestTrip(Request r) {
        JsonObject q = r.json();
        JsonObject o = q.getAsJsonObject("origin"), d = q.getAsJsonObject("destination");
        double km = TransportRoutes.metres(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble(),
                d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble()) / 1000;
        // Requests whose straight-line distance from origin to destination is over 15 km are
        // refused.
        if (km > 15) return error(422, obj("error", "outside the service area"));
        int passengers = 1;
        // The rider counts as one, and each additional passenger entry adds its quantity.
        if (q.has("additionalPassengers")) for (JsonElement p : q.getAsJsonArray("additionalPassengers")) passengers += p.getAsJsonObject().get("quantity").getAsInt();
        // departureTime is used before arrivalTime, and either one becomes the base for the
        // pick-up. With neither, the current time in StandInData.ZONE is used.
        String time = str(q, "departureTime") != null ? str(q, "departureTime") : str(q, "arrivalTime");
        LocalDateTime asked = time == null ? LocalDateTime.now(StandInData.ZONE)
                : OffsetDateTime.parse(time).atZoneSameInstant(StandInData.ZONE).toLocalDateTime();
        // Ride minutes are the distance times 3, rounded up, plus 4. For example, 2.2 km gives
        // ceil(6.6) + 4 = 11.
        int minutes = (int) Math.ceil(km * 3) + 4;
        List<Object> trips = new ArrayList<>();
        for (int wait : new int[]{10, 25}) {
            // The proposal id reuses the same eight characters after "prop-".
            String id = "odt-" + UUID.randomUUID().toString().substring(0, 8);
            OnDemandTrip t = new OnDemandTrip(id, "Pick-up point", o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble(),
                    "Drop-off point", d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble(), asked.plusMinutes(wait), minutes,
                    350 * passengers, passengers, "BOOKED");
            t.wheelchair = q.has("wheelchairAccessible") && q.get("wheelchairAccessible").getAsBoolean();
            // Proposals pile up across requests until a booking clears them.
            proposals.put(id, t);
            trips.add(obj("tripId", id, "proposalId", "prop-" + id.substring(4), "currency", "AUD", "priceInCents", t.fare,
                    "pickup", obj("coord", obj("latitude", t.fromLat, "longitude", t.fromLon), "description", t.from),
                    "dropoff", obj("coord", obj("latitude", t.toLat, "longitude", t.toLon), "description", t.to),
                    "departureTime", iso(t.pickup), "earliestDepartureTime", iso(t.pickup.minusMinutes(5)), "latestDepartureTime", iso(t.pickup.plusMinutes(5)),
                    "arrivalTime", iso(t.dropoff), "earliestArrivalTime", iso(t.dropoff.minusMinutes(5)), "latestArrivalTime", iso(t.dropoff.plusMinutes(10)),
                    "pickupWalkingTime", 2, "dropoffWalkingTime", 2));
        }
        return json(obj("trips", trips));
    }

    private Map<String, Object> details(OnDemandTrip t) {
        return obj("tripId", t.id, "cost", t.fare, "tripStatus", t.status, "onDemandStatus", t.status, "passengerCount", t.passengers,
                "pickup", obj("description", t.from, "lat", t.fromLat, "lng", t.fromLon),
                "dropoff", obj("description", t.to, "lat", t.toLat, "lng", t.toLon),
                "pickupEta", iso(t.pickup), "earliestPickupEta", iso(t.pickup.minusMinutes(5)), "latestPickupEta", iso(t.pickup.plusMinutes(5)),
                "dropoffEta", iso(t.dropoff), "earliestDropoffEta", iso(t.dropoff.minusMinutes(5)), "latestDropoffEta", iso(t.dropoff.plusMinutes(10)),
                "pickupDistance", 120, "dropoffDistance", 80, "pickupWalkingTime", 2, "dropoffWalkingTime", 1,
                "vehicleInfo", obj("licensePlate", "OD" + (100 + Math.abs(t.id.hashCode()) % 900)));
    }

    private Map<String, Object> listed(OnDemandTrip t) {
        // Locale.ROOT keeps the upper-casing from depending on the device's locale.
        return obj("tripId", t.id, "tpoCode", "ODT1", "operatorName", "Hillview On Demand", "tpoRefId", t.id.toUpperCase(Locale.ROOT),
                "startLocation", t.from, "startDatetime", iso(t.pickup), "earliestStartDatetime", iso(t.pickup.minusMinutes(5)),
                "latestStartDatetime", iso(t.pickup.plusMinutes(5)), "endLocation", t.to, "endDatetime", iso(t.dropoff),
                "earliestEndDatetime", iso(t.dropoff.minusMinutes(5)), "latestEndDatetime", iso(t.dropoff.plusMinutes(10)),
                "fareAmount", t.fare, "onDemandStatus", t.status,
                "pickup", obj("coord", obj("latitude", t.fromLat, "longitude", t.fromLon)),
                "dropoff", obj("coord", obj("latitude", t.toLat, "longitude", t.toLon)));
    }
}
