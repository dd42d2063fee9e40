/*
 * Fills the message title and detail text views, then makes their container visible. The title is
 * a CharSequence, so styled text keeps its spans in the TextView.
 */
package app.lorvario.scan;

import android.view.View;

public final class SetCardTextRunnable implements Runnable {
    public final CharSequence title;
    public final CharSequence subtitle;
    public final ScanFragment flow;

    public SetCardTextRunnable(ScanFragment fragment, CharSequence charSequence, String string) {
        this.flow = fragment;
        this.title = charSequence;
        this.subtitle = string;
    }

    @Override
    public final void run() {
        ScanFragment fragment = this.flow;
        fragment.binding.messageTitleText.setText(this.title);
        fragment.binding.messageDetailText.setText(this.subtitle);
        fragment.binding.messageContainer.setVisibility(View.VISIBLE);
    }
}
