package app.widget;

import android.view.View;

/**
 * A screen part that takes clicks forwarded from another view (see
 * app.presentation.listeners.CheckToggleClickListener).
 */
public interface ClickableComponent {
    void onClick(View view);

    /** Forwards the click on view to component. */
    static void handleClick(ClickableComponent component, View view) {
        component.onClick(view);
    }
}
