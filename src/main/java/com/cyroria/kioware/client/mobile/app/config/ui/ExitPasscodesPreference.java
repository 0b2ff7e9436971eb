/*
 * Lets a user manage a list of exit passcodes in a settings screen, where each entry has an exit
 * action plus a URL or a script depending on that action. The list is held in memory as
 * ExitPasscode objects and stored as a Gson JSON string; onSetInitialValue and setDefaultValue
 * rebuild it from mJsonVal, and bindList redraws one table row per entry. Add, edit and delete all
 * follow the same path: change the list, call saveList, then either rebind the table or undo the
 * change so memory matches what was stored. One dialog view built in init is reused by every add
 * and edit dialog, and currRow carries the chosen row index from a row button to the dialog
 * callback that uses it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class ExitPasscodesPreference extends GenericListPreference
{
    /**
     * List order is the row order: each table row is tagged with its index into this list.
     */
    private ArrayList<KWCSettings.ExitPasscode> passcodes = new ArrayList<KWCSettings.ExitPasscode>();
    /**
     * Built once in init and shown again by every add and edit dialog, so it must be detached from
     * the previous dialog before each use.
     */
    private LinearLayout dialogView = null;
    /**
     * Only attached to dialogView while the spinner is on NAVIGATE; scriptView works the same way
     * for EXECUTE.
     */
    private LinearLayout urlView = null;
    private LinearLayout scriptView = null;

    /**
     * Set by the edit and delete buttons and read later by their dialog callbacks; it only stays a
     * valid index until the list changes and bindList retags the rows.
     */
    private int currRow = 0;

    private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            KWCSettings.ExitPasscode passcode = new KWCSettings.ExitPasscode();
            // The url and script fields are read even when their views are hidden, so an entry
            // keeps whatever text was last in those boxes.
            passcode.passcode = ((EditText)dialogView.findViewWithTag("passcode")).getText().toString();
            passcode.action = KWCSettings.ExitPasscode.ExitAction.fromInt(((Spinner)dialogView.findViewWithTag("action")).getSelectedItemPosition());
            passcode.url = ((EditText)urlView.findViewWithTag("url")).getText().toString();
            passcode.script = ((EditText)scriptView.findViewWithTag("script")).getText().toString();

            passcodes.add(passcode);

            // If the change listener rejects the JSON or persisting fails, the new last entry is
            // dropped so the list matches the stored value.
            if (saveList())
                bindList(mTableView);
            else
                passcodes.remove(passcodes.size() - 1);
        }
    };

    private View.OnClickListener onEditButtonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The button's parent is the TableRow, whose tag is the list index set in
            // createTableRow.
            TableRow row = (TableRow)v.getParent();
            currRow = (int)row.getTag();

            // We need to show the dialog box
            showDialog(R.string.edit_exit_passcode, passcodes.get(currRow), true, onEditDialogSelection);
        }
    };

    private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Kept so the entry can be put back if saving the edited list fails.
            KWCSettings.ExitPasscode origPasscode = passcodes.get(currRow);
            KWCSettings.ExitPasscode passcode = new KWCSettings.ExitPasscode();
            passcode.passcode = ((EditText)dialogView.findViewWithTag("passcode")).getText().toString();
            passcode.action = KWCSettings.ExitPasscode.ExitAction.fromInt(((Spinner)dialogView.findViewWithTag("action")).getSelectedItemPosition());
            passcode.url = ((EditText)urlView.findViewWithTag("url")).getText().toString();
            passcode.script = ((EditText)scriptView.findViewWithTag("script")).getText().toString();

            // The edited entry replaces the old one in place, keeping its position and row index.
            passcodes.set(currRow, passcode);

            if (saveList())
                bindList(mTableView);
            else
                passcodes.set(currRow, origPasscode);
        }
    };

    private View.OnClickListener onDeleteButtonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            TableRow row = (TableRow)v.getParent();
            // The index is stored now because the confirmation callback runs later and has no
            // access to the row.
            currRow = (int)row.getTag();

            // Confirm that the user wants to do this
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.are_you_sure);
            builder.setMessage(R.string.are_you_sure_passcode);
            // Only OK deletes; cancel passes a null listener, which just closes the dialog.
            builder.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    };

    private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The removed entry is reinserted at the same index on failure, so list order survives
            // a rejected save.
            KWCSettings.ExitPasscode origPasscode = passcodes.remove(currRow);

            if (saveList())
                bindList(mTableView);
            else
                passcodes.add(currRow, origPasscode);
        }
    };

    public ExitPasscodesPreference(Context context)
    {
        super(context);
        init();
    }

    public ExitPasscodesPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ExitPasscodesPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds one row: the action label, an edit button, and a delete button, all wired to
     * listeners that find the entry through the row tag.
     */
    private TableRow createTableRow(KWCSettings.ExitPasscode passcode, int rowIdx)
    {
        TableRow row = new TableRow(getContext());
        row.setTag(rowIdx);

        // The label is picked from exit_actions by action.value, the same array the spinner uses,
        // so an action with value 1 shows the array's second string; the array order and the
        // ExitAction values must line up.
        String[] actionVals = getContext().getResources().getStringArray(R.array.exit_actions);
        TextView txtVw = new TextView(getContext());
        txtVw.setTag("action");
        txtVw.setText(actionVals[passcode.action.value]);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.weight = 1;
        params.column = 0;
        params.gravity = Gravity.CENTER_VERTICAL;
        row.addView(txtVw, params);


        // The edit and delete listeners call getParent on the button, so both buttons must be
        // direct children of the row.
        ImageButton btn = new ImageButton(getContext());
        btn.setImageResource(R.drawable.edit_sm);
        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        btn.setBackgroundDrawable(null);
        btn.setOnClickListener(onEditButtonClick);
        row.addView(btn, params);

        btn = new ImageButton(mContext);
        btn.setImageResource(R.drawable.subtract_sm);
        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 4;
        params.gravity = Gravity.CENTER_VERTICAL;
        btn.setBackgroundDrawable(null);
        btn.setOnClickListener(onDeleteButtonClick);
        row.addView(btn);

        return row;
    }

    /**
     * Builds the dialog views once: passcode, confirmation, action spinner, plus the URL and
     * script sections that the spinner listener swaps in and out.
     */
    private void init()
    {
        // We need a view for our dialog box
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setPadding(padding, padding, padding, padding);

        EditText txtBox = new EditText(getContext());
        // The callbacks and showDialog find each field by these tag strings, so a renamed tag
        // breaks those lookups.
        txtBox.setTag("passcode");
        txtBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtBox.setSelectAllOnFocus(true);
        txtBox.setSingleLine();
        txtBox.setTransformationMethod(PasswordTransformationMethod.getInstance());;
        dialogView.addView(txtBox);

        TextView lblVw = new TextView(getContext());
        lblVw.setText(getContext().getString(R.string.confirm_password) + ":");
        lblVw.setPadding(0, padding/2, 0, padding/2);
        dialogView.addView(lblVw);

        txtBox = new EditText(getContext());
        // The confirmation is only compared with the passcode on OK and is never stored.
        txtBox.setTag("passcodeconf");
        txtBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtBox.setSelectAllOnFocus(true);
        txtBox.setSingleLine();
        txtBox.setTransformationMethod(PasswordTransformationMethod.getInstance());;
        dialogView.addView(txtBox);

        lblVw = new TextView(getContext());
        lblVw.setText(getContext().getString(R.string.exit_action) + ":");
        lblVw.setPadding(0, padding/2, 0, padding/2);
        dialogView.addView(lblVw);

        Spinner spinner = new Spinner(getContext());
        spinner.setTag("action");
        // Spinner positions come from the same array as the row labels, and a position is passed
        // straight to ExitAction.fromInt.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item, getContext().getResources().getStringArray(R.array.exit_actions));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        dialogView.addView(spinner);

        // Not added to dialogView here; the spinner listener attaches it only for NAVIGATE.
        urlView = new LinearLayout(getContext());
        urlView.setOrientation(LinearLayout.VERTICAL);

        lblVw = new TextView(getContext());
        lblVw.setText(getContext().getString(R.string.ct_attract_url) + ":");
        lblVw.setPadding(0, padding, 0, padding/2);
        urlView.addView(lblVw);

        txtBox = new EditText(getContext());
        txtBox.setTag("url");
        txtBox.setInputType(InputType.TYPE_CLASS_TEXT);
        txtBox.setSelectAllOnFocus(true);
        txtBox.setSingleLine();
        urlView.addView(txtBox);

        scriptView = new LinearLayout(getContext());
        scriptView.setOrientation(LinearLayout.VERTICAL);

        lblVw = new TextView(getContext());
        lblVw.setText(getContext().getString(R.string.auto_action_script_content));
        lblVw.setPadding(0, padding, 0, padding/2);
        scriptView.addView(lblVw);

        txtBox = new EditText(getContext());
        txtBox.setTag("script");
        txtBox.setInputType(InputType.TYPE_CLASS_TEXT);
        txtBox.setSelectAllOnFocus(false);
        txtBox.setSingleLine(false);
        txtBox.setLines(5);
        txtBox.setGravity(Gravity.TOP | Gravity.LEFT);
        scriptView.addView(txtBox);

        // We need to set a handler for the spinner selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Both optional views are removed first, then at most one is added back: NAVIGATE
                // shows the URL box, EXECUTE the script box, and any other action shows neither.
                // Removing first avoids adding a view that already has a parent, which Android
                // rejects.
                KWCSettings.ExitPasscode.ExitAction action = KWCSettings.ExitPasscode.ExitAction.fromInt(position);

                if (urlView.getParent() != null)
                    dialogView.removeView(urlView);
                if (scriptView.getParent() != null)
                    dialogView.removeView(scriptView);

                switch (action)
                {
                    case NAVIGATE:
                        dialogView.addView(urlView);
                        break;
                    case EXECUTE:
                        dialogView.addView(scriptView);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Serializes the whole list and returns true only when the change listener accepts the JSON
     * and it is persisted; callers undo their change on false. When shouldPersist is false this
     * also returns false, so no change is kept.
     */
    private boolean saveList()
    {
        Gson gson = Utils.getNewGson();
        String jsonVal = gson.toJson(passcodes);

        if (!callChangeListener(jsonVal))
            return false;

        if (shouldPersist() && persistString(jsonVal))
        {
            // Update the value
            mJsonVal = jsonVal;
            return true;
        }

        return false;
    }

    /**
     * With resetFields true the fields are loaded from origPasscode, or blanked with the EXIT
     * action when it is null (the add case). With false the typed values are left as they are,
     * which is how the form is reopened after a confirmation mismatch.
     */
    private void showDialog(int titleId, final KWCSettings.ExitPasscode origPasscode, final boolean resetFields, final DialogInterface.OnClickListener clickListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titleId);

        // Detach the dialog view from any previous dialog
        if (dialogView.getParent() != null)
            ((ViewGroup)dialogView.getParent()).removeView(dialogView);

        if (resetFields)
        {
            ((EditText)dialogView.findViewWithTag("passcode")).setText(origPasscode == null ? "" : origPasscode.passcode);
            ((EditText)dialogView.findViewWithTag("passcodeconf")).setText("");
            ((Spinner)dialogView.findViewWithTag("action")).setSelection((origPasscode == null ? KWCSettings.ExitPasscode.ExitAction.EXIT : origPasscode.action).value);
            ((EditText)urlView.findViewWithTag("url")).setText(origPasscode == null ? "" : origPasscode.url);
            ((EditText)scriptView.findViewWithTag("script")).setText(origPasscode == null ? "" : origPasscode.script);
        }

        // Set our dialog view
        builder.setView(dialogView);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The dialog closes on OK whether or not the passcodes match; a mismatch reopens
                // it through the error dialog below.
                String val = ((EditText)dialogView.findViewWithTag("passcode")).getText().toString();
                String valConf = ((EditText)dialogView.findViewWithTag("passcodeconf")).getText().toString();

                // Do the passcodes match?
                if (val.equals(valConf))
                    clickListener.onClick(dialog, which);
                else
                {
                    // Display an error message
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.passwords_no_match);
                    builder.setMessage(R.string.passwords_no_match_msg);
                    // Not cancelable, so the user can only leave through OK, which always reopens
                    // the form.
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Now go back to the original dialog
                            showDialog(titleId, origPasscode, false, clickListener);
                        }
                    });

                    builder.show();
                }
            }
        });

        builder.setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }

    /**
     * Rebuilds every row from scratch, so after an add or delete all row tags again match the list
     * indexes.
     */
    @Override
    protected void bindList(TableLayout tableView)
    {
        // Clear the list
        tableView.removeAllViews();

        for (int i = 0; i < passcodes.size(); i++)
            tableView.addView(createTableRow(passcodes.get(i), i));
    }

    @Override
    protected void onAddButtonClick(ImageButton btn)
    {
        // A null entry makes showDialog start from empty fields and the EXIT action.
        showDialog(R.string.add_exit_passcode, null, true, onAddDialogSelection);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
    {
        // Parsing relies on mJsonVal as left by the superclass call; a null value gives an empty
        // list.
        super.onSetInitialValue(restoreValue, defaultValue);

        // Now we need to de-serialize our string
        Gson gson = Utils.getNewGson();

        if (mJsonVal != null)
            passcodes = new ArrayList<KWCSettings.ExitPasscode>(Arrays.asList(gson.fromJson(mJsonVal, KWCSettings.ExitPasscode[].class)));
        else
            passcodes = new ArrayList<KWCSettings.ExitPasscode>();
    }

    @Override
    public void setDefaultValue(Object defaultValue)
    {
        // Parses mJsonVal the same way as onSetInitialValue, so the in-memory list follows any new
        // default value.
        super.setDefaultValue(defaultValue);

        // Now we need to de-serialize our string
        Gson gson = Utils.getNewGson();

        if (mJsonVal != null)
            passcodes = new ArrayList<KWCSettings.ExitPasscode>(Arrays.asList(gson.fromJson(mJsonVal, KWCSettings.ExitPasscode[].class)));
        else
            passcodes = new ArrayList<KWCSettings.ExitPasscode>();
    }
}
