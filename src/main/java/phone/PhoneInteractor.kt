package phone

import app.outcome.Result2

/** The signed-in shopper's phone number: read it, or validate and store a new one. */
interface PhoneInteractor {
    suspend fun submitPhone(phone: String): Result2<String?>

    suspend fun fetchPhone(): Result2<String?>
}
