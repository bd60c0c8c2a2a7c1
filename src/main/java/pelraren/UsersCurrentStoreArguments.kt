/*
 * Carries the screen argument that turns store-locator navigation on or off.
 */
package pelraren

import app.viewmodel.ScreenArguments

public data class UsersCurrentStoreArguments(
    val storeLocatorEnabled: Boolean = true,
) : ScreenArguments
