/*
 * The Application subclass assembles the root AppComponent in onCreate, injects its own @Inject
 * fields from it, and then runs startup in a fixed order. That order is crash reporting, encrypted
 * SQLCipher databases, remote config, the Picasso singleton, New Relic, shortcut and notification
 * adjustments, the DBFlow feedback database, and lifecycle listeners. Feature components (bus
 * search, trip search, reimbursement, GalreTor, notifications, trip tracking) are built lazily
 * from builders on appComponent and cached in nullable fields, so later calls return the same
 * instance. appComponent must be assigned and injectApp called before any injected field, feature
 * getter or workManagerConfiguration is read.
 */
package au.com.calvelix.travel.application

import activitycheck.ActivityCheckRepository
import app.lifecycle.ActivityLifecycleEvents as ActivityStateRepository
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Base64
import androidx.annotation.RequiresApi
import androidx.work.Configuration
import appcenter.AppCenterHelper
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import callbacks.DefaultCallback
import com.microsoft.appcenter.AppCenterService
import com.microsoft.appcenter.crashes.Crashes
import com.newrelic.agent.android.NewRelic
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowLog
import com.raizlabs.android.dbflow.config.FlowManager
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import repositories.ApplicationConfigStore as ApplicationConfigRepository
import repository.RemoteConfig
import app.tasks.RefreshRemoteConfigTask
import contextmodule.ContextModule
import contract.ContractModule
import coremodule.CoreModule
import app.cpc.registration.CpcRegistrationState
import database.AppDatabase
import database.DatabaseHelper
import datamodule.DataModule
import di.AppComponent
import app.di7.AppGraph
import app.di7.AppModule
import app.di7.ContextHolder
import app.di7.CrashReportingConsumer
import app.di7.CpcRequestReimbursementStateModule
import di.DefaultGlobalHandler
import app.di7.GalreTorStateModule
import app.di7.FeedbackModule
import di.FeedbackOpenHelperCreator
import di.NavigationModule
import app.di7.NotificationModule
import app.di7.SettingsModule
import di.ShortcutBuilderFactory
import app.di7.Taxonomy
import di.TripTrackingCallback
import domainmodule.DomainModule
import app.ui.FeatureFlags as FeatureFlagStore
import hooks.GlobalHandlers
import app.di6.AppComponentProvider
import injection.AppInjector
import injection.AppInjectorImpl
import toolbar.FloatingToolbarActivity
import launcher.LauncherStabilityMarker
import logging.Logger
import marker.BusSearchNavigatorModule
import modules.ContentDescriptionSemantics
import app.di8.StabilityMarkerB
import app.di8.StabilityMarkerD
import net.sqlcipher.database.SQLiteDatabase
import networkmodule.NetworkModule
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import dagger.internal.Preconditions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import account.store.AppPreferences
import app.ui.BalanceTransferNotifier
import app.ui.ResourceProvider
import trackingstate.TripTrackingState
import app.tracking.journey.TripTracker
import viewmodule.ViewModule
import java.security.SecureRandom
import javax.inject.Inject

/**
 * Implements Configuration.Provider so WorkManager takes its configuration, and with it the worker
 * factory, from workManagerConfiguration below.
 */
class App : AppComponentProvider(), Configuration.Provider {

    /**
     * Get the [AppComponent] for this application.
     */
    @get:JvmName("appComponentProperty")
    lateinit var appComponent: AppComponent

    /**
     * This and appComponent() return the same lateinit field, so both throw
     * UninitializedPropertyAccessException if called before onCreate assigns it.
     */
    fun getAppComponent(): AppComponent = appComponent

    fun appComponent(): AppComponent = appComponent

    @JvmField
    var galreTorComponent: GalreTorStateModule? = null


    /**
     * Cache for getTripTrackingComponent, holding the SettingsModule built with an empty
     * TripTrackingState.
     */
    @JvmField
    var tripTrackingComponent: SettingsModule? = null

