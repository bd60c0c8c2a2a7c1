/*
 * Implements PhoneVerificationRemoteDataSource with two account API clients, one to start phone
 * verification and one to finish it.
 */
package account.data

import app.repository.PhoneVerificationRemoteDataSource
import com.caltano.platform.swiftlyservice.consumer.api.AccountFinishPhoneVerificationApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountStartPhoneVerificationApi

/**
 * Both API clients are supplied by the caller and held privately for the lifetime of the instance.
 */
class PhoneVerificationRemoteDataSourceImpl(
    private val startPhoneVerificationApi: AccountStartPhoneVerificationApi,
    private val finishPhoneVerificationApi: AccountFinishPhoneVerificationApi,
) : PhoneVerificationRemoteDataSource {
}
