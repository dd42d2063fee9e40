/*
 * start builds MainActivity from the package's launch intent and drains the main looper's queued
 * work. It then walks the decor view tree through print and draws the same tree into a bitmap that
 * is written out as a PNG. The server rule is active during the test, and the keystore is
 * installed before the class runs.
 */
package au.com.calvelix.travel.application

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.calvelix.travel.application.presentation.MainActivity
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import java.io.File

/**
 * The start command of the README (`mvn -B test -Dtest=StartRun`): Robolectric hosts the app the way Android
 * starts it (the manifest's providers and App.onCreate, then MainActivity from the launcher intent), against
 * the stand-in server, prints the views the screen holds and saves a screenshot to target/start-screen.png.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // The !! ends the run at once if the manifest declares no launcher activity, since
        // getLaunchIntentForPackage then returns null.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(MainActivity::class.java, launcher).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val root = controller.get().window.decorView
            println("activity: ${controller.get().javaClass.name}")
            print(root, 0)
            // coerceAtLeast(1) keeps createBitmap from getting a zero width or height, which it
            // rejects, if the decor view has no size.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            // Quality 100 has no effect for PNG, which is lossless. use closes the file stream
            // after compress.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
    }

    /**
     * Prints one line per visible view, indented two spaces per level. Each line gives the class
     * name, then #entry-name if the id resolves, then the text in quotes if it is not blank. A
     * view that is not visible is skipped together with all of its children.
     */
    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        // runCatching covers ids that have no resource entry, for which getResourceEntryName
        // throws.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
