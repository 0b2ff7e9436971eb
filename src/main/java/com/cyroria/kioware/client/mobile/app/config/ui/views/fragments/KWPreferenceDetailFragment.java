/*
 * Base for screens that edit one item of a settings list. A subclass sets kwObservable to the item
 * being edited in onCreateView, and onViewCreated then attaches saveDetails to it. Every property
 * change runs any callback mapped to that property id, then calls the subclass's save(). onDetach
 * clears the map and unhooks the listener, so a detached screen stops writing changes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWObservable;

import java.util.HashMap;

public abstract class KWPreferenceDetailFragment extends KWPreferenceFragment
{
    KWCSettings kwcSettings;
    KWObservable kwObservable;

    /**
     * Maps a data-binding property id to extra work that runs before save when that property
     * changes.
     */
    HashMap<Integer, PropertyChangedCallback> detailPropertyChangedCallbacks = new HashMap<>();

    //Runs the callback registered for the changed property, then saves the edited object
    protected Observable.OnPropertyChangedCallback saveDetails = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId)
        {
            for (Integer i : detailPropertyChangedCallbacks.keySet())
            {
                if(i.equals(propertyId))
                    detailPropertyChangedCallbacks.get(i).onPropertyChanged();
            }
            save();
        }
    };

    private void purgeBindingData()
    {
        detailPropertyChangedCallbacks.clear();
        if(kwObservable != null)
            kwObservable.removeOnPropertyChangedCallback(saveDetails);
    }

    @Override
    public void onDetach()
    {
        purgeBindingData();
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // Throws if kwObservable is still null, so subclasses must assign it in onCreateView,
        // which runs first.
        kwObservable.addOnPropertyChangedCallback(saveDetails);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public int getIconRes()
    {
        return -1;
    }

    abstract void save();

    protected interface PropertyChangedCallback
    {
        void onPropertyChanged();
    }
}
