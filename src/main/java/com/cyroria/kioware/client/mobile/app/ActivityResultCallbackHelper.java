/*
 * Wraps one start-for-result round trip for a KWProvisionalActivity task and turns the outcome
 * into a provisioning log line and a task result. The helper builds an Intent from the given
 * action and can register a launcher. When the result arrives, it asks resultCallbackHelper
 * whether the task succeeded.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

class ActivityResultCallbackHelper {
    ActivityResultLauncher<Intent> launcher;
    Intent intent;
    ResultCallbackHelper resultCallbackHelper;
    KWProvisionalActivity kwProvisionalActivity;
    String taskName;
    /**
     * Field initializers run before the constructor body, so this callback is already set when the
     * constructor registers it.
     */
    private ActivityResultCallback<ActivityResult> activityResultCallback = result -> forwardActivityResult(this, result);

    ActivityResultCallbackHelper(KWProvisionalActivity kwProvisionalActivity, String permission, boolean register) {
        this.kwProvisionalActivity = kwProvisionalActivity;
        this.intent = new Intent(permission);
        // Without registration, launcher stays null and launch does nothing until
        // setActivityResultCallback registers a launcher.
        if (register)
            this.launcher = kwProvisionalActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResultCallback);

    }

    private void handleActivityResult(ActivityResult result) {
        boolean handled;
        // The ActivityResult is never inspected. Success depends only on resultCallbackHelper
        // being set and returning true; otherwise the activity's default failure result is
        // reported.
        if (resultCallbackHelper != null && resultCallbackHelper.activityResult()) {
            kwProvisionalActivity.provisionLog(taskName + " Succeeded");
            handled = true;
            kwProvisionalActivity.onTaskFinished(ProvisionTask.TaskResult.Succeeded);
        } else {
            handled = false;
        }

        if (!handled) {
            kwProvisionalActivity.provisionLog(taskName + " Failed");
            kwProvisionalActivity.onTaskFinished(kwProvisionalActivity.getDefaultFailureResult());
        }
    }

    void launch() {
        if (launcher != null)
            launcher.launch(intent);
    }

    void setActivityResultCallback(ActivityResultCallback<ActivityResult> activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
        // Each call registers one more launcher; AndroidX throws IllegalStateException if
        // registration happens after the activity has started.
        this.launcher = kwProvisionalActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResultCallback);

    }

    public static void forwardActivityResult(ActivityResultCallbackHelper arch, ActivityResult result) {
        arch.handleActivityResult(result);
    }
}
