/*
 * Lists the actions a banner can take, and gives each a string value equal to its constant's name.
 */
package au.com.calvelix.travel.application.domain.models;

public enum BannerAction {
    LINK("LINK"),
    IN_APP_SCREEN("IN_APP_SCREEN"),
    DISMISS("DISMISS");

    public final String value;

    BannerAction(String value) {
        this.value = value;
    }
}
