package app.auth.token

import errors.ApiError
import app.outcome.Result2
import com.caltano.platform.data.auth.sdk.SwiftlyTokenPayload
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.json.Json

/**
 * Decodes the payload (second segment) of a JWT string into a
 * [SwiftlyTokenPayload].
 */
class JwtPayloadDecoder : TokenPayloadDecoder {

    /**
     * encodeDefaults affects encoding only; when decoding, claims not in the payload class are
     * ignored.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * Decodes a base64url JWT payload segment into [SwiftlyTokenPayload].
     *
     * @param jwt The full JWT string (header.payload.signature).
     * @return Result with decoded payload, or an error if the payload can't be parsed.
     */
    @OptIn(ExperimentalEncodingApi::class)
    override suspend fun decodePayload(jwt: String): Result2<SwiftlyTokenPayload> {
        // Expects header.payload.signature; only the second segment is decoded, and the signature
        // is never checked.
        val segments = jwt.split(".")
        val payloadSegment = segments[1]
        // JWT segments are base64url and often unpadded, so padding is accepted but not required.
        val decodedBytes = Base64.UrlSafe
            .withPadding(Base64.PaddingOption.ABSENT_OPTIONAL)
            .decode(payloadSegment)
        val payload = decodedBytes.decodeToString()

        // Only JSON parsing failures are turned into an error result.
        return try {
            Result2.Success(json.decodeFromString<SwiftlyTokenPayload>(payload))
        } catch (e: Exception) {
            Result2.Failure(ApiError.Unexpected(e))
        }
    }
}
