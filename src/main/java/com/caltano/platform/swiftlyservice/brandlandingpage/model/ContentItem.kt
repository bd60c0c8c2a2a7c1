/*
 * Holds one landing-page content entry as an immutable, serializable record that pairs its
 * targeting rules with its content body.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Because bid and revision have default values, serialized input that omits them still decodes,
 * and both are left null.
 */
@Serializable
public data class ContentItem(
    public val id: String,
    public val contentContainerId: String,
    public val name: String,
    public val contentTypeName: String,
    public val targetingRules: List<LandingPageTargetingRule>,
    public val contentBody: LandingPageContentBody,
    public val bid: Int? = null,
    public val revision: Int? = null
)
