/*
 * Stand-in for the app's servers: the travel information service (app.factory.TransportApi and
 * the stop search of auth.di.LanteRoApi): stop finder, departures and their details, trip
 * planning, routes, line shapes, service alerts, the service toggles, smart-notification
 * suggestions and the contactless-payment (opal-ctp) session calls. Answers are computed from the
 * stops and timetables of StandInData.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.server.StandInData.Route;
import standin.server.StandInData.Stop;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;

import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.status;

/**
 * Registers travel and contactless-payment routes on the server and answers them from
 * StandInData's stops and routes. Each timetabled run is built as a Leg (a route, a day, a start
 * minute and two stop indexes), repeating from the route's first to its last start minute every
 * headway minutes; departures, departure details and trip plans all format these runs. A departure
 * id carries the route, day, start and stop index, so the detail call can rebuild the same run
 * from it. The contactless calls share state and must come in order: user-session hands out a
 * nonce, directpaytoken ties a decrypted card to that nonce, and get-session spends the nonce for
 * a bearer token. The account, activity and reimbursement calls accept only such a token, and
 * claims recorded by reimbursement show up in the activity list.
 */
final class TransportRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HHmm");
    /** Stops this close (metres) are one interchange. */
    private static final double INTERCHANGE_METRES = 250;
    private static final int CHANGE_MINUTES = 3;

    private final StandInServer server;
    private final StandInData data;
    /** Contactless-payment sessions: nonce handed out -> not yet exchanged; tokens in force. */
    private final Set<String> nonces = new HashSet<>(), sessions = new HashSet<>();
    private final Map<String, Integer> submissions = new LinkedHashMap<>();

    TransportRoutes(StandInServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("GET", "trip/v1/stop-finder-request", r -> json(obj("locations",
                findStops(r.query("name"), r.query("includedModes")))));
        server.route("GET", "stopfinder", r -> json(obj("locations", findStops(r.query("name_sf"), null))));
        server.route("GET", "tni/location/findByDepartureStop", this::findByDepartureStop);
        server.route("GET", "trip/v1/departure-list-request", this::departures);
        server.route("GET", "trip/v1/departure-detail-request/{id}", this::departureDetails);
        server.route("POST", "trip/v1/trip-request", this::planTripOfMode);
        server.route("GET", "trip/v1/add-info-request", this::alerts);
        server.route("GET", "ota/opal/toggles", r -> json(obj("outage", obj("outage", false))));
        server.route("GET", "trip/v1/geo-object-request", this::geoObjects);
        server.route("GET", "es-route-search/_search", this::routes);
        server.route("POST", "smart-notifications/v2/query", this::suggestions);
        server.route("GET", "opal-ctp/v1/user-session", r -> {
            String nonce = UUID.randomUUID().toString();
            nonces.add(nonce);
            return json(obj("repositoryNonce", nonce));
        });
        server.route("POST", "openapi/cpc/v1.0/directpaytoken", this::directPay);
        server.route("GET", "opal-ctp/v1/get-session/{nonce}", r -> {
            if (!nonces.remove(r.path(1)) || !cards.containsKey(r.path(1))) return error(401, obj("error", "invalid_nonce"));
            String token = "ctp-" + UUID.randomUUID();
            sessions.add(token);
            data.contactlessSessions.put(token, cards.get(r.path(1)));
            return json(obj("access_token", token, "token_type", "Bearer", "expires_in", 1800, "refresh_token", "ctp-r-" + token, "scope", "ota"));
        });
        server.route("GET", "opal-ctp/v1/reactivate", r -> session(r) == null ? status(401) : status(200));
        server.route("DELETE", "opal-ctp/v1/revoke", r -> {
            String token = session(r);
            if (token == null) return status(401);
            sessions.remove(token);
            return status(200);
        });
        server.route("GET", "opal-ctp/v1/account-status", r -> session(r) == null ? status(401)
                : json(obj("AccountStatus", "ACTIVE", "AccountStatusChangeDtm", LocalDate.now(StandInData.ZONE).minusMonths(6) + "T09:00:00", "BalanceDue", 0)));
        server.route("GET", "opal-ctp/v1/activity", r -> session(r) == null ? status(401) : json(obj("SmartcardActivityDetail", contactlessActivities())));
        server.route("GET", "opal-ctp/v1/reimbursement-options", r -> session(r) == null ? status(401) : json(reasons("Id", "Reason")));
        server.route("POST", "opal-ctp/v1/reimbursement", this::reimburse);
    }

    // ---- stops ----

    /** Stops matching the name (the data set has stops only, so stopsOnly changes nothing). */
    private List<Object> findStops(String name, String includedModes) {
        Set<Integer> modes = includedModes == null || includedModes.isEmpty() ? null
                : Arrays.stream(includedModes.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toSet());
        List<Object> out = new ArrayList<>();
        for (Stop s : matching(name)) {
            List<Integer> served = modesAt(s.id);
            if (modes != null && served.stream().noneMatch(modes::contains)) continue;
            out.add(obj("id", s.id, "name", s.name + ", " + s.suburb, "disassembledName", s.name, "type", "stop",
                    "coord", List.of(s.lat, s.lon), "matchQuality", quality(s, name), "isGlobalId", true,
                    "parent", obj("name", s.suburb), "properties", obj("stopId", s.id), "modes", served));
        }
        return out;
    }

    /** Stops whose name holds every word of the query, best matches (name starts with it) first. */
    private List<Stop> matching(String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Stop> out = new ArrayList<>();
        for (Stop s : data.stops.values()) {
            String n = (s.name + " " + s.suburb + " " + s.id).toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && Arrays.stream(q.split("\\s+")).allMatch(n::contains)) out.add(s);
        }
        out.sort(Comparator.comparing((Stop s) -> -quality(s, query)).thenComparing(s -> s.name));
        return out;
    }

    private static int quality(Stop s, String query) {
        return s.name.toLowerCase(Locale.ROOT).startsWith(query.trim().toLowerCase(Locale.ROOT)) ? 1000 : 800;
    }

    private List<Integer> modesAt(String stopId) {
        return data.routes.stream().filter(r -> r.indexOf(stopId) >= 0).map(r -> r.modeCode).distinct().sorted().collect(Collectors.toList());
    }

    /** Stops matching the query that a service from the given stop reaches. */
    private Reply findByDepartureStop(Request r) {
        String from = r.query("stopId");
        List<Object> out = new ArrayList<>();
        for (Stop s : matching(r.query("query"))) {
            if (from != null && !from.isEmpty() && data.routes.stream().noneMatch(rt -> rt.indexOf(from) >= 0 && rt.indexOf(s.id) > rt.indexOf(from))) continue;
            out.add(obj("id", s.id, "name", s.name + ", " + s.suburb, "disassembledName", s.name, "coord", List.of(s.lat, s.lon),
                    "type", "stop", "matchQuality", quality(s, r.query("query")), "isBest", out.isEmpty(), "modes", modesAt(s.id),
                    "parent", obj("id", s.suburb.toUpperCase(Locale.ROOT), "name", s.suburb, "type", "locality"), "isGlobalId", true));
        }
        return json(out);
    }

    // ---- timetable ----

    /** One run of a route from stop index a to stop index b. */
    private static final class Leg {
        final Route route;
        final LocalDate day;
        final int start, a, b;

        Leg(Route route, LocalDate day, int start, int a, int b) {
            this.route = route; this.day = day; this.start = start; this.a = a; this.b = b;
        }

        LocalDateTime at(int index) {
            return day.atStartOfDay().plusMinutes(start + route.offsets[index]);
        }

        LocalDateTime dep() { return at(a); }

        LocalDateTime arr() { return at(b); }

        String id() {
            return route.id + "-" + DAY.format(day) + "-" + start + "-" + a;
        }
    }

    /** Runs of the route from index a to b that leave a on the days from day - 1 to day + 1. */
    private static List<Leg> runs(Route route, int a, int b, LocalDate day) {
        List<Leg> out = new ArrayList<>();
        for (LocalDate d = day.minusDays(1); !d.isAfter(day.plusDays(1)); d = d.plusDays(1))
            for (int m = route.first; m <= route.last; m += route.headway) out.add(new Leg(route, d, m, a, b));
        return out;
    }

    static String iso(LocalDateTime local) {
        return local.atZone(StandInData.ZONE).toInstant().toString();
    }

    private Map<String, Object> place(Stop s) {
        return obj("id", s.id, "name", s.name + ", " + s.suburb, "disassembledName", s.name, "type", "stop",
                "coord", List.of(s.lat, s.lon), "suburb", s.suburb, "modes", modesAt(s.id),
                "parent", obj("id", s.suburb.toUpperCase(Locale.ROOT), "name", s.suburb, "type", "locality"));
    }

    private Map<String, Object> transportation(Route route) {
        Stop end = data.stops.get(route.stopIds[route.stopIds.length - 1]);
        return obj("id", route.id, "disassembledName", route.number, "iconId", route.iconId, "product", obj("class", route.modeCode),
                "destination", obj("name", end.name), "colour", colour(route));
    }

    /** A route's colour as departures and trip legs send it: the route's colour as the badge's fill, white text. */
    private static Map<String, Object> colour(Route route) {
        return obj("background", "#FFFFFF", "foreground", route.colour, "text", "#FFFFFF");
    }

    private Map<String, Object> stopEvent(Leg leg, boolean withSequence) {
        Map<String, Object> location = place(data.stops.get(leg.route.stopIds[leg.a]));
        location.put("platform", leg.route.modeCode == 1 ? "Platform " + (1 + Math.abs(leg.route.id.hashCode()) % 4) : null);
        location.values().remove(null);
        String dep = iso(leg.dep());
        // the arrival at the asked destination (the run's last stop when none was asked)
        Map<String, Object> e = obj("id", leg.id(), "isRealtimeControlled", false, "location", location,
                "departureTimePlanned", dep, "departureTimeEstimated", dep, "arrivalTimePlanned", iso(leg.arr()), "transportation", transportation(leg.route),
                "isAccessible", true, "realtimeStatus", List.of());
        if (withSequence) {
            List<Object> before = new ArrayList<>(), after = new ArrayList<>();
            for (int i = 0; i < leg.route.stopIds.length; i++) {
                if (i == leg.a) continue;
                Map<String, Object> p = place(data.stops.get(leg.route.stopIds[i]));
                p.put("arrivalTimePlanned", iso(leg.at(i)));
                p.put("departureTimePlanned", iso(leg.at(i)));
                (i < leg.a ? before : after).add(p);
            }
            e.put("previousLocations", before);
            e.put("onwardLocations", after);
        }
        return e;
    }

    /** Departures of the asked stop from the asked date and time on, soonest first. */
    private Reply departures(Request r) {
        String stopId = r.query("name"), to = r.query("destStopFilter");
        LocalDateTime after = LocalDate.parse(r.query("date"), DAY).atTime(LocalTime.parse(r.query("time"), HHMM));
        Set<Integer> excluded = codes(r.query("excludedModes"));
        List<Leg> legs = new ArrayList<>();
        for (Route route : data.routes) {
            int a = route.indexOf(stopId);
            if (a < 0 || a == route.stopIds.length - 1 || excluded.contains(route.modeCode)) continue;
            if (to != null && !to.isEmpty() && route.indexOf(to) <= a) continue;
            for (Leg leg : runs(route, a, to != null && !to.isEmpty() ? route.indexOf(to) : route.stopIds.length - 1, after.toLocalDate()))
                if (!leg.dep().isBefore(after)) legs.add(leg);
        }
        legs.sort(Comparator.comparing(Leg::dep));
        return json(obj("stopEvents", legs.stream().limit(20).map(l -> stopEvent(l, false)).collect(Collectors.toList())));
    }

    private static Set<Integer> codes(String list) {
        Set<Integer> out = new HashSet<>();
        if (list != null) for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(Integer.valueOf(s.trim()));
        return out;
    }

    /** The stop event named by the id departures handed out, with the stops before and after. */
    private Reply departureDetails(Request r) {
        Matcher m = Pattern.compile("(.+)-(\\d{8})-(\\d+)-(\\d+)").matcher(r.path(1));
        Route route = m.matches() ? data.routes.stream().filter(x -> x.id.equals(m.group(1))).findFirst().orElse(null) : null;
        if (route == null) return error(404, obj("error", "unknown stop event"));
        int a = Integer.parseInt(m.group(4)), to = route.indexOf(r.query("destStopFilter"));
        Leg leg = new Leg(route, LocalDate.parse(m.group(2), DAY), Integer.parseInt(m.group(3)), a, to > a ? to : route.stopIds.length - 1);
        List<List<Double>> before = new ArrayList<>(), after = new ArrayList<>();
        for (int i = 0; i < route.stopIds.length; i++) {
            Stop s = data.stops.get(route.stopIds[i]);
            (i <= leg.a ? before : after).add(List.of(s.lat, s.lon));
        }
        return json(obj("stopEvent", stopEvent(leg, true),
                "coords", "true".equals(r.query("coordinateEnabled")) ? obj("beforeCoords", before, "afterCoords", after) : null));
    }

    // ---- trip planner ----

    private Stop stopOf(JsonObject req, String id, String lat, String lng) {
        String stopId = req.has(id) && !req.get(id).isJsonNull() ? req.get(id).getAsString() : "";
        if (data.stops.containsKey(stopId)) return data.stops.get(stopId);
        double la = req.get(lat).getAsDouble(), lo = req.get(lng).getAsDouble();
        return data.stops.values().stream().min(Comparator.comparing(s -> metres(s.lat, s.lon, la, lo))).orElseThrow();
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6_371_000;
    }

    /** Walking, cycling and driving speeds in km/h. */
    private static final Map<String, Double> ACTIVE_KMH = Map.of("WALK", 5.0, "CYCLE", 16.0, "DRIVE", 40.0);
    /** Roads and paths run this much longer than the straight line between two places. */
    private static final double DETOUR = 1.3;

    /**
     * A search for walking, cycling or driving only (filters.includedJourneys) gets one journey of each
     * asked mode between the two places, timed by its distance; any other search (public transport, ALL)
     * gets the timetable's journeys.
     */
    private Reply planTripOfMode(Request r) {
        JsonObject q = r.json();
        List<String> modes = new ArrayList<>();
        if (q.has("filters") && q.getAsJsonObject("filters").has("includedJourneys"))
            for (JsonElement e : q.getAsJsonObject("filters").getAsJsonArray("includedJourneys")) modes.add(e.getAsString());
        if (modes.isEmpty() || !ACTIVE_KMH.keySet().containsAll(modes)) return planTrip(r);
        Stop from = stopOf(q, "from", "fromLat", "fromLng"), to = stopOf(q, "to", "toLat", "toLng");
        LocalDateTime when = OffsetDateTime.parse(q.get("dateTime").getAsString()).atZoneSameInstant(StandInData.ZONE).toLocalDateTime();
        boolean leaving = !q.has("leaving") || q.get("leaving").getAsBoolean();
        List<Object> journeys = new ArrayList<>();
        for (String mode : modes) journeys.add(activeJourney(mode, from, to, when, leaving));
        return json(obj("journeys", journeys));
    }

    /** One walk, ride or drive from a to b that leaves at (or, not leaving, arrives by) the asked time. */
    private Map<String, Object> activeJourney(String mode, Stop a, Stop b, LocalDateTime when, boolean leaving) {
        double distance = metres(a.lat, a.lon, b.lat, b.lon) * DETOUR;
        int seconds = (int) Math.round(distance / (ACTIVE_KMH.get(mode) / 3.6));
        LocalDateTime start = leaving ? when : when.minusSeconds(seconds), end = start.plusSeconds(seconds);
        String dep = iso(start), arr = iso(end), type = mode.toLowerCase(Locale.ROOT);
        int product = Map.of("WALK", 100, "CYCLE", 107, "DRIVE", 105).get(mode);
        Map<String, Object> leg = obj("isPublicTransport", false, "isAccessible", true, "duration", seconds, "distance", (float) distance,
                "origin", legEnd(a, "departure", dep), "destination", legEnd(b, "arrival", arr),
                "departingTime", dep, "departingTimePlanned", dep, "arrivalTime", arr, "arrivalTimePlanned", arr,
                "transportation", obj("productId", product, "name", Map.of("WALK", "Walk", "CYCLE", "Cycle", "DRIVE", "Drive").get(mode)),
                "coordinates", List.of(List.of(a.lat, a.lon), List.of(b.lat, b.lon)));
        return obj("type", type, "cycleProfile", mode.equals("CYCLE") ? "MODERATE" : null, "isOpalEnabled", false, "isFree", true,
                "isRealTime", false, "isAccessible", true, "hasAlertMessages", false, "duration", seconds, "legs", List.of(leg));
    }

    /** Journeys between the asked places: direct runs, else runs with one change. */
    private Reply planTrip(Request r) {
        JsonObject q = r.json();
        Stop from = stopOf(q, "from", "fromLat", "fromLng"), to = stopOf(q, "to", "toLat", "toLng");
        LocalDateTime when = OffsetDateTime.parse(q.get("dateTime").getAsString()).atZoneSameInstant(StandInData.ZONE).toLocalDateTime();
        boolean leaving = !q.has("leaving") || q.get("leaving").getAsBoolean();
        Set<Integer> excluded = new HashSet<>();
        if (q.has("excludedModes")) for (JsonElement e : q.getAsJsonArray("excludedModes")) excluded.add(e.getAsInt());
        List<Route> usable = data.routes.stream().filter(x -> !excluded.contains(x.modeCode)).collect(Collectors.toList());

        List<List<Leg>> journeys = new ArrayList<>();
        for (Route route : usable) {
            int a = route.indexOf(from.id), b = route.indexOf(to.id);
            if (a >= 0 && b > a) for (Leg leg : runs(route, a, b, when.toLocalDate())) journeys.add(List.of(leg));
        }
        if (journeys.isEmpty()) {
            for (Route r1 : usable) for (Route r2 : usable) {
                int a = r1.indexOf(from.id), b = r2.indexOf(to.id);
                if (r1 == r2 || a < 0 || b < 0) continue;
                for (int i = a + 1; i < r1.stopIds.length; i++) for (int j = 0; j < b; j++) {
                    Stop x = data.stops.get(r1.stopIds[i]), y = data.stops.get(r2.stopIds[j]);
                    if (metres(x.lat, x.lon, y.lat, y.lon) > INTERCHANGE_METRES) continue;
                    List<Leg> seconds = runs(r2, j, b, when.toLocalDate());
                    for (Leg first : runs(r1, a, i, when.toLocalDate())) {
                        LocalDateTime ready = first.arr().plusMinutes(CHANGE_MINUTES);
                        seconds.stream().filter(l -> !l.dep().isBefore(ready)).findFirst()
                                .ifPresent(second -> journeys.add(List.of(first, second)));
                    }
                }
            }
        }
        List<List<Leg>> chosen;
        if (leaving) {
            chosen = journeys.stream().filter(j -> !j.get(0).dep().isBefore(when))
                    .sorted(Comparator.comparing((List<Leg> j) -> j.get(j.size() - 1).arr()).thenComparing(j -> j.get(0).dep(), Comparator.reverseOrder()))
                    .limit(3).collect(Collectors.toList());
        } else {
            chosen = journeys.stream().filter(j -> !j.get(j.size() - 1).arr().isAfter(when))
                    .sorted(Comparator.comparing((List<Leg> j) -> j.get(0).dep()).reversed())
                    .limit(3).collect(Collectors.toList());
        }
        return json(obj("journeys", chosen.stream().map(this::journey).collect(Collectors.toList())));
    }

    private Map<String, Object> journey(List<Leg> legs) {
        long seconds = java.time.Duration.between(legs.get(0).dep(), legs.get(legs.size() - 1).arr()).getSeconds();
        List<Object> out = new ArrayList<>();
        for (Leg leg : legs) out.add(leg(leg));
        return obj("type", "publicTransport", "isOpalEnabled", true, "isOpalPayEnabled", true, "isFree", false,
                "isRealTime", false, "isAccessible", true, "hasAlertMessages", false, "duration", (int) seconds,
                "fares", fares(seconds), "legs", out);
    }

    /** A leg's end at a stop, with the time the leg leaves it ("departure") or arrives at it ("arrival"). */
    private static Map<String, Object> legEnd(Stop s, String event, String time) {
        return obj("id", s.id, "name", s.name + ", " + s.suburb, "disassembledName", s.name, "type", "stop",
                "coordinates", List.of(s.lat, s.lon), event + "TimePlanned", time, event + "TimeEstimated", time);
    }

    /** The adult fare of a ride of so many seconds, as a journey and each of its legs carry it. */
    private static List<Object> fares(long seconds) {
        double fare = seconds <= 20 * 60 ? 3.20 : seconds <= 40 * 60 ? 4.80 : 6.40;
        return List.of(obj("type", 0, "typeDescription", "Adult", "amount", fare));
    }

    private Map<String, Object> leg(Leg leg) {
        Stop a = data.stops.get(leg.route.stopIds[leg.a]), b = data.stops.get(leg.route.stopIds[leg.b]);
        String dep = iso(leg.dep()), arr = iso(leg.arr());
        long seconds = java.time.Duration.between(leg.dep(), leg.arr()).getSeconds();
        List<Object> sequence = new ArrayList<>();
        List<List<Double>> line = new ArrayList<>();
        for (int i = leg.a; i <= leg.b; i++) {
            Stop s = data.stops.get(leg.route.stopIds[i]);
            line.add(List.of(s.lat, s.lon));
            sequence.add(obj("id", s.id, "name", s.name + ", " + s.suburb, "disassembledName", s.name, "type", "stop",
                    "coordinates", List.of(s.lat, s.lon), "arrivalTimePlanned", iso(leg.at(i)), "departureTimePlanned", iso(leg.at(i))));
        }
        Stop end = data.stops.get(leg.route.stopIds[leg.route.stopIds.length - 1]);
        List<Object> alerts = new ArrayList<>();
        for (int i = leg.a; i <= leg.b; i++) {
            Stop s = data.stops.get(leg.route.stopIds[i]);
            if (s.notice != null) alerts.add(obj("subtitle", s.notice.split("\\|")[0], "content", s.notice.split("\\|")[1], "isHighPriority", true));
        }
        int hour = leg.dep().getHour();
        String occupancy = hour >= 7 && hour < 9 || hour >= 16 && hour < 18 ? "medium" : "low";
        Map<String, Object> origin = legEnd(a, "departure", dep);
        if (b.carsTo > 0) origin.put("properties", obj("travelInCarsFrom", b.carsFrom, "travelInCarsTo", b.carsTo));
        return obj("alerts", alerts, "hasAlertMessages", !alerts.isEmpty(),
                "origin", origin, "destination", legEnd(b, "arrival", arr),
                "departingTime", dep, "departingTimePlanned", dep, "arrivalTime", arr, "arrivalTimePlanned", arr,
                "duration", (int) seconds, "fares", fares(seconds),
                "isPublicTransport", true, "isOpalAvailable", true, "isFareAvailable", true, "isAccessible", true,
                "zeroEmissions", leg.route.modeCode == 1 || leg.route.modeCode == 4, // trains and light rail run on electricity
                "transportation", obj("id", leg.route.id, "name", leg.route.name, "mode", leg.route.modeCode,
                        "productId", leg.route.iconId, "routeNumber", leg.route.number, "type", "stop", "occupancy", occupancy,
                        "destination", obj("name", end.name, "type", "stop"),
                        "colour", colour(leg.route)),
                "stopSequence", sequence, "coordinates", line);
    }

    // ---- lines, routes, alerts ----

    private Reply geoObjects(Request r) {
        List<Object> out = new ArrayList<>();
        for (String id : r.query("lines").split(",")) {
            for (Route route : data.routes) {
                if (!route.id.equalsIgnoreCase(id.trim())) continue;
                List<Object> seq = new ArrayList<>();
                for (String stopId : route.stopIds) {
                    Stop s = data.stops.get(stopId);
                    seq.add(obj("id", s.id, "parentId", s.id, "disassembledName", s.name, "coord", List.of(s.lat, s.lon),
                            "suburb", s.suburb, "isGlobalId", true, "modes", List.of(route.modeCode)));
                }
                out.add(obj("iconId", route.iconId, "product", obj("class", route.modeCode), "locationSequence", seq));
            }
        }
        return json(obj("transportations", out));
    }

    /** Route search: q is "mode.code:(5+OR+7) AND (number:x* OR number:X*)". */
    private Reply routes(Request r) {
        String query = r.query("q");
        Matcher modes = Pattern.compile("mode\\.code:\\(([^)]*)\\)").matcher(query);
        Set<Integer> codes = modes.find() ? codes(modes.group(1).replace("+OR+", ",").replace(" OR ", ",")) : null;
        Matcher number = Pattern.compile("number:([^*\\s)]*)\\*").matcher(query);
        String prefix = number.find() ? number.group(1).toLowerCase(Locale.ROOT) : "";
        int size = r.query("size") == null ? 20 : Integer.parseInt(r.query("size"));
        List<Object> hits = data.routes.stream()
                .filter(x -> codes == null || codes.contains(x.modeCode))
                .filter(x -> x.number.toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted(Comparator.comparing(x -> x.number)).limit(size)
                .map(x -> obj("_source", obj("number", x.number, "mode", obj("product_id", String.valueOf(x.iconId)),
                        "payload", obj("diva", obj("id", x.id), "route", obj("service_direction", x.name,
                                "colour", obj("background", "#FFFFFF", "foreground", x.colour, "text", x.colour))))))
                .collect(Collectors.toList());
        return json(obj("hits", obj("hits", hits)));
    }

    /** Service alerts valid on the asked day: weekend track work on T1. */
    private Reply alerts(Request r) {
        String day = r.query("filterDateValid");
        LocalDate date = day == null || day.isEmpty() ? LocalDate.now(StandInData.ZONE)
                : day.matches("\\d{2}-\\d{2}-\\d{4}") ? LocalDate.parse(day, DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                : LocalDate.parse(day.replace("-", "").substring(0, 8), DAY);
        List<Object> current = new ArrayList<>();
        if (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY)
            current.add(obj("priority", "high", "subtitle", "T1: buses replace trains between Hillview and Kellerton",
                    "url", "https://alerts.example/t1-trackwork", "properties", obj("smsText", "T1 trackwork this weekend")));
        return json(obj("infos", obj("current", current)));
    }

    /** Smart-notification suggestions: the card's trips, one for each origin, destination and mode. */
    private Reply suggestions(Request r) {
        JsonObject q = r.json();
        StandInData.Card card = data.cards.get(q.has("lorvaRioNumber") ? q.get("lorvaRioNumber").getAsString() : "");
        Map<String, List<StandInData.Transaction>> byTrip = new LinkedHashMap<>();
        if (card != null) for (StandInData.Transaction t : card.transactions)
            if (t.originId != 0) byTrip.computeIfAbsent(t.originId + ">" + t.destinationId + ">" + t.mode, k -> new ArrayList<>()).add(t);
        List<Object> out = new ArrayList<>();
        for (List<StandInData.Transaction> trips : byTrip.values()) {
            StandInData.Transaction t = trips.get(0);
            DateTimeFormatter clock = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
            String min = clock.format(trips.stream().map(x -> x.start.toLocalTime()).min(Comparator.naturalOrder()).get());
            String max = clock.format(trips.stream().map(x -> x.start.toLocalTime()).max(Comparator.naturalOrder()).get());
            String days = trips.stream().map(x -> x.start.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US))
                    .distinct().collect(Collectors.joining(","));
            String mode = Map.of("TRAIN", "1", "FERRY", "2", "BUS", "3", "LIGHTRAIL", "4").get(t.mode);
            out.add(obj("origin", obj("name", t.origin, "tsn", t.originId), "destination", obj("name", t.destination, "tsn", t.destinationId),
                    "transportMode", mode, "trips", obj("travellingDays", days, "tapOnTimeMin", min, "tapOnTimeMax", max)));
        }
        return json(obj("data", out));
    }

    // ---- contactless payment (opal-ctp) ----

    /** The contactless key pair: the app encrypts a card's details to its public half (JWE, RSA-OAEP-256 + A256GCM). */
    private static final java.security.KeyPair CARD_KEY = cardKey();
    /** Cards presented with a nonce handed out by user-session (nonce -> card number). */
    private final Map<String, String> cards = new LinkedHashMap<>();

    private static java.security.KeyPair cardKey() {
        try {
            java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key as the app's "Transport NSW Info CTP App Key" setting holds it: Base64 of its PEM text. */
    static String cardPublicKey() {
        String pem = "-----BEGIN PUBLIC KEY-----\n" + java.util.Base64.getMimeEncoder(64, new byte[]{'\n'})
                .encodeToString(CARD_KEY.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n";
        return java.util.Base64.getEncoder().encodeToString(pem.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * A card presented for a session: the DirectPay data names a nonce handed out by user-session, and its
     * encrypted card details carry the same nonce, a number that passes the Luhn check and an expiry not past.
     */
    private Reply directPay(Request r) {
        String payData = StandInServer.GSON.fromJson(r.body, JsonObject.class).get("DirectPayData").getAsString();
        JsonObject pay = StandInServer.GSON.fromJson(new String(java.util.Base64.getDecoder().decode(payData), java.nio.charset.StandardCharsets.UTF_8), JsonObject.class);
        String nonce = pay.get("nonce").getAsString();
        JsonObject card;
        try {
            card = StandInServer.GSON.fromJson(decrypt(pay.getAsJsonObject("payments").getAsJsonObject("creditCard").get("jweEnryptedCardData").getAsString()), JsonObject.class);
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return error(400, obj("ErrorType", "Validation", "Message", "The card data could not be read"));
        }
        // the number as the app groups it, in blocks of four
        String number = card.get("cardNumber").getAsString().replace(" ", ""), expiry = card.get("expiryMMYY").getAsString();
        java.time.YearMonth until = java.time.YearMonth.of(2000 + Integer.parseInt(expiry.substring(2)), Integer.parseInt(expiry.substring(0, 2)));
        if (!nonces.contains(nonce) || !nonce.equals(card.get("nonce").getAsString()))
            return error(401, obj("ErrorType", "Validation", "Message", "Unknown nonce"));
        if (!CardRoutes.luhn(number) || until.isBefore(java.time.YearMonth.now(StandInData.ZONE)))
            return error(400, obj("ErrorType", "Validation", "Message", "The card was declined"));
        cards.put(nonce, number);
        if (!data.contactlessCards.contains(number)) data.contactlessCards.add(number);
        return status(200);
    }

    /** The compact JWE's plain text, decrypted with the private half of the contactless key. */
    private static String decrypt(String jwe) throws java.security.GeneralSecurityException {
        String[] part = jwe.split("\\.");
        java.util.Base64.Decoder b64 = java.util.Base64.getUrlDecoder();
        javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(javax.crypto.Cipher.DECRYPT_MODE, CARD_KEY.getPrivate(), new javax.crypto.spec.OAEPParameterSpec("SHA-256", "MGF1",
                java.security.spec.MGF1ParameterSpec.SHA256, javax.crypto.spec.PSource.PSpecified.DEFAULT));
        byte[] key = rsa.doFinal(b64.decode(part[1]));
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"), new javax.crypto.spec.GCMParameterSpec(128, b64.decode(part[2])));
        aes.updateAAD(part[0].getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        byte[] text = b64.decode(part[3]), tag = b64.decode(part[4]), all = java.util.Arrays.copyOf(text, text.length + tag.length);
        System.arraycopy(tag, 0, all, text.length, tag.length);
        return new String(aes.doFinal(all), java.nio.charset.StandardCharsets.UTF_8);
    }

    private String session(Request r) {
        String auth = r.header("Authorization");
        if (auth == null) return null;
        String token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        return sessions.contains(token) ? token : null;
    }

    private List<Object> contactlessActivities() {
        List<Object> out = new ArrayList<>();
        StandInData.Card card = data.cards.values().iterator().next();
        for (StandInData.Transaction t : card.transactions) {
            if (t.amount >= 0) continue;
            String ref = "TRN-" + t.id;
            // dates and times in UTC (yyyy-MM-dd, HH:mm:ss), modes by their contactless names
            LocalDateTime start = utc(t.start), end = utc(t.end);
            out.add(obj("ActivityId", t.id, "ActivityStartDate", start.toLocalDate().toString(), "ActivityStartTime", start.toLocalTime().format(SECONDS),
                    "ActivityEndDate", end.toLocalDate().toString(), "ActivityEndTime", end.toLocalTime().format(SECONDS),
                    "ActivityMode", Map.of("TRAIN", "Rail", "LIGHTRAIL", "Light Rail", "BUS", "Bus", "FERRY", "Ferry").get(t.mode), "Amount", -t.amount, "FullFare", -t.amount, "TripReferenceNumber", ref,
                    "SubmissionId", submissions.get(ref), "ReimbursementEligibility", !submissions.containsKey(ref)));
        }
        return out;
    }

    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("HH:mm:ss");

    private static LocalDateTime utc(LocalDateTime sydney) {
        return sydney.atZone(StandInData.ZONE).withZoneSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime();
    }

    static List<Object> reasons(String idName, String reasonName) {
        String[] reasons = {"Service delayed or cancelled", "Charged the wrong fare", "Tapped on but did not travel"};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < reasons.length; i++) out.add(obj(idName, i + 1, reasonName, reasons[i]));
        return out;
    }

    /** Takes a claim for trips that have none yet; a trip already claimed is refused. */
    private Reply reimburse(Request r) {
        if (session(r) == null) return status(401);
        JsonArray items = r.json().getAsJsonArray("reimbursements");
        int id = 70000 + submissions.size() + 1;
        for (JsonElement e : items) {
            String ref = e.getAsJsonObject().get("tripReferenceNumber").getAsString();
            if (submissions.containsKey(ref)) return error(409, obj("error", "already_claimed", "error_description", ref));
        }
        for (JsonElement e : items) submissions.put(e.getAsJsonObject().get("tripReferenceNumber").getAsString(), id);
        return json(obj("submissionId", id));
    }
}
