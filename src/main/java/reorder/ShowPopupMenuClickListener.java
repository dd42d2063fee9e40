/*
 * Keeps the PopupMenu given at construction and shows it on every click, whichever view was
 * clicked.
 */
package reorder;

import android.view.View;
import android.widget.PopupMenu;

/**
 * Opens the row's overflow menu.
 */
public final class ShowPopupMenuClickListener implements View.OnClickListener {
    public final PopupMenu popupMenu;

    public ShowPopupMenuClickListener(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public void onClick(View view) {
        popupMenu.show();
    }
}
