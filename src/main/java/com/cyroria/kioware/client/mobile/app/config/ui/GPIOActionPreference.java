/*
 * Lets the user edit a list of GPIO auto actions that is stored as one JSON array string. The
 * stored value is parsed into autoActions, and bindList shows one table row per entry. The add,
 * edit and delete buttons open dialogs built by showDialog; their OK listeners read the dialog's
 * tagged fields, change autoActions, then call saveList and undo the change if saving fails. A
 * long press on a row starts a drag that reorders the rows and the list together; the new order is
 * saved when the drag ends, or the order from before the drag is restored. The OK listeners use
 * currRow and dialogView, so the button handler must set them and build the dialog before OK is
 * pressed.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each table row's tag is its index in autoActions, so the order of the table and the order of the
 * list must stay in step; bindList restores that after every change.
 */
public class GPIOActionPreference extends GenericListPreference {
    /**
     * Root of the most recently built dialog form; the OK listeners find the input fields by tag
     * inside it, so it must belong to the dialog whose OK was pressed.
     */
    private LinearLayout dialogView = null;
    /**
     * Working list behind the table. It is replaced by a new list when the initial value or
     * default is set and when a drag is reverted, so a reference kept from getAutoActions can go
     * stale.
     */
    private ArrayList<KWCSettings.GPIOAutoAction> autoActions = new ArrayList<>();
    /**
     * Index of the row whose edit or delete button was pressed last; the button handler copies it
     * from the row tag, and the edit and delete OK listeners read it.
     */
    private int currRow = 0;
    /**
     * Returns the live list rather than a copy, so changes made by a caller show up in the table
     * the next time it is rebuilt.
     */
    public ArrayList<KWCSettings.GPIOAutoAction> getAutoActions () {
        return autoActions;
    }
    /**
     * When false, the dialog hides the trigger-type spinner and both voltage fields with their
     * labels.
     */
    private boolean showAnalog = true;

    public GPIOActionPreference(Context context) {
        super (context);
    }

