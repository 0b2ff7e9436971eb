/*
 * A preference whose title and summary come from the `KWPreference` XML attributes, with the
 * summary text also kept in `defSummary`.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;

public class AuditPreference extends KWPreference {
    /**
     * Set only by the XML constructor; instances built from a Context alone keep the empty string.
     */
    String defSummary = "";

    public AuditPreference(Context context) {
        super(context);
    }

    public AuditPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Resolving through the theme lets attributes that point to theme values resolve.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.KWPreference,
                0, 0);

        try {
            String t = a.getString(R.styleable.KWPreference_title);
            // Missing attributes come back null and are stored as empty strings, so neither field
            // is left null.
            title.set(t == null ? "" : t);
            String s = a.getString(R.styleable.KWPreference_summary);
            defSummary = s == null ? "" : s;
            summary.set(defSummary);

        } finally {
            a.recycle();
        }
    }
}
