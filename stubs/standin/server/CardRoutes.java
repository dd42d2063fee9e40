/*
 * Stand-in for the app's servers: the card account service (api.LorvaRioApi), its sign-in token
 * grants (api.OAuthTokenApi), the direct-pay token call (api.DirectPayApi) and the card payment
 * gateway's hosted pages (api.BpointPaymentApi). The card account calls need an access token
 * from the token grants. Cards, balances, transactions and the customer come from StandInData; top-ups raise the balance, a blocked (hotlisted) card stays blocked, the
 * gateway approves card numbers that pass the Luhn check and declines others.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInData.Card;
import standin.server.StandInData.Customer;
import standin.server.StandInData.Transaction;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;

import static standin.server.StandInServer.business;
import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.redirect;
import static standin.server.StandInServer.status;

final class CardRoutes {

    private static final String V = "openapi/v1.1/";
    private static final int[] TOP_UP_CENTS = {1000, 2000, 4000, 5000, 10000};
    private static final long MERCHANT = 5353109297032146L;

    private final StandInServer server;
    private final StandInData data;
    /** The customer whose token the request being answered carries (the data set's one otherwise). */
    private Customer customer;
    /** Each customer by user name (lower case), those registered here included, and the owner of each customer token. */
    private final Map<String, Customer> logins = new LinkedHashMap<>(), owners = new LinkedHashMap<>();
    /** Access and refresh tokens handed out, each to the customer (true) or to the app (false). */
    private final Map<String, Boolean> accessTokens = new LinkedHashMap<>(), refreshTokens = new LinkedHashMap<>();
    /** Payment tokens handed out: token -> {card, amount in cents}. */
    private final Map<String, Object[]> payTokens = new LinkedHashMap<>();
    /** Gateway receipts: receipt number -> amount approved, and cards stored in the vault: token -> {masked number, holder name, expiry month, year}. */
    private final Map<String, Integer> receipts = new LinkedHashMap<>();
    private final Map<String, String[]> vault = new LinkedHashMap<>();
    /** Merchant receipts of gateway payments already credited to their card (its top-up order credits nothing more). */
    private final java.util.Set<String> paidOrders = new java.util.HashSet<>();
    private long orders = 880000, receiptNumbers = 1000000;
    private String forgottenPasswordToken;

    CardRoutes(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.customer = data.customer;
        logins.put(customer.username.toLowerCase(Locale.ROOT), customer);
    }

    void register() {
        server.route("POST", "openapi/auth/oauth/v2/token", this::token);
        server.route("DELETE", "openapi/auth/oauth/v2/token/revoke", r -> {
            String token = r.query("token");
            boolean known = accessTokens.remove(token) != null | refreshTokens.remove(token) != null;
            return known ? json(obj("result", "revoked")) : error(400, obj("error", "invalid_request", "error_description", "unknown token"));
        });

        route("GET", V + "customer/details/", r -> json(details()));
        route("POST", V + "customer/details/", this::updateDetails);
        route("GET", V + "customer/secretquestions/", r -> json(obj("SecretQuestion", List.of(
                obj("SecretQuestionCode", "1", "SecretQuestionDescription", customer.secretQuestion),
                obj("SecretQuestionCode", "2", "SecretQuestionDescription", "Town you were born in")))));
        route("POST", V + "customer/new/", this::register);
        route("POST", V + "customer/password/", r -> {
            JsonObject q = r.json();
            if (!customer.password.equals(str(q, "Password"))) return business("Current password is incorrect");
            customer.password = str(q, "NewPassword");
            return json(obj("Result", true));
        });
        route("POST", V + "customer/forgottenpassword/secretquestion/", r -> {
            JsonObject q = r.json();
            Card card = data.cards.get(str(q, "SmartcardId"));
            if (!customer.username.equalsIgnoreCase(str(q, "Username")) || card == null || !card.securityCode.equals(str(q, "SmartcardSc")))
                return business("Unable to authenticate smartcard");
            forgottenPasswordToken = UUID.randomUUID().toString();
            return json(obj("ForgottenPasswordToken", forgottenPasswordToken, "SecretQuestionCode", "1"));
        });
        route("POST", V + "customer/forgottenpassword/newpassword/", r -> {
            JsonObject q = r.json();
            if (forgottenPasswordToken == null || !forgottenPasswordToken.equals(str(q, "ForgottenPasswordToken"))) return business("AUTHORISATION FAILURE");
            // a wrong answer is the customer's own refusal (a business message of its own), the token stays for another try
            if (!customer.secretAnswer.equalsIgnoreCase(str(q, "SecretAnswer"))) return business("Secret answer does not match");
            customer.password = str(q, "NewPassword");
            forgottenPasswordToken = null;
            return json(obj("Result", true));
        });
        route("POST", V + "customer/sendforgottenusername/", r -> {
            Card card = data.cards.get(str(r.json(), "SmartcardId"));
            if (card == null || !card.registered || !card.securityCode.equals(str(r.json(), "SmartcardSc"))) return business("Unable to authenticate smartcard");
            data.mail.put(customer.email, customer.username);
            return json(obj("Result", true));
        });

        route("GET", V + "customer/smartcards/", r -> {
            List<Object> list = new ArrayList<>();
            for (Card c : data.cards.values()) if (c.registered) list.add(card(c, false));
            return json(obj("SmartcardDetails", list));
        });
        route("GET", V + "smartcard/details/{id}", r -> {
            Card c = data.cards.get(r.path(1));
            return c == null ? business("CARD NOT FOUND") : json(card(c, true));
        });
        route("POST", V + "smartcard/register/", this::registerCard);
        // The card the customer picked in the app (a HOME tile tapped): one of the account's cards; no body back.
        route("POST", V + "smartcard/select/{id}", r -> {
            Card c = data.cards.get(r.path(1));
            if (c == null || !c.registered) return business("CARD NOT FOUND");
            customer.selectedCard = c.id;
            return status(200);
        });
        route("POST", V + "smartcard/activate/", r -> {
            Card c = data.cards.get(str(r.json(), "SmartcardId"));
            if (c == null) return business("CARD NOT FOUND");
            if (!c.securityCode.equals(str(r.json(), "SmartcardSc"))) return business("AUTHORISATION FAILURE");
            if (blocked(c)) return business("CARD ALREADY HOTLISTED");
            // the card stays in its issued state; its balance is no longer waiting for the activation
            c.pendingActivation = false;
            return json(obj("SmartcardId", c.id));
        });
        route("POST", V + "smartcard/hotlist/", r -> {
            Card c = data.cards.get(str(r.json(), "SmartcardId"));
            if (c == null) return business("CARD NOT FOUND");
            if (blocked(c)) return business("CARD ALREADY HOTLISTED");
            c.state = "HOTLISTED";
            c.autoload = 0;
            return json(obj("SmartcardId", c.id));
        });
        route("POST", V + "smartcard/balancetransfer/", this::transfer);
        route("GET", V + "smartcard/topup/{id}", r -> {
            Card c = data.cards.get(r.path(1));
            if (c == null) return business("CARD NOT FOUND");
            if (blocked(c)) return business("CARD ALREADY HOTLISTED");
            List<Object> amounts = new ArrayList<>();
            for (int cents : TOP_UP_CENTS) if (c.balance + cents <= 100000) amounts.add(obj("AmountInCents", cents, "Value", cents / 100));
            return json(obj("TopupAmount", amounts));
        });
        route("POST", V + "smartcard/topup/", r -> {
            JsonObject q = r.json();
            Card c = data.cards.get(str(q, "SmartcardId"));
            if (c == null) return business("CARD NOT FOUND");
            Reply refused = paidOrders.remove(String.valueOf(str(q, "MerchantReceipt"))) ? null : credit(c, q.get("TopupValue").getAsInt());
            return refused != null ? refused : json(obj("SmartcardId", Long.parseLong(c.id), "OrderId", ++orders));
        });
        route("POST", V + "smartcard/autoload/", r -> {
            JsonObject q = r.json();
            Card c = data.cards.get(str(q, "SmartcardId"));
            if (c == null) return business("CARD NOT FOUND");
            if (blocked(c)) return business("CARD ALREADY HOTLISTED");
            if (customer.paymentAccount == null) return business("No payment account on file");
            c.autoload = q.get("AutoloadValue").getAsInt();
            return status(200);
        });
        route("DELETE", V + "smartcard/autoload/{id}", r -> {
            Card c = data.cards.get(r.path(1));
            if (c == null) return business("CARD NOT FOUND");
            c.autoload = 0;
            return status(200);
        });
        route("GET", V + "smartcard/activity/{id}", this::activity);
        route("GET", V + "entitlement/issuers/", r -> {
            String fcc = r.query("fcc");
            List<Object> out = new ArrayList<>();
            Object[][] issuers = {{"CONC01", "Tertiary Concession Office", 3}, {"SENR01", "Seniors Card Office", 4}, {"YOUTH1", "Youth Travel Office", 2}};
            for (Object[] i : issuers)
                if (fcc == null || fcc.equals(String.valueOf(i[2])))
                    out.add(obj("EntitlementIssuerCode", i[0], "EntitlementIssuerName", i[1], "FareCategoryCode", i[2],
                            "TAOrganisationCode", "TA", "IssuerCategory", "Concession", "IssuerPhone", "1300000000",
                            "IssuerWebsite", "https://issuer.example/" + i[0]));
            return json(obj("EntitlementIssuer", out));
        });

        route("GET", V + "customer/paymentaccount/", r -> customer.paymentAccount == null ? status(204)
                : json(obj("BankCardType", customer.paymentAccount.startsWith("4") ? "VISA" : "MASTERCARD",
                "MaskedAccountNumber", customer.paymentAccount, "ExpiryMonth", Integer.parseInt(customer.paymentExpiryMonth),
                "ExpiryYear", Integer.parseInt(customer.paymentExpiryYear), "AccountHolderName", customer.paymentHolder, "AccountStatus", "ACTIVE")));
        route("GET", V + "bpoint/dvauthtoken/", r -> {
            String token = "dv-" + UUID.randomUUID();
            payTokens.put(token, new Object[]{null, 0});
            return json(obj("DVAuthToken", token));
        });
        route("POST", V + "bpoint/dvpaymentaccount/", r -> {
            String[] stored = vault.get(str(r.json(), "Token"));
            if (stored == null) return business("Payment account token is not valid");
            customer.paymentAccount = stored[0];
            customer.paymentHolder = stored[1];
            customer.paymentExpiryMonth = stored[2];
            customer.paymentExpiryYear = stored[3];
            return status(200);
        });
        route("GET", V + "bpoint/paymentauthtoken/{id}", r -> {
            Card c = data.cards.get(r.path(1));
            if (c == null) return business("CARD NOT FOUND");
            if (blocked(c)) return business("CARD ALREADY HOTLISTED");
            String token = "pay-" + UUID.randomUUID();
            payTokens.put(token, new Object[]{c.id, Integer.parseInt(r.query("amt"))});
            return json(obj("PaymentAuthToken", token, "MerchantNumber", MERCHANT, "Crn1", c.id, "Crn2", customer.username,
                    "MerchantReceipt", ++receiptNumbers));
        });
        route("POST", V + "bpoint/paymenttransaction/", r -> {
            JsonObject q = r.json();
            Card c = data.cards.get(str(q, "SmartcardId"));
            if (c == null) return business("CARD NOT FOUND");
            JsonObject provider = q.getAsJsonObject("PaymentProviderResponse");
            Integer approved = provider == null ? null : receipts.remove(str(provider, "ProviderReceiptId"));
            int amount = q.get("AmountInCents").getAsInt();
            if (approved == null || approved != amount || !"0".equals(str(provider, "ProviderResponseCode")))
                return business("Payment not found");
            Reply refused = credit(c, amount);
            if (refused == null) paidOrders.add(str(q, "MerchantReceipt"));
            return refused != null ? refused : status(200);
        });

        server.route("POST", "adddv.aspx", this::gatewayStoreCard);
        server.route("POST", "pay.aspx", this::gatewayPay);
    }

    /**
     * A card account route: it answers only requests carrying a token this server handed out
     * ("Authorization: Bearer ..."), and one of the customer's unless the path is open to the app
     * itself (registration, forgotten details and their secret questions, entitlement issuers); others get 401.
     */
    private void route(String method, String path, StandInServer.Handler handler) {
        boolean open = path.matches(".*(customer/new|forgotten\\w*|secretquestions|entitlement)/.*");
        server.route(method, path, r -> {
            String auth = r.header("Authorization");
            Boolean holder = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
            customer = holder == null ? data.customer : owners.getOrDefault(auth.substring(7), data.customer);
            if (holder == null || !holder && !open)
                return error(401, obj("error", "invalid_token", "error_description", "A valid customer access token is required"));
            return handler.handle(r);
        });
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blocked(Card c) {
        return "HOTLISTED".equals(c.state) || "BLOCKED".equals(c.state);
    }

    /** Raises the card's balance by the amount, unless the card is blocked. */
    private Reply credit(Card c, int cents) {
        if (blocked(c)) return business("CARD ALREADY HOTLISTED");
        if (cents <= 0 || c.balance + cents > 100000) return business("Top up amount is not allowed");
        c.balance += cents;
        int id = c.transactions.stream().mapToInt(t -> t.id).max().orElse(0) + 1;
        c.transactions.add(0, new Transaction(id, LocalDateTime.now(StandInData.ZONE), 0, "Top up", 0, "", 0, "TOPUP", cents));
        return null;
    }

    // ---- sign-in ----

    private Reply token(Request r) {
        String grant = r.form("grant_type");
        Boolean forCustomer;
        Customer who = data.customer;
        // A card signs in with the password grant too, its number and security code in place of the username and password.
        if ("password".equals(grant) && r.form("smartcardId") == null) {
            who = logins.get(String.valueOf(r.form("username")).toLowerCase(Locale.ROOT));
            forCustomer = who != null && who.password.equals(r.form("password")) ? true : null;
        } else if ("refresh_token".equals(grant)) {
            forCustomer = refreshTokens.remove(r.form("refresh_token"));
            who = owners.getOrDefault(r.form("refresh_token"), who);
        } else if ("client_credentials".equals(grant)) {
            forCustomer = false;
        } else if (r.form("smartcardId") != null) {
            Card c = data.cards.get(r.form("smartcardId"));
            forCustomer = c != null && c.securityCode.equals(r.form("smartcardSc")) ? true : null;
            // a card already on a customer's account signs in through that account only
            if (forCustomer != null && c.registered) return error(403, obj("error", "access_denied", "error_description", "The card is registered to an account"));
        } else {
            return error(400, obj("error", "unsupported_grant_type", "error_description", "grant_type " + grant + " is not supported"));
        }
        if (forCustomer == null)
            return error(401, obj("error", "invalid_grant", "error_description", "The user name or password is incorrect"));
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, forCustomer);
        if (forCustomer) refreshTokens.put(refresh, true);
        if (forCustomer) { owners.put(access, who); owners.put(refresh, who); }
        return json(obj("access_token", access, "token_type", "Bearer", "expires_in", "3600",
                "refresh_token", forCustomer ? refresh : null, "scope", r.form("scope")));
    }

    // ---- customer ----

    private Map<String, Object> details() {
        Map<String, Object> address = obj("Address1", customer.address1, "Suburb", customer.suburb, "State", customer.state, "Postcode", customer.postcode, "Country", customer.country);
        return obj("Username", customer.username, "FirstName", customer.firstName, "LastName", customer.lastName,
                "Email", customer.email, "Mobile", customer.mobile, "DateOfBirth", customer.dateOfBirth,
                "CustomerType", "Registered", "MarketingFlag", customer.marketing, "SecretQuestion", customer.secretQuestion,
                "Address", address, "DeliveryAddress", address);
    }

    private Reply updateDetails(Request r) {
        JsonObject q = r.json();
        if (str(q, "Email") != null && !str(q, "Email").contains("@")) return error(400, obj("ErrorType", "Validation", "Message", "Email is not valid"));
        if (str(q, "Email") != null) customer.email = str(q, "Email");
        if (str(q, "FirstName") != null) customer.firstName = str(q, "FirstName");
        if (str(q, "LastName") != null) customer.lastName = str(q, "LastName");
        if (q.has("Address")) address(customer, q.getAsJsonObject("Address"));
        return json(obj("Result", true));
    }

    private static void address(Customer c, JsonObject a) {
        c.address1 = str(a, "Address1");
        c.suburb = str(a, "Suburb");
        c.state = str(a, "State");
        c.postcode = str(a, "Postcode");
        c.country = str(a, "Country");
    }

    /** A new user name is taken in: the customer is kept and signs in with its password from then on. */
    private Reply register(Request r) {
        JsonObject q = r.json();
        if (logins.containsKey(String.valueOf(str(q, "Username")).toLowerCase(Locale.ROOT))) return business("CreateCustomer-Error: User Name exists");
        if (str(q, "Password") == null || str(q, "Password").length() < 8) return error(400, obj("ErrorType", "Validation", "Message", "Password too short"));
        Customer c = new Customer();
        c.username = str(q, "Username");
        c.password = str(q, "Password");
        c.firstName = str(q, "FirstName");
        c.lastName = str(q, "LastName");
        c.email = str(q, "Email");
        c.mobile = str(q, "Mobile");
        c.dateOfBirth = str(q, "DateOfBirth");
        c.secretQuestion = "2".equals(str(q, "SecretQuestionCode")) ? "Town you were born in" : data.customer.secretQuestion;
        c.secretAnswer = str(q, "SecretAnswer");
        c.marketing = q.has("MarketingFlag") && q.get("MarketingFlag").getAsBoolean();
        address(c, q.getAsJsonObject("Address"));
        logins.put(c.username.toLowerCase(Locale.ROOT), c);
        return json(obj("Result", true));
    }

    // ---- cards ----

    /** The date format the app's card mapping reads (app.mapping.DateParser). */
    private static final DateTimeFormatter LAST_SEEN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private Map<String, Object> card(Card c, boolean detail) {
        return obj("SmartcardId", c.id, "CardNickName", c.nickname, "CardState", c.state, "SVBalance", c.balance,
                "SVPending", 0, "PendingBalanceActivation", c.pendingActivation, "AutoLoadAmount", c.autoload, "FOUCount", tripsThisWeek(c),
                "CardExpiryDate", c.expiry, "CardTypeCode", c.typeCode, "CardTypeDescription", c.typeDescription,
                "LastSeenDateTime", LAST_SEEN.format(c.transactions.isEmpty() ? LocalDate.parse(c.expiry).minusYears(5).atStartOfDay() : c.transactions.get(0).start),
                "IsRegistered", detail ? c.registered : null);
    }

    /** The card's trips since Monday (Sydney time): the journeys its weekly travel reward counts. */
    private static int tripsThisWeek(Card c) {
        LocalDate monday = LocalDate.now(StandInData.ZONE).with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
        return (int) c.transactions.stream().filter(t -> t.originId != 0 && !t.start.toLocalDate().isBefore(monday)).count();
    }

    /** Adds an existing card to the account when its security code is right. */
    private Reply registerCard(Request r) {
        JsonObject q = r.json();
        Card c = data.cards.get(str(q, "SmartcardId"));
        if (c == null) return business("CARD NOT FOUND");
        if (!c.securityCode.equals(str(q, "SmartcardSc"))) return business("AUTHORISATION FAILURE");
        if (c.registered) return business("CARD ALREADY REGISTERED");
        c.registered = true;
        if (str(q, "CardNickname") != null) c.nickname = str(q, "CardNickname");
        return status(200);
    }

    /** Moves the whole balance of a card to another one; the source card ends blocked. */
    private Reply transfer(Request r) {
        JsonObject q = r.json();
        Card from = data.cards.get(str(q, "FromSmartcardId")), to = data.cards.get(str(q, "ToSmartcardId"));
        if (from == null || to == null) return business("CARD NOT FOUND");
        if (from == to || blocked(to)) return business("CARD ALREADY HOTLISTED");
        if (from.balance <= 0) return business("No balance to transfer");
        int cents = from.balance;
        from.balance = 0;
        from.state = "HOTLISTED";
        to.balance += cents;
        // the auto top-up goes with the balance to the new card
        if (from.autoload > 0) { to.autoload = from.autoload; from.autoload = 0; }
        int id = to.transactions.stream().mapToInt(t -> t.id).max().orElse(0) + 1;
        // the row names the card the balance came from (its origin)
        to.transactions.add(0, new Transaction(id, LocalDateTime.now(StandInData.ZONE), 0, from.nickname != null ? from.nickname : from.id, 0, "", 0, "TRANSFER", cents));
        return json(obj("OrderId", ++orders));
    }

    /** The transaction types and modes the app's history mapping reads (app.mapping.TransactionHistoryMapper). */
    private static final Map<String, String> ACTIVITY_MODES = Map.of("TRAIN", "RAIL", "LIGHTRAIL", "LR");

    /** A page of the card's transactions between the asked dates, newest first unless sort=asc. */
    private Reply activity(Request r) {
        Card c = data.cards.get(r.path(1));
        if (c == null) return business("CARD NOT FOUND");
        LocalDate from = r.query("from") == null ? LocalDate.MIN : LocalDate.parse(r.query("from"));
        LocalDate to = r.query("to") == null ? LocalDate.MAX : LocalDate.parse(r.query("to"));
        List<Transaction> list = new ArrayList<>();
        for (Transaction t : c.transactions) if (!t.start.toLocalDate().isBefore(from) && !t.start.toLocalDate().isAfter(to)) list.add(t);
        Comparator<Transaction> order = Comparator.comparing(t -> t.start);
        list.sort("asc".equals(r.query("sort")) ? order : order.reversed());
        int start = Integer.parseInt(r.query("start")), count = Integer.parseInt(r.query("nr"));
        int first = Math.max(0, start - 1), end = Math.min(list.size(), first + count);
        List<Object> page = new ArrayList<>();
        DateTimeFormatter day = DateTimeFormatter.ISO_LOCAL_DATE, time = DateTimeFormatter.ofPattern("HH:mm:ss");
        for (Transaction t : first < end ? list.subList(first, end) : List.<Transaction>of()) {
            boolean trip = t.originId != 0;
            page.add(obj("ActivityId", t.id, "ActivityStartDate", day.format(t.start), "ActivityStartTime", time.format(t.start),
                    "ActivityEndDate", day.format(t.end), "ActivityEndTime", time.format(t.end), "Amount", t.amount,
                    "FullFare", trip ? -t.amount : null, "Discount", 0, "FOUCount", 0, "TransactionType", trip ? 999 : "TRANSFER".equals(t.mode) ? 801 : 10,
                    "OriginLocationName", trip || "TRANSFER".equals(t.mode) ? t.origin : null, "OriginId", trip ? t.originId : null,
                    "DestinationLocationName", trip ? t.destination : null, "DestinationId", trip ? t.destinationId : null,
                    "ActivityMode", ACTIVITY_MODES.getOrDefault(t.mode, t.mode), "JourneyType", trip ? "COM" : t.origin, "ChannelCode", trip ? "DEVICE" : "APP",
                    "OffPeakJourney", false, "DiscountTransfer", false, "DiscountFou", false, "DailyCapped", false,
                    "WeeklyCapped", false, "DiscountAutoLoad", false));
        }
        int closing = c.balance;
        return json(obj("SmartcardId", c.id, "CardNickName", c.nickname, "CardState", c.state, "CardTypeCode", String.valueOf(c.typeCode),
                "CardTypeDescription", c.typeDescription, "FareCategoryCode", String.valueOf(c.typeCode), "ClosingBalance", closing,
                "OpeningBalance", closing - list.stream().mapToInt(t -> t.amount).sum(), "HasMoreResults", end < list.size(),
                "Last", end, "SmartcardActivityDetail", page));
    }

    // ---- payment gateway (hosted pages: answers by redirecting to the receipt page) ----

    static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String month, String year) {
        try {
            LocalDate last = LocalDate.of(2000 + Integer.parseInt(year), Integer.parseInt(month), 1).plusMonths(1);
            return !last.isAfter(LocalDate.now(StandInData.ZONE));
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static String masked(String number) {
        return number.substring(0, 6) + "..." + number.substring(number.length() - 3);
    }

    private static Reply toReceipt(String page, Map<String, Object> out) {
        StringBuilder url = new StringBuilder(page == null ? "/receipt" : page);
        char sep = url.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, Object> e : out.entrySet()) {
            url.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
            sep = '&';
        }
        return redirect(url.toString());
    }

    private Reply gatewayStoreCard(Request r) {
        String number = r.form("in_credit_card");
        Object[] token = payTokens.get(r.form("in_token"));
        if (token == null) return toReceipt(r.form("in_receipt_page_url"), obj("out_response_code", "PT_04", "out_response_text", "Invalid token"));
        if (!luhn(number) || expired(r.form("in_expiry_month"), r.form("in_expiry_year")))
            return toReceipt(r.form("in_receipt_page_url"), obj("out_response_code", "PT_V5", "out_response_text", "Invalid card number"));
        String dv = "dv" + Math.abs(number.hashCode()) + vault.size();
        vault.put(dv, new String[]{masked(number), r.form("in_account_name"), r.form("in_expiry_month"), r.form("in_expiry_year")});
        payTokens.remove(r.form("in_token"));
        return toReceipt(r.form("in_receipt_page_url"), obj("out_response_code", "0", "out_dv_token", dv, "out_account_number", masked(number)));
    }

    private Reply gatewayPay(Request r) {
        String number = r.form("in_credit_card");
        Object[] token = payTokens.get(r.form("in_pay_token"));
        int amount = Integer.parseInt(r.form("in_amount"));
        LocalDateTime now = LocalDateTime.now(StandInData.ZONE);
        Map<String, Object> out = obj("out_payment_date", DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH).format(now),
                "out_settlement_date", DateTimeFormatter.BASIC_ISO_DATE.format(now), "out_expiry_date",
                r.form("in_expiry_month") + r.form("in_expiry_year"), "out_merchant_reference", r.form("in_merchant_reference"));
        if (token == null || token[0] == null || (int) token[1] != amount) {
            out.put("out_response_code", "PT_04");
            out.put("out_bank_response_code", "");
        } else if (!luhn(number) || expired(r.form("in_expiry_month"), r.form("in_expiry_year"))) {
            out.put("out_response_code", "2");
            out.put("out_bank_response_code", "05");
            out.put("out_auth_result", "0");
        } else {
            String receipt = String.valueOf(++receiptNumbers);
            receipts.put(receipt, amount);
            payTokens.remove(r.form("in_pay_token"));
            out.put("out_response_code", "0");
            out.put("out_bank_response_code", "00");
            out.put("out_auth_result", "1");
            out.put("out_receipt_number", receipt);
            out.put("out_txn_number", "T" + receipt);
            out.put("out_account_number", masked(number));
            out.put("out_verify_token", UUID.randomUUID().toString());
            out.put("out_store_card", "false");
        }
        return toReceipt(r.form("in_receipt_page_url"), out);
    }
}
