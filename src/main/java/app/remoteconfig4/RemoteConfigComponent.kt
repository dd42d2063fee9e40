package app.remoteconfig4

/** Gives the remote configuration text the trip and on-demand repositories parse. */
interface RemoteConfigComponent {
    fun getString(): String
}
