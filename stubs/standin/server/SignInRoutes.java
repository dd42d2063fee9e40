/*
 * Stand-in for the sign-in service: the user pool the Amplify auth plugin calls (AWS JSON 1.1 calls
 * named by the X-Amz-Target header) and its hosted sign-in page's OAuth endpoints. It is not a
 * sign-in service: it answers the calls this app makes (password sign-in, token refresh, user
 * attributes, sign-up and its confirmation, password reset, sign-out) for the data set's customer
 * and the users signed up through it. Tokens are JWTs signed with the stand-in's key, carrying the
 * user's attributes; codes are sent to StandInData.mail, the users' mailbox.
 *
 * Amplify reaches a user pool only over https on port 443, so the server also listens on a free
 * loopback address 127.27.0.x:443 with the certificate in standin-tls.p12 (made with keytool, its
 * names are 127.0.0.1 and 127.27.0.1-254; password "standin"), which the run's JVM is told to trust
 * (trustThisJvm). The amplify-config the server hands out names that address.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import standin.server.StandInData.Customer;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Request;

import static standin.server.CardRoutes.str;
import static standin.server.StandInServer.error;
import static standin.server.StandInServer.json;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.redirect;

final class SignInRoutes {

    static final String KEY_STORE = "stubs/standin/server/standin-tls.p12", PASSWORD = "standin";
    static final String POOL = "ap-southeast-2_standin", CLIENT = "standin-client";

    /** A user of the pool. */
    static final class User {
        String username, sub, email, password, givenName, familyName, phone;
        boolean confirmed, marketing;
    }

    private final StandInServer server;
    private final StandInData data;
    /** Users by lower-case username and e-mail address. */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    /** Authorization codes of the hosted page: code -> user, code challenge, redirect URI. */
    private final Map<String, Object[]> grants = new HashMap<>();

    SignInRoutes(StandInServer server) {
        this.server = server;
        this.data = server.data;
        Customer c = data.customer;
        User u = add(c.username, c.email, c.password, c.firstName, c.lastName);
        u.sub = c.profileId;
        u.phone = "+61" + c.mobile.substring(1);
        u.confirmed = true;
    }

    void register() {
        server.route("POST", "", this::userPool);
        // The hosted page: the person signs in at their identity provider, whose account is the customer's.
        server.route("GET", "oauth2/authorize", r -> {
            String code = UUID.randomUUID().toString();
            grants.put(code, new Object[]{users.get(data.customer.username), r.query("code_challenge"), r.query("redirect_uri")});
            String sep = r.query("redirect_uri").contains("?") ? "&" : "?";
            return redirect(r.query("redirect_uri") + sep + "code=" + code + "&state=" + r.query("state"));
        });
        server.route("POST", "oauth2/token", this::token);
        server.route("GET", "logout", r -> redirect(r.query("logout_uri")));
    }

    private User add(String username, String email, String password, String givenName, String familyName) {
        User u = new User();
        u.username = username; u.email = email; u.password = password; u.givenName = givenName; u.familyName = familyName;
        u.sub = UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8)).toString();
        users.put(username.toLowerCase(Locale.ROOT), u);
        if (email != null) users.put(email.toLowerCase(Locale.ROOT), u);
        return u;
    }

    private User user(String name) {
        return name == null ? null : users.get(name.toLowerCase(Locale.ROOT));
    }

    /** A user who signed up through the stand-in, by their sub (the user id the app names); null for any other id. */
    User signedUp(String sub) {
        for (User u : users.values()) if (u.sub.equals(sub) && !u.sub.equals(data.customer.profileId)) return u;
        return null;
    }

    /** The contactless account's sign-up: an unconfirmed user and a code mailed to them; null when it is taken. */
    String signUp(String email, String password, String givenName, String familyName) {
        if (user(email) != null) return null;
        User u = add(email, email, password, givenName, familyName);
        mail(u);
        return u.sub;
    }

    private void mail(User u) {
        String code = String.format("%06d", Math.floorMod((u.username + System.nanoTime()).hashCode(), 1_000_000));
        codes.put(u.username, code);
        data.mail.put(u.email, code);
    }

    private static Reply fault(String type, String message) {
        return error(400, obj("__type", type, "message", message)).header("x-amzn-ErrorType", type);
    }

    private Reply userPool(Request r) {
        String target = r.header("X-Amz-Target");
        if (target == null) return error(404, obj("error", "not_found"));
        JsonObject q = r.json();
        String op = target.substring(target.indexOf('.') + 1);
        JsonObject params = q.has("AuthParameters") ? q.getAsJsonObject("AuthParameters") : new JsonObject();
        User u = user(op.equals("InitiateAuth") ? str(params, "USERNAME") : str(q, "Username"));
        switch (op) {
            case "InitiateAuth":
                if ("REFRESH_TOKEN_AUTH".equals(str(q, "AuthFlow")) || "REFRESH_TOKEN".equals(str(q, "AuthFlow"))) {
                    User owner = refreshTokens.get(str(params, "REFRESH_TOKEN"));
                    return owner == null ? fault("NotAuthorizedException", "Invalid Refresh Token")
                            : json(obj("AuthenticationResult", tokens(owner, null), "ChallengeParameters", obj()));
                }
                if (!"USER_PASSWORD_AUTH".equals(str(q, "AuthFlow")))
                    return fault("InvalidParameterException", "Auth flow not enabled for this client");
                if (u == null || !u.password.equals(str(params, "PASSWORD")))
                    return fault("NotAuthorizedException", "Incorrect username or password.");
                if (!u.confirmed) return fault("UserNotConfirmedException", "User is not confirmed.");
                return json(obj("AuthenticationResult", tokens(u, UUID.randomUUID().toString()), "ChallengeParameters", obj()));
            case "GetUser":
                User owner = accessTokens.get(str(q, "AccessToken"));
                return owner == null ? fault("NotAuthorizedException", "Access Token has been revoked")
                        : json(obj("Username", owner.username, "UserAttributes", attributes(owner)));
            case "GlobalSignOut":
                User signedOut = accessTokens.get(str(q, "AccessToken"));
                if (signedOut == null) return fault("NotAuthorizedException", "Access Token has been revoked");
                accessTokens.values().removeIf(signedOut::equals);
                refreshTokens.values().removeIf(signedOut::equals);
                return json(obj());
            case "RevokeToken":
                refreshTokens.remove(str(q, "Token"));
                return json(obj());
            case "SignUp":
                Map<String, String> a = new HashMap<>();
                if (q.has("UserAttributes")) for (JsonElement e : q.getAsJsonArray("UserAttributes"))
                    a.put(str(e.getAsJsonObject(), "Name"), str(e.getAsJsonObject(), "Value"));
                String sub = signUp(str(q, "Username"), str(q, "Password"), a.get("given_name"), a.get("family_name"));
                return sub == null ? fault("UsernameExistsException", "An account with the given email already exists.")
                        : json(obj("UserConfirmed", false, "UserSub", sub, "CodeDeliveryDetails", delivery(user(str(q, "Username")))));
            case "ConfirmSignUp":
                if (u == null) return fault("UserNotFoundException", "Username/client id combination not found.");
                if (!str(q, "ConfirmationCode").equals(codes.get(u.username)))
                    return fault("CodeMismatchException", "Invalid verification code provided, please try again.");
                u.confirmed = true;
                codes.remove(u.username);
                return json(obj());
            case "ResendConfirmationCode":
            case "ForgotPassword":
                if (u == null) return fault("UserNotFoundException", "Username/client id combination not found.");
                if (op.startsWith("Resend") && u.confirmed) return fault("InvalidParameterException", "User is already confirmed.");
                mail(u);
                return json(obj("CodeDeliveryDetails", delivery(u)));
            case "ConfirmForgotPassword":
                if (u == null || !str(q, "ConfirmationCode").equals(codes.get(u.username)))
                    return fault("CodeMismatchException", "Invalid verification code provided, please try again.");
                u.password = str(q, "Password");
                codes.remove(u.username);
                return json(obj());
            default:
                return fault("InvalidParameterException", op + " is not answered by the stand-in");
        }
    }

    /** The hosted page's token endpoint: an authorization code (with its PKCE verifier) or a refresh token. */
    private Reply token(Request r) {
        if ("refresh_token".equals(r.form("grant_type"))) {
            User u = refreshTokens.get(r.form("refresh_token"));
            return u == null ? error(400, obj("error", "invalid_grant")) : json(oauth(tokens(u, null)));
        }
        Object[] grant = grants.remove(String.valueOf(r.form("code")));
        if (grant == null || !grant[2].equals(r.form("redirect_uri")) || r.form("code_verifier") == null
                || !grant[1].equals(base64(sha256(r.form("code_verifier")))))
            return error(400, obj("error", "invalid_grant"));
        return json(oauth(tokens((User) grant[0], UUID.randomUUID().toString())));
    }

    private static Map<String, Object> oauth(Map<String, Object> t) {
        return obj("access_token", t.get("AccessToken"), "id_token", t.get("IdToken"), "refresh_token", t.get("RefreshToken"),
                "token_type", "Bearer", "expires_in", t.get("ExpiresIn"));
    }

    private Map<String, Object> delivery(User u) {
        String at = u.email.substring(0, 1) + "***@" + u.email.substring(u.email.indexOf('@') + 1);
        return obj("Destination", at, "DeliveryMedium", "EMAIL", "AttributeName", "email");
    }

    private List<Object> attributes(User u) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> claims = obj("sub", u.sub, "email", u.email, "email_verified", "true", "given_name", u.givenName,
                "family_name", u.familyName, "phone_number", u.phone);
        claims.forEach((k, v) -> out.add(obj("Name", k, "Value", v)));
        return out;
    }

    /** Access and id tokens for the user, an hour long; a new refresh token when one is given. */
    private Map<String, Object> tokens(User u, String refresh) {
        long now = System.currentTimeMillis() / 1000;
        String issuer = "https://" + server.signInHost() + "/" + POOL;
        // origin_jti marks a pool with token revocation: the SDK's sign-out revokes the refresh token only then
        String access = jwt(obj("sub", u.sub, "iss", issuer, "client_id", CLIENT, "token_use", "access",
                "scope", "aws.cognito.signin.user.admin openid email profile", "auth_time", now, "iat", now, "exp", now + 3600,
                "jti", UUID.randomUUID().toString(), "origin_jti", UUID.randomUUID().toString(), "username", u.username));
        Map<String, Object> id = obj("sub", u.sub, "iss", issuer, "aud", CLIENT, "token_use", "id", "cognito:username", u.username,
                "auth_time", now, "iat", now, "exp", now + 3600);
        for (Object a : attributes(u)) id.putIfAbsent((String) ((Map<?, ?>) a).get("Name"), ((Map<?, ?>) a).get("Value"));
        accessTokens.put(access, u);
        if (refresh != null) refreshTokens.put(refresh, u);
        return obj("AccessToken", access, "IdToken", jwt(id), "RefreshToken", refresh, "TokenType", "Bearer", "ExpiresIn", 3600);
    }

    private static String jwt(Map<String, Object> claims) {
        String body = base64(StandInServer.GSON.toJson(obj("alg", "RS256", "kid", "standin", "typ", "JWT")).getBytes(StandardCharsets.UTF_8))
                + "." + base64(StandInServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign((PrivateKey) keys().getKey("standin", PASSWORD.toCharArray()));
            s.update(body.getBytes(StandardCharsets.US_ASCII));
            return body + "." + base64(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyStore keys;

    static synchronized KeyStore keys() throws Exception {
        if (keys == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(KEY_STORE)) { ks.load(in, PASSWORD.toCharArray()); }
            keys = ks;
        }
        return keys;
    }

    /** The TLS settings of the sign-in listener. */
    static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys(), PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /**
     * Tells this JVM to trust the stand-in's certificate beside the JDK's own authorities: the trust
     * store settings (read by each new OkHttp client) and the default TLS context (HttpsURLConnection).
     */
    static synchronized void trustThisJvm() throws Exception {
        if (System.getProperty("javax.net.ssl.trustStore", "").endsWith("standin-trust.p12")) return;
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            trust.load(in, "changeit".toCharArray());
        }
        Certificate cert = keys().getCertificate("standin");
        trust.setCertificateEntry("standin-sign-in", cert);
        Path file = Files.createTempDirectory("standin").resolve("standin-trust.p12");
        try (java.io.OutputStream out = Files.newOutputStream(file)) { trust.store(out, PASSWORD.toCharArray()); }
        System.setProperty("javax.net.ssl.trustStore", file.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }
}
