/*
 * Describes one message action: a BannerAction type, a title and a stem. It has getters and
 * setters, and its Parcelable form is read back in the order it is written.
 */
package au.com.calvelix.travel.application.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageAction implements Parcelable {
    BannerAction actionType;
    String title;
    String stem;

    public MessageAction() {
    }

    public BannerAction getActionType() {
        return actionType;
    }

    public void setActionType(BannerAction actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    @Override
    public String toString() {
        // Builds actionType:value_title:value_stem:value_ from the action type's value field, with
        // empty text for nulls. For example, a null type, title "Open" and a null stem give
        // actionType:_title:Open_stem:_.
        return new StringBuilder()
                .append("actionType:").append(actionType != null ? actionType.value : "").append("_")
                .append("title:").append(title == null ? "" : title).append("_")
                .append("stem:").append(stem != null ? stem : "").append("_").toString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The action type goes through writeValue so a null type comes back as null. The parcel
        // constructor reads it with BannerAction's class loader before the two strings.
        dest.writeValue(this.actionType);
        dest.writeString(this.title);
        dest.writeString(this.stem);
    }

    public MessageAction(Parcel in) {
        this.actionType = (BannerAction) in.readValue(BannerAction.class.getClassLoader());
        this.title = in.readString();
        this.stem = in.readString();
    }

    public static final Parcelable.Creator<MessageAction> CREATOR = new Parcelable.Creator<MessageAction>() {
        @Override
        public MessageAction createFromParcel(Parcel source) {
            return new MessageAction(source);
        }

        @Override
        public MessageAction[] newArray(int size) {
            return new MessageAction[size];
        }
    };
}
