package mapping

/**
 * A server response that cannot be turned into its domain model.
 */
class MappingException(message: String? = null) : RuntimeException(message)
