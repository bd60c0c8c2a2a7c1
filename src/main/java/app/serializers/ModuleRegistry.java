/*
 * Builds the two kotlinx.serialization modules that let a format encode and decode values through
 * their abstract types. One module covers screen arguments and KmpIntent intents; the other covers
 * view states, external events, lambda callbacks, CommonDisplayError and ListOfPairs. Each factory
 * starts a fresh SerializersModuleBuilder and fills one PolymorphicModuleBuilder per abstract base
 * with (subclass, serializer) pairs. It then copies each of those into the shared builder with
 * buildTo and returns builder.build(). The private register helpers only append pairs to the
 * ExternalEvent builder they are given, and nothing is checked until buildTo runs. No state
 * survives between calls, so every call returns a new, independent module.
 */
package app.serializers;

import app.viewmodel.ExternalEvent;
import app.viewmodel.ScreenArguments;
import app.viewmodel.ScreenViewState;

import app.cashback.serializers.CashOutMethodsViewStateSerializer;
import app.cashback.serializers.LanvoRaStatusViewStateSerializer;
import app.cashback.serializers.CashbackEmailViewStateSerializer;
import app.cashback.serializers.LanvoRaViewStateSerializer;
import cashback.serialization.TransactionDetailsViewStateSerializer;
import app.cashback.serializers.LanvoRaV2ViewStateSerializer;
import app.zalletix.serializers.ZalleTixViewStateSerializer;
import app.dealcard.DealDetailsViewStateSerializer;
import app.dealcard.DealsListArgumentsAllSerializer;
import app.dealcard.DealsListArgumentsCoordinatesSerializer;
import app.dealcard.DealsListArgumentsStoreIdSerializer;
import app.dealcard.DealsListViewStateSerializer;
import app.loyalty.serializers.ChallengeDetailsCompositeViewStateSerializer;
import app.loyalty.serializers.ChallengeDetailsViewStateSerializer;
import app.loyalty.serializers.ChallengeListArgumentsAllSerializer;
import app.loyalty.serializers.ChallengeListArgumentsCoordinatesSerializer;
import app.loyalty.serializers.ChallengeListArgumentsStoreIDSerializer;
import app.loyalty.serializers.ChallengeListViewStateSerializer;
import app.loyalty.serializers.ChallengesListWidgetSerializer;
import app.rebates.serialization.RebatesListCompositeViewStateSerializer;
import app.rebates.serialization.RebatesListCompositeWidgetArgumentsAllSerializer;
import app.rebates.serialization.RebatesListCompositeWidgetArgumentsCoordinatesSerializer;
import app.rebates.serialization.RebatesListCompositeWidgetArgumentsStoreIdSerializer;
import app.rebates.serialization.RebatesListCompositeWidgetArgumentsUSAStateSerializer;
import app.rebates.serialization.RebatesListCompositeWidgetViewStateSerializer;
import app.rebates.serialization.RebatesListViewStateSerializer;
import app.rebates.serialization.RebatesWidgetViewStateSerializer;
import app.bralevo.serializers.CameraPermissionViewStateSerializer;
import app.bralevo.serializers.CameraViewStateSerializer;
import app.bralevo.serializers.UploadBraleVoViewStateSerializer;
import loyalty.quanotia.serializers.CpgOfferDetailsViewStateSerializer;
import loyalty.quanotia.serializers.QuanoTiaListCompositeWidgetViewStateSerializer;
import loyalty.quanotia.serializers.QuanoTiaListViewStateSerializer;

import kotlinx.serialization.modules.PolymorphicModuleBuilder;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import ads.state.AdsViewState;
import app.ad.events.AdEvent;
import app.challenge2.ChallengeListCompositeViewState;
import app.util.ListOfPairs;
import com.caltano.platform.objects.DefaultListOfPairs;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsExternalEvent;
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListAction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.StringCompanionObject;
import nearbystores.NearbyStoresAction;
import pelraren.HomeEvent;
import pelraren.UsersCurrentStoreViewState;

import lanridor.BalanceSummaryWidgetCompositeViewStateSerializer;
import rewardpoints.RewardPointsHistoryDetailsViewStateSerializer;
import lanridor.RewardPointsHistoryViewStateSerializer;
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsArguments;
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsExternalEvent;
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewState;
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListArguments;
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListExternalEvent;
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListViewState;
import com.caltano.platform.feature.bralevo.presentation.camera.CameraArguments;
import com.caltano.platform.feature.bralevo.presentation.camera.CameraExternalEvent;
import com.caltano.platform.feature.bralevo.presentation.camera.CameraViewState;
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryArguments;
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryExternalEvent;
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryViewState;
import com.caltano.platform.feature.bralevo.presentation.permission.CameraPermissionViewState;
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoArguments;
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoExternalEvent;
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoViewState;
import com.caltano.platform.framework.mvi.CommonDisplayError;
import com.caltano.platform.framework.mvi.CommonExternalEvent;
import com.caltano.platform.framework.reactnative.arguments.RebateListArguments;
import com.caltano.platform.framework.reactnative.intent.KmpIntent;
import com.caltano.platform.ui.cashback.account.email.CashbackEmailArguments;
import com.caltano.platform.ui.cashback.account.email.CashbackEmailViewState;
import com.caltano.platform.ui.cashback.balance.LanvoRaArguments;
import com.caltano.platform.ui.cashback.balance.LanvoRaExternalEvent;
import com.caltano.platform.ui.cashback.balance.LanvoRaV2Arguments;
import com.caltano.platform.ui.cashback.balance.LanvoRaV2ViewState;
import com.caltano.platform.ui.cashback.balance.LanvoRaViewState;
import com.caltano.platform.ui.cashback.balance.LanvoRaV2ExternalEvent;
import com.caltano.platform.ui.cashback.claim.ZalleTixViewState;
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsArguments;
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsViewState;
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusExternalEvent;
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewState;
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsExternalEvent;
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsViewState;
import com.caltano.platform.ui.cashback.claim.ZalleTixArguments;
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsExternalEvent;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsArguments;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeArguments;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeExternalEvent;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeViewState;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsViewState;
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListArguments;
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListExternalEvent;
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListViewState;
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeArguments;
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeExternalEvent;
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeViewState;
import com.caltano.platform.ui.loyalty.common.phone.PhoneKeyTileArguments;
import com.caltano.platform.ui.loyalty.common.phone.PhoneKeyTileViewState;
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsArguments;
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsExternalEvent;
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsViewState;
import com.caltano.platform.ui.loyalty.quanotia.CpgOfferDetailsExternalEvent;
import com.caltano.platform.ui.loyalty.quanotia.CpgOfferDetailsViewState;
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListExternalEvent;
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListViewState;
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListCompositeWidgetExternalEvent;
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListCompositeWidgetViewState;
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresArguments;
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewState;
import com.caltano.platform.ui.loyalty.rebates.RebatesListExternalEvent;
import com.caltano.platform.ui.loyalty.rebates.RebatesListViewState;
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeExternalEvent;
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeViewState;
import com.caltano.platform.ui.loyalty.rebates.widget.RebatesWidgetArguments;
import com.caltano.platform.ui.loyalty.rebates.widget.RebatesWidgetExternalEvent;
import com.caltano.platform.ui.loyalty.rebates.widget.RebatesWidgetViewState;
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetArguments;
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetExternalEvent;
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetViewState;
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments;
import com.caltano.platform.ui.loyalty.bralevo.BraleVoExternalEvent;
import com.caltano.platform.ui.loyalty.bralevo.BraleVoViewState;
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryExternalEvent;
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryViewState;
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeExternalEvent;
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeViewState;
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsExternalEvent;
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsViewState;

