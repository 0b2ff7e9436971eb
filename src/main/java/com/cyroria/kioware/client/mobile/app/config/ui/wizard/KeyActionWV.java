/*
 * Builds a wizard step for choosing a hot-key action: a spinner of every
 * LegacySettings.HotKey.Action value, a URL field shown only for NAVIGATE, and a multi-line script
 * field shown only for RUN_SCRIPT. The spinner listener toggles the two field groups whenever the
 * selection changes. The view holds no values of its own: the save callback restores into the
 * tagged fields when the step is entered going forward, and saves from them when it is left going
 * forward.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.settings.LegacySettings;

public class KeyActionWV extends WizardView {
    public KeyActionWV(Context context, String key, SaveCallback saveCallback, boolean goesBack, int titleResId, int bodyResId) {
        super(context, key, saveCallback, goesBack, titleResId, bodyResId);

        createView();
    }

    /**
     * Builds the spinner and the url and script groups, then calls the spinner listener by hand
     * with null arguments. That works because the listener reads only the spinner, and it sets the
     * field visibility for the first item before any selection event arrives.
     */
    private void createView() {
        // 20 dp; labels and field insets use half of it, so at density 1.5 the margin is 30 px and
        // each inset is 15 px.
        final int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());

        // Build and add the action type field
        TextView actionTypeLabel = new TextView(getContext());
        actionTypeLabel.setText(getContext().getString(R.string.auto_action_type) + ":");
        actionTypeLabel.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        this.addView(actionTypeLabel);
        // One LayoutParams object is shared by the spinner and both editors, giving them the same
        // side insets.
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam.leftMargin = margin / 2;
        lparam.rightMargin = margin / 2;
        // Items appear in the enum's declaration order, which ties spinner positions to that
        // order.
        final ArrayAdapter<LegacySettings.HotKey.Action> adapter = new ArrayAdapter<LegacySettings.HotKey.Action>(getContext(), android.R.layout.simple_spinner_item, LegacySettings.HotKey.Action.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner actionSpinner = new Spinner(getContext());
        // The tags "action", "url" and "script" let code holding this view, such as the save
        // callback, find the fields.
        actionSpinner.setTag("action");
        actionSpinner.setAdapter(adapter);
        this.addView(actionSpinner, lparam);
        // Label and editor sit in one group, so a single visibility change shows or hides both.
        final LinearLayout urlView = new LinearLayout(getContext());
        urlView.setOrientation(LinearLayout.VERTICAL);

        // Build and add the url field
        TextView urlLabel = new TextView(getContext());
        urlLabel.setText(getContext().getString(R.string.ct_attract_url) + ":");
        urlLabel.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        urlView.addView(urlLabel);
        EditText urlEditor = new EditText(getContext());
        urlEditor.setTag("url");
        urlEditor.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_URI);
        urlEditor.setSelectAllOnFocus(true);
        urlEditor.setSingleLine();
        urlView.addView(urlEditor, lparam);
        addView(urlView);
        final LinearLayout scriptView = new LinearLayout(getContext());
        scriptView.setOrientation(LinearLayout.VERTICAL);

        // Build and add the script content field
        TextView scriptContentLabel = new TextView(getContext());
        scriptContentLabel.setText(getContext().getString(R.string.auto_action_script_content) + ":");
        scriptContentLabel.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        scriptView.addView(scriptContentLabel);
        EditText scriptContent = new EditText(getContext());
        scriptContent.setTag("script");
        scriptContent.setInputType(InputType.TYPE_CLASS_TEXT);
        scriptContent.setSelectAllOnFocus(true);
        scriptContent.setSingleLine(false);
        scriptContent.setLines(5);
        scriptContent.setGravity(Gravity.TOP|Gravity.LEFT);
        scriptView.addView(scriptContent, lparam);
        addView(scriptView);

        // Set listeners
        actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's own position rather than the listener arguments and compares
                // it with each action's value, which assumes that value equals the action's index
                // in values().
                int selectedPosition = actionSpinner.getSelectedItemPosition();
                if (selectedPosition == LegacySettings.HotKey.Action.NAVIGATE.value) {
                    urlView.setVisibility(View.VISIBLE);
                    scriptView.setVisibility(View.GONE);
                } else if (selectedPosition == LegacySettings.HotKey.Action.RUN_SCRIPT.value) {
                    urlView.setVisibility(View.GONE);
                    scriptView.setVisibility(View.VISIBLE);
                } else {
                    // Any other action needs neither field.
                    urlView.setVisibility(View.GONE);
                    scriptView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Invoke on item selected to set to default state
        actionSpinner.getOnItemSelectedListener().onItemSelected(null, null, 0, -1);
    }

    @Override
    public int getBranchNumber() {
        return 0;
    }

    @Override
    public void onViewAdded(WizardDialog dialog, WizardDialog.ActionType type) {
        super.onViewAdded(dialog, type);

        // Only forward arrival restores, so returning by Back keeps what is already on screen.
        if (type != WizardDialog.ActionType.NEXT) {
            return;
        }

        String fullKey = dialog.getKeyPrefix() + key;

        // Restore using the save callback
        if (saveCallback != null) {
            saveCallback.restore(this, fullKey);
        }
    }

    @Override
    public void onViewRemoved(WizardDialog dialog, WizardDialog.ActionType type) {
        super.onViewRemoved(dialog, type);

        // Only forward departure saves; leaving by Back does not pass the current entries to the
        // callback.
        if (type != WizardDialog.ActionType.NEXT) {
            return;
        }

        String fullKey = dialog.getKeyPrefix() + key;

        // Save using the save callback
        if (saveCallback != null) {
            saveCallback.save(this, fullKey);
        }
    }

    /**
     * Left empty because saving and restoring happen in onViewRemoved and onViewAdded.
     */
    @Override
    public void save() {

    }

    @Override
    public void restore() {

    }
}
