/*
 * Forwards Aria's task events for VideoDownloadService to the service's matching methods.
 * setListener must run before any event, since obj is lateinit. Each override passes the task on
 * unchanged, except onTaskFail, which drops the exception. Running events go to onProgress and
 * completion to complete.
 */
package com.galdaro.xloader.service

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria finds this listener by the name "<service class>$$DownloadListenerProxy"
class `VideoDownloadService$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>()
{
    private lateinit var obj:VideoDownloadService

    override fun onTaskComplete(task: DownloadTask) {
        obj.complete(task)
    }

    override fun onTaskStart(task: DownloadTask) {
        obj.taskStart(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: java.lang.Exception?) {
        // Only the task, which may be null, is passed on; the exception is discarded.
        obj.onTaskFail(task)
    }

    override fun onTaskResume(task: DownloadTask) {
        obj.taskResume(task)
    }

    override fun onTaskStop(task: DownloadTask) {
        obj.taskStop(task)
    }

    override fun onPre(task: DownloadTask) {
        obj.onPre(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.onProgress(task)
    }

    override fun onTaskCancel(task: DownloadTask) {
        obj.taskCancel(task)
    }

    override fun onTaskPre(task: DownloadTask) {
        obj.onTaskPre(task)
    }

    override fun setListener(obj: Any) {
        // The cast throws ClassCastException if any other object is registered.
        this.obj = obj as VideoDownloadService
    }
}
