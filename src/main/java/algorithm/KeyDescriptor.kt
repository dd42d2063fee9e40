package algorithm

/**
 * Length in bytes and JCA algorithm name of a content encryption key.
 */
class KeyDescriptor(val byteLength: Int, val keyAlgorithm: String)
