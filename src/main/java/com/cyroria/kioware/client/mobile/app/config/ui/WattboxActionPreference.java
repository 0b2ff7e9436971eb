/*
 * Edits a preference whose value is a JSON array of Wattbox auto actions, each pairing a trigger
 * quantity and threshold with an action to run. The JSON string is parsed into the autoActions
 * list when the preference is initialized or given a default. Every add, edit, delete or drag
 * reorder changes that list first, then saveList serializes and persists it, and the change is
 * rolled back in memory if saving is refused. After each successful save, bindList rebuilds the
 * table rows, and each row's tag is its list index. Edit and delete keep the tapped index in
 * currRow for the dialog callbacks, and getActionFromDialog reads the fields of the most recently
 * built dialog through dialogView.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Relies on the inherited mJsonVal string and mTableView table, filling the table through bindList
 * and reacting to the inherited add button through onAddButtonClick.
 */
public class WattboxActionPreference extends GenericListPreference {
    /**
     * In-memory list shown by the table; row i displays element i, and the tag on each row is that
     * index.
     */
    private ArrayList<KWCSettings.WattboxAutoAction> autoActions  = new ArrayList<>();
    /**
     * Index of the row whose edit or delete button was last tapped; set by the button handlers and
     * read later by the dialog callbacks, so it must still point at the same element when the
     * dialog closes.
     */
    private int                                      currRow;
    /**
     * Root of the field layout in the dialog most recently built by showDialog; each call replaces
     * it, and the spinner listeners and getActionFromDialog look up fields in it by tag.
     */
    private LinearLayout                             dialogView;

    public WattboxActionPreference(Context context) {
        super(context);
    }

    public WattboxActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WattboxActionPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the display row for one list element: a single-line summary of trigger, threshold and
     * action separated by " :: ", followed by edit and delete buttons. The row is tagged with
     * autoActionIndex, which the button handlers read back through the button's parent, so the
     * index must match the element's position in autoActions.
     */
    private TableRow createTableRow(int autoActionIndex) {
        KWCSettings.WattboxAutoAction autoAction = autoActions.get(autoActionIndex);
        TableRow                      tableRow   = new TableRow(getContext());
        tableRow.setTag(autoActionIndex);

        String text = "";
        switch (autoAction.trigType) {
            case VOLTAGE:
                text += getContext().getString(R.string.voltage);
                break;
            case CURRENT:
                text += getContext().getString(R.string.current);
                break;
            case POWER:
                text += getContext().getString(R.string.power);
                break;
        }
        text += " :: ";

        // Uses the default locale, so the summary can show a decimal comma, for example 120.0
        // shown as "120,0" in a German locale; this text is only displayed and never parsed back.
        String min = String.format(Locale.getDefault(), "%.1f", autoAction.minValue);
        String max = String.format(Locale.getDefault(), "%.1f", autoAction.maxValue);
        // Only the bounds the threshold type uses are shown: ABOVE with minValue 120 shows the
        // above string then 120.0, BELOW shows maxValue, and IN_RANGE shows both as "min - max".
        switch (autoAction.thresType) {
            case ABOVE:
                text += getContext().getString(R.string.above) + " " + min;
                break;
            case BELOW:
                text += getContext().getString(R.string.below) + " " + max;
                break;
            case IN_RANGE:
                text += getContext().getString(R.string.in_range) + " " + min + " - " + max;
                break;
        }
        text += " :: ";

        switch (autoAction.type) {
            case NAVIGATE:
                text += getContext().getString(R.string.navigate);
                break;
            case SHUTDOWN:
                text += getContext().getString(R.string.shutdown);
                break;
            case SCRIPT:
                text += getContext().getString(R.string.auto_action_script);
                break;
        }

        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setSingleLine();
        tv.setTag("info");

        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.weight = 1;
        params.column = 0;
        params.gravity = Gravity.CENTER_VERTICAL;
        tableRow.addView(tv, params);

        ImageButton bt = new ImageButton(getContext());
        bt.setImageResource(R.drawable.edit_sm);
        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 1;
        params.gravity = Gravity.CENTER_VERTICAL;

        bt.setBackgroundDrawable(null);
        // The edit and delete handlers are shared by all rows and find their row through
        // getParent, so each button must stay a direct child of its TableRow.
        bt.setOnClickListener(onEditButtonClick);
        tableRow.addView(bt, params);

        bt = new ImageButton(mContext);
        bt.setImageResource(R.drawable.subtract_sm);
        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 4;
        params.gravity = Gravity.CENTER_VERTICAL;

        bt.setBackgroundDrawable(null);
        bt.setOnClickListener(onDeleteButtonClick);
        tableRow.addView(bt);

        // A long press on the row starts drag reordering.
        tableRow.setOnLongClickListener(onRowClickHold);

        return tableRow;
    }

