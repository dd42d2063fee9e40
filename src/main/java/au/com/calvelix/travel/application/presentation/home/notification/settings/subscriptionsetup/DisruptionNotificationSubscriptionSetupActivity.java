/*
 * Shows a screen for setting up disruption notifications. initDependencies builds the presenter by
 * hand from application-component services and passes this activity in. onCreate then picks titles
 * from the "arg_update" intent flag, inflates the setup layout into a container and binds it to
 * that presenter. The presenter drives the screen back through the callbacks below: it shows the
 * item list or the empty state, ticks disruption types, swaps titles, asks for confirmation and
 * finishes with RESULT_OK. The presenter and string resolver fields are shared by both phases, so
 * they must be set before onCreate reads them.
 */
package au.com.calvelix.travel.application.presentation.home.notification.settings.subscriptionsetup;

import au.com.calvelix.travel.R;
import resources.StringResolver;

import platform.ActivityHelper;
import platform.ActivityLauncher;
import platform.AppStringResolver;
import platform.BackgroundRunner;
import platform.SettingsStore;

import data.ConfigurationStore;
import data.DataRepository;
import data.FaresStore;
import data.NetworkClient;
import data.TransportRepository;

import dialogs.CancelClickListener;
import dialogs.ConfirmClickListener;

import cache.CacheBundle;
import cache.ProfileCache;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.domain.models.DisruptionType;

import adapters.NotificationItemAdapter;

import databinding.DisruptionNotificationSubscriptionSetupBinding;

import toolbar.BaseActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import di.AppComponent;

import dagger.internal.Preconditions;

import fares.FaresHelper;

import app.di8.ActivityModule;
import modules.FeatureModule;
import modules.ScreenModule;

import mvp.ScreenPresenter;

import network.ApiClient;
import network.EventDispatcher;

import features.Navigatable;
import features.NotificationsFeature;
import features.ProfileManager;

import preferences.NotificationsPreferencesView;

import providers.DataAccessProvider;
import providers.ServicesAccessProvider;

import views.ViewFactory;

