package com.caltano.sdk.util

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The SDK's e-mail intent module, as SwiftlyLoyaltyPackage registers it. No code here calls more
 * of it than its constructor, so it holds only what React Native needs of a module.
 */
class EmailIntentModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "EmailIntent"
}
