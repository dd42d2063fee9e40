/*
 * Hosts the saved-locations picker screen. setupDependencies builds the presenter by hand, with
 * this activity as its view. bindViews inflates a scroll layout that holds an empty-state message
 * and a draggable list, and wires the list back to this activity for events and row holders. Drag
 * moves go to the presenter's moveLocation, and loaded data comes back through showLocations and
 * showEmptyMessage. Every exit, whether back press, the toolbar's home item or a picked row, goes
 * through returnSelectedLocation, which sets result code -1 with the chosen location, possibly
 * null, under EXTRA_SELECTED_LOCATION and finishes.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;
import au.com.calvelix.travel.application.presentation.common.views.LocationDetailView;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import app.binding.ScrollTextBinding;

import toolbar.BaseActivity;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import di.AppComponent;

import mvp.Presenter;

import org.jetbrains.annotations.NotNull;

import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.contracts.ExceptionLogger;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;

import app.session.ActionBarHost;

import host.ActivityHost;

import app.di8.ActivityComponents;
import app.di8.SurfaceFactory;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.navigation.BalanceTransferScheduler;
import app.remoteconfig3.AppPreferences;
import remoteconfig.ConfigSource;
import remoteconfig.ProfileConfig;
import app.remoteconfig3.TripPlacementStore;
import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.billing.TripUseCaseFactory;
import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;
import app.transport.TransportIconMapper;

public class SavedLocationsActivity extends BaseActivity implements SavedLocationsPresenter.SavedLocationsView, ActivityHost, ActionBarHost, DraggableRecyclerView.ViewHolderFactory<OpalLocation>
{

    /**
     * Row holder for the draggable list. initViews looks up children by id and bindItem fills them
     * in. Going by the code, favIcon is bound to R.id.transport_icon and receives the type icon,
     * while typeIcon is bound to R.id.edit_button and is what getImage returns.
     */
    public static final class LocationItemHolder extends DraggableRecyclerView.ItemViewHolder<OpalLocation>
    {
        public LocationDetailView detailView;

        public View dragHandle;

        public ImageView favIcon;

        public ImageView typeIcon;

        public ImageView editIcon;

        public LocationItemHolder(View view)
        {
            super(view);
        }

        @Override
        public final View getClickTarget()
        {
            return this.dragHandle;
        }

        @Override
        public final ImageView getImage()
        {
            return this.typeIcon;
        }

        @Override
        public final View getMenuButton()
        {
            return this.editIcon;
        }

        @Override
        public final void initViews()
        {
            // findViewById gives null for an id absent from the row layout, and bindItem would
            // then throw on detailView or favIcon.
            this.detailView = (LocationDetailView) this.itemView.findViewById(R.id.detail_view);
            this.favIcon = (ImageView) this.itemView.findViewById(R.id.transport_icon);
            this.typeIcon = (ImageView) this.itemView.findViewById(R.id.edit_button);
            this.editIcon = (ImageView) this.itemView.findViewById(R.id.edit_icon);
            this.dragHandle = this.itemView.findViewById(R.id.drag_handle);
        }

        @Override
        public final void bindItem()
        {
            this.detailView.setLocation(this.item);
            // The icon resource is chosen from the location's type by TransportIconMapper.
            this.favIcon.setImageResource(TransportIconMapper.getIconResource(this.item.type));
        }
    }

    @Inject
    public SavedLocationsPresenter presenter;
    /**
     * Set only in bindViews; showEmptyMessage dereferences it, so that call needs bindViews to
     * have run.
     */
    public ScrollTextBinding rootBinding;
    public DraggableRecyclerView<OpalLocation> recyclerView;

    @Override
    public final DraggableRecyclerView.ItemViewHolder<OpalLocation> createViewHolder(@NotNull View view)
    {
        return new LocationItemHolder(view);
    }

    @Override
    public final void bindViews()
    {
        ViewGroup rootFrame = (ViewGroup) findViewById(R.id.root_frame);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with the frame as parent for layout params but not attached, so it is added
        // explicitly and only when root_frame exists.
        View view = layoutInflater.inflate(R.layout.scroll_text, rootFrame, false);
        if (rootFrame != null)
        {
            rootFrame.addView(view);
        }
        // Id of the first required child view that is missing, reported in the exception below
        int missingId = R.id.empty_state_message;
        TextView emptyStateMessage = (TextView) ViewBindings.findChildViewById(view, R.id.empty_state_message);
        if (emptyStateMessage != null)
        {
            // Once the message view is found, the id to report moves on. For example, a layout
            // with the message but no recycler_view produces "Missing required view with ID: "
            // followed by the recycler's resource name.
            missingId = R.id.recycler_view;
            DraggableRecyclerView recyclerView = (DraggableRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null)
            {
                this.rootBinding = new ScrollTextBinding((NestedScrollView) view, emptyStateMessage, recyclerView);
                this.recyclerView = recyclerView;
                // The base bindViews runs only after the binding and the list fields are both
                // assigned.
                super.bindViews();
                this.recyclerView.setViewLayoutId(R.layout.view_opal_loction_item);
                DraggableRecyclerView<OpalLocation> list = this.recyclerView;
                list.getClass();
                // Orientation 1 draws a divider between vertically stacked rows.
                DividerItemDecoration divider = new DividerItemDecoration(this, 1);
                // The divider drawable is resolved through the list helper's context and that
                // context's theme.
                Context context = list.helper.context;
                divider.setDrawable(context.getResources().getDrawable(R.drawable.list_item_divider, context.getTheme()));
                list.addItemDecoration(divider);
                // Registering this activity as listener and holder provider is what routes
                // onLocationSelected, onLocationsMoved and createViewHolder calls here.
                this.recyclerView.setEventListener(this);
                this.recyclerView.setViewHolderProvider(this);
                // When the extra is absent this is null, and the presenter then queries with an
                // empty set instead of a one-element set.
                this.presenter.selectedLocation = (OpalLocation) getIntent().getParcelableExtra("EXTRA_OTHER_SELECTED_LOCATION");
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isDraggable()
    {
        return true;
    }

    @Override
    public final void onBackPressed()
    {
        returnSelectedLocation(null);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        // The int cast has no effect; it picks the layout-id overload.
        setContentView((int) R.layout.activity_add_favourite);
    }

    @Override
    public final void onLocationSelected(OpalLocation location)
    {
        this.presenter.view.returnSelectedLocation(location);
    }

    @Override
    public final void onLocationsMoved(OpalLocation location, OpalLocation location2, boolean z)
    {
        this.presenter.moveLocation(location, location2, z);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem menuItem)
    {
        // Any item other than this id goes to the base handler; this id returns a null location
        // and consumes the event.
        if (menuItem.getItemId() != 16908332)
        {
            return super.onOptionsItemSelected(menuItem);
        }
        returnSelectedLocation(null);
        return true;
    }

    @Override
    public final void performAccessibilityClick(OpalLocation location)
    {
        // Action 64 is performed on the toolbar view whichever location is passed.
        ViewCompat.performAccessibilityAction(findViewById(R.id.toolbar), 64, null);
    }

    @Override
    public final void returnSelectedLocation(OpalLocation location)
    {
        Intent intent = new Intent();
        // The extra is always written, so a caller reading EXTRA_SELECTED_LOCATION gets null after
        // back or home.
        intent.putExtra("EXTRA_SELECTED_LOCATION", location);
        setResult(-1, intent);
        finish();
    }

    @Override
    public final void setupDependencies()
    {
        AppComponent appComponent = ((App) getApplication()).getAppComponent();
        appComponent.getClass();
        ActivityComponents activityComponents = new ActivityComponents(this);
        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time in submission order.
        Executor SERIAL_EXECUTOR = AsyncTask.SERIAL_EXECUTOR;
        ActivityTaskDispatcher activityTaskDispatcher = new ActivityTaskDispatcher(this, SERIAL_EXECUTOR);
        AndroidResourceProvider provideResourceProvider = appComponent.getResourceProvider();
        AppNavigator navigator = new AppNavigator(this);
        AccessibilityAnnouncer accessibilityAnnouncer = new AccessibilityAnnouncer(this);
        AppPreferences profileRepository = appComponent.getProfileRepository();
        // The profile config is derived from the profile repository together with the app
        // component, and it goes into OpalAccountService below.
        ProfileConfig profileConfig = ConfigProviders.provideConfig(profileRepository, appComponent);
        BalanceTransferScheduler balanceTransferScheduler = appComponent.getBalanceTransferScheduler();
        ConfigSource configSource = appComponent.getConfigSource();
        Preconditions.checkNotNull(configSource);
        AppServices appServices = appComponent.getAppServices();
        // A second config source is built for the session and used only by FirebaseConfigHolder,
        // while the component's own config source goes to OpalAccountService.
        ConfigSource sessionConfigSource = SessionProviders.provideConfigSource(appServices, appComponent);
        FirebaseConfigHolder firebaseConfigHolder = new FirebaseConfigHolder(appServices, sessionConfigSource);
        ErrorPresenter viewPresenter = SurfaceFactory.createSurface(
                activityComponents,
                provideResourceProvider,
                navigator,
                accessibilityAnnouncer,
                new OpalAccountService(profileRepository, profileConfig, balanceTransferScheduler, configSource, firebaseConfigHolder)
        );
        TripPlacementStore paymentRepository = appComponent.getPaymentRepository();
        Preconditions.checkNotNull(paymentRepository);
        ExceptionLogger sessionRepository = appComponent.getSessionRepository();
        Preconditions.checkNotNull(sessionRepository);
        TripUseCaseFactory tripUseCaseFactory = new TripUseCaseFactory(paymentRepository, sessionRepository);
        AnalyticsComponent fareTrackingRepository = appComponent.getAnalyticsComponent();
        Preconditions.checkNotNull(fareTrackingRepository);
        AndroidResourceProvider provideResourceProvider2 = appComponent.getResourceProvider();
        // Passing this as the view makes the activity receive every presenter callback and return
        // route.
        this.presenter = new SavedLocationsPresenter(
                this,
                activityTaskDispatcher,
                viewPresenter,
                tripUseCaseFactory,
                fareTrackingRepository,
                provideResourceProvider2
        );
    }

    @Override
    public final void showEmptyMessage(int type)
    {
        if (type != 0)
        {
            if (type != 1)
            {
                rootBinding.emptyStateMessage.setText(R.string.message_show_popular_locations);
                return;
            }
            rootBinding.emptyStateMessage.setText(R.string.message_show_favs_recent_locations);
            return;
        }

        rootBinding.emptyStateMessage.setText("");
    }

    @Override
    public final void showLocations(List<OpalLocation> list)
    {
        // The whole item list is handed to the draggable list in one call.
        recyclerView.setItems(list);
    }

    @Override
    @NonNull
    public final Presenter getPresenter()
    {
        // Hands the base activity the presenter built in setupDependencies.
        return this.presenter;
    }
}
