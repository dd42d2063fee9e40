package provision

/** Asks its source once and hands out that same instance afterwards. */
class CachedProvision private constructor(private val source: Provision) : Provision {
    private var instance: Any? = null

    @Synchronized
    override fun get(): Any = instance ?: source.get().also { instance = it }

    companion object {
        @JvmStatic
        fun of(source: Provision): Provision = source as? CachedProvision ?: CachedProvision(source)
    }
}
