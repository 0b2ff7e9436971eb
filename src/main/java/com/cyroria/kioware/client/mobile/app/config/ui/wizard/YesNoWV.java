package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;

import androidx.annotation.StringRes;

import com.cyroria.kioware.client.mobile.app.AppResources;

/**
 * YesNoWV is a WizardView that displays a Yes/No type of question to the user.
 *
 * 'Yes' is the next button; 'No' is an extra button that triggers a branch.
 */
public class YesNoWV extends WizardView {
    /**
     * 0 means Yes (Next) and 1 means No (extra button); reset to 0 each time the page is shown.
     */
    private int branchNumber;

    /**
     * constructs an instance of the YesNoWV
     *
     * @param context the context of this view
     * @param key the key (prefixed during save) of the current view
     * @param saveCallback the save/restore callback
     * @param isLast a flag to notify whether the current view is the last in the wizard
     * @param title the title of the view, pass -1 if a title is not needed
     * @param message the message/question of the view, pass -1 if a message is not needed
     */
    public YesNoWV(Context context, String key, SaveCallback saveCallback, boolean isLast, int title, int message) {
        super(context, key, saveCallback, isLast, title, message);

        branchNumber = 0;

        // The No button triggers a branch instead of plain advancing.
        extraButton = new Extra(AppResources.string.no, true /* triggerBranch*/);
    }

    @Override
    /**
     * available branches:
     *   0 - Yes
     *   1 - No
     */
    public int getBranchNumber() {
        return branchNumber;
    }
    @Override
    @StringRes
    public int getNextTitle() {
        return AppResources.string.yes;
    }

    @Override
    public void onExtraClicked() {
        // The branch is set after the listener runs, so the listener still sees the previous
        // value.
        super.onExtraClicked();

        branchNumber = 1;
    }

    @Override
    public void onViewAdded(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        super.onViewAdded(wizardDialog, actionType);

        // Reset after restore so a page shown again starts on Yes, whatever was chosen before.
        branchNumber = 0;
    }

    @Override
    public void onViewRemoved(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        super.onViewRemoved(wizardDialog, actionType);

        // Only forward moves store the answer; Back and other actions leave the settings
        // untouched.
        if (actionType != WizardDialog.ActionType.NEXT && actionType != WizardDialog.ActionType.EXTRA)
            return;

        // Example: prefix "setup." and key "toolbar" give "setup.toolbar".
        String finalKey = wizardDialog.getKeyPrefix() + key;
        boolean saveResult = true;
        if (saveCallback != null)
           saveResult = saveCallback.save(this, finalKey);
        // A failed callback save also skips the settings update below.
        if (!saveResult)
            return;

        // Yes (branch 0) stores true; keys not listed store nothing in the settings.
        switch (key) {
            case "existingkiocall":   guidedSetupSettings.setWizardExistingKioCall(branchNumber == 0); break;
            case "toolbar":           guidedSetupSettings.setWizardToolbar(branchNumber == 0); break;
            case "useacl":            guidedSetupSettings.setWizardUseAcl(branchNumber == 0); break;
            case "enableinactivity":  guidedSetupSettings.setWizardEnableInactivity(branchNumber == 0); break;
            case "hasvideos":         guidedSetupSettings.setWizardHasVideos(branchNumber == 0); break;
            case "downloadfail":      guidedSetupSettings.setWizardDownloadFail(branchNumber == 0); break;
            case "skipverify":        guidedSetupSettings.setWizardSkipVerify(branchNumber == 0); break;
            case "addressbar":        guidedSetupSettings.setWizardAddressBar(branchNumber == 0); break;
            case "installsamples":    guidedSetupSettings.setWizardInstallSamples(branchNumber == 0); break;
            case "showtoolbar":       guidedSetupSettings.setWizardShowToolbarOnPortal(branchNumber == 0); break;
        }
    }

    @Override
    public void save() {
    }

    @Override
    public void restore() {
        // Needs dialog set, so this only works after onViewAdded has assigned it.
        String finalKey = dialog.getKeyPrefix() + key;

        if (saveCallback != null)
            saveCallback.restore(this, finalKey);
    }
}
