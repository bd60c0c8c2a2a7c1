/*
 * Single-getter contract that hands out the worker task.
 */
package di;

import worker.WorkerTask;

public interface WorkerComponent {
    WorkerTask getWorkerTask();
}
