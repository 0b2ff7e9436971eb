/*
 * Declares a name getter and a destroy hook for JavaScript interface objects.
 */
package com.cyroria.kioware.client.mobile.app;

interface IKioJavaScriptInterface {
  String getJSName();
  void destroy();
}
