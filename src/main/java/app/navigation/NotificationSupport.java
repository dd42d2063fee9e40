package app.navigation;

/**
 * Called before BalanceTransferScheduler builds a notification channel. Channels exist on every API
 * level the app runs on (26 and later), so there is nothing to set up first.
 */
public final class NotificationSupport {
    private NotificationSupport() {
    }

    public static void prepareChannels() {
    }
}
