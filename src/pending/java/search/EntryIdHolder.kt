package search

import db.TypeConverter

internal class EntryIdHolder(
    private val entryIdAdapter: TypeConverter,
)
