package settings

/**
 * The shopper's settings on this device, bound by CoreModules. Nothing asks for them yet.
 */
interface ShopperSettings
