// Stand-in for Firebase In-App Messaging's minified CampaignProto.ThickContent (package `J9`; the
// in-app messaging SDK is not on the build's classpath) as the app's merged SDK callbacks use it:
// the campaign a message belongs to, with either a plain or an experiment payload, each naming its
// campaign id.
package J9;

public final class c_2 {

    /** Which payload the campaign carries (ThickContent.PayloadCase). */
    public enum c_3 {
        VANILLA_PAYLOAD,
        EXPERIMENTAL_PAYLOAD,
        PAYLOAD_NOT_SET
    }

    /** A payload: the id of the campaign it belongs to. */
    public static final class Payload {
        private final String campaignId;

        public Payload(String campaignId) {
            this.campaignId = campaignId;
        }

        /** The campaign id. */
        public String D() {
            return campaignId;
        }
    }

    private final c_3 payloadCase;
    private final Payload payload;

    public c_2(c_3 payloadCase, Payload payload) {
        this.payloadCase = payloadCase;
        this.payload = payload;
    }

    /** The payload case. */
    public c_3 F() {
        return payloadCase;
    }

    /** The plain (vanilla) payload; an empty one when the campaign carries another kind. */
    public Payload I() {
        return payloadCase == c_3.VANILLA_PAYLOAD ? payload : new Payload("");
    }

    /** The experiment payload; an empty one when the campaign carries another kind. */
    public Payload D() {
        return payloadCase == c_3.EXPERIMENTAL_PAYLOAD ? payload : new Payload("");
    }
}
