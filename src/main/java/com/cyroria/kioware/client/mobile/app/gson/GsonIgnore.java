/*
 * Runtime-kept marker; GsonIgnoreExclusionStrategy skips any class or field carrying it.
 */
package com.cyroria.kioware.client.mobile.app.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GsonIgnore {
}
