/*
 * Outcomes of adding an entry: added, or rejected as a duplicate.
 */
package shopping.list

sealed class AddResult {

    data object Added : AddResult()

    data object DuplicateEntry : AddResult()
}
