package phone

/**
 * The country calling code of the app's phone numbers, bound in Koin by BaseModules.
 */
class PhoneCodeResolver
