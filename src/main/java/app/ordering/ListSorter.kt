/*
 * Orders a list into five groups joined in order: write-ins by title, then aisle-less products by
 * title, then products whose aisle starts with a digit by its leading number, then products whose
 * aisle starts with a non-digit by aisle text, and finally any other items by title.
 */
package app.ordering

import shopping.list.ListItem

object ListSorter {

    private fun startsWithLetter(s: String?): Boolean = s != null && s.isNotEmpty() && !s.first().isDigit()
    private fun startsWithDigit(s: String?): Boolean = s != null && s.isNotEmpty() && s.first().isDigit()

    // helper to extract leading integer - returns Int.MAX_VALUE when there is no parsable numeric prefix
    private fun leadingNumber(s: String?): Int = s?.takeWhile { it.isDigit() }?.toIntOrNull() ?: Int.MAX_VALUE

    fun sortItems(list: List<ListItem>): List<ListItem> {
        val writeIns = list.filterIsInstance<ListItem.WriteIn>().sortedBy { it.title }

        val products2 = list.filterIsInstance<ListItem.Product>()
        val products2NoAisle = products2.filter { it.aisle.isNullOrEmpty() }.sortedBy { it.title }
        // Example: aisles "12B", "3" and "07" give keys 12, 3 and 7, so the order is "3", "07",
        // "12B". A prefix too long for Int gets Int.MAX_VALUE and sorts last.
        val products2NumericAisle = products2.filter { startsWithDigit(it.aisle) }.sortedBy { leadingNumber(it.aisle) }
        val products2AlphaAisle = products2.filter { startsWithLetter(it.aisle) }.sortedBy { it.aisle }

        val rest = list
            .filter { it !in writeIns }
            .filter { it !in products2NoAisle }
            .filter { it !in products2NumericAisle }
            .filter { it !in products2AlphaAisle }
            .sortedBy { it.title }

        return writeIns + products2NoAisle + products2NumericAisle + products2AlphaAisle + rest
    }
}