    /**
     * Cache for getNotificationComponent; once set, the same NotificationModule and its
     * NotificationState are reused.
     */
    @JvmField
    var notificationComponent: NotificationModule? = null

    var reimbursementComponent: CpcRequestReimbursementStateModule? = null

    /**
     * Cache filled by the companion's getTripSearchSubcomponent, which reads and writes it through
     * the App instance it is given.
     */
    var tripSearchComponent: Taxonomy? = null

    /**
     * Cache for getBusSearchComponent; the state it holds is whatever was passed on the first
     * build.
     */
    var busSearchComponent: AppGraph? = null

    @Inject
    lateinit var tripTrackingUseCaseFactory: TripTracker

    @Inject
    lateinit var notificationSurface: BalanceTransferNotifier

    @Inject
    lateinit var resourceSurface: ResourceProvider

    @Inject
    lateinit var localProperties: AppPreferences

    @Inject
    lateinit var activityStateRepository: ActivityStateRepository

    @Inject
    lateinit var activityCheckRepository: ActivityCheckRepository

    @Inject
    lateinit var applicationConfigRepository: ApplicationConfigRepository

    @Inject
    lateinit var featureFlagStore: FeatureFlagStore

    @Inject
    lateinit var remoteConfigRepository: RemoteConfig

    /**
     * onCreate casts this field's context to App, so the cast throws ClassCastException if the
     * provider supplies any other context.
     */
    @Inject
    lateinit var leakCanaryInitializer: ContextHolder

    /**
     * The lazy delegate builds AppInjectorImpl on first access of appInjector rather than at
     * construction; Kotlin's default lazy is synchronized, so concurrent first reads still get one
     * instance.
     */
    private val appInjectorLazy = lazy {
        AppInjectorImpl(
            CoreModule(),
            DataModule(),
            DomainModule(),
            NetworkModule(),
            ViewModule(),
            this
        )
    }

    override val appInjector: AppInjector by appInjectorLazy


    /**
     * existingState is used only when nothing is cached. Example: a first call with null builds a
     * fresh BusSearchState; a later call with some state s returns the cached graph, still holding
     * the first state, and ignores s.
     */
    fun getBusSearchComponent(existingState: BusSearchState?): AppGraph {
        var componentBusSearch = busSearchComponent

        if (componentBusSearch == null) {
            val busSearchPresentation = appComponent.busSearchComponentBuilder()
            val state = existingState ?: BusSearchState()

            componentBusSearch = AppGraph(busSearchPresentation.appComponent, state)

            busSearchComponent = componentBusSearch
        }

        return componentBusSearch
    }

    companion object {

        /**
         * Casts the activity's application to App, so it throws if the application is another type
         * or if onCreate has not yet set appComponent.
         */
        fun getAppComponent(activity: Activity): AppComponent {
            val app = activity.application as App
            return app.appComponent
        }

        @JvmStatic
        fun getTripSearchSubcomponent(app: App): Taxonomy {
            var component = app.tripSearchComponent
            if (component == null) {
                val tripSearchPresentation = app.appComponent.tripSearchComponentBuilder()
                component = Taxonomy(tripSearchPresentation.appComponent, CpcRegistrationState())

                app.tripSearchComponent = component
            }

            return component
        }


    }


    /**
     * The two branches differ only in the state: a non-null existingState is used as given,
     * otherwise a new holder built with null. Once cached, later arguments are ignored.
     */
    fun getReimbursementComponent(existingState: CpcRequestReimbursementStateHolder?): CpcRequestReimbursementStateModule {
        var componentGalreTor: CpcRequestReimbursementStateModule? =
            reimbursementComponent
        if (componentGalreTor == null) {
            if (existingState != null) {
                val galreTorPresentation = appComponent.reimbursementComponentBuilder()
                galreTorPresentation.state = existingState
                // The state is read back from the builder and cast before being passed on, so the
                // module receives exactly what the builder holds.
                val state = galreTorPresentation.state as CpcRequestReimbursementStateHolder

                componentGalreTor = CpcRequestReimbursementStateModule(
                    galreTorPresentation.appComponent as AppComponent, state)
                reimbursementComponent = componentGalreTor
            } else {
                val galreTorPresentation = appComponent.reimbursementComponentBuilder()
                galreTorPresentation.state = CpcRequestReimbursementStateHolder(null)
                val state = galreTorPresentation.state as CpcRequestReimbursementStateHolder

                componentGalreTor = CpcRequestReimbursementStateModule(
                    galreTorPresentation.appComponent as AppComponent, state)

                reimbursementComponent = componentGalreTor
            }

        }

        return componentGalreTor


    }

