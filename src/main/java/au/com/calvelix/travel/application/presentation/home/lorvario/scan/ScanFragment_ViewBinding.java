/*
 * Looks up the scan screen's content layouts, texts, images and error block by id and stores them
 * in the fragment's fields. It also wires the enable-NFC button to the fragment's presenter.
 * unbind clears those fields and the button's listener, and it throws if called a second time.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.shared.core.common.ui.presentation.home.lorvario.scan.ScanPresenter;

public class ScanFragment_ViewBinding implements Unbinder {
    public ScanFragment target;
    /**
     * Only the NFC button is kept here, because it is the only view given a listener that unbind
     * must remove.
     */
    public View viewEnableNfc;

    @UiThread
    public ScanFragment_ViewBinding(final ScanFragment target, View source) {
        this.target = target;
        target.mLayoutContentInstructions = Utils.findRequiredView(source, R.id.layout_content_instructions, "field 'mLayoutContentInstructions'");
        target.mLayoutContentEnableNfc = Utils.findRequiredView(source, R.id.layout_content_enable_nfc, "field 'mLayoutContentEnableNfc'");
        target.mLayoutContentError = Utils.findRequiredView(source, R.id.layout_content_error, "field 'mLayoutContentError'");
        target.mTextScanHeaderDescription = Utils.castView(Utils.findRequiredView(source, R.id.txt_scan_header_description, "field 'mTextScanHeaderDescription'"), R.id.txt_scan_header_description, "field 'mTextScanHeaderDescription'", TextView.class);
        target.mTextErrorTitle = Utils.castView(Utils.findRequiredView(source, R.id.text_error_title, "field 'mTextErrorTitle'"), R.id.text_error_title, "field 'mTextErrorTitle'", TextView.class);
        target.mTextError = Utils.castView(Utils.findRequiredView(source, R.id.text_error, "field 'mTextError'"), R.id.text_error, "field 'mTextError'", TextView.class);
        target.mTextEnableNfcMessage = Utils.castView(Utils.findRequiredView(source, R.id.text_enable_nfc_message, "field 'mTextEnableNfcMessage'"), R.id.text_enable_nfc_message, "field 'mTextEnableNfcMessage'", TextView.class);
        target.mLayoutContent = Utils.castView(Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'"), R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
        target.mOpalLogo = Utils.castView(Utils.findRequiredView(source, R.id.img_opal_logo, "field 'mOpalLogo'"), R.id.img_opal_logo, "field 'mOpalLogo'", ImageView.class);
        target.mEllipse = Utils.castView(Utils.findRequiredView(source, R.id.img_pulse_ellipse, "field 'mEllipse'"), R.id.img_pulse_ellipse, "field 'mEllipse'", ImageView.class);
        target.mErrorColourBlock = Utils.findRequiredView(source, R.id.view_error_colour_block, "field 'mErrorColourBlock'");
        // The button has no field in the fragment, so this binding's field is the only reference
        // kept to it.
        View view = Utils.findRequiredView(source, R.id.btn_enable_nfc, "method 'onEnableNfcClick'");
        viewEnableNfc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // presenter is read when the button is clicked, not when the views are bound. A
                // presenter set after binding is still the one used.
                ScanPresenter presenter = target.presenter;
                // The settings screen is asked for first, and the tracker is told about the click
                // afterwards.
                presenter.view.showNfcSettings();
                presenter.tracker.onEnableNfcClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanFragment target = this.target;
        // target is nulled right after this check, so a repeated unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutContentInstructions = null;
        target.mLayoutContentEnableNfc = null;
        target.mLayoutContentError = null;
        target.mTextScanHeaderDescription = null;
        target.mTextErrorTitle = null;
        target.mTextError = null;
        target.mTextEnableNfcMessage = null;
        target.mLayoutContent = null;
        target.mOpalLogo = null;
        target.mEllipse = null;
        target.mErrorColourBlock = null;

        // Removing the listener drops the button's captured reference to the fragment.
        viewEnableNfc.setOnClickListener(null);
        viewEnableNfc = null;
    }
}
