/*
 * Turns text items into a React Native array of their strings, keeping list order.
 */
package react.util

import model.TextItem
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray

public fun List<TextItem>.toReadableArray(): ReadableArray {
    val array = Arguments.createArray()
    forEach { item -> array.pushString(item.text) }
    return array
}
