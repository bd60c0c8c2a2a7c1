/*
 * Tells whether an API error is an HTTP error carrying the list-size-limit code.
 */
package shopping.list

import errors.ApiError

fun ApiError.isMaxListSizeExceeded(): Boolean {
    return this is ApiError.HttpApiError && errorCode == MAX_LIST_SIZE_EXCEEDED
}

private const val MAX_LIST_SIZE_EXCEEDED = "max-list-size-exceeded"
