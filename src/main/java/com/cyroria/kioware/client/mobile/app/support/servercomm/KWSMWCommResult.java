/*
 * Immutable holder for a server call outcome: a success flag, the returned data string and whether
 * the source was KioWare, each boxed so it may be null.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class KWSMWCommResult {

    /**
     * The two-argument form leaves fromKioWare null.
     */
    KWSMWCommResult(Boolean success, String resultData) {
        this(success, resultData, null);
    }
    KWSMWCommResult(
            Boolean success, String resultData, Boolean fromKioWare) {

        _fromKioWare = fromKioWare;
        _success = success;
        _result = resultData;
    }

    public Boolean getFromKioWare() {
        return _fromKioWare;
    }

    public String getResultData() {
        return _result;
    }

    public Boolean getSuccess() {
        return _success;
    }

    private final Boolean _fromKioWare;
    private final Boolean _success;
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    private final String _result;

}
