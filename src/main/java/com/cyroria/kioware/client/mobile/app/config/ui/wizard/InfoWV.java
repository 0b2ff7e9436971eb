/*
 * Shows a title and body with no input, and always reports branch 0. Saving and restoring are
 * handed entirely to the optional save callback, using the dialog's key prefix joined to this
 * step's key.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;

public class InfoWV extends WizardView {
    public InfoWV(Context context, String key, SaveCallback saveCallback, boolean goesBack, int titleResId, int bodyResId) {
        super(context, key, saveCallback, goesBack, titleResId, bodyResId);
    }

    //region BRANCHING
    @Override
    public int getBranchNumber() {
        return 0;
    }
    //endregion

    //region SAVE/RESTORE
    @Override
    public void save() {
        // For example, prefix "setup." and key "info" give "setup.info"; the callback's boolean
        // result is ignored here.
        String fullKey = dialog.getKeyPrefix() + key;

        // Save using the save callback
        if (saveCallback != null) {
            saveCallback.save(this, fullKey);
        }
    }

    @Override
    public void restore() {
        String fullKey = dialog.getKeyPrefix() + key;

        // Restore using the save callback
        if (saveCallback != null) {
            saveCallback.restore(this, fullKey);
        }
    }
    //endregion
}
