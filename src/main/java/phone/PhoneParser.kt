package phone

/**
 * Parses phone numbers with the device's region, bound by CoreModules. Nothing asks for it yet.
 */
interface PhoneParser
