/*
 * Wraps the shopper account service calls for registering, reading and updating an account. Each
 * call sends its request through an API client, decodes the reply as AccountValue with
 * parseResponse, and converts a success into a ShopperAccount through AccountMapper, so callers
 * get a Result2 either way. Outgoing ShopperAttributes go through one helper that can mask PII per
 * field. Only update rewrites failures, turning an email or phone conflict into a specific error
 * code.
 */
package account.remote

import app.core.mask
import app.model.ShopperAccount
import app.model.ShopperAttributes
import app.outcome.Result2
import account.mapper.AccountMapper
import errors.ApiError
import kotlinx.serialization.json.Json
import com.caltano.platform.swiftlyservice.consumer.api.AccountDeleteApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountMetadataApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountRegisterApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountSelfApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountUpdateApi
import com.caltano.platform.swiftlyservice.consumer.model.Account409ValidationResponse
import com.caltano.platform.swiftlyservice.consumer.model.AccountAttributeInput
import com.caltano.platform.swiftlyservice.consumer.model.AccountValue

internal class AccountRemoteDataSource(
    private val registerApi: AccountRegisterApi,
    private val updateApi: AccountUpdateApi,
    private val metadataApi: AccountMetadataApi,
    private val selfApi: AccountSelfApi,
    private val deleteApi: AccountDeleteApi,
) : AccountDataSource {

    /**
     * Failures from the call or the decoding come back unchanged.
     */
    override suspend fun registerAccount(
        attributes: ShopperAttributes,
    ): Result2<ShopperAccount> = registerApi
        .accountResourceRegister(attributes.toNetworkModel(applyPiiMasking = false))
        .parseResponse<AccountValue>()
        .map { AccountMapper.map(it) }

    /**
     * Sends no attributes; success and failure are handled the same way as registration.
     */
    override suspend fun getSelfAccount(): Result2<ShopperAccount> = selfApi
        .accountResourceSelf()
        .parseResponse<AccountValue>()
        .map { AccountMapper.map(it) }

    /**
     * PII fields (names, phone, email, address) go through mask() unless masking is turned off.
     * Date of birth, opt-ins, payment handles, password and loyaltyId are always sent as given.
     * Registration turns masking off, so it sends PII as given.
     */
    private fun ShopperAttributes.toNetworkModel(
        applyPiiMasking: Boolean = true,
    ) = AccountAttributeInput(
        maskIfRequested(givenName, applyPiiMasking),
        maskIfRequested(surName, applyPiiMasking),
        dob,
        maskIfRequested(phone, applyPiiMasking),
        maskIfRequested(email, applyPiiMasking),
        maskIfRequested(street, applyPiiMasking),
        maskIfRequested(city, applyPiiMasking),
        maskIfRequested(state, applyPiiMasking),
        maskIfRequested(zipCode, applyPiiMasking),
        optInEmail,
        optInAccount,
        optInOver21,
        optInPush,
        paypalEmail,
        venmoAccount,
        selectedStore,
        waysToShop,
        password,
        loyaltyId,
    )

    /**
     * This is the only place the masking flag is read; when it is false the value, null included,
     * is returned untouched.
     */
    private fun maskIfRequested(
        value: String?,
        applyPiiMasking: Boolean,
    ): String? = if (applyPiiMasking) {
        value.mask()
    } else {
        value
    }

    // A 409 naming a conflicting email or phone gets a dedicated error code.
    private fun ApiError.tryParseUpdateAccountError(): ApiError {
        // Non-HTTP errors and any status other than 409 are returned as they are.
        return if (this is ApiError.HttpApiError && code == 409) {
            // The decoder ignores unknown keys, so extra fields in the conflict body do not stop
            // decoding; a missing body gives null and falls through to the original error.
            val conflicting = body?.let { Json { ignoreUnknownKeys = true }.decodeFromString<Account409ValidationResponse>(it.body) }

            // Only the first conflicting attribute counts: ["phone", "email"] gives
            // phone_already_exists. The copy changes only errorCode and keeps the rest of the HTTP
            // error.
            when (conflicting?.conflictingAttributes?.firstOrNull()) {
                "email" -> copy(errorCode = "email_already_exists")
                "phone" -> copy(errorCode = "phone_already_exists")
                else -> this
            }
        } else {
            this
        }
    }

    /**
     * Update sends attributes unmasked, like registration. Only failures are remapped, so that a
     * 409 conflict can carry a specific code.
     */
    override suspend fun updateAccount(
        attributes: ShopperAttributes,
    ): Result2<ShopperAccount> = updateApi
        .accountResourceUpdate(attributes.toNetworkModel(applyPiiMasking = false))
        .parseResponse<AccountValue>()
        .map { AccountMapper.map(it) }
        .mapError { it.tryParseUpdateAccountError() }
}
