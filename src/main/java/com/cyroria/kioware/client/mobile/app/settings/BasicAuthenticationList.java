package com.cyroria.kioware.client.mobile.app.settings;

/**
 * HTTP basic authentication credentials per host and realm; the list is empty instead of null
 * after construction.
 */
public class BasicAuthenticationList
{
    public static class BasicAuthenticationEntry
    {
        public String host;
        public String realm;
        public String username;
        public String password;
        public boolean usefordownloads;

        public BasicAuthenticationEntry() {

        }

        public BasicAuthenticationEntry(String _host, String _realm, String _username, String _password, boolean _usefordownloads){
            host = _host;
            realm = _realm;
            username = _username;
            password = _password;
            usefordownloads = _usefordownloads;
        }
    }

    public boolean mEnabled = false;
    public BasicAuthenticationEntry mList[] = new BasicAuthenticationEntry[] {};

    public BasicAuthenticationList() {
    }

    public BasicAuthenticationEntry[] getList() {
        return mList;
    }
}
