package app.core

/** Maps each element when [predicate] holds, leaving others unchanged. */
internal inline fun <reified T> List<T>.mapIf(predicate: (T) -> Boolean, transform: (T) -> T): List<T> =
    map { if (predicate(it)) transform(it) else it }
