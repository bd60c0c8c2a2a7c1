package app.core

/** [list] with each item that matches [predicate] replaced by [transform] of it. */
fun <T> mapIf(list: List<T>, predicate: (T) -> Boolean, transform: (T) -> T): List<T> = list.map { if (predicate(it)) transform(it) else it }
