/*
 * Drives the receipt upload. The first fetchData moves imageSendState out of NotStarted, starts
 * the upload as a job on the scan launcher, and separately loads the shopper's email and id for
 * the support email. The upload sends the images through the coordinator, turning its byte
 * progress into Uploading, and then polls the scan every POLL_INTERVAL_MS until it completes,
 * fails or returns no answer. imageSendState chooses the buttons and what back does. Retry resets
 * it to NotStarted and starts over, while discard cancels the job.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

import app.analytics.events.BraleVoPhotoSubmitted
import app.analytics.events.BraleVoSuccess
import app.auth.api.ShopperAccountInteractor2
import app.batch.RebateRepository
import app.bralevo.cache.CameraCache
import app.bralevo.upload.UploadPresenter
import app.capture.ImageProcessor
import app.config.ScanMode
import app.coroutines.JobLauncher
import app.cyrifen.Coordinator
import app.outcome.Result2
import app.strings.StringResourceKey
import app.upload.ScanFailureReason
import app.upload.UploadState
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonViewState
import feature.bralevo.state.UploadBraleVoModelState
import io.github.vinceglb.filekit.PlatformFile
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The receipt upload screen: reads the captured images, uploads them as one receipt through the
 * coordinator while showing its progress, polls the scan until it completes or fails, and offers
 * the way on (done, retry, support). Back asks before the upload is discarded.
 */
