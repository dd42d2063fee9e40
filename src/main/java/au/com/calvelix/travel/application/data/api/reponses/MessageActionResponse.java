/*
 * Gson model for a message action, holding an action type, a title and an optional stem read
 * through getters. Only stem is marked Nullable.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import androidx.annotation.Nullable;

public class MessageActionResponse {
    String actionType;
    @Nullable
    String stem;
    String title;

    public String getActionType() {
        return this.actionType;
    }

    @Nullable
    public String getStem() {
        return this.stem;
    }

    public String getTitle() {
        return this.title;
    }
}
