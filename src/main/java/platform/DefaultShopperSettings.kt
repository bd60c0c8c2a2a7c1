/*
 * The default ShopperSettings, which declares no members and holds no state.
 */
package platform

import settings.ShopperSettings

class DefaultShopperSettings : ShopperSettings
