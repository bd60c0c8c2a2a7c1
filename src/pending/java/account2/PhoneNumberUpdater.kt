package account2

import kotlinx.coroutines.CoroutineDispatcher
import phone.PhoneInteractor
import app.auth.api.SessionInteractor2
import app.auth.api.ShopperAccountInteractor2
import app.coroutine.DispatchedCoroutineContext
import app.model.ShopperAccount
import app.outcome.Result2
import outcome.flatMap
import kotlinx.coroutines.withContext
import validation.PhoneValidator
import api.ApiError

class PhoneNumberUpdater (
    dispatcher : CoroutineDispatcher,
    private val sessionInteractor : SessionInteractor2,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val phoneValidator : PhoneValidator,
) : DispatchedCoroutineContext(dispatcher),
    PhoneInteractor {

    override suspend fun updatePhone(phone : String) : Result2<String?, ApiError> {
        return withContext(context) {
            // Empty or invalid numbers fail before the account is loaded or updated.
            if (phone.isEmpty() || !phoneValidator.isValid(phone)) {
                Result2.Failure(ApiError.ExceptionError())
            }
            else {
                // A failed load skips the update; all attributes except phone are copied from the
                // loaded account.
                shopperAccountInteractor.loadAccount().flatMap{ account ->
                    val attribute = account.attributes.copy(phone = phone)
                    // The phone read back from the updated account is returned, and it may be
                    // null.
                    shopperAccountInteractor.updateAttributes(attribute).map{ extractPhone(it) }
                }
            }
        }
    }

    override suspend fun getAuthenticatedPhone() : Result2<String?, ApiError> {
        return withContext(context) {
            // Signed-out users get Success(null), not a failure.
            if (!sessionInteractor.isAuthenticated()) {
                Result2.Success(null)
            }
            else {
                shopperAccountInteractor.loadAccount().map{ extractPhone(it) }
            }
        }
    }

    private fun extractPhone(c: ShopperAccount): String? = c.attributes.phone
}
