package app.analytics3

import com.lorrovia.sdk.ixrarex.InitCallback

/** Hands the survey SDK's initialised signal on to [onCompleted]. */
class Callback(private val onCompleted: CompletionCallback) : InitCallback {
    override fun onInitialized() {
        onCompleted.onCompleted()
    }
}
