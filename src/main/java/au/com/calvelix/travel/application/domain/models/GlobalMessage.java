/*
 * Models a global message: an enabled flag, header texts, content, three nullable actions, a sha1
 * value, a geolocation and a campaign name, all reachable through plain getters and setters.
 * toString flattens every field into one underscore-separated string. The class moves between
 * Android components as a Parcelable whose constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package au.com.calvelix.travel.application.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class GlobalMessage implements Parcelable {

    /**
     * Fields are package-private, so other classes in this package can set them directly without
     * the setters.
     */
    boolean enabled;
    String header;
    String subheader;
    String content;
    MessageAction primaryAction;
    MessageAction secondaryAction;
    MessageAction tertiaryAction;
    String sha1;
    GlobalMessageGeolocation globalMessageGeolocation;
    String campaignName;

    /**
     * Creates an empty message that is disabled, with every reference field null.
     */
    public GlobalMessage() {
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GlobalMessageGeolocation getGlobalMessageGeolocation() {
        return globalMessageGeolocation;
    }

    public void setGlobalMessageGeolocation(GlobalMessageGeolocation
                                                    globalMessageGeolocation) {
        this.globalMessageGeolocation = globalMessageGeolocation;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MessageAction getPrimaryAction() {
        return primaryAction;
    }

    /**
     * The action setters accept null, and toString and writeToParcel both handle a missing action.
     */
    public void setPrimaryAction(@Nullable MessageAction primaryAction) {
        this.primaryAction = primaryAction;
    }

    public MessageAction getSecondaryAction() {
        return secondaryAction;
    }

    public void setSecondaryAction(@Nullable MessageAction secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    public MessageAction getTertiaryAction() {
        return tertiaryAction;
    }

    public void setTertiaryAction(@Nullable MessageAction tertiaryAction) {
        this.tertiaryAction = tertiaryAction;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getSubheader() {
        return subheader;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    @Override
    public String toString() {
        // Each field becomes name:value_ and nulls show as empty text. For example, an enabled
        // message with header "Hi" and nothing else yields
        // enabled:true_header:Hi_subheader:_content:_primaryAction:_secondaryAction:_tertiaryAction:_geolocation:_campaignName:_
        // with a trailing underscore.
        return new StringBuilder()
                .append("enabled:").append(enabled ? "true" : "false").append("_")
                .append("header:").append(header == null ? "" : header).append("_")
                .append("subheader:").append(subheader == null ? "" : subheader).append("_")
                .append("content:").append(content == null ? "" : content).append("_")
                .append("primaryAction:").append(primaryAction != null ? primaryAction.toString() : "").append("_")
                .append("secondaryAction:").append(secondaryAction != null ? secondaryAction.toString() : "").append("_")
                .append("tertiaryAction:").append(tertiaryAction != null ? tertiaryAction.toString() : "").append("_")
                .append("geolocation:").append(globalMessageGeolocation != null ? globalMessageGeolocation.toString() : "").append("_")
                .append("campaignName:").append(campaignName != null ? campaignName : "").append("_").toString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // enabled travels as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.header);
        dest.writeString(this.subheader);
        dest.writeString(this.content);
        // Actions and the geolocation go through writeValue, which writes a type marker before
        // each value, so a null field comes back as null.
        dest.writeValue(this.primaryAction);
        dest.writeValue(this.secondaryAction);
        dest.writeValue(this.tertiaryAction);
        dest.writeString(this.sha1);
        dest.writeValue(this.globalMessageGeolocation);
        dest.writeString(this.campaignName);
    }

    /**
     * Must read in the same sequence as writeToParcel. The actions and the geolocation need their
     * class loaders so readValue can rebuild those types.
     */
    public GlobalMessage(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.header = in.readString();
        this.subheader = in.readString();
        this.content = in.readString();
        this.primaryAction = (MessageAction) in.readValue(MessageAction.class.getClassLoader());
        this.secondaryAction = (MessageAction) in.readValue(MessageAction.class.getClassLoader());
        this.tertiaryAction = (MessageAction) in.readValue(MessageAction.class.getClassLoader());
        this.sha1 = in.readString();
        this.globalMessageGeolocation = (GlobalMessageGeolocation) in.readValue(GlobalMessageGeolocation.class.getClassLoader());
        this.campaignName = in.readString();
    }

    /**
     * createFromParcel delegates to the parcel constructor.
     */
    public static final Parcelable.Creator<GlobalMessage> CREATOR = new Parcelable.Creator<GlobalMessage>() {
        @Override
        public GlobalMessage createFromParcel(Parcel source) {
            return new GlobalMessage(source);
        }

        @Override
        public GlobalMessage[] newArray(int size) {
            return new GlobalMessage[size];
        }
    };
}