    public GPIOActionPreference(Context context, AttributeSet attrs) {
        super (context, attrs);

        // Reads index 0 of the GPIOActionPreference styleable and falls back to true when the
        // attribute is absent; the finally block recycles the TypedArray even if the read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GPIOActionPreference);
        try {
            showAnalog = a.getBoolean(0, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void bindList (TableLayout table) {
        table.removeAllViews();
        for (int i = 0; i < autoActions.size(); i++) {
            table.addView(createTableRow(i));
        }
    }

     @Override
   protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
       // The superclass call runs first so the inherited mJsonVal is set before it is parsed here.
       super.onSetInitialValue(restoreValue, defaultValue);
         Gson g = Utils.getNewGson();

         if (mJsonVal != null) {
            // Arrays.asList gives a fixed-size list, so it is wrapped in an ArrayList; add and
            // remove elsewhere would fail without that. A null mJsonVal gives an empty list.
            autoActions = new ArrayList<KWCSettings.GPIOAutoAction> (Arrays.asList(g.fromJson(mJsonVal, KWCSettings.GPIOAutoAction[].class)));
        } else {
            autoActions = new ArrayList<>();
        }
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        // Parses mJsonVal after the superclass call in the same way as onSetInitialValue, so the
        // list follows the value that is current afterwards.
        super.setDefaultValue(defaultValue);
        Gson g = Utils.getNewGson();

        if (mJsonVal != null) {
            autoActions = new ArrayList<KWCSettings.GPIOAutoAction> (Arrays.asList(g.fromJson(mJsonVal, KWCSettings.GPIOAutoAction[].class)));
        } else {
            autoActions = new ArrayList<>();
        }
    }

    /**
     * Commits only when the change listener accepts the new JSON, persistence is on and the write
     * succeeds; because of short-circuit evaluation, nothing is written after a rejection.
     * mJsonVal changes only on success. On false, each caller undoes its change to autoActions.
     */
    private boolean saveList () {
        // Write to JSON
        Gson g = Utils.getNewGson();
        String json = g.toJson(autoActions);

        if (callChangeListener(json) && shouldPersist() && persistString(json)) {
            mJsonVal = json;
            return true;
        }

        return false;
    }

    /**
     * Builds a new entry from the dialog fields and appends it to the end of the list.
     */
    private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            KWCSettings.GPIOAutoAction aa = new KWCSettings.GPIOAutoAction();

            // A blank or non-numeric field leaves the value a fresh GPIOAutoAction starts with;
            // for example, an empty pin field keeps the default pin.
            try {
                aa.pin = Integer.parseInt(((EditText)dialogView.findViewWithTag("pinInd")).getText().toString());
            } catch (NumberFormatException nfe) {

            }

            // Spinner positions are turned into enums with fromInt, so the trigger_types array
            // must list its entries in the order fromInt expects. digTrig stores the raw position,
            // which createTableRow later uses as an index into the digital_trigger array.
            aa.trigType = KWCSettings.GPIOAutoAction.TrigType.fromInt(((Spinner)dialogView.findViewWithTag("trigType")).getSelectedItemPosition());
            aa.digTrig = ((Spinner)dialogView.findViewWithTag("digTrig")).getSelectedItemPosition();

            try {
                aa.analogMin = Double.parseDouble(((EditText)dialogView.findViewWithTag("analogMin")).getText().toString());
            } catch (NumberFormatException nfe) {

            }

            try {
                aa.analogMax = Double.parseDouble(((EditText)dialogView.findViewWithTag("analogMax")).getText().toString());
            } catch (NumberFormatException nfe) {

            }


            // Debounce time is parsed as a long in milliseconds; an empty field keeps the default,
            // as with the other numbers.
            try {
                aa.dbcMs = Long.parseLong(((EditText)dialogView.findViewWithTag("dbcms")).getText().toString());
            } catch (NumberFormatException nfe) {

            }

            aa.type = KWCSettings.GPIOAutoAction.Type.fromInt(((Spinner)dialogView.findViewWithTag("actionType")).getSelectedItemPosition());
            // The URL and the script are both read even when their fields are hidden, so an entry
            // keeps both texts whatever its action type.
            aa.navUrl = ((EditText)dialogView.findViewWithTag("url")).getText().toString();
            aa.script = ((EditText)dialogView.findViewWithTag("script")).getText().toString();

            autoActions.add(aa);

            if (saveList()) {
                bindList(mTableView);
            } else {
                // The new entry is always last, so removing the last index undoes the append and
                // keeps the list equal to the stored JSON.
                autoActions.remove(autoActions.size() - 1);
            }
        }
    };

    private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            // Replace the entry at currRow with a new one; the old one is put back if saving fails.

            KWCSettings.GPIOAutoAction aa = new KWCSettings.GPIOAutoAction();

            // Fields are read exactly as in the add listener; a change to any dialog field has to
            // be made in both listeners.
            try {
                aa.pin = Integer.parseInt(((EditText)dialogView.findViewWithTag("pinInd")).getText().toString());
            } catch (NumberFormatException nfe) {

            }

            aa.trigType = KWCSettings.GPIOAutoAction.TrigType.fromInt(((Spinner)dialogView.findViewWithTag("trigType")).getSelectedItemPosition());
            aa.digTrig = ((Spinner)dialogView.findViewWithTag("digTrig")).getSelectedItemPosition();

            try {
                aa.analogMin = Double.parseDouble(((EditText)dialogView.findViewWithTag("analogMin")).getText().toString());
            } catch (NumberFormatException nfe) {

            }

            try {
                aa.analogMax = Double.parseDouble(((EditText)dialogView.findViewWithTag("analogMax")).getText().toString());
            } catch (NumberFormatException nfe) {

            }


            try {
                aa.dbcMs = Long.parseLong(((EditText)dialogView.findViewWithTag("dbcms")).getText().toString());
            } catch (NumberFormatException nfe) {

            }

