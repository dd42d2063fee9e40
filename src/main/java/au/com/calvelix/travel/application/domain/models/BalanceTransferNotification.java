/*
 * Holds one balance transfer notification: display texts, the target card's serial number and
 * nickname, a request code and a trigger time in milliseconds. Gson can fill instances through the
 * serialized field names, or callers can use the all-fields constructor. Instances move between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must keep one field
 * order, and equals and hashCode cover the same seven fields.
 */
package au.com.calvelix.travel.application.domain.models;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class BalanceTransferNotification implements Parcelable {

    /**
     * Rebuilds instances from a parcel through the parcel constructor; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<BalanceTransferNotification> CREATOR = new Creator<BalanceTransferNotification>() {
        @Override
        public BalanceTransferNotification createFromParcel(Parcel in) {
            return new BalanceTransferNotification(in);
        }

        @Override
        public BalanceTransferNotification[] newArray(int size) {
            return new BalanceTransferNotification[size];
        }
    };

    /**
     * The SerializedName keys are the JSON names Gson reads and writes, so renaming a field does
     * not change its JSON key.
     */
    private @SerializedName("title") String title;
    private @SerializedName("description") String description;
    private @SerializedName("accessibilityText") String accessibilityText;
    private @SerializedName("toCardSerialNumber") String toCardSerialNumber;
    private @SerializedName("toCardNickName") String toCardNickName;
    private @SerializedName("requestCode") int requestCode;
    private @SerializedName("triggerTimeInMillis") long triggerTimeInMillis;

    /**
     * Leaves every string null and both numbers zero.
     */
    public BalanceTransferNotification() {}

    public BalanceTransferNotification(String title, String description, String accessibilityText, String toCardSerialNumber,
                                       String toCardNickName, int requestCode, long triggerTimeInMillis) {
        this.title = title;
        this.description = description;
        this.accessibilityText = accessibilityText;
        this.toCardSerialNumber = toCardSerialNumber;
        this.toCardNickName = toCardNickName;
        this.requestCode = requestCode;
        this.triggerTimeInMillis = triggerTimeInMillis;
    }

    /**
     * Reads fields in the order writeToParcel writes them, which is not declaration order:
     * requestCode and triggerTimeInMillis sit between accessibilityText and toCardSerialNumber.
     * Changing either method alone shifts every later read.
     */
    public BalanceTransferNotification(Parcel in) {
        title = in.readString();
        description = in.readString();
        accessibilityText = in.readString();
        requestCode = in.readInt();
        triggerTimeInMillis = in.readLong();
        toCardSerialNumber = in.readString();
        toCardNickName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAccessibilityText() {
        return accessibilityText;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getToCardSerialNumber() {
        return toCardSerialNumber;
    }

    public long getTriggerTimeInMillis() {
        return triggerTimeInMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BalanceTransferNotification)) return false;

        BalanceTransferNotification that = (BalanceTransferNotification) o;

        if (requestCode != that.requestCode) return false;
        if (triggerTimeInMillis != that.triggerTimeInMillis) return false;
        // Strings are compared null-safely: two nulls match, but a null and a non-null do not.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (accessibilityText != null ? !accessibilityText.equals(that.accessibilityText) : that.accessibilityText != null)
            return false;
        if (toCardSerialNumber != null ? !toCardSerialNumber.equals(that.toCardSerialNumber) : that.toCardSerialNumber != null)
            return false;
        return toCardNickName != null ? toCardNickName.equals(that.toCardNickName) : that.toCardNickName == null;

    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (accessibilityText != null ? accessibilityText.hashCode() : 0);
        result = 31 * result + requestCode;
        // Folds the 64-bit time into an int by XOR of its high and low halves. For example,
        // 4294967296 (1L << 32) has high half 1 and low half 0, which gives 1.
        result = 31 * result + (int) (triggerTimeInMillis ^ (triggerTimeInMillis >>> 32));
        result = 31 * result + (toCardSerialNumber != null ? toCardSerialNumber.hashCode() : 0);
        result = 31 * result + (toCardNickName != null ? toCardNickName.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(accessibilityText);
        dest.writeInt(requestCode);
        dest.writeLong(triggerTimeInMillis);
        dest.writeString(toCardSerialNumber);
        dest.writeString(toCardNickName);
    }
}
