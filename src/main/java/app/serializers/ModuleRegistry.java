package app.serializers;

import app.viewmodel.ExternalEvent;
import app.viewmodel.ScreenArguments;
import app.viewmodel.ScreenViewState;


import kotlinx.serialization.modules.PolymorphicModuleBuilder;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

import com.caltano.platform.framework.mvi.CommonDisplayError;
import com.caltano.platform.framework.mvi.CommonExternalEvent;
import com.caltano.platform.framework.reactnative.intent.KmpIntent;

import kotlin.jvm.internal.Reflection;

/**
 * Holds only static factories and is never instantiated. Each call builds a new module from
 * scratch, so callers that want one shared module should keep the returned instance.
 */
public abstract class ModuleRegistry {

  /**
   * Builds the module for screen arguments and KmpIntent values. A concrete type encoded or
   * decoded through one of these polymorphic bases must be listed here. Otherwise the library
   * throws a SerializationException for an unknown subtype or type tag, and that happens only when
   * the variant is first serialized, not when the module is built.
   */
  public static SerializersModule createArgumentsModule() {
    // One shared builder receives every hierarchy below. Each PolymorphicModuleBuilder copies its
    // registrations into it only when its own buildTo runs.
    SerializersModuleBuilder builder = new SerializersModuleBuilder();

    // With a null base serializer, ScreenArguments itself is not a concrete type in the module.
    // Only the subclasses added below can appear as its type tag.
    PolymorphicModuleBuilder baseBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(ScreenArguments.class),
        null
    );












    // Flushes every ScreenArguments subclass collected so far into the module. buildTo walks the
    // list as it stands at this call, so a baseBuilder.subclass call placed after this line would
    // never reach the returned module.
    baseBuilder.buildTo(builder);

