package app.util

import com.caltano.platform.objects.DefaultListOfPairs

/**
 * Wraps this list in DefaultListOfPairs. Nothing here checks its length.
 */
fun <A, B> List<Pair<A, B>>.toListOfPairs(): ListOfPairs<A, B> = DefaultListOfPairs(this)

/** Basic interface for a collection containing a number of pairs. */
interface ListOfPairs<A, B> {
    /** Returns a list of pairs held by this object. */
    val list: List<Pair<A, B>>
}
