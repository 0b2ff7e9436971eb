/*
 * View model that carries a background task, plus status and data LiveData for observers. Setting
 * or clearing the task first resets both values to null.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;

public class AsyncTaskResult extends ViewModel {


    public MutableLiveData status = new MutableLiveData();
    public MutableLiveData data = new MutableLiveData();

    private KioAsyncTask task;
    public void clearResult(){
        // LiveData.setValue must be called on the main thread, so both methods must be called from
        // there.
        status.setValue(null);
        data.setValue(null);
        task = null;
        return;
    }

    public KioAsyncTask getTask() {
        return task;
    }

    public void setTask(KioAsyncTask val) {
        status.setValue(null);
        data.setValue(null);
        task = val;
    }




}
