/*
 * Relays Aria download task events to a DownloadingFragment: setListener stores the target and
 * each callback forwards the task to the matching fragment method. setListener has to run before
 * any callback, since the target starts out null.
 */
package com.galdaro.xloader.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

// Forwards Aria download task events to DownloadingFragment
public final class DownloadingFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private DownloadingFragment obj;

    @Override
    public void onTaskFail(final DownloadTask task, Exception e) {
        // The exception is dropped; only the task reaches the fragment.
        obj.onTaskFail(task);
    }

    @Override
    public void onTaskResume(final DownloadTask task) {
        obj.onTaskResume(task);
    }

    @Override
    public void onTaskStop(final DownloadTask task) {
        obj.onTaskStop(task);
    }

    @Override
    public void onTaskRunning(final DownloadTask task) {
        // Running events are the progress ticks, so they map to onProgress.
        obj.onProgress(task);
    }

    @Override
    public void setListener(final Object obj) {
        // The cast throws ClassCastException for any object that is not a DownloadingFragment.
        this.obj = (DownloadingFragment) obj;
    }
}
