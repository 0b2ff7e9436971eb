// Stand-in for Google Analytics (play-services-analytics is not served): describes an exception.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null)
            cause = cause.getCause();
        StackTraceElement[] st = cause.getStackTrace();
        return cause.getClass().getSimpleName() + (st.length > 0 ? " (@" + st[0].getClassName() + ":" + st[0].getMethodName()
                + ":" + st[0].getLineNumber() + ")" : "") + " {" + threadName + "}";
    }
}