    // KmpIntent is a second, unrelated base in the same module. Serial names are checked per base
    // class, so its subclasses cannot clash with ScreenArguments ones.
    PolymorphicModuleBuilder kmpIntentBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(KmpIntent.class),
        null
    );

    // Intents that carry values use their Companion serializer. Parameterless ones are Kotlin
    // objects and use INSTANCE, like OnDialogCtaPress on the next line. Changing an intent between
    // object and class means changing its line here.
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnChallengeClicked.class), KmpIntent.OnChallengeClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDialogCtaPress.class), KmpIntent.OnDialogCtaPress.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDialogDismissed.class), KmpIntent.OnDialogDismissed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnChallengeActivateClicked.class), KmpIntent.OnChallengeActivateClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDealClicked.class), KmpIntent.OnDealClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRefresh.class), KmpIntent.OnRefresh.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnViewAllClicked.class), KmpIntent.OnViewAllClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnNearbyStorePressed.class), KmpIntent.OnNearbyStorePressed.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateListClipClicked.class), KmpIntent.OnRebateListClipClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateListCouponSelected.class), KmpIntent.OnRebateListCouponSelected.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateDetailsClipClicked.class), KmpIntent.OnRebateDetailsClipClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnContainerListCouponSelected.class), KmpIntent.OnContainerListCouponSelected.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnContainerListClipClicked.class), KmpIntent.OnContainerListClipClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRebateCardVisible.class), KmpIntent.OnRebateCardVisible.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnClippedCouponsSelected.class), KmpIntent.OnClippedCouponsSelected.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRedeemedCouponsSelected.class), KmpIntent.OnRedeemedCouponsSelected.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnEditPaypalEmailClicked.class), KmpIntent.OnEditPaypalEmailClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnFindMoreDealsClicked.class), KmpIntent.OnFindMoreDealsClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnBraleVoClicked.class), KmpIntent.OnBraleVoClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnLockedReceiptSubmissionDialogConfirmed.class), KmpIntent.OnLockedReceiptSubmissionDialogConfirmed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnLockedReceiptSubmissionDialogDismissed.class), KmpIntent.OnLockedReceiptSubmissionDialogDismissed.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnFlashLightClicked.class), KmpIntent.OnFlashLightClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnTakePictureClicked.class), KmpIntent.OnTakePictureClicked.INSTANCE.serializer());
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
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnTabPressed.class), KmpIntent.OnTabPressed.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnPointsBalancePress.class), KmpIntent.OnPointsBalancePress.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnCpgOfferClicked.class), KmpIntent.OnCpgOfferClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRewardClicked.class), KmpIntent.OnRewardClicked.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnRedeemedQuanoTiaSelected.class), KmpIntent.OnRedeemedQuanoTiaSelected.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSegmentTapped.class), KmpIntent.OnSegmentTapped.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnTextInputChanged.class), KmpIntent.OnTextInputChanged.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnDetailsRowClicked.class), KmpIntent.OnDetailsRowClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnFileClaimRowClicked.class), KmpIntent.OnFileClaimRowClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnClaimConfirmationDialogProceedClicked.class), KmpIntent.OnClaimConfirmationDialogProceedClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnClaimConfirmationDialogCancelClicked.class), KmpIntent.OnClaimConfirmationDialogCancelClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnEmailFieldUpdated.class), KmpIntent.OnEmailFieldUpdated.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSelectOfferRowClicked.class), KmpIntent.OnSelectOfferRowClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnCommentFieldUpdated.class), KmpIntent.OnCommentFieldUpdated.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnPhoneFieldUpdated.class), KmpIntent.OnPhoneFieldUpdated.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnStoreAddressFieldUpdated.class), KmpIntent.OnStoreAddressFieldUpdated.Companion.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnCtaClicked.class), KmpIntent.OnCtaClicked.INSTANCE.serializer());
    kmpIntentBuilder.subclass(Reflection.getOrCreateKotlinClass(KmpIntent.OnSelectionRowPress.class), KmpIntent.OnSelectionRowPress.Companion.serializer());

    // This must follow every kmpIntentBuilder.subclass call above, for the same reason as the
    // baseBuilder flush.
    kmpIntentBuilder.buildTo(builder);

    // The returned module holds only what the buildTo calls above copied into the builder.
    return builder.build();
  }

  /**
   * Builds the module for screen view states and for the external events screens emit. It shares
   * no polymorphic base with createArgumentsModule, so view states and events decode only with
   * this module.
   */
  public static SerializersModule createViewStateModule() {
    SerializersModuleBuilder builder = new SerializersModuleBuilder();


    // As with ScreenArguments, no base serializer is given. Only the subclasses below can appear
    // as a ScreenViewState type tag.
    PolymorphicModuleBuilder screenViewStateBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(ScreenViewState.class),
        null
    );






    // Every ScreenViewState subclass must be added before this flush. A subclass call after it is
    // not copied into the module.
    screenViewStateBuilder.buildTo(builder);

    // Every screen's events share this one ExternalEvent base, so type tags must be unique across
    // all screens. Several screens reuse the same simple class names, such as DidSelectChallenge,
    // DidClickRebate, AuthorizationRequired and DidClickFindMoreDeals. They can coexist only while
    // their serial names differ; two equal serial names under one base make buildTo throw.
    PolymorphicModuleBuilder externalEventBuilder = new PolymorphicModuleBuilder(
        Reflection.getOrCreateKotlinClass(ExternalEvent.class),
        null
    );

    // This back event is registered once for all screens. Screen-specific back events, such as
    // CameraExternalEvent.CameraDidPressBack or GalleryExternalEvent.OnBackPressed, are separate
    // types and need their own lines.
    externalEventBuilder.subclass(Reflection.getOrCreateKotlinClass(CommonExternalEvent.DidPressBack.class), CommonExternalEvent.DidPressBack.Companion.serializer());
    // The helpers only add subclasses and never flush. Each must run before the buildTo at the end
    // of this method. Their order among themselves does not change the module.


    // Flushes every event the helpers above added. A register helper called after this line would
    // not affect the returned module.
    externalEventBuilder.buildTo(builder);

    return builder.build();
  }


























}
