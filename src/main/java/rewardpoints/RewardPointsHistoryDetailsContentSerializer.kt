/*
 * Turns each variant of the rewards points history details content state into an encode-only
 * structure for kotlinx.serialization. serialize picks one private class descriptor per variant.
 * Error and Skeleton get their own small layouts. ContentView subtypes share a ten-element prefix
 * built by contentViewDescriptor and copied into genericContentDescriptor,
 * rewardPurchaseDescriptor and challengeCompletedDescriptor, which then append their reason
 * elements at indexes 10 and 11. Small CompositeEncoder extension helpers each write one element
 * at a fixed or passed index, so every index must match the descriptor handed in with it; null
 * optional states are skipped and decoding always throws.
 */
package rewardpoints

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHRewardCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsContentViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.loyalty.serializers.ChallengeCardSerializer
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.HRewardCardViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import app.serializers.SwiftlySectionViewStateSerializer
import app.serializers.SwiftlyTextViewStateSerializer

/**
 * Stateless singleton whose descriptors are built once, in declaration order, when the object is
 * first initialized. The three ContentView subtype descriptors read contentViewDescriptor while
 * they are built, so that property must stay declared above them or it would still be null at that
 * point.
 */
object RewardPointsHistoryDetailsContentSerializer :
    KSerializer<RewardPointsHistoryDetailsContentViewState> {

    /**
     * Public descriptor reported to callers such as the outer view-state serializer; the generated
     * serializer's descriptor is passed in the type-parameter position. Its builder block is
     * empty, so it lists no elements, and the layouts actually written are the private descriptors
     * below.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "RewardPointsHistoryDetailsContentViewState",
        RewardPointsHistoryDetailsContentViewState.serializer().descriptor
    ) {
    }

    /**
     * Skeleton layout: 0 id, 1 type, 2 balance change, 3 title, 4 earned date, 5 expiring, 6
     * balance row. encodeSkeleton writes exactly these indexes, so reordering elements here means
     * changing the index arguments there too.
     */
    private val skeletonDescriptor: SerialDescriptor = buildClassSerialDescriptor("Skeleton") {
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("type", String.serializer().descriptor)
        element("balanceChangeTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("titleTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("earnedDateTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("expiringTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("balanceViewState", SwiftlyRowViewState.serializer().descriptor)
    }

    /**
     * Error layout: 0 id, 1 type, 2 empty state, written in that order by encodeError.
     */
    private val errorDescriptor: SerialDescriptor = buildClassSerialDescriptor("Error") {
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("type", String.serializer().descriptor)
        element("emptyStateViewState", EmptyStateViewStateSerializer.descriptor)
    }

    /**
     * Shared prefix for ContentView subtypes covering indexes 0 to 9: icon at 2, title at 4,
     * expiring date at 7, balance at 8 and reason headline at 9. encodeContentView and the
     * fixed-index helpers below depend on these positions.
     */
    private val contentViewDescriptor: SerialDescriptor = buildClassSerialDescriptor(
        "RewardPointsHistoryDetailsContentViewState",
        RewardPointsHistoryDetailsContentViewState.serializer().descriptor
    ) {
        // Elements shared by every ContentView subtype; the subtype descriptors copy these first
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("type", String.serializer().descriptor)
        element("icon", SemanticIcon.serializer().descriptor)
        element("balanceChangeTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("titleTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("earnedDateTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("expiringTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("expiringDateTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("balanceViewState", SwiftlyRowViewState.serializer().descriptor)
        element("reasonHeadlineViewState", HeadlineViewStateSerializer.descriptor)
    }

    private val genericContentDescriptor: SerialDescriptor = buildClassSerialDescriptor(
        "RewardPointsHistoryDetailsContentViewState",
        RewardPointsHistoryDetailsContentViewState.serializer().descriptor
    ) {
        // Copies names and descriptors in index order, so the copied elements keep indexes 0 to 9
        // and the appended reason elements start at 10.
        contentViewDescriptor.elementDescriptors.forEachIndexed { index, descriptor ->
            element(contentViewDescriptor.getElementName(index), descriptor)
        }
        // Index 10, filled by encodeSection for BalanceAdjustment, CashOut, ExpiredPoints, Generic
        // and InStorePurchase.
        element("reasonSectionViewState", SwiftlySectionViewState.serializer().descriptor)
    }

    private val rewardPurchaseDescriptor: SerialDescriptor = buildClassSerialDescriptor(
        "RewardPointsHistoryDetailsContentViewState",
        RewardPointsHistoryDetailsContentViewState.serializer().descriptor
    ) {
        contentViewDescriptor.elementDescriptors.forEachIndexed { index, descriptor ->
            element(contentViewDescriptor.getElementName(index), descriptor)
        }
        // Reward card at index 10 and empty section at 11; the RewardPurchase branch passes
        // exactly these numbers to encodeRewardCard and encodeSection.
        element("reasonRewardCardViewState", HRewardCardViewStateSerializer.descriptor)
        element("reasonEmptyViewState", SwiftlySectionViewState.serializer().descriptor)
    }

    private val challengeCompletedDescriptor: SerialDescriptor = buildClassSerialDescriptor(
        "RewardPointsHistoryDetailsContentViewState",
        RewardPointsHistoryDetailsContentViewState.serializer().descriptor
    ) {
        contentViewDescriptor.elementDescriptors.forEachIndexed { index, descriptor ->
            element(contentViewDescriptor.getElementName(index), descriptor)
        }
        // Index 10 matches the index hard-coded in encodeChallengeCard; serialize passes the empty
        // section's index 11 explicitly.
        element("reasonChallengeCardViewState", ChallengeCardSerializer.descriptor)
        element("reasonEmptyViewState", SwiftlySectionViewState.serializer().descriptor)
    }

    /**
     * Icon is always written at index 2, which fits only contentViewDescriptor and its copies; the
     * Skeleton and Error layouts have no icon.
     */
    private fun CompositeEncoder.encodeIcon(descriptor: SerialDescriptor, icon: SemanticIcon) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = 2,
            serializer = SemanticIcon.serializer(),
            value = icon
        )
    }

    /**
     * Default 3 is the ContentView position; in the Skeleton layout this element sits at 2, so
     * encodeSkeleton passes 2.
     */
    private fun CompositeEncoder.encodeBalanceChangeText(
        descriptor: SerialDescriptor,
        state: SwiftlyTextViewState,
        index: Int = 3,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = index,
            serializer = SwiftlyTextViewStateSerializer,
            value = state
        )
    }

    /**
     * Default 3 is the Skeleton position, where title directly follows balance change. ContentView
     * passes 4 because its icon shifts everything after it by one.
     */
    private fun CompositeEncoder.encodeTitleText(
        descriptor: SerialDescriptor,
        state: SwiftlyTextViewState,
        index: Int = 3,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = index,
            serializer = SwiftlyTextViewStateSerializer,
            value = state
        )
    }

    /**
     * A null state writes nothing, so the element is simply absent from the output (for JSON, no
     * key). Default 5 is the ContentView earned-date slot; Skeleton passes 4.
     */
    private fun CompositeEncoder.encodeOptionalText(
        descriptor: SerialDescriptor,
        state: SwiftlyTextViewState?,
        index: Int = 5,
    ) {
        if (state != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = index,
                serializer = SwiftlyTextViewStateSerializer,
                value = state
            )
        }
    }

    /**
     * Default 6 is the ContentView expiring slot; Skeleton passes 5.
     */
    private fun CompositeEncoder.encodeExpiringText(
        descriptor: SerialDescriptor,
        state: SwiftlyTextViewState,
        index: Int = 6,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = index,
            serializer = SwiftlyTextViewStateSerializer,
            value = state
        )
    }

    /**
     * Fixed index 7 exists only in the ContentView layout.
     */
    private fun CompositeEncoder.encodeExpiringDate(
        descriptor: SerialDescriptor,
        state: SwiftlyTextViewState,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = 7,
            serializer = SwiftlyTextViewStateSerializer,
            value = state
        )
    }

    /**
     * Writes the ContentView balance at fixed index 8.
     */
    private fun CompositeEncoder.encodeBalanceSection(
        descriptor: SerialDescriptor,
        state: SwiftlySectionViewState,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = 8,
            serializer = SwiftlySectionViewStateSerializer,
            value = state
        )
    }

    /**
     * Fixed index 9; a null headline leaves the element out.
     */
    private fun CompositeEncoder.encodeReasonHeadline(
        descriptor: SerialDescriptor,
        state: SwiftlyHeadlineViewState?,
    ) {
        if (state != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 9,
                serializer = HeadlineViewStateSerializer,
                value = state
            )
        }
    }

    /**
     * Fixed index 10, which only challengeCompletedDescriptor uses for a challenge card; a null
     * card is skipped.
     */
    private fun CompositeEncoder.encodeChallengeCard(
        descriptor: SerialDescriptor,
        state: SwiftlyChallengeCardViewState?,
    ) {
        if (state != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 10,
                serializer = ChallengeCardSerializer,
                value = state
            )
        }
    }

    /**
     * The index is passed by the caller (RewardPurchase uses 10); a null card is skipped.
     */
    private fun CompositeEncoder.encodeRewardCard(
        descriptor: SerialDescriptor,
        state: SwiftlyHRewardCardViewState?,
        index: Int,
    ) {
        if (state != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = index,
                serializer = HRewardCardViewStateSerializer,
                value = state
            )
        }
    }

    /**
     * Used only by encodeSkeleton, at index 6.
     */
    private fun CompositeEncoder.encodeBalanceRow(
        descriptor: SerialDescriptor,
        state: SwiftlyRowViewState,
        index: Int,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = index,
            serializer = SwiftlyRowViewStateSerializer,
            value = state
        )
    }

    /**
     * Used for the reason section at 10 and for reasonEmptyViewState at 11; it is always written
     * because the state is non-null.
     */
    private fun CompositeEncoder.encodeSection(
        descriptor: SerialDescriptor,
        state: SwiftlySectionViewState,
        index: Int,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = index,
            serializer = SwiftlySectionViewStateSerializer,
            value = state
        )
    }

    /**
     * Used only by encodeError, at index 2.
     */
    private fun CompositeEncoder.encodeEmptyState(
        descriptor: SerialDescriptor,
        state: SwiftlyEmptyStateViewState,
        index: Int,
    ) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = index,
            serializer = EmptyStateViewStateSerializer,
            value = state
        )
    }

    // Writes the id; for ContentView subtypes also the class name as type and the shared elements
    private fun CompositeEncoder.encodeContentView(
        descriptor: SerialDescriptor,
        state: RewardPointsHistoryDetailsContentViewState,
    ) {
        // The id at index 0 is written for any state passed in, before the subtype check.
        encodeStringElement(descriptor, 0, state.id)
        when (state) {
            is RewardPointsHistoryDetailsContentViewState.ContentView -> {
                // The type tag is the runtime class's simple name, so a CashOut value is written
                // as "CashOut". "Unknown" appears only when Kotlin reports no simple name, as for
                // an anonymous class.
                encodeStringElement(descriptor, 1, state::class.simpleName ?: "Unknown")
                encodeIcon(descriptor, state.icon)
                encodeBalanceChangeText(descriptor, state.balanceChangeTextViewState)
                // 4 is passed explicitly because encodeTitleText defaults to the Skeleton position
                // 3.
                encodeTitleText(descriptor, state.titleTextViewState, 4)
                // This call and the next two rely on the helpers' default indexes 5 and 6, which
                // are the ContentView positions.
                encodeOptionalText(descriptor, state.earnedDateTextViewState)
                encodeExpiringText(descriptor, state.expiringTextViewState)
                encodeExpiringDate(descriptor, state.expiringDateTextViewState)
                encodeBalanceSection(descriptor, state.balanceViewState)
                encodeReasonHeadline(descriptor, state.reasonHeadlineViewState)
            }

            else -> Unit
        }
    }

    /**
     * Writes every Skeleton element in index order 0 to 6. Unlike ContentView, the type tag here
     * is a fixed literal rather than the class name.
     */
    private fun CompositeEncoder.encodeSkeleton(
        skeleton: RewardPointsHistoryDetailsContentViewState.Skeleton
    ) {
        encodeStringElement(skeletonDescriptor, 0, skeleton.id)
        encodeStringElement(skeletonDescriptor, 1, "Skeleton")
        // 2 is passed because the helper's default 3 is the ContentView position.
        encodeBalanceChangeText(skeletonDescriptor, skeleton.balanceChangeTextViewState, 2)
        // Relies on the default 3, which is the Skeleton title position.
        encodeTitleText(skeletonDescriptor, skeleton.titleTextViewState)
        encodeOptionalText(skeletonDescriptor, skeleton.earnedDateTextViewState, 4)
        encodeExpiringText(skeletonDescriptor, skeleton.expiringTextViewState, 5)
        encodeBalanceRow(skeletonDescriptor, skeleton.balanceViewState, 6)
    }

    /**
     * Writes the three Error elements in index order with a fixed "Error" type tag.
     */
    private fun CompositeEncoder.encodeError(
        error: RewardPointsHistoryDetailsContentViewState.Error
    ) {
        encodeStringElement(errorDescriptor, 0, error.id)
        encodeStringElement(errorDescriptor, 1, "Error")
        encodeEmptyState(errorDescriptor, error.emptyStateViewState, 2)
    }

    /**
     * Each branch begins a structure with one descriptor, writes every element against that same
     * descriptor, then ends it with that same descriptor; the CompositeEncoder returned by
     * beginStructure is the local named descriptor. ContentView subtypes differ only in which
     * descriptor they use and which reason elements follow the shared prefix.
     */
    override fun serialize(encoder: Encoder, value: RewardPointsHistoryDetailsContentViewState) {
        when (value) {
            is RewardPointsHistoryDetailsContentViewState.ContentView.BalanceAdjustment -> {
                // BalanceAdjustment, CashOut, ExpiredPoints, Generic and InStorePurchase all take
                // this path: shared prefix plus reason section at 10.
                val descriptor = encoder.beginStructure(genericContentDescriptor)
                descriptor.encodeContentView(genericContentDescriptor, value)
                descriptor.encodeSection(genericContentDescriptor, value.reasonSectionViewState, 10)
                descriptor.endStructure(genericContentDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.ContentView.CashOut -> {
                val descriptor = encoder.beginStructure(genericContentDescriptor)
                descriptor.encodeContentView(genericContentDescriptor, value)
                descriptor.encodeSection(genericContentDescriptor, value.reasonSectionViewState, 10)
                descriptor.endStructure(genericContentDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.ContentView.ChallengeCompleted -> {
                // The challenge card at 10 is skipped when null, while the empty section at 11 is
                // always written.
                val descriptor = encoder.beginStructure(challengeCompletedDescriptor)
                descriptor.encodeContentView(challengeCompletedDescriptor, value)
                descriptor.encodeChallengeCard(challengeCompletedDescriptor, value.reasonChallengeCardViewState)
                descriptor.encodeSection(challengeCompletedDescriptor, value.reasonEmptyViewState, 11)
                descriptor.endStructure(challengeCompletedDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.ContentView.ExpiredPoints -> {
                val descriptor = encoder.beginStructure(genericContentDescriptor)
                descriptor.encodeContentView(genericContentDescriptor, value)
                descriptor.encodeSection(genericContentDescriptor, value.reasonSectionViewState, 10)
                descriptor.endStructure(genericContentDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.ContentView.Generic -> {
                val descriptor = encoder.beginStructure(genericContentDescriptor)
                descriptor.encodeContentView(genericContentDescriptor, value)
                descriptor.encodeSection(genericContentDescriptor, value.reasonSectionViewState, 10)
                descriptor.endStructure(genericContentDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.ContentView.InStorePurchase -> {
                val descriptor = encoder.beginStructure(genericContentDescriptor)
                descriptor.encodeContentView(genericContentDescriptor, value)
                descriptor.encodeSection(genericContentDescriptor, value.reasonSectionViewState, 10)
                descriptor.endStructure(genericContentDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.ContentView.RewardPurchase -> {
                // The reward card at 10 is skipped when null, while the empty section at 11 is
                // always written.
                val descriptor = encoder.beginStructure(rewardPurchaseDescriptor)
                descriptor.encodeContentView(rewardPurchaseDescriptor, value)
                descriptor.encodeRewardCard(rewardPurchaseDescriptor, value.reasonRewardCardViewState, 10)
                descriptor.encodeSection(rewardPurchaseDescriptor, value.reasonEmptyViewState, 11)
                descriptor.endStructure(rewardPurchaseDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.Error -> {
                // Error and Skeleton bypass encodeContentView because their layouts have no icon
                // and use other indexes.
                val descriptor = encoder.beginStructure(errorDescriptor)
                descriptor.encodeError(value)
                descriptor.endStructure(errorDescriptor)
            }

            is RewardPointsHistoryDetailsContentViewState.Skeleton -> {
                val descriptor = encoder.beginStructure(skeletonDescriptor)
                descriptor.encodeSkeleton(value)
                descriptor.endStructure(skeletonDescriptor)
            }
        }
    }

    /**
     * Encode-only: any attempt to decode throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): RewardPointsHistoryDetailsContentViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
