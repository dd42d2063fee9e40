package app.select

import app.coroutines.SelectClause
import app.coroutines.internal.CancellableContinuation
import app.coroutines.internal.CancelHandler
import app.coroutines.internal.DisposableHandle
import app.coroutines.internal.SelectOwner
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

@PublishedApi
internal class SelectInstance<R> : CancelHandler, SelectBuilder<R>, SelectOwner {

    /**
     * Handle passed in through [setParentHandle].
     */
    @JvmField
    var handle: DisposableHandle? = null

    /**
     * Value passed in through [setResult].
     */
    @JvmField
    var result: Any? = null

    /**
     * Instance state: a symbol from [SelectStates], a [CancellableContinuation], a [DisposedHandle]
     * or the [List] of registered cases. [STATE_UPDATER] finds this field by its name.
     */
    @Volatile
    private var `state$volatile`: Any? = SelectStates.REG_STATE

    /**
     * Cancellation wins over every state except COMPLETED_STATE. The loop retries until the
     * compare-and-set lands, so a state changed by another thread is never overwritten from a
     * stale read.
     */
    override fun invoke(cause: Throwable?) {
        while (true) {
            val state = this.`state$volatile`
            when (state) {
                SelectStates.COMPLETED_STATE -> return
                else -> if (STATE_UPDATER.compareAndSet(this, state, SelectStates.CANCELLED_STATE)) {
                    return
                }
            }
        }
    }

    /**
     * Stores the result of the selection.
     */
    override fun setResult(value: Any?) {
        result = value
    }

    override fun registerClause(clause: SelectClause<*>, index: Int) {
    }

    override fun setParentHandle(handle: DisposableHandle) {
        this.handle = handle
    }

    override fun trySelect(clauseId: Any, result: Any?) =
        selectOrAdd(clauseId) == 1

    /**
     * Adds [case] to the registered cases via [atomic][AtomicReferenceFieldUpdater] operations.
     * Returns 1 when added, 2 when cancelled and 3 when already completed.
     */
    fun selectOrAdd(case: Any?): Int {
        // Each pass re-reads the state and only commits through compare-and-set. A lost race just
        // repeats the pass.
        while (true) { // lock-free loop on state
            val s = `state$volatile` // atomic read
            when (s) {
                is CancellableContinuation<*> -> continue
                is SelectInstance<*>.DisposedHandle -> return 3
                SelectStates.COMPLETED_STATE -> return 3
                SelectStates.CANCELLED_STATE -> return 2
                SelectStates.REG_STATE -> {
                    val update = listOf(case)
                    if (STATE_UPDATER.compareAndSet(this, s, update)) return 1
                }
                is List<*> -> {
                    // `+` builds a new list, so the list a reader already holds is never changed.
                    // The whole list is swapped in at once.
                    val update = s + case
                    if(STATE_UPDATER.compareAndSet(this, s, update)) return 1
                }
                else -> throw IllegalStateException("Unexpected state: $s")
            }
        }
    }

    internal inner class DisposedHandle

    companion object {
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<SelectInstance<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater<SelectInstance<*> , Any>(SelectInstance::class.java, Any::class.java, "state\$volatile")
    }
}
