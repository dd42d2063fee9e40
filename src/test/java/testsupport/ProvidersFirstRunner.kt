package testsupport

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, but with the manifest's content providers created before Application.onCreate, as Android
 * does (the app's libraries start from their providers). Each test starts the app as a new process would:
 * the process-wide state of Play services and of the image loader (which App.onCreate sets once) is cleared.
 */
class ProvidersFirstRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        HostCommands.keepOut()
        jdkTls
    }

    companion object {
        /**
         * The JDK's TLS sets its named groups up once a process, from the first security provider of the
         * moment: with Robolectric's Conscrypt first that fails (ECFieldF2m) and no https connection of the
         * JDK (Firebase's, the sign-in SDK's hosted page) can start again; so it starts once with the JDK's own.
         */
        private val jdkTls: Unit by lazy {
            val conscrypt = java.security.Security.getProviders().firstOrNull { it.name == "Conscrypt" }
            conscrypt?.let { java.security.Security.removeProvider(it.name) }
            try {
                javax.net.ssl.SSLContext.getDefault().createSSLEngine(); Unit
            } finally {
                conscrypt?.let { java.security.Security.insertProviderAt(it, 1) }
            }
        }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        // Play services reads the app's metadata once a process (play-services-basement 18.3.0: zzah.zzb);
        // earlier tests in this JVM ran other applications.
        Class.forName("com.google.android.gms.common.internal.zzah", true, sandbox.robolectricClassLoader)
            .getDeclaredField("zzb").apply { isAccessible = true }.set(null, false)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        Class.forName("testsupport.LeftoverActivities", true, bootstrappedMethod.declaringClass.classLoader)
            .getMethod("destroy").invoke(null)
        super.afterTest(method, bootstrappedMethod)
        Class.forName("com.squareup.picasso.Picasso", true, bootstrappedMethod.declaringClass.classLoader)
            .getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        resetAmplify(bootstrappedMethod.declaringClass.classLoader)
        // WorkManager keeps its instance, with the first test's application, once a process
        val workManager = Class.forName("androidx.work.impl.WorkManagerImpl", true, bootstrappedMethod.declaringClass.classLoader)
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { workManager.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }

    /** Amplify is configured once a process (the sign-in repository adds its auth plugin and configures it). */
    private fun resetAmplify(loader: ClassLoader) {
        val amplify = Class.forName("com.amplifyframework.core.Amplify", true, loader)
        val category = Class.forName("com.amplifyframework.core.category.Category", false, loader)
        val notConfigured = Class.forName("com.amplifyframework.core.category.Category\$State", true, loader)
            .enumConstants.first { (it as Enum<*>).name == "NOT_CONFIGURED" }
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        val categories = (field(amplify, "CATEGORIES").get(null) as Map<*, *>).values
        // a sign-in the test's app set up late, on a background thread, configures Amplify and then initialises it on
        // Amplify's pool: let both end first, as the end of its process would, so they can't reach the next test's app
        val end = System.currentTimeMillis() + 30_000
        fun settled() = Thread.getAllStackTraces().values.none { stack ->
            stack.any { it.className.endsWith(".LanteRoRepository") && it.methodName.contains("authCategory") }
        } && categories.all {
            ((field(category, "state").get(it) as java.util.concurrent.atomic.AtomicReference<*>).get() as Enum<*>).name
                .let { state -> state == "NOT_CONFIGURED" || state.endsWith("FAILED") || state == "INITIALIZED" }
        }
        while (!settled() && System.currentTimeMillis() < end) Thread.sleep(20)
        categories.forEach {
            (field(category, "plugins").get(it) as MutableMap<*, *>).clear()
            (field(category, "state").get(it) as java.util.concurrent.atomic.AtomicReference<Any?>).set(notConfigured)
            (field(category, "categoryInitializationResult").get(it) as java.util.concurrent.atomic.AtomicReference<Any?>).set(null)
        }
        (field(amplify, "CONFIGURATION_LOCK").get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
        Class.forName("com.amplifyframework.util.UserAgent", true, loader).getMethod("reset").invoke(null)
    }
}

/**
 * The app's root check runs `which su` on the host, and a desktop Linux has a `su`: on it the check
 * finds a rooted device and closes every screen it resumes. An unrooted phone has no `su` to find;
 * here the app's `which` is refused (the check counts a failed command as not rooted). Tests of the
 * rooted path mark the build as rooted instead (Build.TAGS "test-keys").
 */
object HostCommands : SecurityManager() {
    fun keepOut() {
        if (System.getSecurityManager() !== this) System.setSecurityManager(this)
    }

    override fun checkExec(cmd: String) {
        if (cmd == "which") throw SecurityException("no host commands for the app under test: $cmd")
    }

    override fun checkPermission(perm: java.security.Permission) = Unit
    override fun checkPermission(perm: java.security.Permission, context: Any?) = Unit
}