    /**
     * Builds a new action from the current dialog fields instead of changing the stored one, so a
     * cancelled dialog leaves the list untouched. Spinner positions become enum values through
     * fromInt, which relies on each string array listing entries in the enum's ordinal order. A
     * number field that fails to parse, such as an empty one, leaves the new object's default for
     * that field, not the value the edited action had.
     */
    private KWCSettings.WattboxAutoAction getActionFromDialog() {
        KWCSettings.WattboxAutoAction action = new KWCSettings.WattboxAutoAction();

        action.trigType = KWCSettings.WattboxAutoAction.TrigType.fromInt(((Spinner) dialogView.findViewWithTag("trigType")).getSelectedItemPosition());
        action.thresType = KWCSettings.WattboxAutoAction.ThresType.fromInt(((Spinner) dialogView.findViewWithTag("thresType")).getSelectedItemPosition());

        try {
            action.minValue = Double.parseDouble(((EditText) dialogView.findViewWithTag("minValue")).getText().toString());
        } catch (NumberFormatException e) {
        }

        try {
            action.maxValue = Double.parseDouble(((EditText) dialogView.findViewWithTag("maxValue")).getText().toString());
        } catch (NumberFormatException e) {
        }

        try {
            action.dbcMs = Long.parseLong(((EditText) dialogView.findViewWithTag("dbcMs")).getText().toString());
        } catch (NumberFormatException e) {
        }

        action.type = KWCSettings.WattboxAutoAction.Type.fromInt(((Spinner) dialogView.findViewWithTag("type")).getSelectedItemPosition());

        // Both url and script are read even when their fields are hidden, so the saved action
        // keeps whatever text the hidden field holds.
        action.url = ((EditText) dialogView.findViewWithTag("url")).getText().toString();

        action.script = ((EditText) dialogView.findViewWithTag("script")).getText().toString();

        return action;
    }

