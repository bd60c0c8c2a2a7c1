package app.auth.token

import app.core.getLogger
import errors.ApiError
import swiftly.http.ApiHttpResponse
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.consumer.model.TokenExchangeResult
import kotlin.random.Random

/**
 * ID token exchange service. Trades an access token for an ID token.
 *
 * Uses [AdsRepository] for infrastructure access. Response parsing uses
 * kotlinx.serialization.
 */
class IdTokenExchanger(
    private val sdkShopperTokenApi: AdsRepository,
) : BraleVoApi {

    /**
     * Unknown keys are ignored and lenient parsing is used, so extra response fields don't fail
     * the exchange.
     */
    private val json = kotlinx.serialization.json.Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    override suspend fun exchangeForIdToken(accessToken: String): Result2<String> {
        val response = sdkShopperTokenApi.exchangeToken(accessToken)

        // Only parsing failures are turned into an error result.
        val parsed = try {
            // An error result from the exchange call passes through map untouched; only exceptions
            // thrown by the parser are caught.
            response.map(ExchangeResponseParser(json))
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }
        // Keeps only the ID token; an error from either step passes through unchanged.
        return parsed.map { it.idToken }
    }

    /**
     * Parses the HTTP response body into [TokenExchangeResult] using
     * kotlinx.serialization.
     */
    private class ExchangeResponseParser(
        private val json: kotlinx.serialization.json.Json,
    ) : (ApiHttpResponse) -> TokenExchangeResult {

        override fun invoke(response: ApiHttpResponse): TokenExchangeResult {
            // The random ID only pairs the start and done log lines and carries no other meaning.
            val operationId = Random.nextInt()

            getLogger().v(tag = "Timing") { "HTTP parsing started $operationId" }

            // A null body is parsed as an empty string, which throws and becomes an error result
            // in the caller.
            val result = json.decodeFromString<TokenExchangeResult>(response.body.orEmpty())

            getLogger().v(tag = "Timing") { "HTTP parsing done $operationId" }

            return result
        }
    }
}
