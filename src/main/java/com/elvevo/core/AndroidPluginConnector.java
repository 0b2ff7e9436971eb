package com.elvevo.core;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds plugin objects through reflection. Any exception thrown by the constructor reaches the
 * caller wrapped in InvocationTargetException.
 */
public class AndroidPluginConnector {
    /**
     * Initialize the plugin's instance
     * Uses the default constructor
     *
     * @param pluginInstanceConstructor The plugin constructor object
     * @return The plugin for android `Object`
     */
    public static Object getPluginInstance(Constructor pluginInstanceConstructor)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // The constructor must take no arguments, otherwise newInstance throws
        // IllegalArgumentException.
        return pluginInstanceConstructor.newInstance();
    }

    /**
     * Initialize the plugin's instance
     * Uses the second constructor to provide an Android Context object
     *
     * @param pluginInstanceConstructor The plugin constructor object
     * @param context The Android Context object
     * @return The plugin for android `Object`
     */
    public static Object getPluginInstanceWithContext(Constructor pluginInstanceConstructor, Context context)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // The constructor must take exactly one parameter that accepts a Context.
        return pluginInstanceConstructor.newInstance(context);
    }
}
