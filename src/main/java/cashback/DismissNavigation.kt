package cashback

/** Navigation targets that dismiss a flow; the deals flow hands the cashback one to its router. */
sealed class DismissNavigation {
    data object Cashback : DismissNavigation()
}
