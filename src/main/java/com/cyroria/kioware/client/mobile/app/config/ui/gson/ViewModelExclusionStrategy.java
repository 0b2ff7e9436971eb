/*
 * Tells Gson which classes and fields to leave out when it writes view models to JSON, so
 * framework state and the Application reference stay out of the output.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.gson;

import android.app.Application;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ViewModelExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        // Uses equals, so only the exact Application class matches here, not subclasses of it.
        return aClass.equals(Application.class);
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return (
                (fieldAttributes.getName().equals("mBagOfTags")) ||
                        (fieldAttributes.getName().equals("mCleared")) ||
                        (fieldAttributes.getName().equals("mApplication"))||
                        (fieldAttributes.getAnnotation(SkipSerialization.class) != null)
        );
    }
}
