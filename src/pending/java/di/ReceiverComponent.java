/*
 * Getter-only contract supplying a request dispatcher and a request queue.
 */
package di;

import dispatch.RequestDispatcher;
import dispatch.RequestQueue;

public interface ReceiverComponent {
    RequestDispatcher getRequestDispatcher();

    RequestQueue getRequestQueue();
}
