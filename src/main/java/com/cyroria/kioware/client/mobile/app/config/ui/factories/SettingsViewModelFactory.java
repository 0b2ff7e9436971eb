/*
 * Builds the three settings view models, each given the Application stored at construction, for a
 * ViewModelProvider that calls this factory when it has no instance yet for the requested class.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.factories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.config.ui.models.GuidedSetupSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public class SettingsViewModelFactory implements ViewModelProvider.Factory {
    private Application app;
    public SettingsViewModelFactory(Application application) {
        super();
        app = application;
    }

    /**
     * Creates a new instance of the given {@code Class}.
     *
     * @param modelClass a {@code Class} whose instance is requested
     * @return a newly created ViewModel
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is KWCSettings or any supertype of it,
        // so a request for ViewModel itself is served by this first branch. The order of the
        // branches decides which model such a request gets.
        if (modelClass.isAssignableFrom(KWCSettings.class)){
            @SuppressWarnings("unchecked")
            T out = (T) new KWCSettings(app);
            return out;
        }
        else if (modelClass.isAssignableFrom(KWCLocalSettings.class)){
            @SuppressWarnings("unchecked")
            T out = (T) new KWCLocalSettings(app);
            return out;
        }
        else if (modelClass.isAssignableFrom(GuidedSetupSettings.class)){
            @SuppressWarnings("unchecked")
            T out = (T) new GuidedSetupSettings(app);
            return out;
        }
        else{
            // Any other requested class ends here with an exception instead of a null result.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
