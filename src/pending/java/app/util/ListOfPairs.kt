package app.util

import com.caltano.platform.objects.DefaultListOfPairs

/**
 * Wraps this list in DefaultListOfPairs. Nothing here checks its length.
 */
fun List<Any>.toListOfPairs(): ListOfPairs = DefaultListOfPairs(this)
