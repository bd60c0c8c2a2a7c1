/*
 * Answers moko permission checks and requests on Android. A check reads grant status from the
 * context, and an in-memory set of already-requested permissions tells "never asked" apart from
 * "refused". A request needs bind first. It adds a retained resolver fragment to the bound
 * fragment manager on the main thread and suspends until the system callback completes that
 * fragment's deferred. It then records the permission and turns a refusal into DeniedException or
 * DeniedAlwaysException, depending on whether the system would still show a rationale.
 */
package app.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dev.icerock.moko.permissions.DeniedAlwaysException
import dev.icerock.moko.permissions.DeniedException
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runtime permissions over Android's permission API. Requests go through a headless fragment added
 * to the fragment manager that [bind] hands over; checks and the settings page need only the context.
 */
class PermissionsControllerImpl(
    private val resolverFragmentTag: String = "PermissionsControllerResolver",
    private val context: Context,
) : PermissionsController {

    /**
     * Set by bind and cleared when the bound lifecycle is destroyed. While it is null, requests
     * throw and rationale checks answer false.
     */
    private var fragmentManager: FragmentManager? = null

    /** Permissions asked for at least once: a refused one that was never asked is NotDetermined. */
    private val requested = mutableSetOf<Permission>()

    override fun bind(lifecycle: Lifecycle, fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
        // Clearing on destroy drops the destroyed activity's fragment manager; the observer then
        // unregisters itself.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@PermissionsControllerImpl.fragmentManager = null
                lifecycle.removeObserver(this)
            }
        })
    }

    override suspend fun checkPermission(permission: Permission): PermissionState {
        val names = permission.manifestNames()
        // The order matters: grant status is checked first, then whether this instance ever asked,
        // then the rationale. The requested set lives only in memory, so after a process restart a
        // permission refused earlier reads as NotDetermined again.
        return when {
            names.all { isGranted(it) } -> PermissionState.Granted
            permission !in requested -> PermissionState.NotDetermined
            // A permission refused once still shows a rationale and reads as Denied. After "don't
            // ask again" the rationale is false, giving DeniedAlways, which is also the answer
            // when no resolver fragment is reachable.
            names.any { shouldShowRationale(it) } -> PermissionState.Denied
            else -> PermissionState.DeniedAlways
        }
    }

    override suspend fun isPermissionGranted(permission: Permission): Boolean =
        checkPermission(permission) == PermissionState.Granted

    /** Returns when granted; throws DeniedException, or DeniedAlwaysException when the system no longer asks. */
    override suspend fun requestPermission(permission: Permission) {
        val names = permission.manifestNames()
        // A permission that is already granted returns before the bound check, so it never fails
        // for being unbound.
        if (names.all { isGranted(it) }) return
        val manager = checkNotNull(fragmentManager) { "PermissionsController is not bound to an activity" }
        // Fragments are added and ask the system on the main thread, whichever thread the caller is on.
        val results = withContext(Dispatchers.Main) {
            // The fragment is reused by tag, so repeated requests share one fragment. commitNow
            // attaches it synchronously before it asks the system.
            val resolver = manager.findFragmentByTag(resolverFragmentTag) as? ResolverFragment
                ?: ResolverFragment().also { manager.beginTransaction().add(it, resolverFragmentTag).commitNow() }
            resolver.request(names)
        }
        // The permission is recorded only once the system has answered, granted or not.
        requested += permission
        // A permission that maps to several manifest names needs all of them granted; refusing one
        // name fails the whole request.
        if (results.all { it == PackageManager.PERMISSION_GRANTED }) return
        // A rationale still being shown means the system will ask again, so this refusal is
        // recoverable.
        if (names.any { shouldShowRationale(it) }) throw DeniedException(permission)
        throw DeniedAlwaysException(permission)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
     */
    override fun openAppSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun isGranted(name: String): Boolean =
        ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED

    private fun shouldShowRationale(name: String): Boolean =
        (fragmentManager?.findFragmentByTag(resolverFragmentTag) as? ResolverFragment)
            ?.shouldShowRequestPermissionRationale(name) == true

    /**
     * One moko Permission can stand for several manifest names, and every check here treats them
     * as a group.
     */
    private fun Permission.manifestNames(): List<String> = delegate.getPlatformPermission()

    /** Asks the system and hands back the grant results of one request. */
    class ResolverFragment : Fragment() {
        // Holds the deferred of the request in flight, which onRequestPermissionsResult completes.
        private var pending: CompletableDeferred<List<Int>>? = null

        // Retaining the instance keeps the fragment, and its pending deferred, across
        // configuration changes, so the result still reaches the awaiting coroutine.
        init {
            @Suppress("DEPRECATION")
            retainInstance = true
        }

        suspend fun request(names: List<String>): List<Int> {
            val result = CompletableDeferred<List<Int>>()
            pending = result
            @Suppress("DEPRECATION")
            requestPermissions(names.toTypedArray(), REQUEST_CODE)
            return result.await()
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Results with any other request code are ignored and leave the pending request
            // waiting.
            if (requestCode == REQUEST_CODE) pending?.complete(grantResults.toList())
        }

        private companion object {
            const val REQUEST_CODE = 7100
        }
    }
}
