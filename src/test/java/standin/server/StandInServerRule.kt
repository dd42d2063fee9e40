package standin.server

import app.api.BaseUrlOverride
import org.junit.rules.ExternalResource

/** Runs the stand-in server on a free port around each test, with the app's base URLs pointed at it. */
class StandInServerRule : ExternalResource() {
    private val server = StandInServer()

    val data: StandInData get() = server.data

    override fun before() {
        server.start(0)
        BaseUrlOverride.set(server.baseUrl())
    }

    override fun after() {
        BaseUrlOverride.set(null)
        server.stop()
    }
}
