package image.cache2

/**
 * Cache keys of the images: Coil's keyer for any input.
 */
typealias ConsumeUserEvent = coil.key.Keyer<Any>
