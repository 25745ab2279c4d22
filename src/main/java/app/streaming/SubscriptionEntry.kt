/*
 * Pairs a subscription's coroutine Job with the id of its provider.
 */
package app.streaming

import kotlinx.coroutines.Job

internal data class SubscriptionEntry(
    val providerId: String,
    val job: Job,
)
