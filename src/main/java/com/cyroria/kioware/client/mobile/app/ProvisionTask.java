/*
 * Wraps a Callable that yields a TaskResult so it can run as a Runnable, then reports the outcome
 * to a TaskManager. run turns any Throwable from the work into Fatal. A PendingResult is not
 * reported, so the asynchronous work must call onTaskFinished itself when it completes.
 */
package com.cyroria.kioware.client.mobile.app;

import android.os.Handler;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.concurrent.Callable;

final class ProvisionTask implements Runnable {
    private final String taskName;
    private final String displayName;
    private final TaskManager taskManager;
    private final Callable<TaskResult> doSomeWork;
    /**
     * run never writes this field; it changes only through setResult.
     */
    private TaskResult result = TaskResult.PendingResult;

    public ProvisionTask(TaskManager taskManager, Callable<TaskResult> doSomeWork) {
        this("", -1, taskManager, doSomeWork);
    }

    /**
     * displayName is a string resource id looked up through the application context; -1 means no
     * display name and yields an empty string.
     */
    public ProvisionTask(String taskName, int displayName, TaskManager taskManager, Callable<TaskResult> doSomeWork) {
        this(taskName, displayName == -1 ? "" :
                        KioWareApplication.getAppContext().getString(displayName),
                taskManager, doSomeWork);
    }

    public ProvisionTask(String taskName, String displayName, TaskManager taskManager, Callable<TaskResult> doSomeWork) {
        this.taskName = taskName;
        this.displayName = displayName;
        this.taskManager = taskManager;
        this.doSomeWork = doSomeWork;
    }

    public String getDisplayName() {
        return displayName;
    }

    public TaskResult getResult() {
        return result;
    }

    public void setResult(TaskResult result) {
        this.result = result;
    }

    public String getTaskName() {
        return taskName;
    }

    @Override
    public final void run() {
        TaskResult taskResult;
        try {
            // Catching Throwable rather than Exception means errors thrown by the work also end as
            // Fatal instead of escaping run.
            taskResult = doSomeWork.call();
        } catch (Throwable e) {
            Utils.LogErr(e);
            taskResult = TaskResult.Fatal;
        }

        if (taskResult == TaskResult.PendingResult) {
            // We are just pending, the thread will call the task finished
            // after it is completed
            return;
        }

        // Any exception from the manager's callback is swallowed, so run itself never throws.
        try {
            if (taskManager != null) {
                taskManager.onTaskFinished(taskResult);
            }
        } catch (Throwable ignored) {
        }
    }

    enum TaskResult {PendingResult, Failed, Succeeded, Skipped, Fatal, Cancel}

    /**
     * Gives tasks access to the background and main thread handlers and receives each final
     * result.
     */
    interface TaskManager {
        Handler getBackgroundThreadHandler();

        Handler getMainThreadHandler();

        void onTaskFinished(TaskResult taskResult);
    }
}