import kotlin.jvm.internal.Reflection;

/**
 * Holds only static factories and helpers, and the shown code never creates an instance; declaring
 * it abstract prevents direct construction. Nothing is cached, so each factory call repeats every
 * Reflection lookup and registration. A caller that keeps the returned module avoids doing that
 * work again, and calling the two factories in either order gives the same results.
 */
public abstract class ModuleRegistry {

  /**
   * Returns a module with two top-level polymorphic bases, ScreenArguments and KmpIntent, plus
   * five nested argument bases: ChallengeListArguments, NearbyStoresArguments,
   * RebatesListCompositeWidgetArguments, DealsListArguments and RebatesWidgetArguments. A subclass
   * is found only under the base whose builder received it. For example,
   * ChallengeListArguments.All is registered under ChallengeListArguments, so a value declared as
   * that base decodes, while the ScreenArguments base knows only the subclasses passed to
   * baseBuilder.
   */
  public static SerializersModule createArgumentsModule() {
    // Every base's registrations end up in this one builder: each buildTo below copies into it,
    // and build() at the end turns the collected entries into the returned module.
    SerializersModuleBuilder builder = new SerializersModuleBuilder();

    // The null second argument means no serializer is registered for ScreenArguments itself, so
    // only the concrete subclasses listed on baseBuilder can be encoded or decoded through this
    // base. Reflection.getOrCreateKotlinClass converts the java.lang.Class into the KClass that
    // the Kotlin serialization API expects; this conversion repeats on every registration line
    // below.
    PolymorphicModuleBuilder baseBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(ScreenArguments.class),
        null
    );

