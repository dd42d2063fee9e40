/*
 * Drives the address feedback screen: bind reads the last location from the LocationDataSource
 * and, unless the restored empty flag is set, fills the view with the address, the clear control's
 * visibility, a title selection and an address line. onCreate has to run before bind for a saved
 * empty flag to take effect; onResume logs a screen view and onDestroy disposes the composite
 * disposable.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.Feedback;

import app.contracts.AnalyticsComponent;
import app.contracts.AccessibilityHelper;
import app.contracts.LocationDataSource;
import app.format.ValidatorGroup;
import mvp.BasePresenter;
import app.navigation.ActivityProvider;

import app.ui.ResourceProvider;
import app.analytics3.AccessibilityAnnouncer;
import app.validation.ExactLengthValidator;
import app.validation.RequiredTextField;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public final class AddressFeedbackPresenter extends BasePresenter {
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public final ResourceProvider resourceProvider;
    public final AddressFeedbackView view;
    public final LocationDataSource addressRepository;
    public final AccessibilityHelper accessibilityHelper;
    public final AnalyticsComponent navigator;
    public final ActivityProvider activityProvider;
    /**
     * Restored from saved state under KEY_EMPTY; when true, bind leaves the view untouched even
     * when an address exists.
     */
    public boolean empty = false;
    @Nullable
    public Feedback address;
    public RequiredTextField firstField;
    public RequiredTextField secondField;
    public ExactLengthValidator thirdField;
    public RequiredTextField fourthField;
    public final ValidatorGroup selection = new ValidatorGroup();

    @Inject
    public AddressFeedbackPresenter(AddressFeedbackView view, ResourceProvider resourceProvider, AnalyticsComponent navigator, LocationDataSource addressRepository, AccessibilityAnnouncer accessibilityHelper, ActivityProvider activityProvider) {
        this.view = view;
        this.resourceProvider = resourceProvider;
        this.navigator = navigator;
        this.addressRepository = addressRepository;
        this.accessibilityHelper = accessibilityHelper;
        this.activityProvider = activityProvider;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key falls back to false, so a bundle without it still lets the address
            // show.
            this.empty = savedInstanceState.getBoolean("KEY_EMPTY", false);
        }

    }

    @Override
    public final void onResume() {
        // The screen name comes from string resources with no format arguments.
        this.navigator.logScreenView(this.resourceProvider.getString(R.string.ana_feedback_address, new Object[0]));
    }

    @Override
    public final void onDestroy() {
        this.disposables.dispose();
    }

    @Override
    public final void bind() {
        this.address = this.addressRepository.getLastLocation();
        if (!this.empty && this.address != null) {
            this.view.showAddress(this.address);
            // The clear control is visible only when the mailing state code is non-null.
            this.view.setClearVisible(this.address.getMailingStateCode() != null);
            // Stays 0 when the code is null or empty; otherwise it is the code's position in the
            // address_title array, so a code not in that array gives indexOf's -1 and
            // setSelectedIndex(-1).
            int titleIndex = 0;
            if (!TextUtils.isEmpty(this.address.getMailingStateCode())) {
                List<String> titles = Arrays.asList(this.resourceProvider.getStringArray(R.array.address_title));
                titleIndex = titles.indexOf(this.address.getMailingStateCode());
            }

            this.view.setSelectedIndex(titleIndex);
            // The address line comes from the same mailing state code and is skipped only when
            // null; an empty string is still passed on.
            String line = this.address.getMailingStateCode();
            if (line != null) {
                this.view.setAddressLine(line);
            }

        }
    }

    public interface AddressFeedbackView {
        void showLoading();

        void showAddress(Feedback address);

        void setAddressLine(String address);

        void setSelectedIndex(int index);

        void setClearVisible(boolean visible);
    }
}