    /**
     * Serializes the whole list to JSON and offers it to the change listener, which can veto it.
     * The string is written to storage only when the preference persists, and mJsonVal is updated
     * only after both steps succeed. Returns false on a veto or failed write; callers then restore
     * the in-memory list they changed before calling.
     */
    private boolean saveList() {
        String newValue = Utils.getNewGson().toJson(autoActions);
        if (callChangeListener(newValue)) {
            if (shouldPersist() && !persistString(newValue)) {
                return false;
            }

            mJsonVal = newValue;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Builds and shows a scrollable dialog of labelled fields prefilled from action, tagging each
     * field so other code can find it by name. A messageId of -1 means no message.
     * selectionListener runs on OK, while cancel closes the dialog without reading any field.
     */
    private void showDialog(int titleId, int messageId, KWCSettings.WattboxAutoAction action, DialogInterface.OnClickListener selectionListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(titleId);
        if (messageId != -1) {
            builder.setMessage(messageId);
        }

        // 20dp converted to pixels; at a display density of 2.0 this is 40 px around the content,
        // and each label keeps half of it, 20 px, below itself.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setPadding(padding, padding, padding, padding);

        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);

        TextView label = new TextView(getContext());
        label.setText(getContext().getString(R.string.trigger_type) + ":");
        label.setPadding(0, 0, 0, padding/2);
        dialogView.addView(label);

        Spinner spinner = new Spinner(getContext());
        spinner.setTag("trigType");
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.wattbox_trig_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The spinner position equals the enum ordinal, matching the fromInt conversion used when
        // the dialog is read back.
        spinner.setSelection(action.trigType.ordinal());
        dialogView.addView(spinner);

        label = new TextView(getContext());
        label.setText(getContext().getString(R.string.threshold_type) + ":");
        label.setPadding(0, padding, 0, padding/2);
        dialogView.addView(label);

        spinner = new Spinner(getContext());
        spinner.setTag("thresType");
        adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.wattbox_thres_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(action.thresType.ordinal());
        dialogView.addView(spinner);

        // Shows only the bound fields the chosen threshold type uses. The views it looks up are
        // added further down, so it must not run before the whole layout is built.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (KWCSettings.WattboxAutoAction.ThresType.fromInt(position)) {
                    case ABOVE:
                        dialogView.findViewWithTag("minValueLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("minValue").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("maxValueLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("maxValue").setVisibility(View.GONE);
                        break;

                    case BELOW:
                        dialogView.findViewWithTag("minValueLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("minValue").setVisibility(View.GONE);
                        dialogView.findViewWithTag("maxValueLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("maxValue").setVisibility(View.VISIBLE);
                        break;

                    case IN_RANGE:
                        dialogView.findViewWithTag("minValueLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("minValue").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("maxValueLabel").setVisibility(View.VISIBLE);
                        dialogView.findViewWithTag("maxValue").setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        label = new TextView(getContext());
        label.setTag("minValueLabel");
        label.setText(getContext().getString(R.string.minimum_value) + ":");
        label.setPadding(0, padding, 0, padding/2);
        dialogView.addView(label);

        EditText editText = new EditText(getContext());
        editText.setTag("minValue");
        editText.setSingleLine();
        editText.setSelectAllOnFocus(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Filled with Locale.US so the text has a decimal point that Double.parseDouble in
        // getActionFromDialog can read back; a default-locale comma would fail to parse and the
        // default value would be kept.
        editText.setText(String.format(Locale.US, "%.1f", action.minValue));
        dialogView.addView(editText);

        label = new TextView(getContext());
        label.setTag("maxValueLabel");
        label.setText(getContext().getString(R.string.maximum_value) + ":");
        label.setPadding(0, padding, 0, padding/2);
        dialogView.addView(label);

        editText = new EditText(getContext());
        editText.setTag("maxValue");
        editText.setSingleLine();
        editText.setSelectAllOnFocus(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setText(String.format(Locale.US, "%.1f", action.maxValue));
        dialogView.addView(editText);

        label = new TextView(getContext());
        label.setText(getContext().getString(R.string.debounce_ms) + ":");
        label.setPadding(0, padding, 0, padding/2);
        dialogView.addView(label);

        editText = new EditText(getContext());
        editText.setTag("dbcMs");
        editText.setSingleLine();
        editText.setSelectAllOnFocus(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The debounce field accepts only digits and is read back with Long.parseLong.
        editText.setText(Long.toString(action.dbcMs));
        dialogView.addView(editText);

        label = new TextView(getContext());
        label.setText(getContext().getString(R.string.auto_action_type) + ":");
        label.setPadding(0, padding, 0, padding/2);
        dialogView.addView(label);

        spinner = new Spinner(getContext());
        spinner.setTag("type");
        List<CharSequence> list = new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(R.array.wattbox_action_types)));

        if (Utils.RootShell.getRootShell(5000, false) == null) {
            // Without a root shell the last action type is not offered
            list.remove(list.size() - 1);
        }

        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // If the stored type's ordinal is beyond the offered entries, no selection is set and the
        // spinner stays on its first entry, so pressing OK saves that first type instead.
        if (action.type.ordinal() < list.size()) {
            spinner.setSelection(action.type.ordinal());
        }
        dialogView.addView(spinner);

        // Shows the URL field only for NAVIGATE and the script field only for SCRIPT; SHUTDOWN
        // hides both. The position maps to Type through fromInt, so the offered list must be in
        // enum order.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (KWCSettings.WattboxAutoAction.Type.fromInt(position)) {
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

                    case SHUTDOWN:
                        dialogView.findViewWithTag("urlLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("url").setVisibility(View.GONE);
                        dialogView.findViewWithTag("scriptLabel").setVisibility(View.GONE);
                        dialogView.findViewWithTag("script").setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        label = new TextView(getContext());
        label.setTag("urlLabel");
        label.setText(getContext().getString(R.string.ct_attract_url) + ":");
        label.setPadding(0, padding, 0, padding/2);
        dialogView.addView(label);

        editText = new EditText(getContext());
        editText.setTag("url");
        editText.setSingleLine();
        editText.setSelectAllOnFocus(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        editText.setText(action.url);
        dialogView.addView(editText);

        label = new TextView(getContext());
        label.setTag("scriptLabel");
        label.setText(getContext().getString(R.string.auto_action_script_content) + ":");
        label.setPadding(0, padding, 0, padding/2);
        dialogView.addView(label);

        editText = new EditText(getContext());
        editText.setTag("script");
        // Multi-line script field with five visible lines and text anchored at the top left.
        editText.setSingleLine(false);
        editText.setLines(5);
        editText.setGravity(Gravity.LEFT | Gravity.TOP);
        editText.setText(action.script);
        dialogView.addView(editText);

        // All fields are added before the listeners are invoked by hand below, because those
        // listeners look up the bound, url and script fields; null parent and view are passed
        // since the listeners use only the position.
        scrollView.addView(dialogView);
        builder.setView(scrollView);

        // Apply the field visibility for the initial selections
        (spinner = (Spinner) dialogView.findViewWithTag("thresType")).getOnItemSelectedListener().onItemSelected(null, null, spinner.getSelectedItemPosition(), 0);
        (spinner = (Spinner) dialogView.findViewWithTag("type")).getOnItemSelectedListener().onItemSelected(null, null, spinner.getSelectedItemPosition(), 0);

        builder.setPositiveButton(android.R.string.ok, selectionListener);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Discards every row and builds one per element, which also renumbers the row tags after
     * inserts, deletes and moves.
     */
    @Override
    protected void bindList(TableLayout listView) {
        listView.removeAllViews();
        for (int i = 0; i < autoActions.size(); i++) {
            listView.addView(createTableRow(i));
        }
    }

    @Override
    protected void onAddButtonClick(ImageButton bt) {
        // A fresh action supplies the default field values shown for a new entry.
        showDialog(R.string.new_auto_action, -1, new KWCSettings.WattboxAutoAction(), onAddDialogSelection);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // After the superclass call, parses mJsonVal into the list, and a null string gives an
        // empty list. The TypeToken carries the generic element type Gson needs to build
        // WattboxAutoAction objects.
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        Gson gson = Utils.getNewGson();
        autoActions = mJsonVal != null ? gson.<ArrayList<KWCSettings.WattboxAutoAction>>fromJson(mJsonVal, new TypeToken<ArrayList<KWCSettings.WattboxAutoAction>>() {}.getType()) : new ArrayList<KWCSettings.WattboxAutoAction>();
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        // Same parsing as in onSetInitialValue, so the list follows the string held after a new
        // default is applied.
        super.setDefaultValue(defaultValue);
        Gson gson = Utils.getNewGson();
        autoActions = mJsonVal != null ? gson.<ArrayList<KWCSettings.WattboxAutoAction>>fromJson(mJsonVal, new TypeToken<ArrayList<KWCSettings.WattboxAutoAction>>() {}.getType()) : new ArrayList<KWCSettings.WattboxAutoAction>();
    }

    /**
     * Appends the dialog's action and saves; if saving fails, the just-appended last element is
     * removed so the list matches the stored JSON again.
     */
    private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            KWCSettings.WattboxAutoAction action = getActionFromDialog();

            autoActions.add(action);

            if (saveList()) {
                bindList(mTableView);
            } else {
                autoActions.remove(autoActions.size() - 1);
            }
        }
    };

    /**
     * Records the tapped row's index and opens the edit dialog prefilled from that element; the
     * stored element is replaced only when OK is pressed.
     */
    private View.OnClickListener onEditButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TableRow tableRow = (TableRow) view.getParent();
            currRow = (int) tableRow.getTag();

            showDialog(R.string.edit_auto_action, -1, autoActions.get(currRow), onEditDialogSelection);
        }
    };

    /**
     * Replaces the element at currRow; if saving fails, the previous object is put back at the
     * same index.
     */
    private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            KWCSettings.WattboxAutoAction currAction = getActionFromDialog();
            KWCSettings.WattboxAutoAction oldAction = autoActions.get(currRow);

            autoActions.set(currRow, currAction);

            if (saveList()) {
                bindList(mTableView);
            } else {
                autoActions.set(currRow, oldAction);
            }
        }
    };

    /**
     * Asks for confirmation before deleting; currRow holds the row index until the confirmation is
     * answered.
     */
    private View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TableRow tableRow = (TableRow) view.getParent();
            currRow = (int) tableRow.getTag();

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.are_you_sure);
            builder.setMessage(R.string.confirm_delete_entry);
            builder.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        }
    };

