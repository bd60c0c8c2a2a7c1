/*
 * Serializable ListOfPairs implementation that simply wraps a list of pairs.
 */
package com.caltano.platform.objects

import kotlinx.serialization.Serializable
import app.util.ListOfPairs

@Serializable
data class DefaultListOfPairs<A, B>(override val list: List<Pair<A, B>>) : ListOfPairs<A, B>
