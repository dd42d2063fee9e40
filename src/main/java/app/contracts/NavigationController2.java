package app.contracts;

import org.jetbrains.annotations.NotNull;

public interface NavigationController2  {
    /**
     * The HomeTab argument must not be null.
     */
    void b(@NotNull HomeTab homeTab);
    void goBack();
    void clearStack();
    void goHome();
    void reload();

    void close();
}
