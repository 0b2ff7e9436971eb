package com.cyroria.kioware.client.mobile.app.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * A Gson {@link ExclusionStrategy} using the {@link GsonIgnore} annotation.
 */
public class GsonIgnoreExclusionStrategy implements ExclusionStrategy {
    /**
     * The default instance of this class.
     */
    public final static GsonIgnoreExclusionStrategy Default = new GsonIgnoreExclusionStrategy();

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // A class carrying the annotation is skipped wherever it appears as a field type.
        GsonIgnore skipClass = clazz.getAnnotation(GsonIgnore.class);
        return skipClass != null;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // Only fields annotated directly are skipped; other fields use Gson's default rules.
        GsonIgnore skipField = field.getAnnotation(GsonIgnore.class);
        return skipField != null;
    }
}
