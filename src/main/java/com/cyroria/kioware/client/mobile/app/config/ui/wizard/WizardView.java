/*
 * Builds the base for one page of a step-by-step setup dialog. Each page is a vertical
 * LinearLayout that shows an optional bold title and message, reports which branch the user took,
 * and forwards Back, Next, Reset, Jump and an optional extra button to listeners set by its owner.
 * The hosting WizardDialog calls onViewAdded, which records the dialog and then calls restore, and
 * onViewRemoved, which calls save and then drops the dialog. Subclasses such as YesNoWV implement
 * restore, save and getBranchNumber, and can use the SaveCallback to persist answers. Each
 * constructed view also fetches the GuidedSetupSettings model from the context's ViewModelStore
 * and reloads it from file.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GuidedSetupSettings;

abstract public class WizardView extends LinearLayout {
    // isLast: when set, the 'Next' button is titled 'Finish' instead

    // The extra button allows views to offer another button besides 'Back' and 'Next'

    static public class Extra {
        /**
         * The listener receives the Extra itself, so one listener can serve several extra buttons
         * and tell them apart.
         */
        public interface OnClickListener {
            void onClick(Extra which);
        }

        /**
         * Read through shouldTriggerBranch; YesNoWV sets it true for its 'No' button, whose click
         * sets that view's branch number to 1.
         */
        private boolean triggerBranch;
        private int title;

        private OnClickListener onClickListener;

        public Extra(int title, boolean triggerBranch) {
            this.title = title;
            this.triggerBranch = triggerBranch;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        @StringRes
        public int getTitle() {
            return title;
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public boolean shouldTriggerBranch() {
            return triggerBranch;
        }
    }

    /**
     * Non-null only between onViewAdded and onViewRemoved, so restore and save implementations may
     * use it only inside that window.
     */
    protected WizardDialog dialog;
    /**
     * YesNoWV prefixes it with the dialog's key prefix to form the SaveCallback key, and also
     * matches it against fixed names to pick which GuidedSetupSettings flag to update.
     */
    protected String key;
    protected boolean isLast;
    /**
     * Null unless a subclass or setExtra supplies one; onExtraClicked dereferences it without a
     * null check, so it must be set before that method is called.
     */
    protected Extra extraButton;
    protected GuidedSetupSettings guidedSetupSettings;

    protected View.OnClickListener onBackListener;
    protected View.OnClickListener onNextListener;
    protected View.OnClickListener onResetListener;
    protected View.OnClickListener onJumpListener;

    protected SaveCallback saveCallback;

    /**
     * Both methods return a success flag; YesNoWV skips updating GuidedSetupSettings when save
     * returns false.
     */
    public interface SaveCallback {
        boolean save(WizardView wizardView, String key);

        boolean restore(WizardView wizardView, String key);
    }

    public WizardView(Context context, String key, SaveCallback saveCallback, boolean isLast, int title, int message) {
        super(context);

        this.key = key;
        this.saveCallback = saveCallback;
        this.isLast = isLast;

        setOrientation(VERTICAL);

        extraButton = null;

        // ViewModelProvider returns the single GuidedSetupSettings held by the context's
        // ViewModelStore, so views built on the same context share one instance. The context must
        // be a ViewModelStoreOwner, or the cast throws ClassCastException.
        if (guidedSetupSettings == null) {
            SettingsViewModelFactory settingsViewModelFactory = new SettingsViewModelFactory((Application) context.getApplicationContext());
            ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner)  context, settingsViewModelFactory);

            guidedSetupSettings = viewModelProvider.get(GuidedSetupSettings.class);
            // Runs for every constructed view, so the shared model is reloaded from file each
            // time.
            guidedSetupSettings.loadFromFile();
        }

        createView(title, message);
    }

    private void createView(int title, int message) {
        // -1 means no title; any other value is used as a string resource id.
        if (title != -1) {
            TextView titleView = new TextView(getContext());

            int paddingInDp = 10;
            // Converts 10dp to pixels using the screen density; at density 2.0 this gives 20 px,
            // and the int cast drops any fraction.
            int paddingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getContext().getResources().getDisplayMetrics());

            // The bottom padding is half the rest (10 px in that example) so the message, which
            // has no top padding, sits close under the title.
            titleView.setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels / 2);
            // TextView.setTextSize(float) reads the value as scaled pixels.
            titleView.setTextSize(18 /* sp */);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setText(title);
            // These tags let callers locate the title and message children with findViewWithTag.
            titleView.setTag("title");

            addView(titleView);
        }

        if (message != -1) {
            TextView messageView = new TextView(getContext());

            int paddingInDp = 10;
            int paddingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, getContext().getResources().getDisplayMetrics());

            messageView.setPadding(paddingInPixels, 0, paddingInPixels, paddingInPixels);
            messageView.setText(message);
            messageView.setTag("message");

            addView(messageView);
        }
    }

    @StringRes
    public int getBackTitle() {
        return AppResources.string.wizard_back;
    }

    public Extra getExtraButton() {
        return extraButton;
    }

    public GuidedSetupSettings getGuidedSetupSettings() {
        return guidedSetupSettings;
    }

    /**
     * Subclasses report the path the user chose; YesNoWV returns 0 for Yes and 1 after its extra
     * 'No' button was clicked.
     */
    public abstract int getBranchNumber();

    @StringRes
    public int getNextTitle() {
        return !isLast ? AppResources.string.wizard_next : AppResources.string.wizard_finish;
    }

    public void onBackClicked() {
        if (onBackListener != null)
            onBackListener.onClick(this);
    }

    public void onExtraClicked() {
        if (extraButton.getOnClickListener() != null)
            extraButton.getOnClickListener().onClick(extraButton);
    }

    public void onJump() {
        if (onJumpListener != null)
            onJumpListener.onClick(this);
    }

    public void onNextClicked() {
        if (onNextListener != null)
            onNextListener.onClick(this);
    }

    public void onResetClicked() {
        if (onResetListener != null)
            onResetListener.onClick(this);
    }

    /**
     * The dialog is stored before restore runs because restore implementations, such as YesNoWV's,
     * read the key prefix from it.
     */
    public void onViewAdded(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        dialog = wizardDialog;

        restore();
    }

    /**
     * save runs while the dialog is still set. YesNoWV's override then writes its answer only for
     * NEXT and EXTRA actions.
     */
    public void onViewRemoved(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        save();

        this.dialog = null; // release the dialog last
    }

    public abstract void restore();

    public abstract void save();

    public void setExtra(Extra extraButton) {
        this.extraButton = extraButton;
    }

    public void setOnBackListener(OnClickListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setOnJumpListener(OnClickListener onJumpListener) {
        this.onJumpListener = onJumpListener;
    }

    public void setOnNextListener(OnClickListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    public void setOnResetListener(OnClickListener onResetListener) {
        this.onResetListener = onResetListener;
    }

}
