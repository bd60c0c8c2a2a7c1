/*
 * Pairs an id with a URL string that can be reassigned; reassigning it changes equality and hash.
 */
package url

data class IdentifiableURLString(
	val id: String,
	var urlString: String,
)
