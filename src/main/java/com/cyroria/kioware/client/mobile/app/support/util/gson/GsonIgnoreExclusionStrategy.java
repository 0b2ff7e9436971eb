package com.cyroria.kioware.client.mobile.app.support.util.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/** Class as used by Gson library to ignore fields/classes that have the GsonIgnore attribute defined **/
public class GsonIgnoreExclusionStrategy implements ExclusionStrategy {

    /**
     * Shared instance; the class holds no state, so one copy can serve every Gson builder.
     */
    public static final GsonIgnoreExclusionStrategy Default = new GsonIgnoreExclusionStrategy();

    @Override
    public boolean shouldSkipClass(Class<?> classToCheck) {
        // Skips a whole type only when the annotation is visible at runtime, which the RUNTIME
        // retention on GsonIgnore provides.
        GsonIgnore ignore = classToCheck.getAnnotation(GsonIgnore.class);
        return ignore != null;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        GsonIgnore ignore = field.getAnnotation(GsonIgnore.class);
        return ignore != null;
    }
}
