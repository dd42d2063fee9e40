/*
 * Names the three message action kinds, each carrying a string value equal to its constant name.
 */
package au.com.calvelix.travel.application.domain.models;

public enum MessageActionType {
    LINK("LINK"),
    IN_APP_SCREEN("IN_APP_SCREEN"),
    DISMISS("DISMISS");

    public final String value;

    MessageActionType(String value) {
        this.value = value;
    }
}
