package app.auth.token

import app.outcome.Result2
import com.caltano.platform.data.auth.sdk.SwiftlyTokenPayload
import swiftly.http.ApiHttpResponse

/** Asks JS for a value (a token or the anonymous id) and waits for its answer. */
interface ClientCallbacks {
    suspend fun createRequestId(): Result2<String?>

    fun getValue(): String?
}

/** Trades the token JS hands over for the platform's ID token. */
interface BraleVoApi {
    suspend fun exchangeForIdToken(accessToken: String): Result2<String>
}

/** The platform's shopper-token exchange. */
interface AdsRepository {
    suspend fun exchangeToken(token: String): Result2<ApiHttpResponse>
}

interface TokenPayloadDecoder {
    suspend fun decodePayload(jwt: String): Result2<SwiftlyTokenPayload>
}