    /**
     * Removes the element at currRow; if saving fails, it is reinserted at the same index so the
     * order is kept.
     */
    private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            KWCSettings.WattboxAutoAction currAction = autoActions.remove(currRow);

            if (saveList()) {
                bindList(mTableView);
            } else {
                autoActions.add(currRow, currAction);
            }
        }
    };

    /**
     * Attaches the shared drag listener to every current row so each can receive drag events, then
     * starts a drag that carries the pressed row as its local state.
     */
    private View.OnLongClickListener onRowClickHold = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            for (int i = 0; i < mTableView.getChildCount(); i++) {
                TableRow row = (TableRow) mTableView.getChildAt(i);
                row.setOnDragListener(mDragListener);
            }

            // The local state lets each row's listener tell which row is being dragged; the clip
            // data is not read anywhere in this code.
            view.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilderHelper(view), view, 0);

            return true;
        }
    };

    /**
     * One listener instance serves all rows, so its actionsCopy snapshot is shared between them.
     */
    private OnDragListenerCustom mDragListener = new OnDragListenerCustom();

    /**
     * Receives drag events for every row: dragView is the row getting the event and dragTarget is
     * the row being dragged. The list and the view order are moved together during the drag, and
     * the new order is saved once when the drag ends.
     */
    private class OnDragListenerCustom implements View.OnDragListener {
        /**
         * Animation length in milliseconds for the dragged row's slide out and back.
         */
        private static final int duration = 250;
        /**
         * Snapshot of the list taken at drag start, used to restore the old order if saving the
         * new one fails.
         */
        private ArrayList<KWCSettings.WattboxAutoAction> actionsCopy = null;

        @Override
        public boolean onDrag(View dragView, DragEvent event) {
            View dragTarget = (View) event.getLocalState();
            // The dragged row's current position changes as it moves, so it is looked up on every
            // event instead of being read from the stale row tag.
            int oldTargetIndex = mTableView.indexOfChild(dragTarget);

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Every row gets this event, so the clone is taken once per row, each time
                    // from the same unchanged list. Returning true registers the row for the rest
                    // of the drag events.
                    actionsCopy = (ArrayList<KWCSettings.WattboxAutoAction>) autoActions.clone();

                    if (dragView == dragTarget) {
                        dragView.setBackgroundColor(Color.argb(100, 255, 255, 255));
                        // The dragged row is lightened and slid 15 px right to mark which entry is
                        // moving.
                        dragView.animate().setDuration(duration).translationX(15.0f);
                    }

                    return true;

                case DragEvent.ACTION_DRAG_ENTERED:
                    if (dragView == dragTarget) {
                        break;
                    }

                    // When the dragged row enters another row, it takes that row's index in both
                    // the table and the list. With rows A, B, C and A dragged into C, index 2 is
                    // read before removal, the table becomes B, C and then B, C, A, and the list
                    // goes through the same steps. Entering B from A instead swaps them to B, A,
                    // C.
                    KWCSettings.WattboxAutoAction action = autoActions.get(oldTargetIndex);

                    TableLayout parent = (TableLayout) dragView.getParent();
                    int newDragViewIndex = parent.indexOfChild(dragView);
                    parent.removeView(dragTarget);
                    parent.addView(dragTarget, newDragViewIndex);

                    // The same remove-then-insert as on the views keeps each list index equal to
                    // its row position; row tags stay stale until bindList runs at the end.
                    autoActions.remove(oldTargetIndex);
                    autoActions.add(newDragViewIndex, action);

                    dragView.setBackgroundColor(Color.argb(0, 0, 0, 0));

                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    // Clears any highlight on a row the dragged row has left, leaving the dragged
                    // row's own highlight in place.
                    if (dragView != dragTarget) {
                        dragView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }

                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    // Every row receives this event: each one resets its look and drops the drag
                    // listener, and only the dragged row's handler reaches saveList.
                    dragView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    dragView.animate().setDuration(duration).translationX(0.0f);

                    // Because of short-circuit evaluation, saveList runs only for the dragged row.
                    // If it fails, the snapshot replaces the list; either way the table is rebuilt
                    // so the row tags match the new indexes.
                    if (dragView != dragTarget || !saveList()) {
                        if (dragView == dragTarget) {
                            autoActions = actionsCopy;
                            bindList(mTableView);
                        }
                    } else {
                        bindList(mTableView);
                    }

                    // The listener is attached again on the next long press.
                    dragView.setOnDragListener(null);

                    break;

                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Shadow builder that draws nothing, so the only visible feedback is the dragged row itself
     * moving within the table.
     */
    private class DragShadowBuilderHelper extends View.DragShadowBuilder {
        public DragShadowBuilderHelper(View view) {
            super(view);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Do nothing
        }
    }
}
