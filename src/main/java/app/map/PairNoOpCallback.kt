/*
 * Shared do-nothing callback that takes any Pair, so it fits any Pair-typed callback parameter.
 */
package app.map

val pairNoOpCallback: ((Pair<*, *>) -> Unit) = {}
