package rd

import okio.Path.Companion.toPath
import qb2.B_2

/** File system over the class loader [b]'s resources; the files behind them are read through [c]. */
class g(val b: ClassLoader, val c: f = f()) {

    companion object {
        /** The root of every classpath root. */
        val e: B_2 = B_2("/".toPath())
    }
}
