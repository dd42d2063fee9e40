/*
 * Empty final class with no members, held by ActivityHolderProvider.
 */
package app.callbacks.lorvario;

public final class ActivityModule {
}
