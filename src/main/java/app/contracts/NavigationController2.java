/*
 * Navigation commands: back, home, clear stack, reload, close, and b, which takes a MainTab.
 */
package app.contracts;

import org.jetbrains.annotations.NotNull;

public interface NavigationController2  {
    void b(@NotNull app.navigation4.MainTab homeTab);
    void goBack();
    void clearStack();
    void goHome();
    void reload();

    void close();
}
