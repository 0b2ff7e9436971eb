/*
 * Edits a list of hot key entries, stored together as one JSON string in the preference. Each
 * entry holds a key code, a modifier mask, an action and a URL or script. loadFromJSON fills
 * hotKeys from mJsonVal, and bindList draws one table row per entry. Each row's edit and delete
 * buttons open dialogs whose handlers change hotKeys and then call saveList; a failed save puts
 * the list back, and a successful one redraws the table. The handlers find their inputs through
 * the shared dialogView by tag and the row through currRow, so the click that opened the dialog
 * must set both.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class HotKeysPreference extends GenericListPreference {

    /**
     * In-memory copy of the persisted list. Row tags and currRow index into it, so its order must
     * match the order of the table rows.
     */
    private ArrayList<KWCSettings.HotKey> hotKeys = new ArrayList<KWCSettings.HotKey>();
    /**
     * Root of the most recently built add/edit dialog. The OK handlers look up its inputs by tag,
     * so it must belong to the dialog whose button was pressed.
     */
    private LinearLayout dialogView = null;
    /**
     * Index of the entry picked by the last edit or delete button click, read later by that
     * dialog's handler.
     */
    private int currRow = 0;

    public HotKeysPreference(Context context) {
        super(context);
    }

    public HotKeysPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotKeysPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds one row: a label with the shortcut and its action, an edit button and a remove
     * button. The row is tagged with idx so the button listeners can recover the entry from the
     * button's parent.
     */
    private TableRow createTableRow(int idx, KWCSettings.HotKey hotKey) {
        TableRow currTableRow = new TableRow(getContext());
        currTableRow.setTag(Integer.valueOf(idx));

        boolean ctrl = (hotKey.metaMask & KeyEvent.META_CTRL_ON) != 0;
        boolean alt = (hotKey.metaMask & KeyEvent.META_ALT_ON) != 0;
        boolean shift = (hotKey.metaMask & KeyEvent.META_SHIFT_ON) != 0;
        boolean caps_lock = (hotKey.metaMask & KeyEvent.META_CAPS_LOCK_ON) != 0;
        boolean num_lock = (hotKey.metaMask & KeyEvent.META_NUM_LOCK_ON) != 0;

        // Each modifier puts '+ ' before itself only when text already precedes it. CTRL with
        // SHIFT gives 'CTRL + SHIFT + ' followed by the key description, while no modifiers gives
        // just the description. The action is appended after ' :: '.
        String metaMaskText = "";
        metaMaskText += ctrl ? "CTRL " : "";
        metaMaskText += (metaMaskText.length() > 0 && alt) ? "+ ALT " : alt ? "ALT " : "";
        metaMaskText += (metaMaskText.length() > 0 && shift) ? "+ SHIFT " : shift ? "SHIFT " : "";
        metaMaskText += (metaMaskText.length() > 0 && caps_lock) ? "+ CAPS LOCK " : caps_lock ? "CAPS LOCK " : "";
        metaMaskText += (metaMaskText.length() > 0 && num_lock) ? "+ NUM LOCK " : num_lock ? "NUM LOCK " : "";
        metaMaskText += (metaMaskText.length() > 0) ? "+ " + hotKey.keyCode.description : hotKey.keyCode.description;
        metaMaskText += " :: " + hotKey.action.toString();

        TextView hotKeyDisplayText = new TextView(getContext());
        hotKeyDisplayText.setText(metaMaskText);

        // Weight 1 lets the label take the spare width, pushing the buttons to the right edge.
        TableRow.LayoutParams tParamsTV = new TableRow.LayoutParams();
        tParamsTV.weight = 1;
        tParamsTV.column = 0;
        tParamsTV.gravity = Gravity.CENTER_VERTICAL;

        hotKeyDisplayText.setLayoutParams(tParamsTV);
        currTableRow.addView(hotKeyDisplayText);

        ImageButton editEntryButton = new ImageButton(getContext());
        editEntryButton.setImageResource(R.drawable.edit_sm);

        TableRow.LayoutParams tParamsEditIB = new TableRow.LayoutParams();
        tParamsEditIB.weight = 0;
        tParamsEditIB.column = 1;
        tParamsEditIB.gravity = Gravity.CENTER_VERTICAL;

        editEntryButton.setBackgroundDrawable(null);
        editEntryButton.setOnClickListener(onEditButtonClick);
        currTableRow.addView(editEntryButton, tParamsEditIB);

        ImageButton removeEntryButton = new ImageButton(mContext);
        removeEntryButton.setImageResource(R.drawable.subtract_sm);

        TableRow.LayoutParams tParamsDeleteIB = new TableRow.LayoutParams();
        tParamsDeleteIB.weight = 0;
        tParamsDeleteIB.column = 4;
        tParamsDeleteIB.gravity = Gravity.CENTER_VERTICAL;

        removeEntryButton.setBackgroundDrawable(null);
        removeEntryButton.setOnClickListener(onDeleteButtonClick);
        currTableRow.addView(removeEntryButton);
        return currTableRow;
    }

    /**
     * Replaces the whole list with the parsed mJsonVal rather than merging; a null value empties
     * the list.
     */
    private void loadFromJSON() {
        Gson gson = Utils.getNewGson();
        if (null != mJsonVal) {
            hotKeys = gson.fromJson(
                    mJsonVal,
                    new TypeToken<ArrayList<KWCSettings.HotKey>>() {
                    }.getType()
            );
        } else {
            hotKeys.clear();
        }
    }

    /**
     * Serializes the full list and persists it only if the change listener accepts, persisting is
     * enabled and the write succeeds, checked in that order. mJsonVal is updated only on success.
     * Otherwise it returns false, and callers then undo their change to hotKeys.
     */
    private boolean saveList() {
        Gson gson = Utils.getNewGson();
        String jsonString = gson.toJson(hotKeys);
        boolean retVal = false;

        if (callChangeListener(jsonString) &&
                shouldPersist() &&
                persistString(jsonString)) {
            mJsonVal = jsonString;
            retVal = true;
        }
        return retVal;
    }

    private void showDialog(int titleId, KWCSettings.HotKey entry, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder editDialog = new AlertDialog.Builder(getContext());
        editDialog.setTitle(titleId);
        // 10 dip in pixels, e.g. 20 at density 2.0, which makes the dialog padding 40 pixels.
        int DP = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getContext().getResources().getDisplayMetrics()
        );
        // Kept in the field so the OK handler can read the inputs back by their tags after the
        // dialog closes.
        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setPadding(DP * 2, DP * 2, DP * 2, DP * 2);

        TextView label = new TextView(getContext());
        label.setText(getContext().getString(R.string.key_code) + ":");
        label.setPadding(0, 0, 0, DP);
        dialogView.addView(label);

        Spinner key_code = new Spinner(getContext());
        // The tags set on these inputs are the names the dialog handlers search for, so renaming
        // one here breaks the lookup there.
        key_code.setTag("keycode");
        ArrayAdapter<KWCSettings.KeyCode> keyCodeAdapter = new ArrayAdapter<KWCSettings.KeyCode>(getContext(), android.R.layout.simple_spinner_item, KWCSettings.KeyCode.values());
        keyCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        key_code.setAdapter(keyCodeAdapter);
        // Selection is by position, so this relies on the key code's value matching its place in
        // KeyCode.values().
        key_code.setSelection(entry.keyCode.value);
        dialogView.addView(key_code);

        label = new TextView(getContext());
        label.setText(getContext().getString(R.string.modifier_keys) + ":");
        label.setPadding(0, DP, 0, DP);
        dialogView.addView(label);

        CheckBox modifier = new CheckBox(getContext());
        modifier.setText(R.string.ctrl_key);
        modifier.setTag("ctrl");
        modifier.setChecked((entry.metaMask & KeyEvent.META_CTRL_ON) != 0);
        dialogView.addView(modifier);

        modifier = new CheckBox(getContext());
        modifier.setText(R.string.alt_key);
        modifier.setTag("alt");
        modifier.setChecked((entry.metaMask & KeyEvent.META_ALT_ON) != 0);
        dialogView.addView(modifier);

        modifier = new CheckBox(getContext());
        modifier.setText(R.string.shift_key);
        modifier.setTag("shift");
        modifier.setChecked((entry.metaMask & KeyEvent.META_SHIFT_ON) != 0);
        dialogView.addView(modifier);

        modifier = new CheckBox(getContext());
        modifier.setText(R.string.caps_lock);
        modifier.setTag("capslock");
        modifier.setChecked((entry.metaMask & KeyEvent.META_CAPS_LOCK_ON) != 0);
        dialogView.addView(modifier);

        modifier = new CheckBox(getContext());
        modifier.setText(R.string.num_lock);
        modifier.setTag("numlock");
        modifier.setChecked((entry.metaMask & KeyEvent.META_NUM_LOCK_ON) != 0);
        dialogView.addView(modifier);

        label = new TextView(getContext());
        label.setText(getContext().getString(R.string.auto_action_type) + ":");
        label.setPadding(0, DP, 0, DP);
        dialogView.addView(label);

        ArrayAdapter<KWCSettings.HotKey.Action> actionAdapter = new ArrayAdapter<KWCSettings.HotKey.Action>(getContext(), android.R.layout.simple_spinner_item, KWCSettings.HotKey.Action.values());
        actionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner actionSpinner = new Spinner(getContext());
        actionSpinner.setTag("action");
        actionSpinner.setAdapter(actionAdapter);
        // As with the key code, the action's value is used as its spinner position.
        actionSpinner.setSelection(entry.action.value);
        dialogView.addView(actionSpinner);

        // The URL and script inputs sit in their own containers so the action listener can show or
        // hide each group, label included.
        final LinearLayout url = new LinearLayout(getContext());
        url.setOrientation(LinearLayout.VERTICAL);

        label = new TextView(getContext());
        label.setText(getContext().getString(R.string.ct_attract_url) + ":");
        label.setPadding(0, DP, 0, DP);
        url.addView(label);

        EditText urlEdit = new EditText(getContext());
        urlEdit.setTag("url");
        urlEdit.setText(entry.url);
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlEdit.setSelectAllOnFocus(true);
        urlEdit.setSingleLine(true);
        url.addView(urlEdit);
        dialogView.addView(url);

        final LinearLayout script = new LinearLayout(getContext());
        script.setOrientation(LinearLayout.VERTICAL);

        label = new TextView(getContext());
        label.setText(getContext().getString(R.string.auto_action_script_content) + ":");
        label.setPadding(0, DP, 0, DP);
        script.addView(label);

        EditText scriptEdit = new EditText(getContext());
        scriptEdit.setTag("script");
        scriptEdit.setText(entry.script);
        scriptEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        scriptEdit.setSelectAllOnFocus(true);
        scriptEdit.setSingleLine(false);
        scriptEdit.setLines(5);
        scriptEdit.setGravity(Gravity.LEFT | Gravity.TOP);
        script.addView(scriptEdit);
        dialogView.addView(script);

        // NAVIGATE shows only the URL group, RUN_SCRIPT shows only the script group (returning
        // early so the script is not hidden again), and any other action hides both.
        actionSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent, View view,
                            int pos, long id) {
                        int selectedAction = actionSpinner.getSelectedItemPosition();
                        if (selectedAction == KWCSettings.HotKey.Action.NAVIGATE.value) {
                            url.setVisibility(LinearLayout.VISIBLE);
                        } else if (selectedAction == KWCSettings.HotKey.Action.RUN_SCRIPT.value) {
                            url.setVisibility(LinearLayout.GONE);
                            script.setVisibility(LinearLayout.VISIBLE);
                            return;
                        } else {
                            url.setVisibility(LinearLayout.GONE);
                        }
                        script.setVisibility(LinearLayout.GONE);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );

        // Called directly so the groups match the entry's action as soon as the dialog opens,
        // without waiting for a selection event.
        actionSpinner.getOnItemSelectedListener().onItemSelected(null, actionSpinner, entry.action.value, 0);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(dialogView);

        editDialog.setView(scrollView);
        // Both buttons share one listener, which tells them apart by its which argument.
        editDialog.setPositiveButton(android.R.string.ok, clickListener);
        editDialog.setNegativeButton(android.R.string.cancel, clickListener);
        editDialog.show();
    }

    //Interface stuff from parent class
    @Override
    protected void bindList(TableLayout table) {
        // Rebuilt from scratch so each row's tag equals its current index after inserts and
        // removals.
        table.removeAllViews();
        for (int i = 0; i < hotKeys.size(); i++) {
            //generate row
            TableRow currRow = createTableRow(i, hotKeys.get(i));
            table.addView(currRow);
        }
    }

    @Override
    protected void onAddButtonClick(ImageButton button) {
        // Only the key code is set. The other fields keep the values from the HotKey constructor,
        // which showDialog reads to fill the inputs.
        KWCSettings.HotKey newEntry = new KWCSettings.HotKey();
        newEntry.keyCode = KWCSettings.KeyCode.ZERO;
        showDialog(R.string.add_storm_key, newEntry, onAddDialogSelection);
    }


    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // The parent call comes first so that loadFromJSON parses whatever mJsonVal holds
        // afterwards.
        super.onSetInitialValue(restoreValue, defaultValue);
        loadFromJSON();
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        // Same order as above: the parent handles the default first, then the list is reparsed.
        loadFromJSON();
    }
    //Interface stuff from parent class

    //Listener Objects.
    private DialogInterface.OnClickListener onAddDialogSelection =  new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            KWCSettings.HotKey entry;

            // Cancel does nothing and leaves the list untouched.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The key code is read as a spinner position and turned back into a KeyCode
                    // with fromInt.
                    int keyCode = ((Spinner) dialogView.findViewWithTag("keycode")).getSelectedItemPosition();

                    entry = new KWCSettings.HotKey();
                    entry.keyCode = KWCSettings.KeyCode.fromInt(keyCode);
                    entry.metaMask |= ((CheckBox) dialogView.findViewWithTag("ctrl")).isChecked() ? KeyEvent.META_CTRL_ON : 0;
                    entry.metaMask |= ((CheckBox) dialogView.findViewWithTag("alt")).isChecked() ? KeyEvent.META_ALT_ON : 0;
                    entry.metaMask |= ((CheckBox) dialogView.findViewWithTag("shift")).isChecked() ? KeyEvent.META_SHIFT_ON : 0;
                    entry.metaMask |= ((CheckBox) dialogView.findViewWithTag("capslock")).isChecked() ? KeyEvent.META_CAPS_LOCK_ON : 0;
                    entry.metaMask |= ((CheckBox) dialogView.findViewWithTag("numlock")).isChecked() ? KeyEvent.META_NUM_LOCK_ON : 0;
                    entry.url = ((EditText) dialogView.findViewWithTag("url")).getText().toString();
                    entry.script = ((EditText) dialogView.findViewWithTag("script")).getText().toString();
                    entry.action = KWCSettings.HotKey.Action.fromInt(((Spinner) dialogView.findViewWithTag("action")).getSelectedItemPosition());
                    // Appended first so that saveList writes the new entry. If the save fails, the
                    // last element, which is this entry, is removed again.
                    hotKeys.add(entry);
                    if (saveList()) {
                        bindList(mTableView);
                    } else {
                        hotKeys.remove(hotKeys.size() - 1); //remove that last one added.
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    private View.OnClickListener onEditButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's parent is the TableRow, whose tag holds the entry index set in
            // createTableRow.
            ViewGroup parent = (ViewGroup) v.getParent();
            // Stored in the field because the dialog's handler runs later and has no other way to
            // reach the row.
            currRow = ((Integer) parent.getTag()).intValue();
            showDialog(R.string.edit_storm_key, hotKeys.get(currRow), onEditDialogSelection);
        }
    };

    private DialogInterface.OnClickListener onEditDialogSelection =  new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            KWCSettings.HotKey entry;
            //for recovery
            KWCSettings.HotKey recovery = hotKeys.get(currRow);

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    entry = new KWCSettings.HotKey();
                    entry.keyCode = (KWCSettings.KeyCode) ((Spinner) dialogView.findViewWithTag("keycode")).getSelectedItem();
                    // The mask is built up from zero, so unchecked boxes clear the entry's old
                    // flags.
                    entry.metaMask = 0;
                    entry.metaMask |= (((CheckBox) dialogView.findViewWithTag("ctrl")).isChecked() ? KeyEvent.META_CTRL_ON : 0);
                    entry.metaMask |= (((CheckBox) dialogView.findViewWithTag("alt")).isChecked() ? KeyEvent.META_ALT_ON : 0);
                    entry.metaMask |= (((CheckBox) dialogView.findViewWithTag("shift")).isChecked() ? KeyEvent.META_SHIFT_ON : 0);
                    entry.metaMask |= (((CheckBox) dialogView.findViewWithTag("capslock")).isChecked() ? KeyEvent.META_CAPS_LOCK_ON : 0);
                    entry.metaMask |= (((CheckBox) dialogView.findViewWithTag("numlock")).isChecked() ? KeyEvent.META_NUM_LOCK_ON : 0);
                    entry.url = ((EditText) dialogView.findViewWithTag("url")).getText().toString();
                    entry.script = ((EditText) dialogView.findViewWithTag("script")).getText().toString();
                    entry.action = KWCSettings.HotKey.Action.fromInt(((Spinner) dialogView.findViewWithTag("action")).getSelectedItemPosition());
                    // Removing and inserting at the same index keeps the entry in the same
                    // position in the list and the table.
                    hotKeys.remove(currRow);
                    hotKeys.add(currRow, entry);

                    if (saveList()) {
                        bindList(mTableView);
                    } else {
                        // The undo puts the old entry back at the same index, so the list again
                        // matches the table, which was not redrawn.
                        hotKeys.remove(currRow);
                        hotKeys.add(currRow, recovery);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    private View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewGroup parent = (ViewGroup) v.getParent();
            // Set here for onDeleteDialogSelection, which runs only after the user confirms.
            currRow = ((Integer) parent.getTag()).intValue();

            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getContext());
            deleteDialog.setTitle(R.string.are_you_sure);
            deleteDialog.setMessage(R.string.confirm_delete_entry);

            // Cancel has no listener, so the handler below runs only for OK and needs no which
            // check.
            deleteDialog.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
            deleteDialog.setNegativeButton(android.R.string.cancel, null);
            deleteDialog.show();
        }
    };

    private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //recovery in case
            KWCSettings.HotKey recovery = hotKeys.remove(currRow);

            // Redrawing renumbers the row tags, so later entries move down one index.
            if (saveList()) {
                bindList(mTableView);
            } else {
                hotKeys.add(currRow, recovery);
            }
        }
    };
}