    // ChallengeDetails
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsArguments.class), ChallengeDetailsArguments.Companion.serializer());
    // The composite arguments are a separate class from ChallengeDetailsArguments, so each needs
    // its own entry. When buildTo copies them, the library rejects two subclasses of one base that
    // report the same serial name. Generated serializers default to the fully qualified class
    // name, which keeps these two apart unless a @SerialName makes them equal.
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsCompositeArguments.class), ChallengeDetailsCompositeArguments.Companion.serializer());

    // ChallengeList Nested
    PolymorphicModuleBuilder challengeListBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(ChallengeListArguments.class),
        null
    );
    // These three variants use hand-written serializer objects from app.loyalty.serializers
    // instead of generated companions. Whatever serial name each descriptor reports is the type
    // discriminator written into encoded data, and decoding looks the subclass up by that name.
    // Changing a descriptor's name therefore stops earlier encoded data from decoding under this
    // base.
    challengeListBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeListArguments.All.class), ChallengeListArgumentsAllSerializer.INSTANCE);
    challengeListBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeListArguments.StoreID.class), ChallengeListArgumentsStoreIDSerializer.INSTANCE);
    challengeListBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeListArguments.Coordinates.class), ChallengeListArgumentsCoordinatesSerializer.INSTANCE);
    // Copies the ChallengeListArguments registrations into the shared builder immediately. Doing
    // this before baseBuilder.buildTo has no effect on lookups, because the library keys
    // polymorphic registrations by base class. The seven builders in this method can therefore be
    // copied in any order, as long as each one is copied before build().
    challengeListBuilder.buildTo(builder);

    // This argument type is reached through INSTANCE, like the other Kotlin objects here, so its
    // generated serializer writes no properties. Only the serial name tells it apart from its
    // siblings under ScreenArguments.
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengesListWidgetCompositeArguments.class), ChallengesListWidgetCompositeArguments.INSTANCE.serializer());
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(PhoneKeyTileArguments.class), PhoneKeyTileArguments.Companion.serializer());

    // NearbyStores Nested
    PolymorphicModuleBuilder nearbyStoresBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(NearbyStoresArguments.class),
        null
    );
    // Both location variants reach their serializers through Companion, so each is a class rather
    // than a singleton object. Decoding under NearbyStoresArguments chooses between the two by the
    // serial name stored in the data.
    nearbyStoresBuilder.subclass(Reflection.getOrCreateKotlinClass(NearbyStoresArguments.SpecificLocation.class), NearbyStoresArguments.SpecificLocation.Companion.serializer());
    nearbyStoresBuilder.subclass(Reflection.getOrCreateKotlinClass(NearbyStoresArguments.CurrentLocation.class), NearbyStoresArguments.CurrentLocation.Companion.serializer());
    // Without this buildTo, a property declared as NearbyStoresArguments would have no registered
    // subclasses in this module and would fail to encode or decode polymorphically.
    nearbyStoresBuilder.buildTo(builder);

    // DealDetails
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(DealDetailsArguments.class), DealDetailsArguments.Companion.serializer());

    // RebatesList Nested
    PolymorphicModuleBuilder rebatesWidgetArgsBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetArguments.class),
        null
    );
    rebatesWidgetArgsBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetArguments.All.class), RebatesListCompositeWidgetArgumentsAllSerializer.INSTANCE);
    rebatesWidgetArgsBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetArguments.StoreId.class), RebatesListCompositeWidgetArgumentsStoreIdSerializer.INSTANCE);
    rebatesWidgetArgsBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetArguments.Coordinates.class), RebatesListCompositeWidgetArgumentsCoordinatesSerializer.INSTANCE);
    // USAState is the fourth variant under this base. DealsListArguments and
    // ChallengeListArguments register three variants each and have no USAState. Like those, this
    // base uses hand-written serializer objects.
    rebatesWidgetArgsBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetArguments.USAState.class), RebatesListCompositeWidgetArgumentsUSAStateSerializer.INSTANCE);
    // This copies only the RebatesListCompositeWidgetArguments base. It is distinct from the
    // RebatesWidgetArguments base built further down, even though both have All, StoreID/StoreId
    // and USAState-style variants.
    rebatesWidgetArgsBuilder.buildTo(builder);

    // DealsList Nested
    PolymorphicModuleBuilder dealsListArgsBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(DealsListArguments.class),
        null
    );
    dealsListArgsBuilder.subclass(Reflection.getOrCreateKotlinClass(DealsListArguments.All.class), DealsListArgumentsAllSerializer.INSTANCE);
    // The class is StoreID, but its serializer object is spelled StoreId. The pairing comes only
    // from the KClass argument, not from matching names.
    dealsListArgsBuilder.subclass(Reflection.getOrCreateKotlinClass(DealsListArguments.StoreID.class), DealsListArgumentsStoreIdSerializer.INSTANCE);
    dealsListArgsBuilder.subclass(Reflection.getOrCreateKotlinClass(DealsListArguments.Coordinates.class), DealsListArgumentsCoordinatesSerializer.INSTANCE);
    // Copies the deals list variants under their own base before RebateListArguments is added to
    // baseBuilder. The interleaving has no effect, because baseBuilder is only copied at the
    // buildTo further down.
    dealsListArgsBuilder.buildTo(builder);
    // RebateListArguments comes from the reactnative arguments package and is a direct
    // ScreenArguments subtype. It is unrelated to the two rebates widget bases registered around
    // it.
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(RebateListArguments.class), RebateListArguments.Companion.serializer());

    // Coupon details arguments use a generated companion serializer and go straight under
    // ScreenArguments.
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsArguments.class), CouponDetailsArguments.Companion.serializer());

    // RebatesWidget Nested
    PolymorphicModuleBuilder rebatesWidgetBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(RebatesWidgetArguments.class),
        null
    );
    // Here All is an object, while StoreID and USAState carry values and use companion
    // serializers. Unlike the other nested argument bases, this one relies entirely on generated
    // serializers rather than hand-written objects.
    rebatesWidgetBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetArguments.All.class), RebatesWidgetArguments.All.INSTANCE.serializer());
    rebatesWidgetBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetArguments.StoreID.class), RebatesWidgetArguments.StoreID.Companion.serializer());
    rebatesWidgetBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetArguments.USAState.class), RebatesWidgetArguments.USAState.Companion.serializer());
    // Last nested argument base. After this line, only the remaining direct ScreenArguments
    // subtypes and the KmpIntent base are left to register.
    rebatesWidgetBuilder.buildTo(builder);

    // These are the remaining direct ScreenArguments subtypes. LanvoRaArguments and
    // CashbackEmailArguments are objects reached through INSTANCE; the rest use Companion.
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(LanvoRaArguments.class), LanvoRaArguments.INSTANCE.serializer());
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(CashbackEmailArguments.class), CashbackEmailArguments.INSTANCE.serializer());
    // BraleVoArguments and the camera, gallery and upload arguments that follow belong to one
    // receipt flow. Each is still registered separately because polymorphic lookup matches exact
    // classes, not packages.
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(BraleVoArguments.class), BraleVoArguments.Companion.serializer());
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(CameraArguments.class), CameraArguments.Companion.serializer());
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(GalleryArguments.class), GalleryArguments.Companion.serializer());
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoArguments.class), UploadBraleVoArguments.Companion.serializer());
    // LanvoRaV2Arguments is a class with a companion, whereas LanvoRaArguments above is an object.
    // The two versions are separate subclasses with separate serial names.
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2Arguments.class), LanvoRaV2Arguments.Companion.serializer());
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(TransactionDetailsArguments.class), TransactionDetailsArguments.Companion.serializer());
    baseBuilder.subclass(Reflection.getOrCreateKotlinClass(ZalleTixArguments.class), ZalleTixArguments.Companion.serializer());

    // Copies the ScreenArguments pairs into the builder. A serial name shared by two subclasses,
    // or a second, different serializer for the same class, is reported here rather than at the
    // subclass calls. This is because subclass only appends to a list that buildTo then walks.
    baseBuilder.buildTo(builder);

    // KmpIntent is registered in the arguments module, not in the view-state module. A format
    // configured only with createViewStateModule cannot encode or decode these intents
    // polymorphically, and the reverse holds for ExternalEvent.
    PolymorphicModuleBuilder kmpIntentBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(KmpIntent.class),
        null
    );

    // Intents that carry no data, such as OnDialogCtaPress, are objects and use INSTANCE. Those
    // carrying values, such as OnChallengeClicked, are classes and use Companion. Choosing the
    // wrong one does not compile, since a Kotlin object exposes no Companion field and a class
    // without one exposes no INSTANCE.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnChallengeClicked.class), KmpIntent.OnChallengeClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDialogCtaPress.class), KmpIntent.OnDialogCtaPress.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDialogDismissed.class), KmpIntent.OnDialogDismissed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnChallengeActivateClicked.class), KmpIntent.OnChallengeActivateClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDealClicked.class), KmpIntent.OnDealClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRefresh.class), KmpIntent.OnRefresh.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnViewAllClicked.class), KmpIntent.OnViewAllClicked.INSTANCE.serializer());
    // OnNearbyStorePressed carries data. It is a KmpIntent subclass and has no connection to
    // NearbyStoresAction.DidPressNearbyStore, which is registered under ExternalEvent in the
    // view-state module.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnNearbyStorePressed.class), KmpIntent.OnNearbyStorePressed.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateListClipClicked.class), KmpIntent.OnRebateListClipClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateListCouponSelected.class), KmpIntent.OnRebateListCouponSelected.Companion.serializer());
    // The rebate list, rebate details and container list clip and select intents are six distinct
    // classes. Each must keep its own serial name under KmpIntent, or buildTo throws at the end of
    // this method.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateDetailsClipClicked.class), KmpIntent.OnRebateDetailsClipClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnContainerListCouponSelected.class), KmpIntent.OnContainerListCouponSelected.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnContainerListClipClicked.class), KmpIntent.OnContainerListClipClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateCardVisible.class), KmpIntent.OnRebateCardVisible.Companion.serializer());
    // The clipped and redeemed coupon selections are objects, so once decoded their serial name is
    // the only information they carry.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnClippedCouponsSelected.class), KmpIntent.OnClippedCouponsSelected.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRedeemedCouponsSelected.class), KmpIntent.OnRedeemedCouponsSelected.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnEditPaypalEmailClicked.class), KmpIntent.OnEditPaypalEmailClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnFindMoreDealsClicked.class), KmpIntent.OnFindMoreDealsClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnBraleVoClicked.class), KmpIntent.OnBraleVoClicked.INSTANCE.serializer());
    // Confirming and dismissing the locked receipt submission dialog are two separate object
    // types, not one type with a flag. A consumer tells them apart by class.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnLockedReceiptSubmissionDialogConfirmed.class), KmpIntent.OnLockedReceiptSubmissionDialogConfirmed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnLockedReceiptSubmissionDialogDismissed.class), KmpIntent.OnLockedReceiptSubmissionDialogDismissed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnFlashLightClicked.class), KmpIntent.OnFlashLightClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnTakePictureClicked.class), KmpIntent.OnTakePictureClicked.INSTANCE.serializer());
    // OnPictureCaptured and OnUpdateFlashSupport carry values and use companions. The neighbouring
    // camera intents (flash, take picture, submit) are objects.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnPictureCaptured.class), KmpIntent.OnPictureCaptured.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnUpdateFlashSupport.class), KmpIntent.OnUpdateFlashSupport.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSubmitPressed.class), KmpIntent.OnSubmitPressed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnPermissionRequest.class), KmpIntent.OnPermissionRequest.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDismissDialog.class), KmpIntent.OnDismissDialog.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSystemPreferenceRequest.class), KmpIntent.OnSystemPreferenceRequest.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnUploadSuccessCtaButtonClicked.class), KmpIntent.OnUploadSuccessCtaButtonClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnUploadErrorCloseButtonClicked.class), KmpIntent.OnUploadErrorCloseButtonClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnGalleryPressed.class), KmpIntent.OnGalleryPressed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnAnimationEnd.class), KmpIntent.OnAnimationEnd.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnAnimationLoaded.class), KmpIntent.OnAnimationLoaded.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnHelpPress.class), KmpIntent.OnHelpPress.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSheetDismiss.class), KmpIntent.OnSheetDismiss.INSTANCE.serializer());
    // From here on, the tab, points balance, offer, reward and segment intents mostly carry data
    // through companion serializers. OnRedeemedQuanoTiaSelected is the one object in this group.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnTabPressed.class), KmpIntent.OnTabPressed.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnPointsBalancePress.class), KmpIntent.OnPointsBalancePress.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnCpgOfferClicked.class), KmpIntent.OnCpgOfferClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRewardClicked.class), KmpIntent.OnRewardClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRedeemedQuanoTiaSelected.class), KmpIntent.OnRedeemedQuanoTiaSelected.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSegmentTapped.class), KmpIntent.OnSegmentTapped.Companion.serializer());
    // The text, email, comment, phone and store address field updates are separate classes, each
    // with its own companion serializer. None of them shares a serializer with the others.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnTextInputChanged.class), KmpIntent.OnTextInputChanged.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDetailsRowClicked.class), KmpIntent.OnDetailsRowClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnFileClaimRowClicked.class), KmpIntent.OnFileClaimRowClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnClaimConfirmationDialogProceedClicked.class), KmpIntent.OnClaimConfirmationDialogProceedClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnClaimConfirmationDialogCancelClicked.class), KmpIntent.OnClaimConfirmationDialogCancelClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnEmailFieldUpdated.class), KmpIntent.OnEmailFieldUpdated.Companion.serializer());
    // OnSelectOfferRowClicked, OnDetailsRowClicked, OnFileClaimRowClicked and the two claim dialog
    // intents are objects. OnSelectionRowPress at the end is a class that carries data.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSelectOfferRowClicked.class), KmpIntent.OnSelectOfferRowClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnCommentFieldUpdated.class), KmpIntent.OnCommentFieldUpdated.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnPhoneFieldUpdated.class), KmpIntent.OnPhoneFieldUpdated.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnStoreAddressFieldUpdated.class), KmpIntent.OnStoreAddressFieldUpdated.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnCtaClicked.class), KmpIntent.OnCtaClicked.INSTANCE.serializer());
    // Last KmpIntent registration. Adding a new intent subtype means adding a line before the
    // buildTo below; otherwise encoding that subtype through KmpIntent fails for lack of a
    // registered serializer.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSelectionRowPress.class), KmpIntent.OnSelectionRowPress.Companion.serializer());

    // Without this call the intent registrations would be lost. The PolymorphicModuleBuilder only
    // holds its pairs until buildTo copies them into the shared builder.
    kmpIntentBuilder.buildTo(builder);

    // Returns the module assembled from the seven bases above. The builder is a local and is not
    // reused, so later calls start from scratch.
    return builder.build();
  }

  /**
   * Returns the view-state module. It registers a contextual serializer for CommonDisplayError, a
   * default serializer for lambdas of zero to four parameters, and ListOfPairs mapped to
   * string-keyed DefaultListOfPairs. It also fills two polymorphic bases, ScreenViewState and
   * ExternalEvent. The ExternalEvent subclasses are spread over the register helpers below, all
   * feeding one builder, so all their serial names share one namespace and any clash fails the
   * whole call at buildTo.
   */
  public static SerializersModule createViewStateModule() {
    // A new builder per call, so this module never shares registrations with the one from
    // createArgumentsModule.
    SerializersModuleBuilder builder = new SerializersModuleBuilder();

    // A contextual registration applies where the format asks the module for a contextual
    // serializer, such as a property marked @Contextual. CommonDisplayErrorSerializer is not
    // imported, so Java resolves it from this package, as it does CallbackSerializer and the other
    // unimported serializers below.
    builder.contextual(Reflection.getOrCreateKotlinClass(CommonDisplayError.class), CommonDisplayErrorSerializer.INSTANCE);
    // The components' callbacks: a function type is an interface, so its serializer (also behind @Contextual) is
    // the polymorphic one, which falls back to this default for any lambda.
    for (Class<?> function : new Class<?>[] {Function0.class, Function1.class, Function2.class, Function3.class, Function4.class}) {
      // The provider ignores its argument and returns CallbackSerializer for every value. It runs
      // only when the encoded value's class has no registered subclass serializer, and this module
      // registers none for any function type. Each arity is its own base class, so the loop
      // installs one default per base. Callbacks with more than four parameters get no default
      // here, and this sets a serializing default only, so decoding a function value still finds
      // no serializer.
      builder.polymorphicDefaultSerializer(Reflection.getOrCreateKotlinClass(function), value -> (SerializationStrategy) CallbackSerializer.INSTANCE);
    }
    // The screen attributes that an event carries in its @Polymorphic field.
    builder.polymorphic(Reflection.getOrCreateKotlinClass(ListOfPairs.class), Reflection.getOrCreateKotlinClass(DefaultListOfPairs.class), DefaultListOfPairs.Companion.serializer(
        BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE)));

    // As in the arguments module, the null base serializer means only the subclasses listed below
    // can appear where a ScreenViewState is expected.
    PolymorphicModuleBuilder screenViewStateBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(ScreenViewState.class),
        null
    );

    // ChallengeList
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeListViewState.class), ChallengeListViewStateSerializer.INSTANCE);
    // Challenge details and its composite are separate classes with separate hand-written
    // serializers. Registering one does not cover the other.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsViewState.class), ChallengeDetailsViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsCompositeViewState.class), ChallengeDetailsCompositeViewStateSerializer.INSTANCE);
    // ChallengesListWidgetCompositeViewState is paired with ChallengesListWidgetSerializer, whose
    // name omits the Composite and ViewState parts. The pairing is fixed by the KClass argument,
    // not by the name.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengesListWidgetCompositeViewState.class), ChallengesListWidgetSerializer.INSTANCE);
    // The challenge list composite and its ad and current-store children.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(ChallengeListCompositeViewState.class), ChallengeListCompositeViewState.Companion.serializer());
    // AdsViewState and UsersCurrentStoreViewState come from the ads.state and pelraren packages
    // and use generated companion serializers. They are still registered under ScreenViewState, so
    // they can be encoded wherever that base is expected.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(AdsViewState.class), AdsViewState.Companion.serializer());
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(UsersCurrentStoreViewState.class), UsersCurrentStoreViewState.Companion.serializer());

    // DealsList
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(DealsListViewState.class), DealsListViewStateSerializer.INSTANCE);
    // Deal details shares the DealsList grouping but is its own class with its own serializer from
    // app.dealcard.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(DealDetailsViewState.class), DealDetailsViewStateSerializer.INSTANCE);

    // NearbyStores
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(NearbyStoresViewState.class), NearbyStoresViewStateSerializer.INSTANCE);

    // RebatesList
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetViewState.class), RebatesWidgetViewStateSerializer.INSTANCE);
    // Coupon details is grouped with the rebates states, and its serializer comes from this
    // package rather than app.rebates.serialization.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsViewState.class), CouponDetailsViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesListViewState.class), RebatesListViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeViewState.class), RebatesListCompositeViewStateSerializer.INSTANCE);
    // The list, the composite and the composite widget are three separate view-state classes, each
    // paired with its own serializer object, so each must keep a distinct serial name.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetViewState.class), RebatesListCompositeWidgetViewStateSerializer.INSTANCE);

    // LanvoRa
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(LanvoRaStatusViewState.class), LanvoRaStatusViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(LanvoRaViewState.class), LanvoRaViewStateSerializer.INSTANCE);
    // TransactionDetailsViewStateSerializer is imported from cashback.serialization, not from
    // app.cashback.serializers like its neighbours. Moving it only affects the import.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(TransactionDetailsViewState.class), TransactionDetailsViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2ViewState.class), LanvoRaV2ViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(ZalleTixViewState.class), ZalleTixViewStateSerializer.INSTANCE);
    // Cashback email view state, paired with its serializer from app.cashback.serializers.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(CashbackEmailViewState.class), CashbackEmailViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(CashbackEmailViewState.class), CashbackEmailViewStateSerializer.INSTANCE);
    // Cash-out methods closes the cashback group. The phone key tile and the receipt flow states
    // follow.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(CashOutMethodsViewState.class), CashOutMethodsViewStateSerializer.INSTANCE);
    // PhoneKeyTileViewStateSerializer, like the BraleVo and gallery view-state serializers below,
    // is not imported and so comes from this package.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(PhoneKeyTileViewState.class), PhoneKeyTileViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(CameraViewState.class), CameraViewStateSerializer.INSTANCE);
    // The camera view state and the camera permission view state are separate classes. Both
    // serializers come from app.bralevo.serializers.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(CameraPermissionViewState.class), CameraPermissionViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(BraleVoViewState.class), BraleVoViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(GalleryViewState.class), GalleryViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoViewState.class), UploadBraleVoViewStateSerializer.INSTANCE);
    // The reward points history and balance summary serializers are imported from the lanridor
    // package. The history details serializer at the end comes from rewardpoints.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(RewardPointsHistoryViewState.class), RewardPointsHistoryViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(BalanceSummaryWidgetCompositeViewState.class), BalanceSummaryWidgetCompositeViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(QuanoTiaListViewState.class), QuanoTiaListViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(CpgOfferDetailsViewState.class), CpgOfferDetailsViewStateSerializer.INSTANCE);
    // The quanotia list, its offer details and its composite widget each have their own serializer
    // from loyalty.quanotia.serializers.
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(QuanoTiaListCompositeWidgetViewState.class), QuanoTiaListCompositeWidgetViewStateSerializer.INSTANCE);
    screenViewStateBuilder.subclass(Reflection.getOrCreateKotlinClass(RewardPointsHistoryDetailsViewState.class), RewardPointsHistoryDetailsViewStateSerializer.INSTANCE);

    // Copies every ScreenViewState pair into the builder. A serial-name clash among them, or two
    // different serializers for one class, throws here.
    screenViewStateBuilder.buildTo(builder);

    // ExternalEvent also gets a null base serializer, so only registered event classes can be
    // encoded or decoded through it.
    PolymorphicModuleBuilder externalEventBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(ExternalEvent.class),
        null
    );

    // The generic back press is registered here, apart from the screen-specific back events such
    // as ChallengeDetailsExternalEvent.DidPressBack and CameraExternalEvent.CameraDidPressBack.
    // All of these are distinct classes under ExternalEvent and need distinct serial names.
    externalEventBuilder.subclass(Reflection.getOrCreateKotlinClass(CommonExternalEvent.DidPressBack.class), CommonExternalEvent.DidPressBack.Companion.serializer());
    // Each helper only appends pairs to externalEventBuilder, so the call order does not change
    // the resulting module. A clash between helpers surfaces when buildTo runs at the end, and
    // removing a call here silently drops that screen's events from polymorphic lookup.
    registerChallengeListEvents(externalEventBuilder);
    registerChallengeListCompositeEvents(externalEventBuilder);
    registerChallengeDetailsCompositeEvents(externalEventBuilder);
    registerChallengeDetailsEvents(externalEventBuilder);
    registerChallengesListWidgetEvents(externalEventBuilder);
    registerDealsListEvents(externalEventBuilder);
    registerDealDetailsEvents(externalEventBuilder);
    registerRebatesWidgetEvents(externalEventBuilder);
    registerRebatesListEvents(externalEventBuilder);
    registerRebatesListCompositeEvents(externalEventBuilder);
    registerRebatesListCompositeWidgetEvents(externalEventBuilder);
    registerCouponDetailsEvents(externalEventBuilder);
    // The original, V2 and status balance helpers register unrelated classes. Calling only one of
    // them would leave the others' events unresolvable.
    registerLanvoRaEvents(externalEventBuilder);
    registerLanvoRaV2Events(externalEventBuilder);
    registerLanvoRaStatusEvents(externalEventBuilder);
    registerCashOutMethodsEvents(externalEventBuilder);
    registerTransactionDetailsEvents(externalEventBuilder);
    registerBraleVoEvents(externalEventBuilder);
    registerCameraEvents(externalEventBuilder);
    registerGalleryEvents(externalEventBuilder);
    registerUploadBraleVoEvents(externalEventBuilder);

    // The rewards and quanotia helpers follow the same pattern as the ones above. Their position
    // after the blank line has no effect on registration.
    registerRewardPointsHistoryEvents(externalEventBuilder);
    registerBalanceSummaryWidgetEvents(externalEventBuilder);
    registerQuanoTiaListEvents(externalEventBuilder);
    registerCpgOfferDetailsEvents(externalEventBuilder);
    registerQuanoTiaListCompositeWidgetEvents(externalEventBuilder);
    registerRewardPointsHistoryDetailsEvents(externalEventBuilder);

    // Copies all ExternalEvent registrations collected by the helpers into the builder. This is
    // where a duplicate serial name anywhere among them fails the call.
    externalEventBuilder.buildTo(builder);

    // Returns the view-state module. Decoding a ScreenArguments or KmpIntent through a format that
    // has only this module finds no serializer.
    return builder.build();
  }

  /**
   * Registers the challenge list's events: objects for the sign-in and sign-up prompts, view all
   * and list authorization, and companion-serialized classes for DidSelectChallenge and
   * DidClickChallengeViewReward. ChallengeListAction.DidSelectChallenge in the next helper is a
   * different class, so it needs its own entry.
   */
  private static void registerChallengeListEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListExternalEvent.DidSelectChallenge.class),
        ChallengeListExternalEvent.DidSelectChallenge.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListExternalEvent.DidSelectPromptSignIn.class), ChallengeListExternalEvent.DidSelectPromptSignIn.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListExternalEvent.DidSelectPromptSignUp.class), ChallengeListExternalEvent.DidSelectPromptSignUp.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListExternalEvent.DidSelectViewAll.class), ChallengeListExternalEvent.DidSelectViewAll.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListExternalEvent.ListAuthorizationRequired.class), ChallengeListExternalEvent.ListAuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListExternalEvent.DidClickChallengeViewReward.class),
        ChallengeListExternalEvent.DidClickChallengeViewReward.Companion.serializer());
  }

  /**
   * The composite's own actions, and those of its ad children (AdEvent) and its current-store child (HomeEvent),
   * which JS receives from the children as well.
   */
  private static void registerChallengeListCompositeEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListAction.DidPressStoreSelector.class), ChallengeListAction.DidPressStoreSelector.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListAction.DidSelectChallenge.class), ChallengeListAction.DidSelectChallenge.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListAction.DidClickChallengeViewReward.class), ChallengeListAction.DidClickChallengeViewReward.Companion.serializer());
    // ChallengeListAction.DidSelectAd and AdEvent.DidSelectAd below are different classes with the
    // same simple name. Registering both under ExternalEvent works only while their serial names
    // differ; generated names default to the fully qualified class name, so they differ unless a
    // @SerialName makes them equal.
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeListAction.DidSelectAd.class), ChallengeListAction.DidSelectAd.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(AdEvent.DidAdLoadSuccess.class), AdEvent.DidAdLoadSuccess.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(AdEvent.DidSelectAd.class), AdEvent.DidSelectAd.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(AdEvent.DidCompleteAd.class), AdEvent.DidCompleteAd.INSTANCE.serializer());
    // The current-store child's events: StoreChanged carries data through its companion, while
    // StoreEventsOther is an object.
    module.subclass(Reflection.getOrCreateKotlinClass(HomeEvent.StoreChanged.class), HomeEvent.StoreChanged.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(HomeEvent.StoreEventsOther.class), HomeEvent.StoreEventsOther.INSTANCE.serializer());
  }

  /** The details child of the challenge details composite. */
  private static void registerChallengeDetailsEvents(PolymorphicModuleBuilder module) {
    // This DidPressBack is an object nested in ChallengeDetailsExternalEvent and is a different
    // class from CommonExternalEvent.DidPressBack registered in createViewStateModule. Both can
    // coexist only with different serial names.
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsExternalEvent.DidPressBack.class), ChallengeDetailsExternalEvent.DidPressBack.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsExternalEvent.DidSelectPromptSignIn.class), ChallengeDetailsExternalEvent.DidSelectPromptSignIn.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsExternalEvent.DidSelectPromptSignUp.class), ChallengeDetailsExternalEvent.DidSelectPromptSignUp.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsExternalEvent.AuthorizationRequiredEvent.class), ChallengeDetailsExternalEvent.AuthorizationRequiredEvent.INSTANCE.serializer());
    // The view points and view reward events carry data through companions, while the prompt and
    // authorization events above are objects. The composite helper registers its own, separately
    // named DidPressViewPoints and DidPressViewReward.
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsExternalEvent.DidPressViewPointsEvent.class), ChallengeDetailsExternalEvent.DidPressViewPointsEvent.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsExternalEvent.DidPressViewRewardEvent.class), ChallengeDetailsExternalEvent.DidPressViewRewardEvent.Companion.serializer());
  }

  /**
   * Deals list events: selecting a single deal carries data, while the two view-all variants are
   * objects with no payload.
   */
  private static void registerDealsListEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(DealsListExternalEvent.DidSelectDeal.class),
        DealsListExternalEvent.DidSelectDeal.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(DealsListExternalEvent.DidSelectViewAllDeals.class), DealsListExternalEvent.DidSelectViewAllDeals.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(DealsListExternalEvent.DidSelectCustomViewAllDeals.class), DealsListExternalEvent.DidSelectCustomViewAllDeals.INSTANCE.serializer());
  }

  /**
   * Both deal details events are objects, and their names carry a DealDetails prefix. Other
   * screens also define scan and authorization events, so these classes must keep serial names
   * apart from those.
   */
  private static void registerDealDetailsEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(DealDetailsExternalEvent.DealDetailsDidPressScanButton.class), DealDetailsExternalEvent.DealDetailsDidPressScanButton.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(DealDetailsExternalEvent.DealDetailsAuthorizationRequired.class), DealDetailsExternalEvent.DealDetailsAuthorizationRequired.INSTANCE.serializer());
  }

  /**
   * BraleVoExternalEvent also defines DidPressScanReceipt. Both go under ExternalEvent, so
   * their serial names must stay apart.
   */
  private static void registerChallengeDetailsCompositeEvents(PolymorphicModuleBuilder module) {
    // The composite's authorization event is named DetailsAuthorizationRequired, separate from
    // ChallengeDetailsExternalEvent.AuthorizationRequiredEvent registered for the details child.
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsCompositeExternalEvent.DetailsAuthorizationRequired.class), ChallengeDetailsCompositeExternalEvent.DetailsAuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsCompositeExternalEvent.DidSelectNearbyStore.class),
        ChallengeDetailsCompositeExternalEvent.DidSelectNearbyStore.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsCompositeExternalEvent.DidPressScanReceipt.class), ChallengeDetailsCompositeExternalEvent.DidPressScanReceipt.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsCompositeExternalEvent.DidPressViewPoints.class),
        ChallengeDetailsCompositeExternalEvent.DidPressViewPoints.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengeDetailsCompositeExternalEvent.DidPressViewReward.class),
        ChallengeDetailsCompositeExternalEvent.DidPressViewReward.Companion.serializer());
    // Its nearby-stores child's row press, which JS receives from the child.
    module.subclass(Reflection.getOrCreateKotlinClass(NearbyStoresAction.DidPressNearbyStore.class), NearbyStoresAction.DidPressNearbyStore.Companion.serializer());
  }

  /**
   * AuthorizationRequired also exists in RebatesWidgetExternalEvent and BraleVoExternalEvent.
   * All three are separate classes under the same ExternalEvent base.
   */
  private static void registerChallengesListWidgetEvents(PolymorphicModuleBuilder module) {
    // Only two widget events are registered: selecting a challenge, which carries data, and the
    // AuthorizationRequired object that the javadoc above says is shared by name with two other
    // event families.
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengesListWidgetCompositeExternalEvent.DidSelectChallenge.class),
        ChallengesListWidgetCompositeExternalEvent.DidSelectChallenge.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(ChallengesListWidgetCompositeExternalEvent.AuthorizationRequired.class), ChallengesListWidgetCompositeExternalEvent.AuthorizationRequired.INSTANCE.serializer());
  }

  /**
   * DidClickLanvoRaStatus and its V2 counterpart are distinct types, and each needs its
   * own registration.
   */
  private static void registerRebatesWidgetEvents(PolymorphicModuleBuilder module) {
    // Rebates widget events mix objects (view all, authorization, both status clicks, custom view
    // all) with DidClickWidgetRebate, which carries data. The composite and composite widget
    // helpers register their own DidClickLanvoRaStatus classes.
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetExternalEvent.DidClickViewAllRebates.class), RebatesWidgetExternalEvent.DidClickViewAllRebates.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetExternalEvent.DidClickWidgetRebate.class), RebatesWidgetExternalEvent.DidClickWidgetRebate.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetExternalEvent.AuthorizationRequired.class), RebatesWidgetExternalEvent.AuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetExternalEvent.DidClickLanvoRaStatus.class), RebatesWidgetExternalEvent.DidClickLanvoRaStatus.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetExternalEvent.DidClickLanvoRaStatusV2.class), RebatesWidgetExternalEvent.DidClickLanvoRaStatusV2.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesWidgetExternalEvent.DidSelectCustomViewAll.class), RebatesWidgetExternalEvent.DidSelectCustomViewAll.INSTANCE.serializer());
  }

  /**
   * Rebates list events. DidClickViewAll carries data through its companion, unlike the widget's
   * DidClickViewAllRebates object. DidClickRebate here is separate from the composite's and
   * composite widget's DidClickRebate.
   */
  private static void registerRebatesListEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListExternalEvent.DidClickRebate.class), RebatesListExternalEvent.DidClickRebate.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListExternalEvent.DidClickViewAll.class), RebatesListExternalEvent.DidClickViewAll.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListExternalEvent.DidClickEmptyStateButton.class), RebatesListExternalEvent.DidClickEmptyStateButton.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListExternalEvent.AuthorizationRequired.class), RebatesListExternalEvent.AuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListExternalEvent.DidClickSignIn.class), RebatesListExternalEvent.DidClickSignIn.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListExternalEvent.DidClickSignUp.class), RebatesListExternalEvent.DidClickSignUp.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListExternalEvent.DidSelectCustomViewAll.class), RebatesListExternalEvent.DidSelectCustomViewAll.INSTANCE.serializer());
  }

  /**
   * Composite rebates list events. The authorization event carries a RebateListComposite prefix,
   * while DidClickRebate, the status clicks and the coupon selections rely on their nested class
   * names to differ from the same-named events in the other rebates helpers.
   */
  private static void registerRebatesListCompositeEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeExternalEvent.DidClickRebate.class), RebatesListCompositeExternalEvent.DidClickRebate.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeExternalEvent.RebateListCompositeAuthorizationRequired.class), RebatesListCompositeExternalEvent.RebateListCompositeAuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeExternalEvent.DidClickLanvoRaStatus.class), RebatesListCompositeExternalEvent.DidClickLanvoRaStatus.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeExternalEvent.DidClickLanvoRaStatusV2.class), RebatesListCompositeExternalEvent.DidClickLanvoRaStatusV2.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeExternalEvent.DidSelectClippedCoupons.class), RebatesListCompositeExternalEvent.DidSelectClippedCoupons.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeExternalEvent.DidSelectRedeemedCoupons.class), RebatesListCompositeExternalEvent.DidSelectRedeemedCoupons.INSTANCE.serializer());
  }

  /**
   * The composite widget registers the same six kinds of event as the composite, as separate
   * classes. The redeemed and clipped selections appear in the opposite order, which has no effect
   * because lookups go by class and serial name.
   */
  private static void registerRebatesListCompositeWidgetEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetExternalEvent.DidClickRebate.class), RebatesListCompositeWidgetExternalEvent.DidClickRebate.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetExternalEvent.RebateListCompositeWidgetAuthorizationRequired.class),
        RebatesListCompositeWidgetExternalEvent.RebateListCompositeWidgetAuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetExternalEvent.DidClickLanvoRaStatus.class),
        RebatesListCompositeWidgetExternalEvent.DidClickLanvoRaStatus.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetExternalEvent.DidClickLanvoRaStatusV2.class),
        RebatesListCompositeWidgetExternalEvent.DidClickLanvoRaStatusV2.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetExternalEvent.DidSelectRedeemedCoupons.class), RebatesListCompositeWidgetExternalEvent.DidSelectRedeemedCoupons.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RebatesListCompositeWidgetExternalEvent.DidSelectClippedCoupons.class), RebatesListCompositeWidgetExternalEvent.DidSelectClippedCoupons.INSTANCE.serializer());
  }

  /**
   * Coupon details registers twelve events. Sign-in, sign-up, store selector, scan and
   * authorization are objects; product, category, cash back, terms, contact support and file claim
   * carry data through their companion serializers.
   */
  private static void registerCouponDetailsEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.RebateDetailsAuthorizationRequired.class),
        CouponDetailsExternalEvent.RebateDetailsAuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.RebateDetailsDidPressBraleVo.class),
        CouponDetailsExternalEvent.RebateDetailsDidPressBraleVo.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidClickSignIn.class), CouponDetailsExternalEvent.DidClickSignIn.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidClickSignUp.class), CouponDetailsExternalEvent.DidClickSignUp.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidPressStoreSelector.class), CouponDetailsExternalEvent.DidPressStoreSelector.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidPressScanButton.class), CouponDetailsExternalEvent.DidPressScanButton.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidClickProduct.class), CouponDetailsExternalEvent.DidClickProduct.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidPressCategoryButton.class), CouponDetailsExternalEvent.DidPressCategoryButton.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidPressCashBackButton.class), CouponDetailsExternalEvent.DidPressCashBackButton.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidPressTermsAndConditionsUrl.class),
        CouponDetailsExternalEvent.DidPressTermsAndConditionsUrl.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.RebateDetailsDidPressContactSupport.class),
        CouponDetailsExternalEvent.RebateDetailsDidPressContactSupport.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CouponDetailsExternalEvent.DidPressRebateDetailsContactSupportFileClaim.class),
        CouponDetailsExternalEvent.DidPressRebateDetailsContactSupportFileClaim.Companion.serializer());
  }

  /**
   * The original balance screen's three events are all objects, so none of them carries data.
   * LanvoRaV2ExternalEvent, registered by its own helper, has separate cash-out and navigation
   * events.
   */
  private static void registerLanvoRaEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaExternalEvent.DidClickAddPaypalEmail.class),
        LanvoRaExternalEvent.DidClickAddPaypalEmail.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaExternalEvent.DidClickFindMoreDeals.class),
        LanvoRaExternalEvent.DidClickFindMoreDeals.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaExternalEvent.DidClickCashout.class), LanvoRaExternalEvent.DidClickCashout.INSTANCE.serializer());
  }

  /**
   * The status screen has two object events, one per balance screen version. Both must be
   * registered, since each is its own class.
   */
  private static void registerLanvoRaStatusEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaStatusExternalEvent.DidClickCashbackStatus.class), LanvoRaStatusExternalEvent.DidClickCashbackStatus.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaStatusExternalEvent.DidClickCashbackStatusV2.class), LanvoRaStatusExternalEvent.DidClickCashbackStatusV2.INSTANCE.serializer());
  }

  /**
   * Cash-out methods has a single event. It is a different class from
   * LanvoRaExternalEvent.DidClickFindMoreDeals despite the shared simple name.
   */
  private static void registerCashOutMethodsEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(CashOutMethodsExternalEvent.DidClickFindMoreDeals.class), CashOutMethodsExternalEvent.DidClickFindMoreDeals.INSTANCE.serializer());
  }

  /**
   * All three transaction details events carry data through companion serializers. The file claim
   * contact event is separate from the BraleVo, coupon and upload file claim events registered
   * elsewhere.
   */
  private static void registerTransactionDetailsEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(TransactionDetailsExternalEvent.DidClickDetailsRow.class),
        TransactionDetailsExternalEvent.DidClickDetailsRow.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(TransactionDetailsExternalEvent.DidClickFileClaimRow.class),
        TransactionDetailsExternalEvent.DidClickFileClaimRow.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(TransactionDetailsExternalEvent.DidPressTransactionDetailsContactSupportFileClaim.class),
        TransactionDetailsExternalEvent.DidPressTransactionDetailsContactSupportFileClaim.Companion.serializer());
  }

  /**
   * BraleVo events: DidPressScanReceipt and the two contact support events carry data, while
   * AuthorizationRequired is an object. Its DidPressScanReceipt is separate from the challenge
   * details composite's object of the same simple name.
   */
  private static void registerBraleVoEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(BraleVoExternalEvent.DidPressScanReceipt.class),
        BraleVoExternalEvent.DidPressScanReceipt.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(BraleVoExternalEvent.AuthorizationRequired.class), BraleVoExternalEvent.AuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(BraleVoExternalEvent.DidPressContactSupport.class),
        BraleVoExternalEvent.DidPressContactSupport.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(BraleVoExternalEvent.DidPressBraleVoContactSupportFileClaim.class),
        BraleVoExternalEvent.DidPressBraleVoContactSupportFileClaim.Companion.serializer());
  }

  /**
   * Camera events. Taking a picture and going back are objects, while preview, upload and image
   * moved carry data. The camera's back event has its own class name, CameraDidPressBack.
   */
  private static void registerCameraEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(CameraExternalEvent.DidPressTakePicture.class), CameraExternalEvent.DidPressTakePicture.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CameraExternalEvent.DidPressPreview.class), CameraExternalEvent.DidPressPreview.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CameraExternalEvent.DidPressUpload.class), CameraExternalEvent.DidPressUpload.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CameraExternalEvent.OnImageMoved.class), CameraExternalEvent.OnImageMoved.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CameraExternalEvent.CameraDidPressBack.class), CameraExternalEvent.CameraDidPressBack.INSTANCE.serializer());
  }

  /**
   * Gallery has an object back event and a data-carrying submit event. Both are distinct from the
   * camera and upload events of the same receipt flow.
   */
  private static void registerGalleryEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(GalleryExternalEvent.OnBackPressed.class), GalleryExternalEvent.OnBackPressed.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(GalleryExternalEvent.DidPressSubmit.class), GalleryExternalEvent.DidPressSubmit.Companion.serializer());
  }

  /**
   * Upload screen events. Back navigation is an object; the success, redirect, error close,
   * support email and file claim events carry data through companion serializers.
   */
  private static void registerUploadBraleVoEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoExternalEvent.UploadReceiptBackNavigation.class),
        UploadBraleVoExternalEvent.UploadReceiptBackNavigation.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoExternalEvent.UploadSuccessCtaGotItNavigation.class),
        UploadBraleVoExternalEvent.UploadSuccessCtaGotItNavigation.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoExternalEvent.UploadSuccessRedirectToCashbackWallet.class),
        UploadBraleVoExternalEvent.UploadSuccessRedirectToCashbackWallet.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoExternalEvent.UploadErrorCloseCtaNavigation.class),
        UploadBraleVoExternalEvent.UploadErrorCloseCtaNavigation.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoExternalEvent.DidPressSupportEmail.class),
        UploadBraleVoExternalEvent.DidPressSupportEmail.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(UploadBraleVoExternalEvent.DidPressContactSupportFileClaim.class),
        UploadBraleVoExternalEvent.DidPressContactSupportFileClaim.Companion.serializer());
  }

  /**
   * Reward points history registers a single data-carrying event, the history row click.
   */
  private static void registerRewardPointsHistoryEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(RewardPointsHistoryExternalEvent.DidClickHistoryRow.class),
        RewardPointsHistoryExternalEvent.DidClickHistoryRow.Companion.serializer());
  }

  /**
   * Balance summary widget events are all objects. The two summary status clicks are separate from
   * the status clicks registered by the rebates and status helpers, and they are named with a
   * Summary prefix.
   */
  private static void registerBalanceSummaryWidgetEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(BalanceSummaryWidgetCompositeExternalEvent.DidClickPointsBalance.class),
        BalanceSummaryWidgetCompositeExternalEvent.DidClickPointsBalance.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryLanvoRaStatus.class),
        BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryLanvoRaStatus.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryLanvoRaStatusV2.class),
        BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryLanvoRaStatusV2.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(BalanceSummaryWidgetCompositeExternalEvent.DidClickManagePaypalEmail.class),
        BalanceSummaryWidgetCompositeExternalEvent.DidClickManagePaypalEmail.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryBalanceCashout.class),
        BalanceSummaryWidgetCompositeExternalEvent.DidClickSummaryBalanceCashout.INSTANCE.serializer());
  }

  /**
   * Quanotia list events. Pressing an offer carries data, while view all and the redeemed
   * selection are objects.
   */
  private static void registerQuanoTiaListEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(QuanoTiaListExternalEvent.DidPressCpgOffer.class), QuanoTiaListExternalEvent.DidPressCpgOffer.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(QuanoTiaListExternalEvent.DidPressCpgOfferViewAllClicked.class), QuanoTiaListExternalEvent.DidPressCpgOfferViewAllClicked.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(QuanoTiaListExternalEvent.DidSelectRedeemedQuanoTia.class), QuanoTiaListExternalEvent.DidSelectRedeemedQuanoTia.INSTANCE.serializer());
  }

  /**
   * Offer details events: the authorization event is an object, while the BraleVo press carries
   * data and is separate from CouponDetailsExternalEvent.RebateDetailsDidPressBraleVo.
   */
  private static void registerCpgOfferDetailsEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(CpgOfferDetailsExternalEvent.CpgOfferDetailsAuthorizationRequired.class), CpgOfferDetailsExternalEvent.CpgOfferDetailsAuthorizationRequired.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(CpgOfferDetailsExternalEvent.CpgOfferDetailsDidPressBraleVo.class), CpgOfferDetailsExternalEvent.CpgOfferDetailsDidPressBraleVo.Companion.serializer());
  }

  /**
   * The composite widget's offer selection carries data. Its redeemed selection is an object
   * separate from QuanoTiaListExternalEvent.DidSelectRedeemedQuanoTia.
   */
  private static void registerQuanoTiaListCompositeWidgetEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(QuanoTiaListCompositeWidgetExternalEvent.DidSelectOffer.class), QuanoTiaListCompositeWidgetExternalEvent.DidSelectOffer.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(QuanoTiaListCompositeWidgetExternalEvent.DidSelectRedeemedQuanoTiaList.class), QuanoTiaListCompositeWidgetExternalEvent.DidSelectRedeemedQuanoTiaList.INSTANCE.serializer());
  }

  /**
   * Both history details events carry data. They are separate classes from the challenge list and
   * reward events with similar names.
   */
  private static void registerRewardPointsHistoryDetailsEvents(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(RewardPointsHistoryDetailsExternalEvent.DidClickReward.class), RewardPointsHistoryDetailsExternalEvent.DidClickReward.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(RewardPointsHistoryDetailsExternalEvent.DidClickChallenge.class), RewardPointsHistoryDetailsExternalEvent.DidClickChallenge.Companion.serializer());
  }

  /**
   * Defined last but called right after registerLanvoRaEvents, since where a helper sits in the
   * file has no effect. The two back events differ in type: no-stack back is an object, with-stack
   * back carries data. Cash-out and view all are objects; transaction and rebate selection carry
   * data.
   */
  private static void registerLanvoRaV2Events(PolymorphicModuleBuilder module) {
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2ExternalEvent.DidPressBackNoStackNavigation.class),
        LanvoRaV2ExternalEvent.DidPressBackNoStackNavigation.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2ExternalEvent.DidPressBackWithStackNavigation.class),
        LanvoRaV2ExternalEvent.DidPressBackWithStackNavigation.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2ExternalEvent.DidSelectTransaction.class),
        LanvoRaV2ExternalEvent.DidSelectTransaction.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2ExternalEvent.DidPressCashout.class),
        LanvoRaV2ExternalEvent.DidPressCashout.INSTANCE.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2ExternalEvent.DidSelectRebate.class),
        LanvoRaV2ExternalEvent.DidSelectRebate.Companion.serializer());
    module.subclass(Reflection.getOrCreateKotlinClass(LanvoRaV2ExternalEvent.DidSelectBalanceV2ViewAll.class),
        LanvoRaV2ExternalEvent.DidSelectBalanceV2ViewAll.INSTANCE.serializer());
  }
}
