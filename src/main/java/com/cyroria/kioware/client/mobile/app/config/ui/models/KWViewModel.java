package com.cyroria.kioware.client.mobile.app.config.ui.models;

import android.app.Application;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.AndroidViewModel;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.gson.ViewModelExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * Base view model for config UI which supports serialization and deserialization to/from JSON for
 * persisting and loading settings.
 */
public abstract class KWViewModel extends AndroidViewModel implements Observable {
    @GsonIgnore
    protected PropertyChangeRegistry callbacks = new PropertyChangeRegistry();
    boolean dirtySettings = false;

    public KWViewModel(Application application) {
        super(application);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        callbacks.add(onPropertyChangedCallback);
    }

    protected abstract InstanceCreator getCreator();

    /**
     * Convenience overload: never serializes nulls and registers no instance creator.
     */
    protected Gson getNewGson(boolean usePrettyPrinting) {
        return getNewGson(usePrettyPrinting, false, null);
    }

    /**
     * @return true if one or more settings have been changed and not saved yet.
     */
    public boolean isDirty() {
        return dirtySettings;
    }

    /**
     * Field id 0 tells every registered callback that all properties may have changed.
     */
    protected void notifyChange() {
        callbacks.notifyCallbacks(this, 0, null);
    }

    protected void notifyPropertyChanged(int fieldId) {
        callbacks.notifyCallbacks(this, fieldId, null);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        callbacks.remove(onPropertyChangedCallback);
    }

    /**
     *
     * @param settings object to be saved.
     * @param filename the name of the destination file.
     * @return true if the save was successful, otherwise false.
     */
    public boolean saveToFile(Object settings, String filename) {
        // A bare filename always resolves against the app storage directory, never the working
        // directory.
        File file = new File(Utils.getStorageDir(), filename);

        return this.saveToFile(settings, file);
    }

    /**
     * Sets all properties to default values.
     */
    protected abstract void setDefaults();

    /**
     * When two adapters are registered for the same type, Gson keeps both only if one is a
     * serializer and the other a deserializer. That is why AclPageEntry takes two calls.
     */
    protected Gson getNewGson(boolean usePrettyPrinting, boolean serializeNulls, InstanceCreator creator) {
        GsonBuilder builder = com.cyroria.kioware.client.mobile.app.support.Utils.getNewGsonBuilder(usePrettyPrinting,
                serializeNulls);
        // Only serialization is filtered, so fields excluded on save are still read on load.
        builder.addSerializationExclusionStrategy(new ViewModelExclusionStrategy());

        if (creator != null) {
            // The creator is keyed to the runtime subclass, so it applies only when deserializing
            // that exact type.
            builder.registerTypeAdapter(this.getClass(), creator);
        }

        builder.registerTypeAdapter(AclPageEntry.class, new AclPageEntry.AclPageEntryDeserializer());
        builder.registerTypeAdapter(AclPageEntry.class, new AclPageEntry.AclPageEntrySerializer());

        // NamedUrl gets only a deserializer, so saving writes the default object form and loading
        // accepts both forms.
        builder.registerTypeAdapter(NamedUrl.class, new NamedUrl.NamedUrlDeserializer());

        return builder.create();
    }

    /**
     *
     * @param settings object to be saved.
     * @param file destination file object.
     * @return true if the save was successful, otherwise false.
     */
    protected boolean saveToFile(Object settings, File file) {
        // Any exception, including one from serialization partway through, returns false. In that
        // case the file may be left truncated or partly written.
        Writer writer = null;
        try {
            writer = new FileWriter(file);
            Gson outGson = getNewGson(true);
            outGson.toJson(settings, writer);
        } catch (Exception ex) {
            Utils.LogErr("Settings failed to save: " + ex);
            return false;
        } finally {
            if (null != writer) {
                // Errors from close are swallowed, so a failure to flush at close time still
                // reports success.
                try {
                    writer.close();
                } catch (Exception ex) {
                }
            }
        }

        return true;
    }
}
