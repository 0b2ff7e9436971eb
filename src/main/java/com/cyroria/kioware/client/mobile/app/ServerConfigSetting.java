/*
 * Four named server configuration settings, as plain constants without behaviour.
 */
package com.cyroria.kioware.client.mobile.app;

enum ServerConfigSetting { SITENAME, KIOSKNAME, UNITNAME, IGNORE_SSL_ERRORS }