class UploadViewModel(
    dispatcher: CoroutineDispatcher,
    private val dependencies: ViewModelDependencies,
    private val imageProcessorRepository: ImageProcessor,
    private val cameraCache: CameraCache,
    private val coordinator: Coordinator,
    private val scanRepository: JobLauncher,
    private val rebateRepository: RebateRepository,
    private val accountInteractor: ShopperAccountInteractor2,
) : DataLoadViewModel<UploadBraleVoArguments, UploadBraleVoModelState, UploadBraleVoIntent, UploadBraleVoViewState>(
    dispatcher,
    UploadBraleVoModelState(imageSendState = UploadStatus.NotStarted, showBackConfirmationDialog = false),
    dependencies,
), UploadPresenter {

    /**
     * A getter, so the configuration is read again on each use rather than captured at
     * construction.
     */
    private val rebatesConfiguration get() = dependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration

    override fun onIntent(intent: UploadBraleVoIntent) = sendIntent(intent)

    override fun onNavigationEvent(event: NavigationEvent) = navigate(event)

    override fun setArguments(args: UploadBraleVoArguments) {
        super.setArguments(args)
        updateState {
            // upload() reads the image paths and offer from state, so these must be set before the
            // upload starts.
            it.copy(uploadImagePaths = args.uploadImagePaths, isNavigateFromGallery = args.navigateFromGallery, offerData = args.offerData)
        }
    }

    /** The screen's data is the loading animation; the first load also starts the upload. */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        // Only NotStarted starts an upload. A forced refresh while the state is Polling, or after
        // Success, only reloads the animation and never starts a second upload.
        if (currentState().imageSendState == UploadStatus.NotStarted) startUpload()
        // On success the widget's animation URL is stored and the result becomes Unit. A
        // coordinator failure passes through as the load's failure.
        return coordinator.refresh().map { widget -> updateState { it.copy(animationUrl = widget.animationUrl) } }
    }

    private fun startUpload() {
        // Leaving NotStarted here at once keeps a second fetchData from starting another upload.
        updateState { it.copy(imageSendState = UploadStatus.Reading) }
        // Runs apart from the upload job. Only success updates state, so a failed account read
        // leaves the email null and the support body falls back to the no-email template.
        launch { loadShopper() }
        // Running through the scan launcher lets OnModalDiscardPress stop it with cancelJob.
        scanRepository.launchJob { upload() }
    }

    private suspend fun loadShopper() {
        accountInteractor.getShopperAccount().onSuccess { account ->
            updateState { it.copy(shopperAccountEmail = account.attributes.email, shopperAccountLoyaltyId = account.swiftlyShopperId) }
        }
    }

    private suspend fun upload() {
        val state = currentState()
        // In ScanOnly mode, a true answer from the coordinator ends in LockedError without
        // uploading. A failed check gives null, and the upload goes on.
        if (rebatesConfiguration.rebateCtaStyle == ScanMode.ScanOnly && coordinator.checkScanOnly().getOrNull() == true) {
            return finish(UploadStatus.Error(UploadError.LockedError))
        }
        val files = state.uploadImagePaths.map { PlatformFile(File(it)) }
        // Logs the image count as text, for example "3" for three captured pages.
        dependencies.logger.logEvent(BraleVoPhotoSubmitted(files.size.toString()))
        // coroutineScope also waits for the progress child, so the child is cancelled once
        // redeemOffers returns. Otherwise the scope would wait on the endless collect.
        val uploaded = coroutineScope {
            val progress = launch {
                coordinator.observePoints().collect { point ->
                    if (point.totalBytes > 0) {
                        updateState {
                            it.copy(imageSendState = UploadStatus.Uploading(point.bytesUploaded.toFloat(), point.totalBytes.toFloat()))
                        }
                    }
                }
            }
            coordinator.redeemOffers(files, state.offerData).also { progress.cancel() }
        }
        // A successful redeem yields the receipt id to poll. Any failure shows as UnknownError.
        uploaded.fold(onSuccess = { poll(it) }, onFailure = { finish(UploadStatus.Error(UploadError.UnknownError)) })
    }

    private suspend fun poll(braleVoId: String) {
        updateState { it.copy(imageSendState = UploadStatus.Polling) }
        while (true) {
            // A failed request becomes null and ends in UnknownError instead of being retried.
            // States other than completed and failed wait POLL_INTERVAL_MS and ask again, with no
            // cap on attempts.
            when (val scan = coordinator.scanReceipt(braleVoId).getOrNull()) {
                UploadState.CompletedState -> {
                    dependencies.logger.logEvent(BraleVoSuccess(braleVoId))
                    // Rebates the receipt claimed change state, so their cached copies are dropped.
                    rebateRepository.clearCache()
                    // Cleanup is shown while the scan directory is deleted, and only then Success.
                    updateState { it.copy(imageSendState = UploadStatus.Cleanup) }
                    imageProcessorRepository.deleteFile(cameraCache.scanDirectory)
                    return finish(UploadStatus.Success)
                }
                is UploadState.FailedState -> return finish(UploadStatus.Error(scan.reason.toUploadError()))
                null -> return finish(UploadStatus.Error(UploadError.UnknownError))
                else -> delay(POLL_INTERVAL_MS)
            }
        }
    }

    private fun finish(status: UploadStatus) {
        // Only records the status; buildViewState derives the title, buttons and end state from
        // it.
        updateState { it.copy(imageSendState = status) }
    }

    override suspend fun handleIntent(state: UploadBraleVoModelState, intent: UploadBraleVoIntent) {
        when (intent) {
            UploadBraleVoIntent.OnAnimationLoaded -> updateState { it.copy(animationLoaded = true) }
            UploadBraleVoIntent.OnModalCancelPress -> updateState { it.copy(showBackConfirmationDialog = false) }
            UploadBraleVoIntent.OnModalDiscardPress -> {
                // Cancelling first stops the upload or polling before the screen leaves.
                scanRepository.cancelJob()
                updateState { it.copy(showBackConfirmationDialog = false) }
                sendExternalEvent(UploadBraleVoExternalEvent.UploadReceiptBackNavigation)
            }
            UploadBraleVoIntent.OnUploadSuccessCtaButtonClicked ->
                sendExternalEvent(UploadBraleVoExternalEvent.UploadSuccessCtaGotItNavigation(state.isNavigateFromGallery))
            UploadBraleVoIntent.OnUploadErrorButtonClicked -> {
                // Resetting to NotStarted before startUpload mirrors the first load, and
                // startUpload then sets Reading.
                updateState { it.copy(imageSendState = UploadStatus.NotStarted) }
                startUpload()
            }
            UploadBraleVoIntent.OnUploadErrorCloseButtonClicked ->
                sendExternalEvent(UploadBraleVoExternalEvent.UploadErrorCloseCtaNavigation(state.isNavigateFromGallery))
            UploadBraleVoIntent.OnSupportEmailClicked -> sendExternalEvent(supportEvent(state))
        }
    }

    /**
     * When the claim screen is configured, support opens it with the offer id. Otherwise it builds
     * an email: a known, non-empty shopper email picks the template that includes it, else the
     * no-email template is used. A missing loyalty id becomes an empty string in both.
     */
    private fun supportEvent(state: UploadBraleVoModelState) = if (rebatesConfiguration.useZalleTixScreen) {
        UploadBraleVoExternalEvent.DidPressContactSupportFileClaim(state.offerData?.offerId)
    } else {
        val strings = dependencies.stringProvider
        UploadBraleVoExternalEvent.DidPressSupportEmail(
            email = rebatesConfiguration.supportEmail,
            subject = strings.getString(StringResourceKey.rebates_upload_support_email_subject),
            body = state.shopperAccountEmail?.takeIf { it.isNotEmpty() }?.let {
                strings.getFormattedString(StringResourceKey.rebates_upload_support_email_body_template, it, state.shopperAccountLoyaltyId.orEmpty())
            } ?: strings.getFormattedString(StringResourceKey.rebates_upload_support_email_body_template_no_email, state.shopperAccountLoyaltyId.orEmpty()),
        )
    }

    /** Back while the upload runs asks first; once it ended, back leaves as the close button does. */
    override suspend fun handleEvent(event: NavigationEvent) {
        when (event) {
            // Reads the live state, not a snapshot, so a status that finished after back was
            // pressed is honoured.
            NavigationEvent.Inactive -> when (currentState().imageSendState) {
                UploadStatus.Success, is UploadStatus.Error ->
                    sendExternalEvent(UploadBraleVoExternalEvent.UploadErrorCloseCtaNavigation(currentState().isNavigateFromGallery))
                else -> updateState { it.copy(showBackConfirmationDialog = true) }
            }
            else -> super.handleEvent(event)
        }
    }

    override fun buildViewState(state: UploadBraleVoModelState): UploadBraleVoViewState {
        val strings = dependencies.stringProvider
        // Non-null only for Error. It makes the primary button retry after an error and confirm in
        // any other state.
        val failed = state.imageSendState as? UploadStatus.Error
        return UploadBraleVoViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(this, state, strings),
            swiftlyHeadlineViewState = state.title(strings),
            descriptionText = state.subtitle(strings),
            primaryButtonViewState = state.primaryButton(strings) {
                sendIntent(if (failed == null) UploadBraleVoIntent.OnUploadSuccessCtaButtonClicked else UploadBraleVoIntent.OnUploadErrorButtonClicked)
            },
            backConfirmationDialogViewState = state.discardDialog(
                strings,
                { sendIntent(UploadBraleVoIntent.OnModalCancelPress) },
                { sendIntent(UploadBraleVoIntent.OnModalDiscardPress) },
                state.showBackConfirmationDialog,
            ),
            backButtonIconViewState = SwiftlyIconButtonViewState(icon = SemanticIcon.ArrowBack, isEnabled = true) {
                // Takes the same path as system back, so while the upload runs it opens the
                // discard dialog instead of leaving.
                navigate(NavigationEvent.Inactive)
            },
            endStateViewState = state.endState(),
            secondaryButtonViewState = state.secondaryButton(strings) { sendIntent(UploadBraleVoIntent.OnUploadErrorCloseButtonClicked) },
            progressAnimationViewState = state.animationState(),
            supportEmailButton = failed?.takeIf { it.reason != UploadError.UnknownError }?.let {
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(text = strings.getString(StringResourceKey.rebates_upload_support_email_subject)),
                    style = ButtonStyle.Tertiary,
                    state = ButtonState.Active,
                    height = ButtonSize.Tall,
                    onClick = { sendIntent(UploadBraleVoIntent.OnSupportEmailClicked) },
                )
            },
        )
    }

    /**
     * Provider errors and unexpected exceptions all become UnknownError, which hides the support
     * button.
     */
    private fun ScanFailureReason.toUploadError(): UploadError = when (this) {
        ScanFailureReason.DUPLICATED_SCAN -> UploadError.DuplicateError
        ScanFailureReason.BLURRY_IMAGE -> UploadError.QualityError
        ScanFailureReason.PROVIDER_INSUFFICIENT_INFORMATION -> UploadError.MissingInfoError
        ScanFailureReason.NON_PARTICIPATING_STORE -> UploadError.LocationError
        ScanFailureReason.OUTSIDE_SCAN_WINDOW -> UploadError.IneligibleError
        ScanFailureReason.NO_ELIGIBLE_ITEMS -> UploadError.NoValidItemsError
        ScanFailureReason.NO_ELIGIBLE_STATE -> UploadError.NoEligibleError
        ScanFailureReason.UNEXPECTED_EXCEPTION,
        ScanFailureReason.PROVIDER_HTTP_ERROR,
        ScanFailureReason.PROVIDER_ERROR -> UploadError.UnknownError
    }

    private companion object {
        /**
         * Wait between scan status requests while polling.
         */
        const val POLL_INTERVAL_MS = 1_000L
    }
}
