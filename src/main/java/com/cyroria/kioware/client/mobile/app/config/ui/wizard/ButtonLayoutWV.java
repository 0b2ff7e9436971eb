/*
 * Wizard page that picks a rows × columns grid for the wizard's custom buttons with two spinners,
 * where spinner position p means a count of p+1. Both spinners list 1 to N, where N is the number
 * of custom buttons but never less than 1. validate requires rows × cols ≥ N; while it fails,
 * progress is frozen and a warning is shown. restore fills the spinners and picks a starting grid
 * from saved settings or set defaults, growing to a near-square grid when the saved one is too
 * small. save writes the counts back. Both return early when the callback returns false.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;

import androidx.appcompat.R.attr;

public class ButtonLayoutWV
        extends WizardView {
    private String btnsKey;
    /**
     * Zero means no default; restore uses a default only when the saved count is zero.
     */
    private int defRows = 0;
    private int defCols = 0;
    /**
     * Zero-based spinner positions of the latest selection.
     */
    private int currRows;
    private int currCols;

    private AdapterView.OnItemSelectedListener onSizeChange = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Both spinners are read, so a change to either one re-checks the whole grid.
            boolean isValid = validate();
            dialog.freezeProgress(!isValid);
            // An empty string clears any earlier warning once the grid fits again.
            String warning = isValid ? "" : getContext().getString(AppResources.string.wizard_button_layout_toosmall) + ": " + getContext().getString(AppResources.string.wizard_button_layout_toosmall_message);
            TextView textView = (TextView) findViewWithTag("warning");
            textView.setText(warning);
            // The tag tells which spinner fired, so only that one's position is recorded.
            if (adapterView.getTag().equals("rows")) {
                currRows = ((Spinner) findViewWithTag("rows")).getSelectedItemPosition();
            } else {
                currCols = ((Spinner) findViewWithTag("cols")).getSelectedItemPosition();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    public ButtonLayoutWV(Context context, String key, SaveCallback saveCallback, boolean showNextButton, int branchNum, int prevBranchNum, String btnsKey) {
        super(context, key, saveCallback, showNextButton, branchNum, prevBranchNum);
        this.btnsKey = btnsKey;
        createView();
    }

    private void createView() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 10 dp converted to pixels.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        rowLayout.setPadding(padding, 0, padding, padding);

        Spinner rowSpinner = new Spinner(getContext());
        ArrayAdapter<String> rowAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
        rowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rowSpinner.setTag("rows");
        rowSpinner.setOnItemSelectedListener(onSizeChange);
        rowSpinner.setAdapter(rowAdapter);
        rowLayout.addView(rowSpinner);

        TextView rowText = new TextView(getContext());
        rowText.setText(AppResources.string.wizard_button_layout_rows);
        rowLayout.addView(rowText);

        addView(rowLayout);

        LinearLayout colLayout = new LinearLayout(getContext());
        colLayout.setOrientation(LinearLayout.HORIZONTAL);
        colLayout.setPadding(padding, 0, padding, padding);

        Spinner colSpinner = new Spinner(getContext());
        ArrayAdapter<String> colAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
        colAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colSpinner.setTag("cols");
        colSpinner.setOnItemSelectedListener(onSizeChange);
        colSpinner.setAdapter(colAdapter);
        colLayout.addView(colSpinner);

        TextView colText = new TextView(getContext());
        colText.setText(AppResources.string.wizard_button_layout_cols);
        colLayout.addView(colText);

        addView(colLayout);

        TextView warningText = new TextView(getContext());
        warningText.setTag("warning");
        // The warning text takes the theme's accent color.
        warningText.setTextColor(Utils.getThemeColor(getContext(), attr.colorAccent));
        warningText.setPadding(padding, 0, padding, padding);
        addView(warningText);
    }

    private void updateSpinners() {
        int numButtons = guidedSetupSettings.getWizardCustomButtons().size();
        // At least one option is kept, so the spinners are never empty even with no buttons.
        if (numButtons <= 0)
            numButtons = 1;
        Spinner rowSpinner = ((Spinner) findViewWithTag("rows"));
        Spinner colSpinner = ((Spinner) findViewWithTag("cols"));
        ((ArrayAdapter<String>) rowSpinner.getAdapter()).clear();
        ((ArrayAdapter<String>) colSpinner.getAdapter()).clear();

        // For 3 buttons, each spinner lists "1", "2" and "3".
        for (int i = 1; i <= numButtons; i++) {
            ((ArrayAdapter<String>) rowSpinner.getAdapter()).add(Integer.valueOf(i).toString());
            ((ArrayAdapter<String>) colSpinner.getAdapter()).add(Integer.valueOf(i).toString());
        }
        ((ArrayAdapter<String>) rowSpinner.getAdapter()).notifyDataSetChanged();
        ((ArrayAdapter<String>) colSpinner.getAdapter()).notifyDataSetChanged();
    }

    private boolean validate() {
        Spinner rowSpinner = ((Spinner) findViewWithTag("rows"));
        Spinner colSpinner = ((Spinner) findViewWithTag("cols"));

        // Positions are turned into counts before multiplying. With 5 buttons, positions 1 and 2
        // give 2×3=6 ≥ 5, which is valid; positions 0 and 3 give 1×4=4, which is not.
        return guidedSetupSettings.getWizardCustomButtons().size() <= ((rowSpinner.getSelectedItemPosition() + 1) * (colSpinner.getSelectedItemPosition() + 1));
    }

    @Override
    public void onViewAdded(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        super.onViewAdded(wizardDialog, actionType);
        // Freezes progress at once if the current selection is already too small.
        wizardDialog.freezeProgress(!validate());
    }

    @Override
    public void onViewRemoved(WizardDialog wizardDialog, WizardDialog.ActionType actionType) {
        super.onViewRemoved(wizardDialog, actionType);
        wizardDialog.setNextEnabled(true);
    }

    @Override
    public void restore() {
        String savedField = dialog.getKeyPrefix() + key;
        if (saveCallback != null)
            if (!saveCallback.restore(this, savedField)) {
                return;
            }
        // The spinners are refilled first, so their counts match the current number of buttons
        // before any selection is set.
        updateSpinners();
        Spinner rowSpinner = ((Spinner) findViewWithTag("rows"));
        Spinner colSpinner = ((Spinner) findViewWithTag("cols"));
        int numButtons = guidedSetupSettings.getWizardCustomButtons().size();
        int rows = guidedSetupSettings.getWizardRows();
        int cols = guidedSetupSettings.getWizardCols();
        // A saved zero is replaced by the default when one was set.
        if (rows == 0 && defRows != 0)
            rows = defRows;
        if (cols == 0 && defCols != 0)
            cols = defCols;
        int area = rows * cols;

        // If the saved grid is too small, rows become ceil(sqrt(N)); for 5 buttons that is 3.
        // Otherwise rows are capped at the spinner's length.
        if (area < numButtons) {
            rows = (int) Math.ceil(Math.sqrt(numButtons));
        } else if (rowSpinner.getCount() < rows) {
            rows = rowSpinner.getCount();
        }
        // Converts the row count to a zero-based position.
        rowSpinner.setSelection(rows - 1);

        if (area < numButtons) {
            // Already a zero-based position: for 5 buttons it is ceil(sqrt(5))-1=2, meaning 3
            // columns, and 3×3=9 ≥ 5.
            cols = (int) Math.ceil(Math.sqrt(numButtons)) - 1;
        } else {
            // Converts the count to a position, capped at the last entry.
            if (colSpinner.getCount() >= cols) {
                cols = cols - 1;
            } else {
                cols = colSpinner.getCount() - 1;
            }
        }
        colSpinner.setSelection(cols);
        // Records the positions, since setSelection may not have run the listener yet.
        currRows = rowSpinner.getSelectedItemPosition();
        currCols = colSpinner.getSelectedItemPosition();
    }

    @Override
    public void save() {
        String savedField = dialog.getKeyPrefix() + key;
        if (saveCallback != null)
            if (!saveCallback.save(this, savedField)) {
                return;
            }
        Spinner rowSpinner = ((Spinner) findViewWithTag("rows"));
        Spinner colSpinner = ((Spinner) findViewWithTag("cols"));

        // Spinner positions are stored as counts by adding 1.
        guidedSetupSettings.setWizardRows(rowSpinner.getSelectedItemPosition() + 1);
        guidedSetupSettings.setWizardCols(colSpinner.getSelectedItemPosition() + 1);
    }

    /**
     * Takes effect only if set before restore runs.
     */
    public void setDefaultCols(int defCols) {
        this.defCols = defCols;
    }

    public void setDefaultRows(int defRows) {
        this.defRows = defRows;
    }

    @Override
    public int getBranchNumber() {
        return 0;
    }
}
