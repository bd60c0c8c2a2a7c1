// Stand-in for the Adobe Experience Platform Edge Identity extension, which no registry here serves.
// It holds only the members that aep.AdobeCampaignModule calls: it keeps the identities handed to it
// and makes this install's Experience Cloud ID (ECID) once it is registered with MobileCore.
package com.adobe.marketing.mobile.edge.identity

import com.adobe.marketing.mobile.MobileCore
import java.util.UUID

enum class AuthenticatedState { AMBIGUOUS, AUTHENTICATED, LOGGED_OUT }

class IdentityItem(val id: String, val authenticatedState: AuthenticatedState, val isPrimary: Boolean)

class IdentityMap {
    val items = mutableMapOf<String, MutableList<IdentityItem>>()

    fun addItem(item: IdentityItem, namespace: String) {
        items.getOrPut(namespace) { mutableListOf() }.add(item)
    }
}

object Identity {
    val EXTENSION: Class<*> = Identity::class.java
    /** The identities by namespace, as updated so far. */
    val identities = mutableMapOf<String, MutableList<IdentityItem>>()
    private val ecid by lazy { UUID.randomUUID().mostSignificantBits.toULong().toString().padStart(38, '0') }

    fun updateIdentities(identityMap: IdentityMap) {
        identityMap.items.forEach { (namespace, items) -> identities[namespace] = items.toMutableList() }
    }

    /** Calls back with the ECID, or with null while the extension is not registered. */
    fun getExperienceCloudId(callback: (String?) -> Unit) {
        callback(if (EXTENSION in MobileCore.registeredExtensions) ecid else null)
    }
}