    /**
     * The first call always starts from GalreTorStateHolder(0), and the same instance is
     * returned afterwards.
     */
    fun getGalreTorComponent(): GalreTorStateModule {
        var component: GalreTorStateModule? = galreTorComponent
        if (component == null) {
            val galreTorPresentation = appComponent.galreTorComponentBuilder()
            galreTorPresentation.state = GalreTorStateHolder()
            // Dagger's Preconditions.checkBuilderRequirement throws IllegalStateException if the
            // builder's state is null, so the module is never built without a state.
            Preconditions.checkBuilderRequirement(
                galreTorPresentation.state,
                GalreTorStateHolder::class.java
            )

            component = GalreTorStateModule(
                galreTorPresentation.appComponent,
                galreTorPresentation.state
            )
            galreTorComponent = component
        }

        return component
    }

    /**
     * Steps depend on order: injected fields are unusable until injectApp, and the lifecycle and
     * config repositories start only after databases, remote config and DBFlow are set up.
     */
    override fun onCreate() {
        super.onCreate()
        // Rx errors that reach no subscriber: undeliverable ones are logged, the rest crash as usual.
        RxJavaPlugins.setErrorHandler(CrashReportingConsumer)
        // With a missing or empty secret only an error is logged and no crash service starts;
        // startup continues either way.
        val appCenterSecret =
            this.getString(R.string.app_center_key)
        // Crashes is the only App Center service started.
        val currentServices = arrayOf<Class<out AppCenterService>>(Crashes::class.java)

        val appCenter = AppCenterHelper.getInstance()
        // The check and start run while holding the helper instance's lock.
        synchronized(appCenter) {
            if (!appCenterSecret.isNullOrEmpty()) {
                appCenter.startServices(this, appCenterSecret, currentServices)
            } else {
                Logger.error("AppCenter", "appSecret may not be null or empty.")
            }
        }

        // A new set of modules is built on every onCreate, and they are passed to AppComponent in
        // this constructor order.
        val appModule = AppModule(this)
        val navigationModule = NavigationModule()
        val getContextModule = ContextModule()
        val presentationModule = StabilityMarkerB()
        val getHandlerModule = ContentDescriptionSemantics()
        val floatingNavigationModule = StabilityMarkerD()
        val busSearchNavigatorBinding = BusSearchNavigatorModule()
        val viewBindingModule = FeedbackModule()
        val contractModule = ContractModule()
        val launcherStateModule = LauncherStabilityMarker()


        appComponent = AppComponent(
            appModule,
            navigationModule,
            getContextModule,
            presentationModule,
            getHandlerModule,
            floatingNavigationModule,
            busSearchNavigatorBinding,
            viewBindingModule,
            contractModule,
            launcherStateModule
        )

        // Fills every @Inject field of this class; initDatabase, NewRelic, the LeakCanary helpers
        // and the notification calls below all read those fields.
        appComponent.injectApp(this)


        // initDatabase reads and writes localProperties, so it needs the injection above.
        initDatabase()
        initRemoteConfig()
        //load my network images.
        setUpPicasso()

        // The New Relic token comes from string resources through the injected resourceSurface.
        NewRelic.withApplicationToken(resourceSurface.getString(R.string.app_with_application_token)).start(this)

        val leakCanaryApp = this.leakCanaryInitializer.context as App

        initLeakCanary(leakCanaryApp)

        // The channel helper is marked @RequiresApi(O), hence the guard for API 26 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lowerLeakCanaryChannelImportance(leakCanaryApp)
        }

