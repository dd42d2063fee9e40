/*
 * Dialog click listener that opens the dialer with the stored number filled in; the DIAL action
 * leaves placing the call to the user, and every button behaves the same.
 */
package toolbar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class DialPhoneListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final CharSequence phoneNumber;

    public DialPhoneListener(BaseActivity baseActivity, CharSequence charSequence) {
        activity = baseActivity;
        phoneNumber = charSequence;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.intent.action.DIAL");
        // fromParts encodes the number, so characters such as # survive in the URI.
        intent.setData(Uri.fromParts("tel", phoneNumber.toString(), null));
        activity.startActivity(intent);
    }
}
