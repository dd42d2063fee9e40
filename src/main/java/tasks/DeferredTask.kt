package tasks

/** Work handed to a runnable that is posted for later; execute runs it. */
interface DeferredTask {
    fun execute()
}
