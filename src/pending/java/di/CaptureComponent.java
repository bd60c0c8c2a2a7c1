/*
 * Getter-only contract grouping five capture sources (breadcrumbs, memory, network, session and
 * signals), each obtained from its own getter.
 */
package di;

import capture.BreadcrumbCapture;
import capture.MemoryCapture;
import capture.SignalCapture;
import signals.NetworkCapture;
import signals.SessionCapture;

public interface CaptureComponent {
    BreadcrumbCapture getBreadcrumbCapture();

    MemoryCapture getMemoryCapture();

    NetworkCapture getNetworkCapture();

    SessionCapture getSessionCapture();

    SignalCapture getSignalCapture();
}
