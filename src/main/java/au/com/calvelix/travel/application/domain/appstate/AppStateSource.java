/*
 * Defines a source of app state: a readable and writable current navigation item, a foreground
 * flag and an event subject, plus an enum of the two visibility values.
 */
package au.com.calvelix.travel.application.domain.appstate;

import app.navigation4.NavigationItem;
import subjects.EventSubject;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public interface AppStateSource {

    @NotNull
    NavigationItem getState();
    void setState(@NotNull NavigationItem state);
    boolean isInForeground();
    @NotNull
    EventSubject getEvents();

    enum AppVisibility {

        FOREGROUND, BACKGROUND;

        @NotNull
        public static EnumEntries<AppVisibility> getEntries() {
            return ENTRIES;
        }

        private static final EnumEntries<AppVisibility> ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
