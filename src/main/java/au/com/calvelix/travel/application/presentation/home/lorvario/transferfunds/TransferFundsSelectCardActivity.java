/*
 * Card picker step of the funds transfer flow. It takes the source card and flow value from its
 * intent, hands them to a CardListPresenter, and shows the presenter's adapter of cards in a
 * vertical list with dividers. The presenter drives the header, labels and empty state through the
 * CardListView methods, and showTransfer opens TransferFundsConfirmActivity with both cards and
 * the same flow value. injectDependencies assembles the presenter by hand, and bindViews resolves
 * the layout into a RecyclerListBinding2 or throws naming the first missing view.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.billing.RouteSearchSource;

import app.binding.DetailRowBinding;
import app.binding.RecyclerListBinding2;
import app.binding.SimpleRowBinding;

import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;

import di.AppComponent;

import app.di8.ActivityComponents;
import app.di8.ProvideSurfaceFactory;
import app.di8.SurfaceFactory;

import app.format.CardFormatKt;

import app.launcher.ConfigProviders;
import app.launcher.SessionProviders;

import app.navigation.ActivityProvider;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.navigation.BalanceTransferScheduler;

import app.remoteconfig3.AppPreferences;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import app.session.ActionBarHost;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import mvp.Presenter;

import toolbar.BaseActivity;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import app.analytics3.LoadingOverlay;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public class TransferFundsSelectCardActivity extends BaseActivity implements ActionBarHost, CardListPresenter.CardListView {
   /**
    * Set only by bindViews; the view methods and onCreate all dereference it.
    */
   public RecyclerListBinding2 binding;
   /**
    * Assigned directly by injectDependencies; onCreate writes the card and flow into it.
    */
   @Inject
   public CardListPresenter presenter;

   @Override
   public final void resetView() {
      // This only ever makes the footer visible; no method here hides it.
      this.binding.footer.root.setVisibility(View.VISIBLE);
   }

   @Override
   public final void showTransfer(LorvaRio fromCard, LorvaRio selectedCard, int state) {
      // The extras use the keys TransferFundsConfirmActivity.onCreate reads, so selectedCard
      // arrives there as the target card and state as its flow.
      Intent intent = new Intent(this, TransferFundsConfirmActivity.class);
      intent.putExtra("EXTRA_FROM_OPAL_CARD", fromCard);
      intent.putExtra("EXTRA_TO_OPAL_CARD", selectedCard);
      intent.putExtra("EXTRA_FLOW", state);
      this.startActivity(intent);
   }

   @Override
   public final void showCards(TransferCardsAdapter adapter) {
      // Setting the adapter replaces whatever list was shown before.
      this.binding.recyclerView.setAdapter(adapter);
   }

   @Override
   public final void setFromCard(String formattedCardNumber, String formattedCardNumberContentDescription) {
      // The visible text and the content description share one template, the latter filled with
      // the spoken form of the number. The title is made visible because showCardDetails hides it.
      String cardNumber = this.getString(R.string.transfer_funds_select_card_card_number, formattedCardNumber);
      String contentDescription = this.getString(R.string.transfer_funds_select_card_card_number, formattedCardNumberContentDescription);
      this.binding.titleText.setText(cardNumber);
      this.binding.titleText.setContentDescription(contentDescription);
      this.binding.titleText.setVisibility(View.VISIBLE);
   }

   @Override
   public final void setToCard(String formattedCardNumber, String formattedCardNumberContentDescription) {
      String fullLabel = this.getString(R.string.transfer_funds_select_card_full_label, formattedCardNumber);
      // Bolds the card number inside the label. indexOf finds its first occurrence, so with a
      // label "To 1234" and number "1234", start is 3 and end is 7. The template's output is
      // expected to contain the number.
      int start = fullLabel.indexOf(formattedCardNumber);
      int end = start + formattedCardNumber.length();
      SpannableString span = CardFormatKt.boldSpan(start, end, fullLabel);
      this.binding.subtitleText.setText(span);
      // The content description reuses the template with the spoken form and carries no bold span.
      fullLabel = this.getString(R.string.transfer_funds_select_card_full_label, formattedCardNumberContentDescription);
      this.binding.subtitleText.setContentDescription(fullLabel);
   }

   @Override
   public final void showCardDetails(@Nullable String by, String name, String number, String nickname, @Nullable String expiryDate, @Nullable String expiryDateContentDescription, @DrawableRes int icon, String contentDescription) {
      // A null or empty by value hides the third line rather than showing it blank.
      if (by != null && !by.isEmpty()) {
         this.binding.header.thirdText.setVisibility(View.VISIBLE);
         this.binding.header.thirdText.setText(by);
      } else {
         this.binding.header.thirdText.setVisibility(View.GONE);
      }

      // The expiry is shown only when both the text and its description are present. The
      // description goes into emptyText, and contentLayout is shown or hidden along with it.
      if (expiryDate != null && expiryDateContentDescription != null) {
         this.binding.header.fifthText.setVisibility(View.VISIBLE);
         this.binding.header.fifthText.setText(expiryDate);
         this.binding.contentLayout.setVisibility(View.VISIBLE);
         this.binding.emptyText.setText(expiryDateContentDescription);
      } else {
         this.binding.header.fifthText.setVisibility(View.GONE);
         this.binding.contentLayout.setVisibility(View.GONE);
      }

      this.binding.header.secondText.setText(number);
      this.binding.header.fourthText.setText(name);
      this.binding.header.firstText.setText(nickname);
      this.binding.header.iconImage.setBackgroundResource(icon);
      this.binding.header.contentLayout.setContentDescription(contentDescription);
      // Hiding titleText means this method and setFromCard override each other; whichever runs
      // last decides whether the title shows.
      this.binding.titleText.setVisibility(View.GONE);
   }

   @Override
   public final void showEmptyState() {
      // The empty state shows toolbarLayout and hides the list.
      this.binding.toolbarLayout.setVisibility(View.VISIBLE);
      this.binding.recyclerView.setVisibility(View.GONE);
   }

   @Override
   public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
      // The home button reuses onBackPressed, and returning true consumes the item.
      if (item.getItemId() == android.R.id.home) {
         this.onBackPressed();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   @NonNull
   public final Presenter getPresenter() {
      return this.presenter;
   }

   @Override
   public final void injectDependencies() {
      // The presenter is assembled here by hand from the application component and objects built
      // around this activity.
      AppComponent component = ((App)this.getApplication()).getAppComponent();
      // Dereferences the component so that a null one fails with NullPointerException before
      // anything is built.
      component.getClass();
      CardListViewModule module = new CardListViewModule(this);
      ActivityComponents activityComp = new ActivityComponents(this);
      // DoubleCheck memoises the provider; read once, it just yields the view exposed by the
      // module.
      CardListPresenter.CardListView view = (CardListPresenter.CardListView)((DoubleCheck)DoubleCheck.provider(new CardListViewProvider(module))).get();
      // Route search and the error presenter's account service each get their own lookup of the
      // auth and card repositories.
      AuthRepository searchAuthRepository = component.getAuthRepository();
      LorvaRioRepository searchCardRepository = ConfigProviders.provideConfig(searchAuthRepository, component);
      RouteSearchSource routeSearchSource = new RouteSearchSource(searchAuthRepository, searchCardRepository);
      AndroidResourceProvider resourceProvider = component.getAndroidResourceProvider();
      AndroidResourceProvider errorResourceProvider = component.getAndroidResourceProvider();
      AppNavigator errorNavigator = new AppNavigator(this);
      AccessibilityAnnouncer errorAnnouncer = new AccessibilityAnnouncer(this);
      AuthRepository authRepository = component.getAuthRepository();
      LorvaRioRepository lorvaRioRepository = ConfigProviders.provideConfig(authRepository, component);
      BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
      AppPreferences preferences = component.getAppPreferences();
      // checkNotNull throws NullPointerException if the component returns no preferences.
      Preconditions.checkNotNull(preferences);
      AppServices appServices = component.getAppServices();
      AppPreferences sessionPreferences = SessionProviders.provideSession(appServices, component);
      FirebaseConfigHolder configHolder = new FirebaseConfigHolder(appServices, sessionPreferences);
      ErrorPresenter errorPresenter = SurfaceFactory.provideErrorPresenter(activityComp, errorResourceProvider, errorNavigator, errorAnnouncer, new OpalAccountService(authRepository, lorvaRioRepository, scheduler, preferences, configHolder));
      AnalyticsComponent trackerApi = component.getAnalyticsComponent();
      Preconditions.checkNotNull(trackerApi);
      LoadingOverlay loadingOverlay = ProvideSurfaceFactory.Companion.create(activityComp, new ActivityProvider(this));
      // SERIAL_EXECUTOR runs tasks one at a time in submission order.
      Executor executor = AsyncTask.SERIAL_EXECUTOR;
      ActivityTaskDispatcher dispatcher = new ActivityTaskDispatcher(this, executor);
      // Unlike the confirm screen's presenter, this one receives no navigator, scheduler or
      // exception logger.
      this.presenter = new CardListPresenter(view, routeSearchSource, resourceProvider, errorPresenter, trackerApi, loadingOverlay, dispatcher);
   }

   @Override
   public final void bindViews() {
      ViewGroup parent = (ViewGroup)this.findViewById(R.id.processing_container);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      // With attachToRoot false, the parent only supplies layout params; the view is added only
      // when processing_container exists.
      View root = layoutInflater.inflate(R.layout.activity_transfer_funds_select_card, parent, false);
      if (parent != null) {
         parent.addView(root);
      }

      // Each lookup records its ID in missingId first, so every failure ends at the single throw
      // below. For example, if toolbar_layout is absent, missingId is toolbar_layout and the
      // message names it.
      int missingId = R.id.transfer_funds_select_card_header_view;
      // header_view only has to exist; it is not kept in the binding.
      if ((ImageView)ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_header_view) != null) {
         missingId = R.id.transfer_funds_select_card_header_view_2;
         View headerView = ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_header_view_2);
         if (headerView != null) {
            DetailRowBinding header = DetailRowBinding.bind(headerView);
            missingId = R.id.transfer_funds_select_card_recycler_view;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_recycler_view);
            if (recyclerView != null) {
               missingId = R.id.transfer_funds_select_card_footer_view;
               View footerView = ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_footer_view);
               if (footerView != null) {
                  SimpleRowBinding footer = SimpleRowBinding.bind(footerView);
                  missingId = R.id.transfer_funds_select_card_empty_text;
                  TextView emptyText = (TextView)ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_empty_text);
                  if (emptyText != null) {
                     missingId = R.id.transfer_funds_select_card_title_text;
                     TextView titleText = (TextView)ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_title_text);
                     if (titleText != null) {
                        missingId = R.id.transfer_funds_select_card_subtitle_text;
                        TextView subtitleText = (TextView)ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_subtitle_text);
                        if (subtitleText != null) {
                           missingId = R.id.transfer_funds_select_card_content_layout;
                           LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(root, R.id.transfer_funds_select_card_content_layout);
                           if (contentLayout != null) {
                              missingId = R.id.toolbar_layout;
                              RelativeLayout toolbarLayout = (RelativeLayout)ViewBindings.findChildViewById(root, R.id.toolbar_layout);
                              if (toolbarLayout != null) {
                                 // The root is cast to LinearLayout, so the layout's top-level
                                 // view must be one.
                                 this.binding = new RecyclerListBinding2((LinearLayout)root, header, recyclerView, footer, emptyText, titleText, subtitleText, contentLayout, toolbarLayout);
                                 // binding is assigned before the parent's bindViews runs.
                                 super.bindViews();
                                 return;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_base_toolbar);
      // This reads EXTRA_OPAL_CARD, not the EXTRA_FROM_OPAL_CARD key this screen puts for the
      // confirm screen. A missing card gives null and a missing flow gives 0.
      LorvaRio fromCard = (LorvaRio)this.getIntent().getParcelableExtra("EXTRA_OPAL_CARD");
      int flow = this.getIntent().getIntExtra("EXTRA_FLOW", 0);
      // The presenter must already be assigned here, or this throws NullPointerException.
      CardListPresenter presenter = this.presenter;
      presenter.selectedCard = fromCard;
      presenter.state = flow;
      // The list setup dereferences binding, so bindViews must have run by now.
      // LinearLayoutManager defaults to vertical, and the divider takes its orientation from it.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
      this.binding.recyclerView.setLayoutManager(layoutManager);
      DividerItemDecoration decoration = new DividerItemDecoration(this.binding.recyclerView.getContext(), layoutManager.getOrientation());
      // The divider draws this drawable between rows.
      decoration.setDrawable(this.getResources().getDrawable(R.drawable.transfer_funds_select_card_drawable));
      this.binding.recyclerView.addItemDecoration(decoration);
      this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
   }
}
