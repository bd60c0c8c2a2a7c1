/*
 * Binds CustomPhoneAuthRepository to a PhoneVerificationRemoteDataSource that is injected and kept
 * private.
 */
package account.data

import app.repository.CustomPhoneAuthRepository
import app.repository.PhoneVerificationRemoteDataSource

internal class CustomPhoneAuthRepositoryImpl(
    private val customPhoneAuthRemoteDataSource: PhoneVerificationRemoteDataSource,
) : CustomPhoneAuthRepository {
}
