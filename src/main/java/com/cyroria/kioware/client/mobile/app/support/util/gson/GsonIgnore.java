package com.cyroria.kioware.client.mobile.app.support.util.gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Field instructions to Gson so that it will ignore them on Serialing and Deserializing **/
@Retention(RetentionPolicy.RUNTIME)
public @interface GsonIgnore {
}
