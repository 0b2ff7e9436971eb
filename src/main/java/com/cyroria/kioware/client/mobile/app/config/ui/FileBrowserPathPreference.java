/*
 * Edits an ordered list of file-browser roots, each with a path, a display name, and a file and a
 * directory filter that each carry a regex flag, all stored as one JSON string in preferences. The
 * list `roots` is the working copy: bindList draws one table row per entry, tagged with its index.
 * Each add, edit, delete or drag reorder first changes `roots`, then calls saveList, and undoes
 * the in-memory change when saving is refused. Edit and delete buttons record the row index in
 * currRow before a dialog opens, and the dialog callbacks act on that index. The entry dialog's
 * widgets are found again by string tags inside dialogView, which showDialog rebuilds on every
 * call.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FileBrowserPathPreference extends GenericListPreference {

    private LinearLayout dialogView = null;
    /**
     * Entries in display order; loaded from the persisted JSON in onSetInitialValue and
     * setDefaultValue, and written back in this order by saveList.
     */
    private ArrayList<KWCSettings.DriveBrowserRoot> roots = new ArrayList<>();

    /**
     * Index of the row whose edit or delete button was last pressed; the edit and delete callbacks
     * read it later, so it must be set before those dialogs open.
     */
    private int currRow = 0;
    /**
     * Builds a new entry from the add dialog's tagged fields and appends it; if saving fails, the
     * appended last element is removed so the list again matches what is stored.
     */
    private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            KWCSettings.DriveBrowserRoot addedRoot = new KWCSettings.DriveBrowserRoot();
            addedRoot.path = ((EditText)dialogView.findViewWithTag("path")).getText().toString();
            addedRoot.nameInList = ((EditText)dialogView.findViewWithTag("displayName")).getText().toString();
            addedRoot.fileFilter.filter = ((EditText)dialogView.findViewWithTag("fileFilter")).getText().toString();
            addedRoot.fileFilter.isRegex = ((CheckBox)dialogView.findViewWithTag("fileRegex")).isChecked();
            addedRoot.dirFilter.filter = ((EditText)dialogView.findViewWithTag("dirFilter")).getText().toString();
            addedRoot.dirFilter.isRegex = ((CheckBox)dialogView.findViewWithTag("dirRegex")).isChecked();

            roots.add(addedRoot);
            if (saveList())
                bindList(mTableView);
            else
                roots.remove(roots.size() - 1);
        }
    };

    private View.OnClickListener onEditButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The index comes from the tag that createTableRow puts on the row, so the button must
            // sit directly in the row; the dialog is prefilled from the entry at that index.
            TableRow row = (TableRow) view.getParent();
            currRow = (int) row.getTag();
            showDialog(R.string.edit_browsing_path, -1, roots.get(currRow), onEditDialogSelection);
        }
    };

    private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A fresh object is built instead of changing the old entry in place, so the old one
            // can be put back unchanged if saveList fails.
            KWCSettings.DriveBrowserRoot changedRoot = new KWCSettings.DriveBrowserRoot();
            changedRoot.path = ((EditText)dialogView.findViewWithTag("path")).getText().toString();
            changedRoot.nameInList = ((EditText)dialogView.findViewWithTag("displayName")).getText().toString();
            changedRoot.fileFilter.filter = ((EditText)dialogView.findViewWithTag("fileFilter")).getText().toString();
            changedRoot.fileFilter.isRegex = ((CheckBox)dialogView.findViewWithTag("fileRegex")).isChecked();
            changedRoot.dirFilter.filter = ((EditText)dialogView.findViewWithTag("dirFilter")).getText().toString();
            changedRoot.dirFilter.isRegex = ((CheckBox)dialogView.findViewWithTag("dirRegex")).isChecked();

            KWCSettings.DriveBrowserRoot oldRoot = roots.get(currRow);
            roots.set(currRow, changedRoot);
            if (saveList())
                bindList(mTableView);
            else
                roots.set(currRow, oldRoot);
        }
    };

    private View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TableRow row = (TableRow) view.getParent();
            currRow = (int) row.getTag();
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle(R.string.are_you_sure);
            dialog.setMessage(R.string.confirm_delete_entry);
            dialog.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.create().show();
        }
    };

    private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Removes at the index recorded when the delete button was pressed; on a failed save
            // the same object is reinserted at that index, restoring the original order.
            KWCSettings.DriveBrowserRoot root = roots.remove(currRow);
            if (saveList())
                bindList(mTableView);
            else
                roots.add(currRow, root);
        }
    };

    private View.OnLongClickListener onRowClickHold = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Rows get the shared drag listener only here, so they react to drags only after a
            // long-press; each row clears its own listener again on ACTION_DRAG_ENDED.
            for (int i = 0; i < mTableView.getChildCount(); i++) {
                TableRow row = (TableRow) mTableView.getChildAt(i);
                row.setOnDragListener(mDragListener);
            }
            // The row view itself is the local state, which lets onDrag find the dragged row
            // through getLocalState; the clip data is empty because nothing is transferred.
            view.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilderHelper(view), view, 0);
            return true;
        }
    };

    /**
     * Keeps the row's size but draws nothing; instead, the row itself is moved within the table.
     */
    private class DragShadowBuilderHelper extends View.DragShadowBuilder {
        public DragShadowBuilderHelper(View view) {
            super(view);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Do nothing so that we don't have a shadow following our finger
        }
    }

    /**
     * One instance is shared by all rows, so every row receives each drag event and compares
     * itself with the dragged row to decide what to do.
     */
    private class OnDragListenerCustom implements View.OnDragListener {

        /**
         * Animation length in milliseconds for sliding the dragged row out and back.
         */
        private static final int duration = 250;

        /**
         * Snapshot of `roots` taken at drag start, used to restore the order if the reordered list
         * cannot be saved; the clone is shallow, so entries are shared and only the order is kept.
         */
        private ArrayList<KWCSettings.DriveBrowserRoot> rootsCopy = null;

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            final View draggedView = (View) dragEvent.getLocalState();
            // Taken from the row's current position in the table, not its tag, because tags keep
            // the pre-drag indices until bindList rebuilds the rows; after dragging row 0 over row
            // 2, the next event sees draggedIndex 2.
            int draggedIndex = mTableView.indexOfChild(draggedView);

            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Every row receives DRAG_STARTED and overwrites the snapshot, but no move has
                    // happened yet, so all snapshots hold the same order.
                    rootsCopy = (ArrayList<KWCSettings.DriveBrowserRoot>) roots.clone();
                    if (view == draggedView) {
                        // White at alpha 0x64 (100 of 255) plus a 15 pixel shift marks the lifted
                        // row.
                        view.setBackgroundColor(Color.argb(0x64, 0xff, 0xff, 0xff));
                        view.animate().setDuration(duration).translationX(15);
                    }
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Every row's look is reset, but only the dragged row's handler saves and
                    // rebinds, so the save happens once per drag.
                    view.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
                    view.animate().setDuration(duration).translationX(0);
                    // Restore the previous order if the new one could not be saved
                    if (view == draggedView && saveList())
                        bindList(mTableView);
                    else if (view == draggedView) {
                        // The failed order is dropped for the snapshot, and rebinding redraws the
                        // table in the restored order.
                        roots = rootsCopy;
                        bindList(mTableView);
                    }
                    view.setOnDragListener(null);
                    return true;
                case DragEvent.ACTION_DRAG_ENTERED:
                    if (view != draggedView) {
                        // Move the views such that the dragged item takes the place of the view we are hovering over
                        TableLayout parent = (TableLayout) view.getParent();
                        // With rows A, B, C and A dragged onto C, dropIndex is 2; removing A
                        // leaves B, C, and inserting at 2 gives B, C, A, while the same
                        // remove-then-insert on `roots` keeps list and table in the same order.
                        int dropIndex = parent.indexOfChild(view);
                        parent.removeView(draggedView);
                        parent.addView(draggedView, dropIndex);

                        KWCSettings.DriveBrowserRoot draggedRoot = roots.remove(draggedIndex);
                        roots.add(dropIndex, draggedRoot);
                    } else
                        return true;
                    break;
                // Leaving a row falls through to the background reset below.
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                default:
                    return true;
            }

            // We move the background back to its original state if we are not hovering over it
            if (view != draggedView) {
                view.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            }

            return true;
        }
    }

    private OnDragListenerCustom mDragListener = new OnDragListenerCustom();

    public FileBrowserPathPreference(Context context) {
        super(context);
    }

    public FileBrowserPathPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileBrowserPathPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the row for entry i as a "name :: path" label stretched in column 0, followed by edit
     * and remove buttons; the button handlers read the tag i as the entry index, so rows must be
     * rebuilt whenever indices change.
     */
    private TableRow createTableRow(int i) {
        KWCSettings.DriveBrowserRoot root = roots.get(i);

        TableRow row = new TableRow(getContext());
        row.setTag(i);
        TextView text = new TextView(getContext());
        text.setText(root.nameInList + " :: " + root.path);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.weight = 1;
        params.column = 0;
        params.gravity = Gravity.CENTER_VERTICAL;
        row.addView(text, params);

        ImageButton btnEdit = new ImageButton(getContext());
        btnEdit.setImageResource(R.drawable.edit_sm);
        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        btnEdit.setBackgroundDrawable(null);
        btnEdit.setOnClickListener(onEditButtonClick);
        row.addView(btnEdit, params);

        ImageButton btnRemove = new ImageButton(mContext);
        btnRemove.setImageResource(R.drawable.subtract_sm);
        params = new TableRow.LayoutParams();
        params.weight = 0;
        params.column = 4;
        params.gravity = Gravity.CENTER_VERTICAL;
        btnRemove.setBackgroundDrawable(null);
        btnRemove.setOnClickListener(onDeleteButtonClick);
        row.addView(btnRemove);

        row.setOnLongClickListener(onRowClickHold);

        return row;
    }

    /**
     * Serializes the whole list, offers it to the change listener, then persists it; mJsonVal is
     * updated only when both succeed. It returns false on a veto, when the preference does not
     * persist, or when persistString fails, and callers then roll back their change to `roots`.
     */
    private boolean saveList() {
        String json = Utils.getNewGson().toJson(roots);
        if (callChangeListener(json)) {
            if (shouldPersist() && persistString(json)) {
                mJsonVal = json;
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the entry dialog into a fresh dialogView, prefilled from root; a messageId of -1
     * means no message. The string tags set here must match the ones the OK callbacks read back,
     * and Cancel closes the dialog without changes.
     */
    private void showDialog(int titleId, int messageId, KWCSettings.DriveBrowserRoot root, DialogInterface.OnClickListener onDialogSelection) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(titleId);
        if (messageId != -1)
            dialog.setMessage(messageId);
        // 20 dp converted to pixels for this screen, e.g. 40 px at density 2.0; the labels use
        // half of it as vertical spacing.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setPadding(padding, padding, padding, padding);

        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);

        TextView text = new TextView(getContext());
        text.setPadding(0, 0, 0, padding / 2);
        text.setText(getContext().getString(R.string.path) + ":");
        dialogView.addView(text);

        EditText input = new EditText(getContext());
        input.setTag("path");
        input.setText(root.path);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSelectAllOnFocus(true);
        input.setSingleLine();
        dialogView.addView(input);

        text = new TextView(getContext());
        text.setPadding(0, padding / 2, 0, padding / 2);
        text.setText(getContext().getString(R.string.default_display_name) + ":");
        dialogView.addView(text);

        input = new EditText(getContext());
        input.setTag("displayName");
        input.setText(root.nameInList);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSelectAllOnFocus(true);
        input.setSingleLine();
        dialogView.addView(input);

        text = new TextView(getContext());
        text.setPadding(0, padding / 2, 0, padding / 2);
        text.setText(getContext().getString(R.string.custom_file_filter) + ":\n\n" + getContext().getString(R.string.file_filter_msg));
        dialogView.addView(text);
        LinearLayout additionalFilterLayout = new LinearLayout(getContext());
        additionalFilterLayout.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(getContext());
        input.setTag("fileFilter");
        input.setText(root.fileFilter.filter);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSelectAllOnFocus(true);
        input.setSingleLine();

        // Width 0 with weight 1 lets the text field take all the width the checkbox leaves over.
        additionalFilterLayout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        CheckBox box = new CheckBox(getContext());
        box.setTag("fileRegex");
        box.setChecked(root.fileFilter.isRegex);
        box.setText(R.string.ct_acl_domain_regex);

        additionalFilterLayout.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialogView.addView(additionalFilterLayout);

        text = new TextView(getContext());
        text.setPadding(0, padding / 2, 0, padding / 2);
        text.setText(getContext().getString(R.string.custom_dir_filter) + ":\n\n" + getContext().getString(R.string.dir_filter_msg));
        dialogView.addView(text);
        additionalFilterLayout = new LinearLayout(getContext());
        additionalFilterLayout.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(getContext());
        input.setTag("dirFilter");
        input.setText(root.dirFilter.filter);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSelectAllOnFocus(true);
        input.setSingleLine();

        additionalFilterLayout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dialogView.addView(additionalFilterLayout);

        box = new CheckBox(getContext());
        box.setTag("dirRegex");
        box.setChecked(root.dirFilter.isRegex);
        box.setText(R.string.ct_acl_domain_regex);

        additionalFilterLayout.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(dialogView);

        dialog.setView(scrollView);
        dialog.setPositiveButton(android.R.string.ok, onDialogSelection);
        dialog.setNegativeButton(android.R.string.cancel, null);

        dialog.show();
    }


    @Override
    protected void bindList(TableLayout tableLayout) {
        // Full rebuild from `roots`, so after each call the row tags run from 0 to size-1 in list
        // order.
        tableLayout.removeAllViews();

        for (int i = 0; i < roots.size(); i++) {
            tableLayout.addView(createTableRow(i));
        }
    }

    @Override
    protected void onAddButtonClick(ImageButton imageButton) {
        // An empty entry prefills the dialog; the add callback appends it only on OK.
        showDialog(R.string.add_browsing_path, -1, new KWCSettings.DriveBrowserRoot(), onAddDialogSelection);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        // After the superclass call, mJsonVal is parsed into the list, with the TypeToken
        // supplying the generic element type Gson needs; a null mJsonVal gives an empty list.
        Gson gson = Utils.getNewGson();
        roots = mJsonVal != null ? gson.fromJson(mJsonVal, new TypeToken<ArrayList<KWCSettings.DriveBrowserRoot>>() {
        }.getType()) : new ArrayList<KWCSettings.DriveBrowserRoot>();
    }

    @Override
    public void setDefaultValue(Object o) {
        super.setDefaultValue(o);
        // `roots` is rebuilt from mJsonVal as it stands after the superclass call, in the same way
        // as in onSetInitialValue.
        Gson gson = Utils.getNewGson();
        roots = mJsonVal != null ? gson.fromJson(mJsonVal, new TypeToken<ArrayList<KWCSettings.DriveBrowserRoot>>() {
        }.getType()) : new ArrayList<KWCSettings.DriveBrowserRoot>();
    }
}
