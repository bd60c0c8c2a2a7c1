/*
 * Reads and writes the shopper's phone number through the shopper-account interactor, with both
 * public methods running their work inside withContext(coroutineContext). submitPhone validates
 * the input, fetches a refreshed account, writes back its attributes with the new phone and
 * returns the phone held by the updated account. fetchPhone checks the session first and otherwise
 * reads the phone from a refreshed account. Both methods take the result from the account through
 * extractPhone.
 */
package account2

import kotlinx.coroutines.CoroutineDispatcher
import phone.PhoneInteractor
import app.auth.api.SessionInteractor2
import app.auth.api.ShopperAccountInteractor2
import app.coroutine.DispatchedCoroutineContext
import app.model.ShopperAccount
import app.outcome.Result2
import kotlinx.coroutines.withContext
import phone.PhoneValidator
import errors.ApiError

class PhoneNumberUpdater (
    dispatcher : CoroutineDispatcher,
    private val sessionInteractor : SessionInteractor2,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val phoneValidator : PhoneValidator,
) : DispatchedCoroutineContext(dispatcher),
    PhoneInteractor {

    override suspend fun submitPhone(phone : String) : Result2<String?> {
        return withContext(coroutineContext) {
            // An empty string fails before the validator is called. Any rejected input yields
            // ApiError.ExceptionError without touching the account.
            if (phone.isEmpty() || !phoneValidator.isValid(phone)) {
                Result2.Failure(ApiError.ExceptionError())
            }
            else {
                // A failed account fetch is passed on as is. On success, copy keeps every other
                // attribute and replaces only phone, so the value returned comes from the account
                // that updateAttributes gives back.
                shopperAccountInteractor.getShopperAccount(shouldRefresh = true).fold(onFailure = { Result2.Failure(it) }, onSuccess = { account ->
                    val attribute = account.attributes.copy(phone = phone)
                    shopperAccountInteractor.updateAttributes(attribute).map{ extractPhone(it) }
                })
            }
        }
    }

    override suspend fun fetchPhone() : Result2<String?> {
        return withContext(coroutineContext) {
            if (!sessionInteractor.isAuthenticated()) {
                // No session is a success with null, not a failure, so it looks the same to
                // callers as an account without a phone.
                Result2.Success(null)
            }
            else {
                shopperAccountInteractor.getShopperAccount(shouldRefresh = true).map{ extractPhone(it) }
            }
        }
    }

    private fun extractPhone(c: ShopperAccount): String? = c.attributes.phone
}
