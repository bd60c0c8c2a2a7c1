/*
 * Describes how a card is laid out as four independent choices: top, middle, bottom and
 * background. Each choice is a sealed class whose cases are mostly data objects, and every
 * constructor argument has a default, so CardConfig() alone is a complete config. Each sealed
 * class is encoded and decoded by its own custom serializer instead of generated code. Every case
 * overrides toString with a short label.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.BottomSerializer
import app.config.serializers.CardBackgroundSerializer
import app.config.serializers.MiddleSerializer
import app.config.serializers.TopSerializer

@Serializable
data class CardConfig(
    val topConfig: Top = Top.NoRewardsTop,
    val middleConfig: Middle = Middle.NoneMiddle,
    val bottomConfig: Bottom = Bottom.IdBottom,
    val backgroundConfig: Background = Background.DefaultCardBackground
) {
    /**
     * An empty companion object lets extension functions elsewhere be called on the type name, as
     * in CardConfig.someFactory().
     */
    companion object;

    /**
     * Top's serialized shape is defined by TopSerializer, not by these classes, so a new case here
     * also needs handling there.
     */
    @Serializable(with = TopSerializer::class)
    sealed class Top {
        companion object;

        data object AllElementsTop : Top() {
            /**
             * The label drops the class suffix, so Top.AllElementsTop and Middle.AllElementsMiddle
             * both print "AllElements"; only the type tells them apart.
             */
            override fun toString(): String = "AllElements"
        }

        data object NoCouponsTop : Top() {
            override fun toString(): String = "NoCoupons"
        }

        data object NoRewardsTop : Top() {
            override fun toString(): String = "NoRewards"
        }

        data object NoRewardsAndNoCouponsTop : Top() {
            override fun toString(): String = "NoRewardsAndNoCoupons"
        }
    }

    @Serializable(with = MiddleSerializer::class)
    sealed class Middle {
        companion object;

        data object AllElementsMiddle : Middle() {
            override fun toString(): String = "AllElements"
        }

        data object NoProgressBarMiddle : Middle() {
            override fun toString(): String = "NoProgressBar"
        }

        data object NoExpiryMiddle : Middle() {
            override fun toString(): String = "NoExpiry"
        }

        data object NoneMiddle : Middle() {
            override fun toString(): String = "None"
        }
    }

    @Serializable(with = BottomSerializer::class)
    sealed class Bottom {
        companion object;

        data object IdBottom : Bottom() {
            override fun toString(): String = "Id"
        }

        data object BarcodeBottom : Bottom() {
            override fun toString(): String = "Barcode"
        }

        /**
         * Equality includes the threshold: DynamicBannerBottom() equals DynamicBannerBottom(1500)
         * but not DynamicBannerBottom(2000).
         */
        data class DynamicBannerBottom(
            val pointsThreshold: Int = 1500
        ) : Bottom() {
            /**
             * The label carries the threshold, so the default instance prints
             * "DynamicBanner(pointsThreshold=1500)".
             */
            override fun toString(): String = "DynamicBanner(pointsThreshold=${pointsThreshold})"
        }

        data class BannerBottom(
            val pointsThreshold: Int = 1500
        ) : Bottom() {
            override fun toString(): String = "Banner(pointsThreshold=${pointsThreshold})"
        }
    }

    @Serializable(with = CardBackgroundSerializer::class)
    sealed class Background {
        companion object;

        data object DefaultCardBackground : Background() {
            override fun toString(): String = "DefaultCard"
        }

        data object ImageBackground : Background() {
            override fun toString(): String = "Image"
        }
    }
}
