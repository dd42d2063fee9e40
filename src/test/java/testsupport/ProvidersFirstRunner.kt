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
        super.afterTest(method, bootstrappedMethod)
        Class.forName("com.squareup.picasso.Picasso", true, bootstrappedMethod.declaringClass.classLoader)
            .getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }
}