        // Only assigns DefaultGlobalHandler.INSTANCE as the global handler in GlobalHandlers.
        markdownLibraryButterKnifeExclusion()

        // Both notification calls run only on API 26 and up, show first and then update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationSurface.showNotification()

            notificationSurface.updateNotification()
        }

        // DBFlow setup for the feedback database
        val flowConfigBuilder = FlowConfig.Builder(this)
        // The AppDatabase config under the name FeedbackDatabase is added to the FlowConfig
        // builder before FlowConfig is built, so the config handed to FlowManager includes it.
        val databaseConfigBuilder = DatabaseConfig.Builder()
        databaseConfigBuilder.b = AppDatabase::class.java
        databaseConfigBuilder.d = "FeedbackDatabase"
        databaseConfigBuilder.a = FeedbackOpenHelperCreator(this)
        val databaseConfig = DatabaseConfig(databaseConfigBuilder)
        flowConfigBuilder.c.put(databaseConfig.b, databaseConfig)
        val flowConfig = FlowConfig(flowConfigBuilder)
        FlowManager.a = flowConfig
        // A failure to find or load the generated database holder is only logged as a warning, so
        // startup goes on without it.
        try {
            @Suppress("UNCHECKED_CAST")
            FlowManager.g(Class.forName(FlowManager.d) as Class<Nothing>)
        } catch (e: FlowManager.ModuleNotFoundException) {
            FlowLog.a(FlowLog.Level.W, e.message, null)
        } catch (e: ClassNotFoundException) {
            FlowLog.a(FlowLog.Level.W, "Could not find the default GeneratedDatabaseHolder", null)
        }
        // Each holder class collected in flowConfig is then passed to FlowManager in turn.
        if (!flowConfig.a.isEmpty()) {
            for (holder in flowConfig.a) {
                FlowManager.g(holder)
            }
        }

        // The repository receives activity lifecycle callbacks only from this registration onward.
        registerActivityLifecycleCallbacks(activityStateRepository)
        activityCheckRepository.init()
        applicationConfigRepository.init()
    }





    /**
     * ShortcutManager exists from API 25, hence the early return. The LeakCanary shortcut is
     * removed, and if one with that id is still found as dynamic, manifest or pinned, a dynamic
     * one is added that opens MainActivity.
     */
    private fun initLeakCanary(appContext: App) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        runCatching {
            val shortcutManager = appContext
                .getSystemService(ShortcutManager::class.java)!!
            shortcutManager.removeDynamicShortcuts(
                listOf("com.squareup.leakcanary.dynamic_shortcut")
            )
            val hasDynamicShortcut = shortcutManager.dynamicShortcuts.any { it.id == "com.squareup.leakcanary.dynamic_shortcut" }
            val hasManifestShortcut = shortcutManager.manifestShortcuts.any { it.id == "com.squareup.leakcanary.dynamic_shortcut" }
            val shortCutExists = hasDynamicShortcut || hasManifestShortcut
            val hasPinnedShortcut = shortcutManager.pinnedShortcuts.any { it.id == "com.squareup.leakcanary.dynamic_shortcut" }
            if (shortCutExists || hasPinnedShortcut) {
                val intent = Intent(Intent.ACTION_MAIN, null).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    `package` = appContext.packageName
                }
                // first() throws NoSuchElementException when LeakLauncherActivity is the only
                // launcher activity, which also sends control to onFailure.
                val otherActivity = appContext.packageManager
                    .queryIntentActivities(intent, 0)
                    .first {
                        it.activityInfo.name != "leakcanary.internal.activity.LeakLauncherActivity"
                    }
                    .activityInfo.let { ComponentName(it.packageName, it.name) }
                val mainActivityIntent = Intent(appContext, MainActivity::class.java)
                    .apply { action = Intent.ACTION_MAIN }
                // Long and short labels use the same string, and setActivity ties the shortcut to
                // the other launcher activity found above.
                val dynamicShortcut = ShortcutBuilderFactory.create(appContext)
                    .apply {
                        setLongLabel(appContext.resources.getString(R.string.leak_canary_heap_analysis))
                        setShortLabel(appContext.resources.getString(R.string.leak_canary_heap_analysis))
                        setActivity(otherActivity)
                        setIcon(Icon.createWithResource(appContext, R.drawable.ic_shortcut_leak_canary))
                        setIntent(mainActivityIntent)
                    }
                    .build()
                shortcutManager.addDynamicShortcuts(listOf(dynamicShortcut))
            }
        }.onFailure {
            // The inner runCatching swallows failures of the fallback too, so onCreate never fails
            // here.
            runCatching {
                val shortcutManager = appContext
                    .getSystemService(ShortcutManager::class.java)!!
                shortcutManager.disableShortcuts(listOf("com.squareup.leakcanary.dynamic_shortcut"))
            }
        }
    }

    /**
     * Looks up the LEAKCANARY_LOW and LEAKCANARY_MAX channels, skips any that are null, and passes
     * each remaining channel id to setMessage; any exception is swallowed.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun lowerLeakCanaryChannelImportance(app: App) {
        runCatching {
            val notificationChannels =
                listOf(
                    app.notificationSurface.getNotificationChannel("LEAKCANARY_LOW"),
                    app.notificationSurface.getNotificationChannel("LEAKCANARY_MAX")
                )

            notificationChannels.forEach { channel ->
                if (channel == null) {
                    return@forEach
                }
                app.notificationSurface.setMessage(channel.id)
            }
        }
    }

    private fun markdownLibraryButterKnifeExclusion() {
        GlobalHandlers.handler = DefaultGlobalHandler.INSTANCE
    }

    /**
     * SQLCipher native libraries must load before any database is opened. The main database is
     * handled first because the feedback block decrypts the passphrase that block stores.
     */
    private fun initDatabase() {
        SQLiteDatabase.loadLibs(this)
        when (DatabaseHelper.getDatabaseState(this,
            "OpalTravel.sqlite")) {
            DatabaseHelper.DatabaseState.DOES_NOT_EXIST -> {
                // 512 random seed bytes give 684 Base64 characters, plus the line breaks
                // Base64.DEFAULT inserts.
                val passphrase =
                    Base64.encodeToString(SecureRandom().generateSeed(512), Base64.DEFAULT)

                SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath("OpalTravel.sqlite"),
                    passphrase, null, null)

                // FloatingToolbarActivity.iv is read after encryptWithKeyStore, so the stored IV
                // is the value present after that call.
                localProperties.saveString(
                    "KEY_KEYSTORE_DB_PASSPHRASE_ENCRYPTED",
                    FloatingToolbarActivity.encryptWithKeyStore(passphrase))

                localProperties.saveString(
                    "KEY_KEYSTORE_DB_PASSPHRASE_INITIALISATION_VECTOR",
                    Base64.encodeToString(FloatingToolbarActivity.iv, Base64.DEFAULT))
            }
            // An existing plain database is encrypted in place with a new passphrase, which is
            // then stored like a new one. Already-encrypted databases fall to else and are left as
            // they are.
            DatabaseHelper.DatabaseState.UNENCRYPTED -> {
                val passphrase =
                    Base64.encodeToString(SecureRandom().generateSeed(512), Base64.DEFAULT)

                DatabaseHelper.encryptDatabase(this,
                    "OpalTravel.sqlite", passphrase.toByteArray())

                localProperties.saveString(
                    "KEY_KEYSTORE_DB_PASSPHRASE_ENCRYPTED",
                    FloatingToolbarActivity.encryptWithKeyStore(passphrase))

                localProperties.saveString(
                    "KEY_KEYSTORE_DB_PASSPHRASE_INITIALISATION_VECTOR",
                    Base64.encodeToString(FloatingToolbarActivity.iv, Base64.DEFAULT))
            }
            else -> Unit
        }

        when (DatabaseHelper.getDatabaseState(this,
            "FeedbackDatabase.db")) {
            DatabaseHelper.DatabaseState.DOES_NOT_EXIST -> {
                // The feedback database reuses the main database's stored passphrase; a missing
                // preference falls back to an empty string before decryption.
                val encryptedPassword = (localProperties.sharedPreferences
                    .getString("KEY_KEYSTORE_DB_PASSPHRASE_ENCRYPTED", null) ?: "")
                    .toByteArray()
                val iv = localProperties.sharedPreferences
                    .getString("KEY_KEYSTORE_DB_PASSPHRASE_INITIALISATION_VECTOR", null)

                val passphrase = FloatingToolbarActivity.decryptWithKeyStore(iv ?: "", encryptedPassword)

                SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath("FeedbackDatabase.db"),
                    passphrase, null, null)
            }
            // Same decryption as above, but the existing plain feedback file is encrypted in place
            // with that passphrase.
            DatabaseHelper.DatabaseState.UNENCRYPTED -> {
                val encryptedPassword = (localProperties.sharedPreferences
                    .getString("KEY_KEYSTORE_DB_PASSPHRASE_ENCRYPTED", null) ?: "")
                    .toByteArray()
                val iv = localProperties.sharedPreferences
                    .getString("KEY_KEYSTORE_DB_PASSPHRASE_INITIALISATION_VECTOR", null)

                val passphrase = FloatingToolbarActivity.decryptWithKeyStore(iv ?: "", encryptedPassword)

                DatabaseHelper.encryptDatabase(
                    this,
                    "FeedbackDatabase.db",
                    passphrase!!.toByteArray())
            }
            else -> Unit
        }
    }

    /**
     * The first build pairs the notification builder's component with a new NotificationState, and
     * later calls return the cached module.
     */
    fun getNotificationComponent(): NotificationModule {
        var componentNotifications: NotificationModule? = notificationComponent
        if (componentNotifications == null) {
            val notificationsPresentation = appComponent.notificationComponentBuilder()
            componentNotifications = NotificationModule(
                notificationsPresentation.appComponent,
                NotificationState()
            )
            notificationComponent = componentNotifications
        }

        return componentNotifications
    }

    /**
     * The first build uses TripTrackingState(null), and later calls return the cached module.
     */
    fun getTripTrackingComponent(): SettingsModule {
        var tripTracking: SettingsModule? = tripTrackingComponent
        if (tripTracking == null) {
            val tripTrackingPresentation = appComponent.tripTrackingComponentBuilder()
            tripTracking =
                SettingsModule(tripTrackingPresentation.appComponent, TripTrackingState(null))
            tripTrackingComponent = tripTracking
        }

        return tripTracking!!
    }

    /**
     * Supplies WorkManager with the worker factory of the [AppComponent].
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(appComponent.workerFactory())
            .build()

    /**
     * The observer takes TripTrackingCallback for success and DefaultCallback for errors; its
     * subscription is not kept here. Both remote config refreshes are then started from onCreate.
     */
    private fun initRemoteConfig() {
        tripTrackingUseCaseFactory.activeJourneyFlow
            .subscribe(CallbackObserver(TripTrackingCallback.INSTANCE, DefaultCallback()))

        remoteConfigRepository.refreshConfig()
        RefreshRemoteConfigTask(remoteConfigRepository).call()
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 1000×1000 image takes about 2
     * MB rather than 4 MB in the LruCache.
     */
    private fun setUpPicasso() {
        val context = applicationContext
        val config = Bitmap.Config.RGB_565
        if (config == null) {
            throw IllegalArgumentException("Bitmap config must not be null.")
        }
        val downloader = OkHttp3Downloader(context)
        val cache = LruCache(context)
        val picasso = Picasso.Builder(context).downloader(downloader).memoryCache(cache).defaultBitmapConfig(config).build()
        // Picasso allows only one singleton, so this must run once, before any Picasso.get() call
        // creates a default instance.
        Picasso.setSingletonInstance(picasso)
    }
}
