package placeholders

import route.Route

/**
 * Parses params between braces.
 * For example, if the route is `/path/{id}`, this will return mapOf("id" to "").
 */
fun Route.parsePlaceholders(): Map<String, String> {
    // For "/a/{x}/{y}" the split gives ["/a/", "x}/", "y}"]; each part keeps only the text before
    // its last "}", giving x and y. An unclosed "{z" yields nothing, and repeated names collapse
    // into one key.
    return path.split("{")
        .drop(1) // Ignore the first part, which is the non-placeholder part
        .map { it.split("}").dropLast(1) }
        .flatten()
        .filter { it.isNotEmpty() } // Remove empty strings
        .associateWith { "" }
}
