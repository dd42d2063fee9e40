/*
 * Runs one of two deferred writes, chosen by kind, and returns Unit either way. Kind 0 resets the
 * default card through a BillingManager's cardsRepo. Any other kind writes a ConfigContainer to a
 * ConfigCache's storage file.
 */
package app.billing

import android.content.Context
import app.configcache.ConfigCache
import java.io.IOException
import java.util.concurrent.Callable

class DeferredWriteTask(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : Callable<Any> {

    @Throws(IOException::class)
    override fun call(): Any {
        // Any kind other than 0 takes the config branch, so 1 and 7 behave the same; an owner or
        // payload of the wrong type throws ClassCastException.
        return when (kind) {
            0 -> {
                (owner as BillingManager).let { billingManager ->
                    billingManager.cardsRepo.setDefaultCard(null)
                    // The default is cleared with null first and then set to payload, so cardsRepo
                    // always sees these two calls in this order.
                    billingManager.cardsRepo.setDefaultCard(payload as String)
                }
                Unit
            }

            else -> (owner as ConfigCache).let { cache ->
                (payload as com.google.firebase.remoteconfig.internal.ConfigContainer).let { serialized ->
                    val storage = cache.storage
                    // Locking on the storage instance orders this write against any other block
                    // that synchronizes on the same object; the lock covers both opening and
                    // writing the file.
                    synchronized(storage) {
                        // MODE_PRIVATE: the file is replaced and readable only by this app.
                        storage.context.openFileOutput(storage.fileName, Context.MODE_PRIVATE)
                            .use {
                                // The stored form is the container's toString() encoded as UTF-8,
                                // and use closes the stream even if write throws.
                                it.write(serialized.toString().toByteArray(Charsets.UTF_8))
                            }
                    }
                }
                Unit
            }
        }
    }

}
