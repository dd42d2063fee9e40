/*
 * Confirmation step of the funds transfer flow. It takes the source card, target card and flow
 * value from its intent, stores them on the presenter, and then acts as the view the presenter
 * drives to fill in titles, card rows and balances. injectDependencies builds the presenter by
 * hand from the application component. bindViews resolves the confirm layout into a
 * DetailsPanelBinding, and the confirm button's click goes to ConfirmTransferClickListener. Back
 * presses are held back while the presenter's loading overlay is up.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import app.billing.FirebaseConfigHolder;
import app.billing.OpalAccountService;
import app.billing.RouteSearchSource;

import app.binding.DetailsPanelBinding;
import app.binding.IconTextRowBinding;
import app.binding.ImageRowBinding;
import app.binding.SimpleRowBinding;

import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.contracts.ExceptionLogger;

import di.AppComponent;

import app.di8.ActivityComponents;
import app.di8.ProvideSurfaceFactory;
import app.di8.SurfaceFactory;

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

import app.ui.widgets2.SafeClickListener;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import mvp.Presenter;

import toolbar.BaseActivity;

import transferactions.ConfirmTransferClickListener;
import transferactions.ErrorDialogClickListener;
import transferactions.InsufficientFundsNegativeListener;
import transferactions.InsufficientFundsPositiveListener;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.ErrorPresenter;
import app.analytics3.LoadingOverlay;
import app.analytics3.ToolbarController;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public class TransferFundsConfirmActivity extends BaseActivity implements ActionBarHost, TransferFundsPresenter.TransferFundsView {
   /**
    * Set only by bindViews; every view setter below dereferences it, so none may run before
    * binding.
    */
   public DetailsPanelBinding binding;
   /**
    * Assigned directly by injectDependencies; onCreate and onBackPressed both dereference it.
    */
   @Inject
   public TransferFundsPresenter presenter;

   @Override
   public final void setTransferMessages(String messageTitle, String messageTitleContentDescription) {
      // Text and content description are set separately so screen readers can hear a different
      // wording from the visible title.
      this.binding.titleText.setText(messageTitle);
      this.binding.titleText.setContentDescription(messageTitleContentDescription);
   }

   @Override
   public final void setTitles(String title, String titleContentDescription) {
      this.binding.subtitleText.setText(title);
      this.binding.subtitleText.setContentDescription(titleContentDescription);
   }

   /**
    * The dialog cannot be cancelled by back or outside taps, so the user must pick one of its two
    * buttons; both listeners are given this activity.
    */
   @Override
   public final void showInsufficientFunds() {
      (new AlertDialog.Builder(this)).setTitle(R.string.transfer_funds_confirm_title_show_insufficient_funds).setMessage(R.string.transfer_funds_confirm_message_show_insufficient_funds).setPositiveButton(R.string.transfer_funds_confirm_positive_button_show_insufficient_funds, new InsufficientFundsPositiveListener(this)).setNegativeButton(R.string.transfer_funds_confirm_negative_button, new InsufficientFundsNegativeListener(this)).setCancelable(false).show();
   }

   @Override
   public final void navigateToSuccess(LorvaRio fromCard, LorvaRio toCard, String receiptNumber, int amount, int transferStep) {
      // Passes both cards, the receipt number, the amount and the flow value on to
      // TransferFundsSuccessActivity, keeping the same EXTRA_FLOW key this activity reads in
      // onCreate.
      Intent intent = new Intent(this, TransferFundsSuccessActivity.class);
      intent.putExtra("TRANSFER_FROM_CARD", fromCard);
      intent.putExtra("TRANSFER_TO_CARD", toCard);
      intent.putExtra("TRANSFER_RECEIPT_NUMBER", receiptNumber);
      intent.putExtra("TRANSFER_BALANCE_AMOUNT", amount);
      intent.putExtra("EXTRA_FLOW", transferStep);
      this.startActivity(intent);
   }

   @Override
   public final void setFromCard(@DrawableRes int cardImageResId, @ColorRes int color, String formattedCardNumber) {
      // The source card fills the summary row: the card image as background, the number inserted
      // into a format string, and the text colour resolved from the colour resource.
      this.binding.summary.iconImage.setBackgroundResource(cardImageResId);
      this.binding.summary.titleText.setText(this.getString(R.string.transfer_funds_confirm_title_text, formattedCardNumber));
      this.binding.summary.titleText.setTextColor(ContextCompat.getColor(this, color));
   }

   @Override
   public final void setToCard(@DrawableRes int cardImageResId, @ColorRes int color, String formattedCardNumber) {
      // The target card fills the details row the same way, but with its own format string.
      this.binding.details.iconImage.setBackgroundResource(cardImageResId);
      this.binding.details.titleText.setText(this.getString(R.string.transfer_funds_confirm_title_text_set_to_card, formattedCardNumber));
      this.binding.details.titleText.setTextColor(ContextCompat.getColor(this, color));
   }

   @Override
   public final void showBalances(String balance, String formattedBalance) {
      // The visible text uses the raw balance, while the content description puts formattedBalance
      // into the same template to give screen readers a separate spoken form.
      String balanceAmount = this.getString(R.string.transfer_funds_confirm_balance_amount, balance);
      this.binding.valueText.setText(balanceAmount);
      balanceAmount = this.getString(R.string.transfer_funds_confirm_balance_amount, formattedBalance);
      this.binding.valueText.setContentDescription(balanceAmount);
   }

   /**
    * This calls super.onBackPressed, not this.onBackPressed. The override sends back presses to
    * the presenter, which calls goBack, so routing through it would recurse.
    */
   @Override
   public final void goBack() {
      super.onBackPressed();
   }

   @Override
   public final void showContentLayout() {
      // This only ever makes the summary content visible; nothing here hides it again.
      this.binding.summary.contentLayout.setVisibility(View.VISIBLE);
   }

   @Override
   public final void showFooter() {
      this.binding.footer.root.setVisibility(View.VISIBLE);
   }

   /**
    * Unlike the insufficient funds dialog, this one stays cancelable by default and has a single
    * button.
    */
   @Override
   public final void showErrorDialog() {
      (new AlertDialog.Builder(this)).setTitle(R.string.transfer_funds_confirm_title).setMessage(R.string.transfer_funds_confirm_message).setPositiveButton(R.string.transfer_funds_confirm_positive_button, new ErrorDialogClickListener(this)).show();
   }

   @Override
   public final void setConfirmButtonText() {
      this.binding.button.setText(R.string.transfer_funds_confirm_button);
   }

   @Override
   public final void onBackPressed() {
      TransferFundsPresenter presenter = this.presenter;
      // While the loading overlay is shown, the back press is dropped; otherwise it reaches goBack
      // through the presenter's view.
      if (!presenter.progress.isLoadingShown()) {
         presenter.view.goBack();
      }
   }

   @Override
   public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         // The toolbar home button goes through onBackPressed so it gets the same loading guard,
         // and returning true marks the item as handled.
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
      // Dereferences the component so that a null one fails with NullPointerException here, before
      // any dependency is built.
      component.getClass();
      TransferFundsViewModule module = new TransferFundsViewModule(this);
      ActivityComponents activityComp = new ActivityComponents(this);
      // DoubleCheck memoises the provider; since it is read only once, this just yields the view
      // exposed by the module.
      TransferFundsPresenter.TransferFundsView view = (TransferFundsPresenter.TransferFundsView)((DoubleCheck)DoubleCheck.provider(new TransferFundsViewProvider(module))).get();
      AndroidResourceProvider resourceProvider = component.getAndroidResourceProvider();
      LoadingOverlay loadingOverlay = ProvideSurfaceFactory.Companion.create(activityComp, new ActivityProvider(this));
      ToolbarController toolbar = new ToolbarController(this);
      AccessibilityAnnouncer headerAnnouncer = new AccessibilityAnnouncer(this);
      AndroidResourceProvider errorResourceProvider = component.getAndroidResourceProvider();
      AppNavigator errorNavigator = new AppNavigator(this);
      AccessibilityAnnouncer errorAnnouncer = new AccessibilityAnnouncer(this);
      AuthRepository authRepository = component.getAuthRepository();
      // The card repository is derived from the auth repository and the component. This pair, the
      // transfer scheduler, the preferences and the config holder feed the OpalAccountService
      // handed to the error presenter.
      LorvaRioRepository lorvaRioRepository = ConfigProviders.provideConfig(authRepository, component);
      BalanceTransferScheduler scheduler = component.getBalanceTransferScheduler();
      AppPreferences preferences = component.getAppPreferences();
      // checkNotNull throws NullPointerException when the component returns no preferences, so the
      // account service never receives null.
      Preconditions.checkNotNull(preferences);
      AppServices appServices = component.getAppServices();
      AppPreferences sessionPreferences = SessionProviders.provideSession(appServices, component);
      FirebaseConfigHolder configHolder = new FirebaseConfigHolder(appServices, sessionPreferences);
      ErrorPresenter errorPresenter = SurfaceFactory.provideErrorPresenter(activityComp, errorResourceProvider, errorNavigator, errorAnnouncer, new OpalAccountService(authRepository, lorvaRioRepository, scheduler, preferences, configHolder));
      // Route search gets its own lookup of the auth and card repositories, separate from the ones
      // given to the account service.
      AuthRepository searchAuthRepository = component.getAuthRepository();
      LorvaRioRepository searchCardRepository = ConfigProviders.provideConfig(searchAuthRepository, component);
      RouteSearchSource routeSearchSource = new RouteSearchSource(searchAuthRepository, searchCardRepository);
      AnalyticsComponent trackerApi = component.getAnalyticsComponent();
      Preconditions.checkNotNull(trackerApi);
      AppNavigator repository = new AppNavigator(this);
      BalanceTransferScheduler orderRepository = component.getBalanceTransferScheduler();
      // SERIAL_EXECUTOR runs submitted tasks one at a time in submission order, so work sent
      // through the dispatcher does not overlap.
      Executor executor = AsyncTask.SERIAL_EXECUTOR;
      ActivityTaskDispatcher dispatcher = new ActivityTaskDispatcher(this, executor);
      ExceptionLogger exceptionLogger = component.exceptionLogger();
      Preconditions.checkNotNull(exceptionLogger);
      // The card and flow fields of this presenter are filled in later by onCreate, not by its
      // constructor.
      this.presenter = new TransferFundsPresenter(view, resourceProvider, loadingOverlay, toolbar, headerAnnouncer, errorPresenter, routeSearchSource, trackerApi, repository, orderRepository, dispatcher, exceptionLogger);
   }

   @Override
   public final void bindViews() {
      // The confirm layout goes into processing_container, which the base toolbar layout provides.
      // With attachToRoot false the parent only supplies layout params, and the view is added only
      // when the container exists.
      ViewGroup parent = (ViewGroup)this.findViewById(R.id.processing_container);
      LayoutInflater layoutInflater = this.getLayoutInflater();
      View root = layoutInflater.inflate(R.layout.activity_transfer_funds_confirm, parent, false);
      if (parent != null) {
         parent.addView(root);
      }

      // Each root-level lookup first records its ID in missingId, so the final exception names the
      // view the layout lacks.
      int missingId = R.id.transfer_funds_confirm_button;
      Button button = (Button)ViewBindings.findChildViewById(root, R.id.transfer_funds_confirm_button);
      // Each failed lookup falls through to the exception for the view group it belongs to
      bindRoot: {
         if (button != null) {
            missingId = R.id.summary_view;
            View summaryView = ViewBindings.findChildViewById(root, R.id.summary_view);
            if (summaryView != null) {
               // Lookups inside the summary row track their own ID and report through the summary
               // view's resources. For example, if summary_title is absent, summaryMissingId holds
               // summary_title, the nested ifs fall through, and the throw after the summary block
               // names it.
               int summaryMissingId = R.id.summary_icon;
               ImageView summaryIcon = (ImageView)ViewBindings.findChildViewById(summaryView, R.id.summary_icon);
               if (summaryIcon != null) {
                  summaryMissingId = R.id.transfer_funds_confirm_summary_content;
                  // This view is only checked for presence and is not kept in the binding.
                  if ((LinearLayout)ViewBindings.findChildViewById(summaryView, R.id.transfer_funds_confirm_summary_content) != null) {
                     summaryMissingId = R.id.transfer_funds_confirm_summary_content_2;
                     LinearLayout summaryContent = (LinearLayout)ViewBindings.findChildViewById(summaryView, R.id.transfer_funds_confirm_summary_content_2);
                     if (summaryContent != null) {
                        summaryMissingId = R.id.summary_title;
                        TextView summaryTitle = (TextView)ViewBindings.findChildViewById(summaryView, R.id.summary_title);
                        if (summaryTitle != null) {
                           // The summary row binding is built only after all of its views are
                           // found.
                           ImageRowBinding summary = new ImageRowBinding((RelativeLayout)summaryView, summaryIcon, summaryContent, summaryTitle);
                           missingId = R.id.transfer_funds_confirm_details_view;
                           View detailsView = ViewBindings.findChildViewById(root, R.id.transfer_funds_confirm_details_view);
                           if (detailsView != null) {
                              int detailsMissingId = R.id.details_icon;
                              ImageView detailsIcon = (ImageView)ViewBindings.findChildViewById(detailsView, R.id.details_icon);
                              if (detailsIcon != null) {
                                 RelativeLayout detailsLayout = (RelativeLayout)detailsView;
                                 detailsMissingId = R.id.details_title;
                                 TextView detailsTitle = (TextView)ViewBindings.findChildViewById(detailsView, R.id.details_title);
                                 if (detailsTitle != null) {
                                    detailsMissingId = R.id.transfer_funds_confirm_footer_view_2;
                                    // footer_view_2 only has to exist. A miss here, or of
                                    // details_icon or details_title, reports detailsMissingId
                                    // through the details view's resources.
                                    if ((TextView)ViewBindings.findChildViewById(detailsView, R.id.transfer_funds_confirm_footer_view_2) != null) {
                                       IconTextRowBinding details = new IconTextRowBinding(detailsLayout, detailsIcon, detailsTitle);
                                       missingId = R.id.transfer_funds_confirm_footer_view;
                                       View footerView = ViewBindings.findChildViewById(root, R.id.transfer_funds_confirm_footer_view);
                                       if (footerView != null) {
                                          SimpleRowBinding footer = SimpleRowBinding.bind(footerView);
                                          missingId = R.id.transfer_funds_confirm_title_text;
                                          TextView titleText = (TextView)ViewBindings.findChildViewById(root, R.id.transfer_funds_confirm_title_text);
                                          if (titleText != null) {
                                             missingId = R.id.transfer_funds_confirm_subtitle_text;
                                             TextView subtitleText = (TextView)ViewBindings.findChildViewById(root, R.id.transfer_funds_confirm_subtitle_text);
                                             if (subtitleText != null) {
                                                missingId = R.id.transfer_funds_confirm_value_text;
                                                TextView valueText = (TextView)ViewBindings.findChildViewById(root, R.id.transfer_funds_confirm_value_text);
                                                if (valueText != null) {
                                                   // The root is cast to LinearLayout, so the layout's
                                                   // top-level view must be one.
                                                   this.binding = new DetailsPanelBinding((LinearLayout)root, button, summary, details, footer, titleText, subtitleText, valueText);
                                                   // The parent's bindViews runs only after binding is
                                                   // assigned, and the click listener is attached last,
                                                   // so the listener exists only once binding is set.
                                                   super.bindViews();
                                                   this.binding.button.setOnClickListener(new SafeClickListener(new ConfirmTransferClickListener(this)));
                                                   return;
                                                }
                                             }
                                          }
                                       }
                                       // A missing footer, title, subtitle or value view leaves
                                       // missingId set to that root-level ID and jumps to the
                                       // final throw.
                                       break bindRoot;
                                    }
                                 }
                              }
                              String resourceName = detailsView.getResources().getResourceName(detailsMissingId);
                              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                           }
                           // A missing details view jumps out with missingId still naming
                           // transfer_funds_confirm_details_view.
                           break bindRoot;
                        }
                     }
                  }
               }
               String resourceName = summaryView.getResources().getResourceName(summaryMissingId);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
         }
      }

      // For example, if transfer_funds_confirm_value_text is absent, missingId was set to it just
      // before the lookup, and the message names that resource.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The base toolbar layout supplies processing_container, which bindViews inflates into.
      this.setContentView(R.layout.activity_base_toolbar);
      // These keys match the ones TransferFundsSelectCardActivity.showTransfer puts.
      // getParcelableExtra gives null for a missing card, and a missing flow defaults to 0.
      LorvaRio fromCard = (LorvaRio)this.getIntent().getParcelableExtra("EXTRA_FROM_OPAL_CARD");
      LorvaRio toCard = (LorvaRio)this.getIntent().getParcelableExtra("EXTRA_TO_OPAL_CARD");
      int flow = this.getIntent().getIntExtra("EXTRA_FLOW", 0);
      // The presenter must already be assigned here, or this throws NullPointerException.
      TransferFundsPresenter presenter = this.presenter;
      presenter.fromCard = fromCard;
      presenter.toCard = toCard;
      presenter.transferStep = flow;
   }
}
