/*
 * Gson type token capturing the generic Map<String, Object> type.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class KWCSettings$3
  extends TypeToken<Map<String, Object>>
{
  KWCSettings$3(KWCSettings settings) {}
}