public class DisruptionNotificationSubscriptionSetupActivity extends BaseActivity implements NotificationsPreferencesView, SubscriptionSetupPresenter.SubscriptionSetupView
{
	/**
	 * Assigned in onCreate, so every view callback below needs onCreate to have run first or it
	 * fails on null.
	 */
	public DisruptionNotificationSubscriptionSetupBinding binding;
	@Inject
	public SubscriptionSetupPresenter presenter;
	@Inject
	public StringResolver stringResolver;
	/**
	 * Both titles are resolved once in onCreate so that setDefaultTitle and setAlternateTitle can
	 * swap between them without another resource lookup.
	 */
	public String title;
	public String alternateTitle;

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notification_settings_container);

		// A missing extra counts as false, so the screen opens in create mode unless the caller
		// sets the flag.
		boolean isEditState = getIntent().getBooleanExtra("arg_update", false);
		// Edit mode chooses one pair of string resources and create mode chooses the other, for
		// both the normal and the alternate title.
		title = getString(isEditState ? R.string.disruption_notification_subscription_setup_title_3 : R.string.disruption_notification_subscription_setup_title_2);
		alternateTitle = getString(isEditState ? R.string.disruption_notification_subscription_setup_alternate_title : R.string.disruption_notification_subscription_setup_alternate_title_2);
		setTitle(title);

		getSupportActionBar().setHomeAsUpIndicator(R.drawable.disruption_notification_subscription_setup_home_as_up_indicator);
		getSupportActionBar().setHomeActionContentDescription(R.string.information_button_app_top_bar_options_2);

		ViewGroup container = findViewById(R.id.notification_settings_content);

		// Passing true attaches the inflated layout to the container at once, so nothing else has
		// to add it.
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_disruption_notification_subscription_setup, container, true);
		// Reads the presenter that initDependencies set; if that has not run yet, the layout gets
		// a null presenter.
		binding.setPresenter(presenter);
		// The first two rows use the same format resource, each filled with its own pair of
		// strings, so a screen reader reads both parts of a row as one label.
		binding.firstOptionRow.setContentDescription(
			stringResolver.getFormattedString(R.string.disruption_notification_subscription_setup_first_option_row_content_description,
				new Object[] {stringResolver.getString(R.string.disruption_notification_subscription_setup_on_create_4), stringResolver.getString(R.string.disruption_notification_subscription_setup_on_create_2)}));
		binding.secondOptionRow.setContentDescription(
			stringResolver.getFormattedString(R.string.disruption_notification_subscription_setup_first_option_row_content_description,
				new Object[] {stringResolver.getString(R.string.disruption_notification_subscription_setup_on_create_3), stringResolver.getString(R.string.disruption_notification_subscription_setup_on_create)}));
		binding.thirdOptionRow.setContentDescription(stringResolver.getString(R.string.disruption_notification_subscription_setup_third_option_row_content_description));

	}

	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item)
	{
		// Only this fixed item id closes the screen and consumes the event; any other item goes to
		// the base class.
		if (item.getItemId() == 16908332)
		{
			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Builds the presenter and its collaborators by hand from the application component.
	@Override
	public final void initDependencies()
	{
		// A single module instance is shared by the profile manager, the notifications feature and
		// the view factory lookup, so all three come from the same module.
		ActivityModule activityModule = new ActivityModule(this);
		AppComponent app = App.ComponentHolder.get(this);
		// The shared serial executor runs background tasks one at a time, in the order they are
		// submitted.
		Executor executor = AsyncTask.SERIAL_EXECUTOR;
		BackgroundRunner taskRunner = new BackgroundRunner(this, executor);
		AppStringResolver stringResolver = app.stringResolver();
		ActivityLauncher activityLauncher = new ActivityLauncher(this);
		Navigatable navigatable = new Navigatable(this);
		NetworkClient networkClient = app.networkClient();
		TransportRepository transportRepository =
			DataAccessProvider.provide(networkClient, app);
		SettingsStore settingsStore = app.settingsStore();
		ConfigurationStore configurationStore = app.configurationStore();
		// Throws at once if the component gave null, so a missing dependency fails here and not
		// later inside the presenter.
		Preconditions.checkNotNullFromComponent(configurationStore);
		ApiClient apiClient = app.apiClient();
		// This is a second configuration store, built from the API client and used only by the
		// profile cache; the one checked above goes into the cache bundle.
		ConfigurationStore servicesConfigurationStore = ServicesAccessProvider.provide(apiClient, app);
		ProfileCache profileCache =
			new ProfileCache(apiClient, servicesConfigurationStore);
		// The profile manager gets the whole data stack bundled together: network client,
		// transport repository, settings, configuration and profile cache.
		ProfileManager profileManager =
			FeatureModule.provideProfileManager(activityModule, stringResolver, activityLauncher,
				navigatable, new CacheBundle(networkClient, transportRepository, settingsStore, configurationStore, profileCache));
		FaresStore faresStore = app.faresStore();
		Preconditions.checkNotNullFromComponent(faresStore);
		DataRepository repository = app.repository();
		Preconditions.checkNotNullFromComponent(repository);
		FaresHelper faresHelper = new FaresHelper(faresStore, repository);
		EventDispatcher eventDispatcher = app.eventDispatcher();
		Preconditions.checkNotNullFromComponent(eventDispatcher);
		NotificationsFeature notificationsFeature = ScreenModule.provideNotificationsFeature(activityModule, new ActivityHelper(this));
		AppStringResolver presenterStringResolver = app.stringResolver();
		ViewFactory viewFactory = activityModule.viewFactory;
		Preconditions.checkNotNullFromProvides(viewFactory);
		// The activity passes itself in, and the presenter uses it to call the view methods below.
		this.presenter =
			new SubscriptionSetupPresenter(taskRunner, profileManager, faresHelper, eventDispatcher, notificationsFeature, this, presenterStringResolver,
				viewFactory);
		// Sets the injected field; the local of the same name above only feeds the profile
		// manager.
		this.stringResolver = app.stringResolver();
	}

	@Override
	@NonNull
	public final ScreenPresenter getPresenter()
	{
		return this.presenter;
	}

	@Override
	public final void showNotificationItems(ArrayList notificationItems)
	{
		// Hides loading and shows the list section before the rows are built, so the list replaces
		// the spinner.
		this.binding.loadingContainer.setVisibility(View.GONE);
		this.binding.loadingIndicator.setVisibility(View.GONE);
		this.binding.loadingContainer.setVisibility(View.GONE);
		this.binding.itemsSection.setVisibility(View.VISIBLE);
		this.binding.itemsHeader.setVisibility(View.VISIBLE);
		this.binding.itemsSection.setVisibility(View.VISIBLE);
		this.binding.summaryText.setText(this.stringResolver.getString(R.string.disruption_notification_subscription_setup_summary_text));

		ViewGroup layout = this.binding.itemContainer;

		// Both containers are cleared so a repeated call does not add a second set of rows.
		this.binding.secondaryItemContainer.removeAllViews();
		this.binding.itemContainer.removeAllViews();

		NotificationItemAdapter notificationItemAdapter =
			new NotificationItemAdapter(this.stringResolver, notificationItems, this);

		// Rows are bound through the adapter but added straight into the container.
		for (int i = 0; i < notificationItems.size(); ++i)
		{
			// Each row is inflated against the container, then added to it before binding, and the
			// adapter only fills it in by position.
			NotificationItemAdapter.ItemViewHolder vh = NotificationItemAdapter.inflateViewHolder(layout);
			layout.addView(vh.itemView);
			notificationItemAdapter.onBindViewHolder(vh, i);
			// The per-row action is hidden, so these rows are display only on this screen.
			vh.actionView.setVisibility(View.GONE);

			// With 3 items, only i = 2 matches size - 1, so only the last row loses its divider.
			// INVISIBLE keeps the divider's space.
			if (i == notificationItems.size() - 1)
			{
				vh.divider.setVisibility(View.INVISIBLE);
			}

			// Joins the two icon descriptions around the title, for example "icon, title, icon",
			// so a screen reader reads the row as one item.
			vh.itemView.setContentDescription(
				vh.leadingIcon.getContentDescription() + ", " + vh.titleText.getText() + ", " +
					vh.trailingIcon.getContentDescription());
		}
	}

	@Override
	public final void showEmptyState()
	{
		// Hides the loading views and the list section, and swaps the summary to the empty-state
		// text.
		this.binding.loadingContainer.setVisibility(View.GONE);
		this.binding.loadingIndicator.setVisibility(View.GONE);
		this.binding.loadingContainer.setVisibility(View.GONE);
		this.binding.itemsSection.setVisibility(View.GONE);
		this.binding.itemsHeader.setVisibility(View.GONE);
		this.binding.itemsSection.setVisibility(View.GONE);
		this.binding.summaryText.setText(this.stringResolver.getString(R.string.disruption_notification_subscription_setup_summary_text_show_empty_state));
	}

	@Override
	public final void setSelectedTypes(EnumSet<DisruptionType> types)
	{
		// The given set replaces the ticked boxes. An empty set leaves them all unticked.
		this.binding.disruptionTypeSelector.setCheckBoxes(types);
	}

	@Override
	public final void finishWithOk()
	{
		// Sets RESULT_OK before finish so the calling screen receives it.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final void setAlternateTitle()
	{
		// Uses the title picked in onCreate for the current create or edit mode.
		setTitle(this.alternateTitle);
	}

	@Override
	public final void setDefaultTitle()
	{
		setTitle(this.title);
	}

	/**
	 * The positive button gets this activity through its listener, and the negative button gets a
	 * listener with no link to the screen.
	 */
	@Override
	public final void showConfirmationDialog()
	{
		(new AlertDialog.Builder(this))
			.setTitle(this.getString(R.string.disruption_notification_subscription_setup_title))
			.setMessage(this.getString(R.string.disruption_notification_subscription_setup_message))
			.setPositiveButton(this.getString(R.string.disruption_notification_subscription_setup_positive_button), new ConfirmClickListener(this))
			.setNegativeButton(this.getString(R.string.disruption_notification_subscription_setup_negative_button), new CancelClickListener())
			.show();
	}
}