            aa.type = KWCSettings.GPIOAutoAction.Type.fromInt(((Spinner)dialogView.findViewWithTag("actionType")).getSelectedItemPosition());
            aa.navUrl = ((EditText)dialogView.findViewWithTag("url")).getText().toString();
            aa.script = ((EditText)dialogView.findViewWithTag("script")).getText().toString();

            // currRow must still point at the row this dialog was opened for; the old entry is
            // kept so a failed save can put it back at the same place.
            KWCSettings.GPIOAutoAction aaOLd = autoActions.get(currRow);
            autoActions.set(currRow, aa);

            if (saveList()) {
                bindList(mTableView);
            } else {
                autoActions.set(currRow, aaOLd);
            }
        }
    };

    private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            // Removes the entry at currRow, set by the delete button. If the save fails it is
            // inserted again at the same index, so the original order is restored.
            KWCSettings.GPIOAutoAction aaOld = autoActions.remove(currRow);

            if (saveList()) {
                bindList(mTableView);
            } else {
                autoActions.add(currRow, aaOld);
            }
        }
    };

    /**
     * Builds the form in code. Each input gets a string tag that the OK listeners use to find it,
     * so a tag changed here must also change there. A message of -1 means no message. aa, when not
     * null, fills in the fields, and each call replaces dialogView.
     */
    private void showDialog(int title, int message, KWCSettings.GPIOAutoAction aa, DialogInterface.OnClickListener onDialogSelection) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);

        if (message != -1) {
            builder.setMessage(message);
        }

        // 20 dp converted to pixels for the screen density, for example 40 px at density 2.0; half
        // of it is used as the gap under each label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, getContext().getResources().getDisplayMetrics());


        ScrollView scroll = new ScrollView(getContext());
        scroll.setPadding(padding,padding,padding,padding);
        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);

        // PIN index
        TextView dialogTextPin = new TextView(getContext());
        dialogTextPin.setText(getContext().getString(R.string.pin_index) + ":");
        dialogTextPin.setPadding(0,0,0,(int)(padding*0.5));
        dialogView.addView(dialogTextPin);

        EditText editPin = new EditText(getContext());
        editPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        editPin.setSingleLine();
        editPin.setSelectAllOnFocus(true);
        editPin.setTag("pinInd");

        if (aa != null) {
            // Concatenating with an empty string turns the int into text for the field.
            editPin.setText(aa.pin + "");
        }

        dialogView.addView(editPin);

        // Trigger Type
        TextView dialogTextTType = new TextView(getContext());
        dialogTextTType.setText(getContext().getString(R.string.trigger_type) + ":");
        dialogTextTType.setPadding(0,padding,0,(int)(padding*0.5));

        if (!showAnalog) {
            dialogTextTType.setVisibility(View.GONE);
        }

        dialogView.addView(dialogTextTType);

        Spinner spinnerTrigType = new Spinner(getContext());
        ArrayAdapter<CharSequence> trigTypeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.trigger_types, android.R.layout.simple_spinner_item);
        trigTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTrigType.setAdapter(trigTypeAdapter);
        spinnerTrigType.setTag("trigType");

        if (aa != null) {
            // Selects the spinner position that equals the enum's numeric value, the same mapping
            // fromInt reverses when the dialog is saved.
            spinnerTrigType.setSelection(aa.trigType.getValue());
        }

        if (!showAnalog) {
            spinnerTrigType.setVisibility(View.GONE);
        }

        dialogView.addView(spinnerTrigType);

        // Shows only the inputs for the chosen trigger type, finding them by tag. The views it
        // looks up are added further down, so it is not called by hand until they exist.
        spinnerTrigType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                KWCSettings.GPIOAutoAction.TrigType tt = KWCSettings.GPIOAutoAction.TrigType.fromInt(i);

                switch (tt) {
                    // NONE leaves every trigger field as it is.
                    case NONE:
                        break;
                    case DIGITAL:
                        dialogView.findViewWithTag("digTrig").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("digTrigLabel").setVisibility(View.VISIBLE);

                        dialogView.findViewWithTag("analogMinLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("analogMin").setVisibility(View.GONE);
                        dialogView.findViewWithTag("analogMaxLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("analogMax").setVisibility(View.GONE);
                        break;
                    case ANALOG_MIN:
                        dialogView.findViewWithTag("digTrig").setVisibility(View.GONE);
                        dialogView.findViewWithTag("digTrigLabel").setVisibility(View.GONE);

                        dialogView.findViewWithTag("analogMinLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("analogMin").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("analogMaxLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("analogMax").setVisibility(View.GONE);
                        break;
                    case ANALOG_MAX:
                        dialogView.findViewWithTag("digTrig").setVisibility(View.GONE);
                        dialogView.findViewWithTag("digTrigLabel").setVisibility(View.GONE);

                        dialogView.findViewWithTag("analogMinLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("analogMin").setVisibility(View.GONE);
                        dialogView.findViewWithTag("analogMaxLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("analogMax").setVisibility(View.VISIBLE);
                        break;
                    case ANALOG_RANGE:
                        dialogView.findViewWithTag("digTrig").setVisibility(View.GONE);
                        dialogView.findViewWithTag("digTrigLabel").setVisibility(View.GONE);

                        dialogView.findViewWithTag("analogMinLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("analogMin").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("analogMaxLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("analogMax").setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Digital Trigger
        TextView dialogTextDTrig = new TextView(getContext());
        dialogTextDTrig.setText(getContext().getString(R.string.trigger_on) + ":");
        dialogTextDTrig.setPadding(0,padding,0,(int)(padding*0.5));
        dialogTextDTrig.setTag("digTrigLabel");
        dialogView.addView(dialogTextDTrig);

        // The digital trigger spinner is never hidden by showAnalog; its visibility depends only
        // on the trigger-type listener.
        Spinner spinnerDTrig = new Spinner(getContext());
        ArrayAdapter<CharSequence> dTrigAdapter = ArrayAdapter.createFromResource(getContext(), R.array.digital_trigger, android.R.layout.simple_spinner_item);
        dTrigAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDTrig.setAdapter(dTrigAdapter);
        spinnerDTrig.setTag("digTrig");
        dialogView.addView(spinnerDTrig);

        if (aa != null) {
            spinnerDTrig.setSelection(aa.digTrig);
        }

        // Analog Min Trigger
        TextView dialogTextATMin = new TextView(getContext());
        dialogTextATMin.setText(getContext().getString(R.string.min_voltage) + ":");
        dialogTextATMin.setPadding(0,padding,0,(int)(padding*0.5));
        dialogTextATMin.setTag("analogMinLabel");

        if (!showAnalog) {
            dialogTextATMin.setVisibility(View.GONE);
        }

        dialogView.addView(dialogTextATMin);

        EditText editTextATMin = new EditText(getContext());
        editTextATMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editTextATMin.setSingleLine();
        editTextATMin.setSelectAllOnFocus(true);
        editTextATMin.setTag("analogMin");

        if (aa != null) {
            editTextATMin.setText(aa.analogMin + "");
        }

        if (!showAnalog) {
            editTextATMin.setVisibility(View.GONE);
        }

        dialogView.addView(editTextATMin);

        // Analog Max Trigger
        TextView dialogTextATMax = new TextView(getContext());
        dialogTextATMax.setText(getContext().getString(R.string.max_voltage) + ":");
        dialogTextATMax.setPadding(0,padding,0,(int)(padding*0.5));
        dialogTextATMax.setTag("analogMaxLabel");

        if (!showAnalog) {
            dialogTextATMax.setVisibility(View.GONE);
        }

        dialogView.addView(dialogTextATMax);

        EditText editTextATMax = new EditText(getContext());
        editTextATMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editTextATMax.setSingleLine();
        editTextATMax.setSelectAllOnFocus(true);
        editTextATMax.setTag("analogMax");

        if (aa != null) {
            editTextATMax.setText(aa.analogMax + "");
        }

        if (!showAnalog) {
            editTextATMax.setVisibility(View.GONE);
        }

        dialogView.addView(editTextATMax);

        // Called by hand with null views once all trigger fields exist, so the visible fields
        // match the preselected trigger type before the dialog opens; the listener uses only the
        // position argument.
        spinnerTrigType.getOnItemSelectedListener().onItemSelected(null, null, spinnerTrigType.getSelectedItemPosition(), 0);

        // Debounce Time
        TextView tvDebounce = new TextView(getContext());
        tvDebounce.setText(getContext().getString(R.string.debounce_ms) + ":");
        tvDebounce.setPadding(0,padding,0,(int)(padding*0.5));
        dialogView.addView(tvDebounce);

        EditText etDebounce = new EditText(getContext());
        etDebounce.setInputType(InputType.TYPE_CLASS_NUMBER);
        etDebounce.setSingleLine();
        etDebounce.setSelectAllOnFocus(true);
        // Tagged dbcms; both OK listeners parse this field as a long.
        etDebounce.setTag("dbcms");

        if (aa != null) {
            etDebounce.setText(aa.dbcMs + "");
        }

        dialogView.addView(etDebounce);

        // Action Type
        TextView dialogTextAType = new TextView(getContext());
        dialogTextAType.setText(getContext().getString(R.string.auto_action_type) + ":");
        dialogTextAType.setPadding(0,padding,0,(int)(padding*0.5));
        dialogView.addView(dialogTextAType);

        Spinner spinnerAType = new Spinner(getContext());
        ArrayAdapter<CharSequence> aTypeAdapter = ArrayAdapter.createFromResource(getContext(), R.array.gpio_action_types, android.R.layout.simple_spinner_item);
        aTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAType.setAdapter(aTypeAdapter);

        spinnerAType.setTag("actionType");
        if (aa != null) {
            spinnerAType.setSelection(aa.type.getValue());
        }

        dialogView.addView(spinnerAType);

        // NAVIGATE shows the URL field and SCRIPT shows the script field; any other type leaves
        // their visibility unchanged.
        spinnerAType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                KWCSettings.GPIOAutoAction.Type t = KWCSettings.GPIOAutoAction.Type.fromInt(i);

                switch (t) {
                    case NAVIGATE:
                        dialogView.findViewWithTag("urlLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("url").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("scriptLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("script").setVisibility(View.GONE);
                        break;
                    case SCRIPT:
                        dialogView.findViewWithTag("urlLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("url").setVisibility(View.GONE);
                        dialogView.findViewWithTag("scriptLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("script").setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // URL
        TextView dialogTextURL = new TextView(getContext());
        dialogTextURL.setText(getContext().getString(R.string.ct_attract_url) + ":");
        dialogTextURL.setPadding(0,padding,0,(int)(padding*0.5));
        dialogTextURL.setTag("urlLabel");
        dialogView.addView(dialogTextURL);

        EditText editTextURL = new EditText(getContext());
        editTextURL.setSingleLine();
        editTextURL.setSelectAllOnFocus(true);
        editTextURL.setTag("url");

        if (aa != null) {
            editTextURL.setText(aa.navUrl);
        }

        dialogView.addView(editTextURL);

        // Script
        TextView dialogTextScript = new TextView(getContext());
        dialogTextScript.setText(getContext().getString(R.string.auto_action_script_content) + ":");
        dialogTextScript.setPadding(0,padding,0,(int)(padding*0.5));
        dialogTextScript.setTag("scriptLabel");
        dialogView.addView(dialogTextScript);

        EditText editTextScript = new EditText(getContext());
        // The script box is multi-line, five lines tall, with text starting at the top left.
        editTextScript.setSingleLine(false);
        editTextScript.setLines(5);
        editTextScript.setGravity(Gravity.TOP | Gravity.LEFT);
        editTextScript.setTag("script");

        if (aa != null) {
            editTextScript.setText(aa.script);
        }

        dialogView.addView(editTextScript);

        // Same manual call as for the trigger type, made only after the URL and script views are
        // added, so the right one is visible from the start.
        spinnerAType.getOnItemSelectedListener().onItemSelected(null, null, spinnerAType.getSelectedItemPosition(), 0);

        scroll.addView(dialogView);
        builder.setView(scroll);

        // OK hands control to the listener passed in; Cancel has no listener and only closes the
        // dialog, leaving the list unchanged.
        builder.setPositiveButton(android.R.string.ok, onDialogSelection);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    @Override
    public void onAddButtonClick(ImageButton v) {
        // Passes a fresh entry, so the add dialog opens with that entry's default values filled
        // in.
        showDialog(R.string.new_auto_action, -1, new KWCSettings.GPIOAutoAction(), onAddDialogSelection);
    }

    private View.OnClickListener onEditButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's parent is the TableRow built by createTableRow, whose Integer tag is
            // the entry's list index.
            TableRow tr = (TableRow)v.getParent();

            currRow  = (int)tr.getTag();
            showDialog(R.string.edit_auto_action, -1, autoActions.get(currRow), onEditDialogSelection);
        }
    };

    private View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TableRow tr = (TableRow)v.getParent();

            // Deletion asks for confirmation first; only OK runs onDeleteDialogSelection with this
            // currRow.
            currRow  = (int)tr.getTag();

            // Confirmation
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.are_you_sure);
            builder.setMessage(R.string.confirm_delete_entry);
            builder.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        }
    };

    /**
     * Builds the row for one entry: a summary text such as "<pin> 3 :: <trigger> :: <action>", an
     * edit button and a delete button. For ANALOG_RANGE with min 1.24 and max 3.0 the trigger part
     * ends in "1.2 - 3.0"; String.format uses the default locale, so the decimal sign may differ.
     */
    private TableRow createTableRow(int index) {
        KWCSettings.GPIOAutoAction aa = autoActions.get(index);

        TableRow tr = new TableRow(getContext());
        // The index tag is how the edit, delete and drag handlers link a row to its entry.
        tr.setTag(index);

        String sPinInd = getContext().getString(R.string.pin) + " " + aa.pin;

        String sTrigType = "";

        switch (aa.trigType) {
            case NONE:
                sTrigType = "";
                break;
            case DIGITAL:
                // digTrig is the position saved from the digital_trigger spinner, used here as an
                // index into the same array.
                sTrigType = getContext().getString(R.string.digital) + " " + getContext().getResources().getStringArray(R.array.digital_trigger)[aa.digTrig];
                break;
            case ANALOG_MIN:
                sTrigType = getContext().getString(R.string.min_voltage) + " " + String.format("%.1f",aa.analogMin);
                break;
            case ANALOG_MAX:
                sTrigType = getContext().getString(R.string.max_voltage) + " " + String.format("%.1f",aa.analogMax);
                break;
            case ANALOG_RANGE:
                sTrigType = getContext().getString(R.string.analog_range) + " " + String.format("%.1f",aa.analogMin) + " - " + String.format("%.1f",aa.analogMax);
                break;
        }

        // Every type other than NAVIGATE is labelled as a script.
        String sActionType = (aa.type == KWCSettings.GPIOAutoAction.Type.NAVIGATE) ? getContext().getString(R.string.navigate) : getContext().getString(R.string.auto_action_script);

        TextView tv = new TextView(getContext());
        tv.setSingleLine();
        tv.setTag("info");

        tv.setText(sPinInd + " :: " + sTrigType + " :: " + sActionType);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
        // The text takes weight 1 so it fills the row, and the edit button keeps its natural
        // width.
        layoutParams.weight=1;
        layoutParams.column=0;
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        tr.addView(tv, layoutParams);

        ImageButton btnEdit = new ImageButton(getContext());
        btnEdit.setImageResource(R.drawable.edit_sm);

        layoutParams = new TableRow.LayoutParams();
        layoutParams.weight=0;
        layoutParams.column=1;
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        btnEdit.setBackgroundDrawable(null);
        btnEdit.setOnClickListener(onEditButtonClick);
        tr.addView(btnEdit, layoutParams);

        ImageButton btnDelete = new ImageButton(mContext);
        btnDelete.setImageResource(R.drawable.subtract_sm);

        layoutParams = new TableRow.LayoutParams();
        layoutParams.weight=0;
        layoutParams.column=4;
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        btnDelete.setBackgroundDrawable(null);
        btnDelete.setOnClickListener(onDeleteButtonClick);
        tr.addView(btnDelete);

        // A long press on the row starts a drag that reorders the rows.
        tr.setOnLongClickListener(onRowClickHold);

        return tr;
    }

    private View.OnLongClickListener onRowClickHold = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Attaches the shared drag listener to every current row before the drag starts, so
            // each row gets the drag events.
            for (int i = 0; i < mTableView.getChildCount(); i++) {
                TableRow tr = (TableRow)mTableView.getChildAt(i);

                tr.setOnDragListener(mDragListener);
            }

            // The clip data is empty; the dragged row view is passed as local state, which is how
            // the listener knows which row is moving.
            ClipData data = ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder = new DragShadowBuilderHelper(v);
            v.startDrag(data, shadowBuilder, v, 0);

            return true;
        }
    };

    /**
     * Draws nothing, so no shadow image follows the finger; the row itself is moved inside the
     * table instead.
     */
    private class DragShadowBuilderHelper extends View.DragShadowBuilder {
        public DragShadowBuilderHelper(View v) {
            super(v);
        }

        @Override
        public void onDrawShadow(Canvas c) {

        }
    }

    /**
     * One instance serves every row, so actionsCopy is shared for the whole drag.
     */
    private OnDragListenerCustom mDragListener = new OnDragListenerCustom();

    private class OnDragListenerCustom implements View.OnDragListener {
        /**
         * Length in milliseconds of the slide animations on the dragged row.
         */
        private final static int duration = 250;
        /**
         * Order of the list at drag start, restored if the new order cannot be saved.
         */
        private ArrayList<KWCSettings.GPIOAutoAction> actionsCopy = null;

        @Override
        public boolean onDrag(View v, DragEvent dragEvent) {
            View hoverView = (View)dragEvent.getLocalState();
            // Current table position of the dragged row; it changes as the row moves, while row
            // tags stay old until bindList runs.
            int hvIndex = mTableView.indexOfChild(hoverView);

            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Every row receives DRAG_STARTED, so the shallow clone is taken once per row;
                    // all the copies are equal because nothing has moved yet.
                    actionsCopy = (ArrayList<KWCSettings.GPIOAutoAction>)autoActions.clone();

                    if (v == hoverView) {
                        // Only the dragged row is lit and shifted 15 px to the right.
                        v.setBackgroundColor(Color.argb(100, 255, 255, 255));
                        v.animate().setDuration(duration).translationX(15);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    if (v == hoverView) {
                        return true;
                    }

                    // Moves the dragged view to the entered row's position and moves the list
                    // entry the same way. Dragging row 0 onto row 2 gives index 2; after the view
                    // is removed, it is added back at 2, and remove(0) then add(2) moves the entry
                    // the same way.
                    TableLayout tv = (TableLayout)v.getParent();
                    int index = tv.indexOfChild(v);
                    tv.removeView(hoverView);
                    tv.addView(hoverView, index);

                    KWCSettings.GPIOAutoAction hoverTask = autoActions.remove(hvIndex);
                    autoActions.add(index, hoverTask);
                // The entered case falls through to here, so the row just entered has its
                // highlight cleared as well.
                case DragEvent.ACTION_DRAG_EXITED:
                    if (v != hoverView) {
                        v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Every row receives DRAG_ENDED and resets its colour and offset; only the
                    // dragged row saves or reverts, so that happens once per drag.
                    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    v.animate().setDuration(duration).translationX(0);

                    // Keep the new order if it can be saved, otherwise restore the order from before the drag
                    if (v == hoverView && saveList()) {
                            bindList(mTableView);
                    } else if (v == hoverView) {
                        // The snapshot becomes the list again, and bindList rebuilds the rows in
                        // the order from before the drag.
                        autoActions = actionsCopy;
                        bindList(mTableView);
                    }

                    // Detaches the listener, so the rows ignore drags until the next long press
                    // attaches it again.
                    v.setOnDragListener(null);
                    break;
            }

            return true;
        }
    };
}
