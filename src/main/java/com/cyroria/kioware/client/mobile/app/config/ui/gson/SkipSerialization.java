/*
 * Marks a field for the Gson exclusion strategy to leave out; runtime retention lets it be read by
 * reflection.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SkipSerialization {}
