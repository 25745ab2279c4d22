/*
 * Marks a bridge payload class whose members are read by name through serialization, so a code
 * shrinker must keep them.
 */
package io.ton.garnovio.bridge.dispatch

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepMembers
