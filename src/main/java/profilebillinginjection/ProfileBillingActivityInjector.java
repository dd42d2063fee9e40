package profilebillinginjection;

import au.com.calvelix.travel.application.presentation.profilebilling.ProfileBillingActivity;

/**
 * Injects the profile and billing screen.
 */
public interface ProfileBillingActivityInjector {
    void inject(ProfileBillingActivity activity);
}
