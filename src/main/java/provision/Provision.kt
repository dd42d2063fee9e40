package provision

/** Supplies one dependency. */
fun interface Provision {
    fun get(): Any
}
