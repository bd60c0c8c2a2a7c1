/*
 * Data-class equality makes equal state and product pairs hit the same map entry.
 */
package app.rebate2

internal data class QualifyingRebatesKey(val usState: String?, val productId: String?)
