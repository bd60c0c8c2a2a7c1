/*
 * Declares the loyalty offer operations as Kotlin suspend functions seen from Java: each method
 * takes a trailing Continuation and returns a nullable Object in place of a direct result.
 */
package app.loyalty.repository;

import com.caltano.platform.domain.loyalty.models.OfferData;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OfferRepository {
   @Nullable
   Object fetchOffer(@NotNull String offerId, @NotNull Continuation continuation);

   @Nullable
   Object refreshOffers(@NotNull Continuation continuation);

   @Nullable
   Object setAutoRedeem(boolean autoRedeem, @NotNull Continuation continuation);

   /**
    * Takes the raw offer list, an optional original OfferData and a two-argument Function2 named
    * transform.
    */
   @Nullable
   Object updateOffers(@NotNull List offers, @Nullable OfferData originalOfferData, @NotNull Function2 transform, @NotNull Continuation continuation);
}
