/*
 * Turns a QuanoTiaListModelState and a LoadState into view states for a horizontal coupon list, a
 * vertical coupon list and a row. The two list builders branch on the load state in the same way.
 * Failed returns null so the section is hidden. Initialized and Loading give a skeleton list of
 * placeholder cards. Loaded maps each offer in currentState.quanoTia to a coupon card, or gives an
 * Empty variant when that list is null or empty. The object holds no state, and the click
 * callbacks are only passed on to cards and headlines, never called here.
 */
package app.quanotia

import app.coupon.toCouponCardContent
import app.loadstate.shouldShowSkeleton
import com.caltano.platform.framework.config.CouponsConfiguration
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.ComponentKind
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListModelState
import app.strings.StringProvider
import app.strings.StringResourceKey
import app.core.Formatters

/**
 * Sets how many placeholder cards both skeleton lists show; with 4, buildSkeletonCards makes the
 * ids skeleton_cpg_offer_0 through skeleton_cpg_offer_3.
 */
private const val SKELETON_ITEM_COUNT = 4

object QuanoTiaViewStates {

/**
 * Returns `null` when loading the offers failed, a skeleton list while loading and the offers
 * (or an empty placeholder) once loaded.
 */
fun buildHorizontalListViewState(
  currentState: QuanoTiaListModelState,
  dataLoadState: LoadState,
  stringProvider: StringProvider,
  formatters: Formatters,
  couponsConfiguration: CouponsConfiguration,
  cpgBonusOffersHeadlineViewState: SwiftlyHeadlineViewState.TrailingText,
  isInteractive: Boolean,
  onCpgOfferViewAllClicked: (String) -> Unit,
  onCpgOfferClicked: (String) -> Unit,
): SwiftlyHorizontalListViewState? {
  return when (dataLoadState) {
    // A failed load hides the whole horizontal section instead of showing an error or empty state.
    LoadState.Failed -> {
      null
    }
    // Initialized is grouped with Loading, so the first frame before any request already shows the
    // skeleton, keeping the caller's headline visible.
    LoadState.Initialized, is LoadState.Loading -> {
      buildLoadingHorizontalList(
        headline = cpgBonusOffersHeadlineViewState,
      )
    }
    LoadState.Loaded -> {
      buildHorizontalList(
        currentState = currentState,
        stringProvider = stringProvider,
        formatters = formatters,
        couponsConfiguration = couponsConfiguration,
        headline = cpgBonusOffersHeadlineViewState,
        isInteractive = isInteractive,
        onCpgOfferViewAllClicked = onCpgOfferViewAllClicked,
        onCpgOfferClicked = onCpgOfferClicked,
      )
    }
  }
}

/**
 * Uses the same three-way split as the horizontal builder, but the skeleton here has a Skeleton
 * headline, and there is no view-all callback.
 */
fun buildVerticalListViewState(
  currentState: QuanoTiaListModelState,
  dataLoadState: LoadState,
  stringProvider: StringProvider,
  formatters: Formatters,
  couponsConfiguration: CouponsConfiguration,
  isInteractive: Boolean,
  onCpgOfferClicked: (String) -> Unit,
): SwiftlyVerticalListViewState? {
  return when (dataLoadState) {
    LoadState.Failed -> {
      null
    }
    LoadState.Initialized, is LoadState.Loading -> {
      buildSkeletonVerticalList()
    }
    LoadState.Loaded -> {
      buildVerticalList(
        currentState = currentState,
        stringProvider = stringProvider,
        formatters = formatters,
        couponsConfiguration = couponsConfiguration,
        isInteractive = isInteractive,
        onCpgOfferClicked = onCpgOfferClicked,
      )
    }
  }
}

/**
 * Skeleton takes priority: while shouldShowSkeleton is true, a Skeleton row comes back even if
 * showViewAllCta is false. Otherwise the row exists only when the CTA is wanted, and null removes
 * it.
 */
fun buildRowViewState(
  dataLoadState: LoadState,
  showViewAllCta: Boolean,
  icon: SemanticIcon,
  iconTint: SemanticColor,
  labelText: String,
): SwiftlyRowViewState? {
  return if (dataLoadState.shouldShowSkeleton()) {
    SwiftlyRowViewState.Skeleton(showDivider = false)
  } else if (showViewAllCta) {
    SwiftlyRowViewState.WithChevron(
      icon = icon,
      iconTint = iconTint,
      labelText = labelText,
      showDivider = false,
      tapAction = { /* Intentionally ignored */ },
    )
  } else {
    null
  }
}

private fun buildLoadingHorizontalList(
  headline: SwiftlyHeadlineViewState.TrailingText,
): SwiftlyHorizontalListViewState.Coupons {
  // Marks the list as a skeleton, attaches no ad placement and fills it with the shared
  // placeholder cards.
  return SwiftlyHorizontalListViewState.Coupons(
    isSkeleton = true,
    headlineViewState = headline,
    adPlacementViewState = null,
    couponViewStates = buildSkeletonCards(),
  )
}

private fun buildSkeletonVerticalList(): SwiftlyVerticalListViewState.Coupons {
  return SwiftlyVerticalListViewState.Coupons(
    isSkeleton = true,
    headlineViewState = SwiftlyHeadlineViewState.Skeleton(),
    couponsViewState = buildSkeletonCards(),
    couponStyle = ComponentKind.BUTTON,
  )
}

/**
 * Reached only for Loaded, so the result is never null; a missing list is shown as Empty rather
 * than hidden.
 */
private fun buildHorizontalList(
  currentState: QuanoTiaListModelState,
  stringProvider: StringProvider,
  formatters: Formatters,
  couponsConfiguration: CouponsConfiguration,
  headline: SwiftlyHeadlineViewState.TrailingText,
  isInteractive: Boolean,
  onCpgOfferViewAllClicked: (String) -> Unit,
  onCpgOfferClicked: (String) -> Unit,
): SwiftlyHorizontalListViewState {
  val quanoTia = currentState.quanoTia
  // A null list and an empty list both lead to the Empty variant, so the UI cannot tell "no data"
  // from "no offers".
  return if (quanoTia == null || quanoTia.isEmpty()) {
    buildEmptyHorizontalList(headline)
  } else {
    // Offers are mapped in list order; clipping and failure are fixed to false, isInteractive is
    // passed through, and visibility changes are dropped.
    val couponCardViewStates = quanoTia.map { cpgOffer ->
      cpgOffer.toCouponCardContent(
        stringProvider,
        formatters.dateTimeFormatter,
        couponsConfiguration.couponsExpiryDateFormat,
        ComponentKind.BUTTON,
        isClipping = false,
        isFailed = false,
        onCpgOfferClicked,
        { /* Intentionally ignored */ },
        true,
        isInteractive,
        onVisibilityChanged = { _, _ -> /* Intentionally ignored */ },
      )
    }
    // The loaded list uses its own headline with a "display all" action.
    SwiftlyHorizontalListViewState.Coupons(
      headlineViewState = SwiftlyHeadlineViewState.TrailingText(
        title = SemanticText.FormattedRes(StringResourceKey.cpg_bonus_point_offers_title),
        trailing = stringProvider.getString(StringResourceKey.common_display_all),
        tapAction = onCpgOfferViewAllClicked,
      ),
      adPlacementViewState = null,
      couponViewStates = couponCardViewStates,
    )
  }
}

/**
 * The Empty variant keeps the caller's headline so the section title stays on screen, with a
 * primary, active, short button and no ad placement.
 */
private fun buildEmptyHorizontalList(headline: SwiftlyHeadlineViewState.TrailingText) =
  SwiftlyHorizontalListViewState.Empty(
    headlineViewState = headline,
    adPlacementViewState = null,
    swiftlyButtonViewState = SwiftlyButtonViewState(
      content = SwiftlyButtonContent.Text(""),
      style = ButtonStyle.Primary,
      state = ButtonState.Active,
      height = ButtonSize.Short,
    ),
  )

private fun buildVerticalList(
  currentState: QuanoTiaListModelState,
  stringProvider: StringProvider,
  formatters: Formatters,
  couponsConfiguration: CouponsConfiguration,
  isInteractive: Boolean,
  onCpgOfferClicked: (String) -> Unit,
): SwiftlyVerticalListViewState {
  val quanoTia = currentState.quanoTia
  // Null and empty lists again share the Empty variant, which here has no headline, only the
  // empty-state text and icon.
  return if (quanoTia == null || quanoTia.isEmpty()) {
    buildEmptyVerticalList(stringProvider)
  } else {
    // isLoadingOrInitialized is false because this path runs only after a Loaded state, so the
    // headline is always the counted title; for example 3 offers give cpgOfferCount 3.
    val headlineViewState = buildHeadlineViewState(
      currentState = currentState,
      cpgOfferCount = quanoTia.size,
      isLoadingOrInitialized = false,
    )
    // Cards are built with the same arguments as the horizontal list, so both layouts render and
    // react to a given offer in the same way.
    val couponCardViewStates = quanoTia.map { cpgOffer ->
      cpgOffer.toCouponCardContent(
        stringProvider,
        formatters.dateTimeFormatter,
        couponsConfiguration.couponsExpiryDateFormat,
        ComponentKind.BUTTON,
        isClipping = false,
        isFailed = false,
        onCpgOfferClicked,
        { /* Intentionally ignored */ },
        true,
        isInteractive,
        onVisibilityChanged = { _, _ -> /* Intentionally ignored */ },
      )
    }
    // The same BUTTON style is used here and in the skeleton cards, so swapping from skeleton to
    // loaded list does not change the card style.
    SwiftlyVerticalListViewState.Coupons(
      headlineViewState = headlineViewState,
      couponsViewState = couponCardViewStates,
      couponStyle = ComponentKind.BUTTON,
    )
  }
}

/**
 * Builds the placeholder shown when there are no offers, with the empty-list string and a basket
 * icon.
 */
private fun buildEmptyVerticalList(stringProvider: StringProvider) =
  SwiftlyVerticalListViewState.Empty(
    emptyViewState = SwiftlyEmptyStateViewState(
      text = stringProvider.getString(StringResourceKey.cpg_offers_empty_list_title),
      icon = SemanticIcon.Basket,
      iconColor = SemanticColor.TextInputError,
    ),
  )

private fun buildHeadlineViewState(
  currentState: QuanoTiaListModelState,
  cpgOfferCount: Int,
  isLoadingOrInitialized: Boolean,
): SwiftlyHeadlineViewState {
  // Returns a Skeleton headline when the flag is set, and otherwise a Simple headline whose title
  // carries the offer count.
  return if (isLoadingOrInitialized) {
    SwiftlyHeadlineViewState.Skeleton()
  } else {
    SwiftlyHeadlineViewState.Simple(
      title = buildHeadlineText(cpgOfferCount),
    )
  }
}

private fun buildHeadlineText(cpgOfferCount: Int): SemanticText {
  // The count is passed as the single format parameter, so 5 offers format the resource with
  // params listOf(5).
  return SemanticText.FormattedRes(
    StringResourceKey.all_cpg_offers_grid_headline_with_count,
    params = listOf(cpgOfferCount),
  )
}

private fun buildSkeletonCards(): List<SwiftlyVCouponCardViewState> {
  // Indices 0 until SKELETON_ITEM_COUNT give each placeholder a distinct id, so list items keyed
  // by id do not collide.
  return (0 until SKELETON_ITEM_COUNT).map { index ->
    SwiftlyVCouponCardViewState.Skeleton(
      id = "skeleton_cpg_offer_$index",
      style = ComponentKind.BUTTON,
    )
  }
}
}
