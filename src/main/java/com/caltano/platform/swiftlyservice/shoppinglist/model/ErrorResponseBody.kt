package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * 
 *
 * @param errorCode A code value that represents the error.
 * @param errorMessage A human readable description of the error.
 */

@Serializable
data class ErrorResponseBody(

    val errorCode: kotlin.String,

    val errorMessage: kotlin.String
) {

}
