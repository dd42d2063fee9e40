/*
 * Stand-in for the app's servers: the small data set the stand-in server (StandInServer) answers
 * from. Invented stops, routes with their timetables, one customer with two cards, the cards'
 * transactions and balances, feedback cases and on-demand trips. Every StandInData.sample() is a
 * fresh copy, so each server instance changes only its own data.
 */
package standin.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInData {

    /** Timetables and dates are local times of this zone. */
    public static final ZoneId ZONE = ZoneId.of("Australia/Sydney");

    public static final class Stop {
        public final String id, name, suburb;
        public final double lat, lon;
        /** A notice for travellers through the stop (null: none); a short platform takes cars carsFrom..carsTo. */
        public String notice;
        public int carsFrom, carsTo;

        Stop(String id, String name, String suburb, double lat, double lon) {
            this.id = id; this.name = name; this.suburb = suburb; this.lat = lat; this.lon = lon;
        }
    }

    /**
     * A route runs its stops in order; a run leaves the first stop at first, first + headway, ...
     * up to last (minutes after midnight) and reaches stop i offsets[i] minutes later.
     * modeCode is the service's mode class (1 train, 4 light rail, 5 bus, 9 ferry), iconId its
     * product id.
     */
    public static final class Route {
        public final String id, number, name, colour;
        public final int modeCode, iconId, first, last, headway;
        public final String[] stopIds;
        public final int[] offsets;

        Route(String id, String number, String name, String colour, int modeCode, int iconId,
              String[] stopIds, int[] offsets, int first, int last, int headway) {
            this.id = id; this.number = number; this.name = name; this.colour = colour;
            this.modeCode = modeCode; this.iconId = iconId; this.stopIds = stopIds;
            this.offsets = offsets; this.first = first; this.last = last; this.headway = headway;
        }

        /** The same line run the other way ("A to B" named "B to A"): its own route, id + "R". */
        Route back() {
            int n = stopIds.length;
            String[] s = new String[n];
            int[] o = new int[n];
            for (int i = 0; i < n; i++) { s[i] = stopIds[n - 1 - i]; o[i] = offsets[n - 1] - offsets[n - 1 - i]; }
            return new Route(id + "R", number, name.replaceFirst("^(.+?) to (.+?)( via .+)?$", "$2 to $1$3"), colour, modeCode, iconId, s, o, first, last, headway);
        }

        public int indexOf(String stopId) {
            for (int i = 0; i < stopIds.length; i++) if (stopIds[i].equals(stopId)) return i;
            return -1;
        }
    }

    public static final class Transaction {
        public final int id, amount, originId, destinationId;
        public final LocalDateTime start, end;
        public final String origin, destination, mode;

        Transaction(int id, LocalDateTime start, int minutes, String origin, int originId,
                    String destination, int destinationId, String mode, int amount) {
            this.id = id; this.start = start; this.end = start.plusMinutes(minutes);
            this.origin = origin; this.originId = originId; this.destination = destination;
            this.destinationId = destinationId; this.mode = mode; this.amount = amount;
        }
    }

    /**
     * A card as the card service keeps it. state is the service's card state as the app's mapping reads it
     * (app.mapping): "ISSUED" a card in use, "DEHOTLISTED" a card in use again once its block was lifted,
     * "HOTLISTED" (or "BLOCKED") a blocked card. pendingActivation (PendingBalanceActivation) marks a new
     * card, issued but still to be activated with its security code.
     */
    public static final class Card {
        public final String id, securityCode, typeDescription, expiry;
        public String nickname, state;
        public boolean pendingActivation;
        public int balance, autoload, typeCode;
        public boolean registered = true;
        public final List<Transaction> transactions = new ArrayList<>();

        Card(String id, String securityCode, String nickname, String state, int balance, int autoload,
             int typeCode, String typeDescription, String expiry) {
            this.id = id; this.securityCode = securityCode; this.nickname = nickname; this.state = state;
            this.balance = balance; this.autoload = autoload; this.typeCode = typeCode;
            this.typeDescription = typeDescription; this.expiry = expiry;
        }
    }

    public static final class Customer {
        public String username, password, firstName, lastName, email, mobile, dateOfBirth;
        public String secretQuestion, secretAnswer, profileId, accountId;
        public String address1, suburb, state, postcode, country;
        public boolean marketing;
        public String paymentAccount; // masked number of the stored payment card, or null
        public String selectedCard; // the card last selected in the app (smartcard/select), or null
        public String paymentHolder, paymentExpiryMonth, paymentExpiryYear; // the stored payment card's holder name and expiry (two digits each)
    }

    public static final class FeedbackCase {
        public final String guid, number;
        public String status;

        FeedbackCase(String guid, String number, String status) {
            this.guid = guid; this.number = number; this.status = status;
        }
    }

    public static final class OnDemandTrip {
        public final String id, from, to;
        public final double fromLat, fromLon, toLat, toLon;
        public final LocalDateTime pickup, dropoff;
        public final int fare, passengers;
        public String status;
        /** Asked for a wheelchair-accessible vehicle. */
        public boolean wheelchair;

        OnDemandTrip(String id, String from, double fromLat, double fromLon, String to, double toLat,
                     double toLon, LocalDateTime pickup, int minutes, int fare, int passengers, String status) {
            this.id = id; this.from = from; this.fromLat = fromLat; this.fromLon = fromLon; this.to = to;
            this.toLat = toLat; this.toLon = toLon; this.pickup = pickup; this.dropoff = pickup.plusMinutes(minutes);
            this.fare = fare; this.passengers = passengers; this.status = status;
        }
    }

    public final Map<String, Stop> stops = new LinkedHashMap<>();
    public final List<Route> routes = new ArrayList<>();
    public final Customer customer = new Customer();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final Map<String, FeedbackCase> cases = new LinkedHashMap<>();
    public final Map<String, OnDemandTrip> onDemandTrips = new LinkedHashMap<>();
    /** The on-demand fleet's wheelchair-accessible vehicles free to take a booking: none in the sample. */
    public int onDemandWheelchairVehicles;
    /** The on-demand booking service answers a booking with an empty trips list, booking nothing: not in the sample. */
    public boolean onDemandBookingsAnswerNoTrips;
    /** The last code the sign-in service mailed to each address (sign-up confirmation, password reset), or the user name the card service mailed. */
    public final Map<String, String> mail = new LinkedHashMap<>();
    /** Contactless bank cards presented to the card check (their numbers): the customer's account holds them unverified. */
    public final List<String> contactlessCards = new ArrayList<>();
    /** The card each contactless session was opened with: session access token -> card number. */
    public final Map<String, String> contactlessSessions = new LinkedHashMap<>();

    public static StandInData sample() {
        StandInData d = new StandInData();
        d.stop("200010", "Harbourside Central Station", "Harbourside", -33.8830, 151.2060);
        d.stop("200020", "Market Square Station", "Harbourside", -33.8735, 151.2070);
        d.stop("200030", "Hillview Station", "Hillview", -33.8150, 151.1000);
        d.stop("200040", "Kellerton Station", "Kellerton", -33.7700, 151.0500);
        d.stop("200110", "Market Square, Stand B", "Harbourside", -33.8738, 151.2075);
        d.stop("200120", "Parkside Avenue", "Parkside", -33.8900, 151.2250);
        d.stop("200130", "Riverbend Wharf", "Riverbend", -33.8600, 151.2300);
        d.stop("200210", "Riverbend Wharf, Light Rail", "Riverbend", -33.8605, 151.2295);
        d.stop("200220", "Exhibition Light Rail", "Harbourside", -33.8770, 151.2000);
        d.stop("200310", "Northpoint Wharf", "Northpoint", -33.8400, 151.2100);
        Stop kellerton = d.stops.get("200040");
        kellerton.notice = "Kellerton Station lift out of order|Use the ramp from Station Street.";
        kellerton.carsFrom = 1;
        kellerton.carsTo = 4;

        d.routes.add(new Route("T1", "T1", "Harbourside Central to Kellerton", "#F99D1C", 1, 1,
                new String[]{"200010", "200020", "200030", "200040"}, new int[]{0, 4, 16, 24}, 5 * 60, 23 * 60 + 45, 15));
        d.routes.add(new Route("333", "333", "Market Square to Riverbend Wharf via Parkside", "#00B5EF", 5, 4,
                new String[]{"200110", "200120", "200130"}, new int[]{0, 9, 17}, 6 * 60, 22 * 60, 20));
        d.routes.add(new Route("L1", "L1", "Exhibition to Riverbend Wharf", "#E4022D", 4, 13,
                new String[]{"200220", "200010", "200210"}, new int[]{0, 5, 14}, 6 * 60, 23 * 60, 10));
        d.routes.add(new Route("F2", "F2", "Riverbend Wharf to Northpoint Wharf", "#5AB031", 9, 10,
                new String[]{"200130", "200310"}, new int[]{0, 12}, 6 * 60 + 30, 21 * 60 + 30, 30));
        // every line runs both ways
        for (Route r : new ArrayList<>(d.routes)) d.routes.add(r.back());

        Customer c = d.customer;
        c.username = "traveller";
        c.password = "Travel-2026";
        c.firstName = "Alex";
        c.lastName = "Rivers";
        c.email = "alex.rivers@example.org";
        c.mobile = "0400000000";
        c.dateOfBirth = "1990-05-17";
        c.secretQuestion = "Name of your first pet";
        c.secretAnswer = "Pixel";
        c.profileId = "profile-1001";
        c.accountId = "acct-1001";
        c.address1 = "1 Harbour Street";
        c.suburb = "Harbourside";
        c.state = "NSW";
        c.postcode = "2000";
        c.country = "Australia";
        // the payment card on file, which pays the work card's auto top-up
        c.paymentAccount = "555555...444";
        c.paymentHolder = "Alex Rivers";
        c.paymentExpiryMonth = "08";
        c.paymentExpiryYear = "30";

        Card a = d.card(new Card("3085220012345670", "1234", "Daily card", "ISSUED", 2450, 0, 1, "Adult", "2030-12-31"));
        Card b = d.card(new Card("3085220087654321", "4321", "Spare card", "HOTLISTED", 730, 0, 4, "Child/Youth", "2029-06-30"));
        // A card the customer holds but has not added to the account yet; blocked once, its block since lifted.
        Card c2 = d.card(new Card("3085220055555553", "5555", null, "DEHOTLISTED", 500, 0, 1, "Adult", "2031-01-31"));
        c2.registered = false;
        // A new card on the account that is still to be activated.
        d.card(new Card("3085220066666668", "6666", "New card", "ISSUED", 0, 0, 1, "Adult", "2031-06-30")).pendingActivation = true;
        // A second card in use, topped up automatically: reported lost, its balance moves to another card.
        d.card(new Card("3085220044444442", "4444", "Work card", "ISSUED", 1520, 2000, 1, "Adult", "2031-03-31"));
        LocalDate today = LocalDate.now(ZONE);
        a.transactions.add(new Transaction(501, LocalDateTime.now(ZONE).minusHours(1).withSecond(0).withNano(0), 24, "Harbourside Central Station", 200010, "Kellerton Station", 200040, "TRAIN", -480));
        a.transactions.add(new Transaction(502, today.minusDays(1).atTime(17, 40), 17, "Market Square, Stand B", 200110, "Riverbend Wharf", 200130, "BUS", -320));
        a.transactions.add(new Transaction(503, today.minusDays(1).atTime(18, 10), 12, "Riverbend Wharf", 200130, "Northpoint Wharf", 200310, "FERRY", -650));
        a.transactions.add(new Transaction(504, today.minusDays(3).atTime(9, 15), 0, "Top up", 0, "", 0, "TOPUP", 2000));
        c2.transactions.add(new Transaction(701, today.minusDays(2).atTime(8, 5), 16, "Hillview Station", 200030, "Market Square Station", 200020, "TRAIN", -420));
        b.transactions.add(new Transaction(601, today.minusDays(10).atTime(15, 30), 14, "Exhibition Light Rail", 200220, "Riverbend Wharf, Light Rail", 200210, "LIGHTRAIL", -240));

        d.cases.put("7d1e0c52-1f0a-4c1b-9a57-3f1c8e2b6a01", new FeedbackCase("7d1e0c52-1f0a-4c1b-9a57-3f1c8e2b6a01", "CAS-10041", "In Progress"));
        d.cases.put("0b9f3a7e-52c4-4d8e-8c11-6e2d4f9a7b02", new FeedbackCase("0b9f3a7e-52c4-4d8e-8c11-6e2d4f9a7b02", "CAS-10012", "Resolved"));

        d.onDemandTrips.put("odt-9001", new OnDemandTrip("odt-9001", "12 Hill Road, Hillview", -33.8170, 151.1020,
                "Hillview Station", -33.8150, 151.1000, today.plusDays(1).atTime(7, 30), 11, 350, 1, "BOOKED"));
        d.onDemandTrips.put("odt-9000", new OnDemandTrip("odt-9000", "Kellerton Station", -33.7700, 151.0500,
                "4 Gum Street, Kellerton", -33.7680, 151.0530, today.minusDays(2).atTime(18, 20), 8, 350, 1, "COMPLETED"));
        return d;
    }

    private void stop(String id, String name, String suburb, double lat, double lon) {
        stops.put(id, new Stop(id, name, suburb, lat, lon));
    }

    private Card card(Card card) {
        cards.put(card.id, card);
        return card;
    }
}
