/*
 * The shared serializer of InjectOptions, the one the serialization plugin generates for it, under
 * the name the model's Java serializer companion reaches it by.
 */
package app.model

import kotlinx.serialization.KSerializer

/** The shared serializer of [InjectOptions], reached from Java through [InjectOptionsCompanion]. */
object InjectOptionsSerializer : KSerializer<InjectOptions> by InjectOptions.serializer()
