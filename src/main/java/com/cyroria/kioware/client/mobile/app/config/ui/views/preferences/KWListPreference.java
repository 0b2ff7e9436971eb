/*
 * Shows a list of items as rows with an add button, per-row edit and delete buttons and, if
 * enabled, long-press drag reordering; subclasses supply each row's title and icon and what add
 * and edit do. The observable list is the source of truth: every change to it, from setList,
 * deleteEntry, subclasses or a finished drag, makes updateList rebuild all rows from scratch.
 * Deletion takes two steps: confirmDelete stores deleteIndex and shows a confirmation that removes
 * the item on OK and resets the index to -1 on close, and that index is carried through saved
 * instance state. A drag reorders listCopy and the on-screen rows, and list itself changes only
 * when the drag ends.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.ListItemBinding;

import java.util.ArrayList;

public abstract class KWListPreference<T> extends KWPreference
{
    /**
     * Bundle key for the pending delete index; -1 means no confirmation is open.
     */
    private static final String DELETE_INDEX = "deleteIndex";

    protected ObservableArrayList<T> list;
    /**
     * Read only when rows are built, so in this class a change takes effect at the next
     * updateList.
     */
    protected ObservableBoolean enableDragAndDrop;

    /**
     * Working copy reordered during a drag; refilled from list at each drag start and copied back
     * into list at drag end.
     */
    private ArrayList<T> listCopy;

    /**
     * Index of the item awaiting confirmation, or -1; set by confirmDelete and reset by the
     * dialog's dismiss listener.
     */
    protected int deleteIndex;

    private DialogInterface.OnClickListener deleteEntry = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // The button click is handled before the dialog's dismiss listener runs, so
            // deleteIndex still holds the chosen index here.
            list.remove(deleteIndex);
        }
    };

    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            deleteIndex = -1;
        }
    };

    /**
     * One builder serves every confirmation; confirmDelete sets its OK button and each show builds
     * a new dialog from it.
     */
    protected AlertDialog.Builder deleteDialog;

    private View.OnLongClickListener onRowClickHold = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            // add the same drag listener for each entry
            int count = binding.listItems.getChildCount();
            for (int i = 0; i < count; i++)
            {
                binding.listItems.getChildAt(i).setOnDragListener(mDragListener);
            }

            // Snapshot of the current order; DRAG_ENTERED reorders this copy, leaving list
            // untouched until DRAG_ENDED.
            listCopy.clear();
            listCopy.addAll(list);

            // The clip data is empty; the pressed row travels as the local state, which the drag
            // listener compares with each row to tell the dragged row from the rows it passes.
            ClipData data = ClipData.newPlainText("", "");
            v.startDrag(data, new DragShadowBuilderHelper(v), v, 0);

            // Returning true consumes the long press so no further click handling follows it.
            return true;
        }
    };

    /**
     * One listener instance serves every row; it is attached at drag start and each row detaches
     * it at drag end.
     */
    private OnDragListenerCustom mDragListener = new OnDragListenerCustom();

    /**
     * Get the drawable icon for a given row.
     * Derived classes can override this for custom icon images for their list items.
     *
     * @param index the index of the row to be operated on
     * @return an icon to be displayed for a given row.  By default this method returns null.
     */
    @Nullable
    protected Drawable getIcon(int index)
    {
        return null;
    }

    /**
     * Define a title for the given row item at index in the list
     * @param index the index of the row to be operated on
     * @return  a string representation in a format that makes sense for your list preference item
     */
    protected abstract String getTitle(int index);

    /**
     * Called when the user wants to edit the row item at index; each derived list preference implements its own behavior.
     *
     * @param index the index of the row to be operated on
     */
    protected abstract void onEdit(int index);

    /**
     * Called when the user wants to add an item; each derived list preference implements its own behavior.
     */
    protected abstract void onAdd();

    /**
     * The list is empty here, so init's first updateList builds no rows and calls none of the
     * abstract methods before the subclass constructor has run.
     */
    public KWListPreference(@NonNull Context context)
    {
        super(context);

        list = new ObservableArrayList<>();
        enableDragAndDrop = new ObservableBoolean();
        listCopy = new ArrayList<>();
        deleteIndex = -1;
        deleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.confirm_delete_entry)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss);

        init();
    }

    public KWListPreference(@NonNull Context context, AttributeSet attrs)
    {
        super(context, attrs);

        list = new ObservableArrayList<>();
        enableDragAndDrop = new ObservableBoolean();
        listCopy = new ArrayList<>();
        deleteIndex = -1;
        deleteDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.are_you_sure)
                .setMessage(R.string.confirm_delete_entry)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss);

        // Drag and drop stays off unless the XML enables it.
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.KWListPreference, 0, 0);

        try
        {
            boolean _enableDragAndDrop = typedArr.getBoolean(R.styleable.KWListPreference_enableDragAndDrop, false);
            enableDragAndDrop.set(_enableDragAndDrop);
        }
        finally
        {
            typedArr.recycle();
        }

        init();
    }

    public static <T> boolean getEnableDragAndDrop(KWListPreference<T> preference)
    {
        return preference.enableDragAndDrop.get();
    }

    public static <T> void setEnableDragAndDrop(KWListPreference<T> preference, boolean enable)
    {
        preference.enableDragAndDrop.set(enable);
    }

    public static <T> ArrayList<T> getList(KWListPreference<T> preference)
    {
        // Returns a detached copy, so callers cannot change the rows without going through
        // setList.
        return new ArrayList<>(preference.list);
    }

    public static <T> void setList(KWListPreference<T> preference, ArrayList<T> list)
    {
        // Skipping equal content avoids the clear and addAll below, each of which fires change
        // callbacks and rebuilds every row. Example: setting [a, b] over [a, b] does nothing,
        // while [b, a] clears and refills.
        if (preference.list.equals(list))
        {
            return;
        }

        preference.list.clear();
        preference.list.addAll(list);
    }

    public static <T> void setListener(KWListPreference<T> preference, InverseBindingListener listener)
    {
        // Every kind of list change, including each step of a clear-and-refill, is reported to the
        // listener; callbacks accumulate if this is called more than once.
        preference.list.addOnListChangedCallback(new ObservableList.OnListChangedCallback()
        {
            @Override
            public void onChanged(ObservableList sender)
            {
                listener.onChange();
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount)
            {
                listener.onChange();
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount)
            {
                listener.onChange();
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount)
            {
                listener.onChange();
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount)
            {
                listener.onChange();
            }
        });
    }

    private void init()
    {
        // setup listeners for buttons on every list instance
        binding.addButton.setVisibility(View.VISIBLE);
        // The add button only calls the subclass's onAdd; this class adds nothing to the list
        // itself.
        binding.addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onAdd();
            }
        });
        binding.listItems.setVisibility(View.VISIBLE);

        // Any change, whatever its range, triggers a full rebuild rather than an update of just
        // the affected rows.
        list.addOnListChangedCallback(new ObservableList.OnListChangedCallback()
        {
            @Override
            public void onChanged(ObservableList sender)
            {
                updateList();
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount)
            {
                updateList();
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount)
            {
                updateList();
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount)
            {
                updateList();
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount)
            {
                updateList();
            }
        });

        updateList();
    }

    /**
     * Records the index before showing so the OK handler and onSaveInstanceState see it; the index
     * must still be valid in list when OK is pressed.
     */
    protected void confirmDelete(int index)
    {
        deleteIndex = index;
        deleteDialog.setPositiveButton(android.R.string.ok, deleteEntry);
        deleteDialog.show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // A saved index of 0 or more means a confirmation was open, so it is shown again for the
        // same item.
        deleteIndex = savedInstanceState.getInt(DELETE_INDEX, -1);
        if (deleteIndex >= 0)
        {
            confirmDelete(deleteIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putInt(DELETE_INDEX, deleteIndex);
    }

    protected void updateList()
    {
        // Rows are rebuilt from scratch, so each row's position in listItems equals its item's
        // index in list.
        binding.listItems.removeAllViews();

        for (int i = 0; i < list.size(); i++)
        {
            // Passing the container and true attaches each row as it is inflated, keeping list
            // order.
            ListItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.list_item, binding.listItems, true);

            Drawable drawable = getIcon(i);
            // Rows without an icon keep the layout's default icon visibility.
            if (drawable != null)
            {
                itemBinding.icon.setImageDrawable(drawable);
                itemBinding.icon.setVisibility(View.VISIBLE);
            }

            itemBinding.title.setText(getTitle(i));

            itemBinding.editButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The index is looked up at click time instead of capturing i, so it stays
                    // correct after a drag has moved rows on screen.
                    ViewGroup parent = (ViewGroup)itemBinding.getRoot().getParent();
                    int index = parent.indexOfChild(itemBinding.getRoot());
                    onEdit(index);
                }
            });

            itemBinding.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ViewGroup parent = (ViewGroup)itemBinding.getRoot().getParent();
                    int index = parent.indexOfChild(itemBinding.getRoot());
                    confirmDelete(index);
                }
            });

            // Only rows built while drag and drop is enabled respond to a long press.
            boolean isEnableDragAndDrop = enableDragAndDrop.get();
            if (isEnableDragAndDrop)
            {
                itemBinding.getRoot().setOnLongClickListener(onRowClickHold);
            }
        }

        // re-apply the disabled state so the newly created rows are disabled as well
        if (!isEnabled())
        {
            setEnabled(false);
        }
    }

    // a drag shadow builder that draws no shadow
    private class DragShadowBuilderHelper extends View.DragShadowBuilder
    {
        public DragShadowBuilderHelper(View v)
        {
            super(v);
        }

        @Override
        public void onDrawShadow(Canvas canvas)
        {
            // suppress the default render of the shadow
        }
    }

    /**
     * v is the row receiving the event and the local state is the row being dragged; comparing the
     * two separates the dragged row from the rows it passes over. duration is the length in
     * milliseconds of the slide animations.
     */
    private class OnDragListenerCustom implements View.OnDragListener
    {
        private final static int duration = 250;

        @Override
        public boolean onDrag(View v, DragEvent event)
        {
            View view = (View) event.getLocalState();

            switch (event.getAction())
            {
                case DragEvent.ACTION_DRAG_STARTED:
                    // highlight the dragged row
                    if (v == view)
                    {
                        // Every listening row gets DRAG_STARTED, but only the dragged row is
                        // tinted translucent grey and slid 15 pixels to the right.
                        v.setBackgroundColor(Color.argb(100, 198, 198, 198));
                        v.animate().setDuration(duration).translationX(15.0f);
                    }
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    // remove the highlight
                    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    v.animate().setDuration(duration).translationX(0.0f);

                    // do a full update on the drop operation
                    if (v == view)
                    {
                        // Only the dragged row's listener commits, so listCopy replaces list once
                        // per drag; the clear and addAll then rebuild every row through
                        // updateList.
                        list.clear();
                        list.addAll(listCopy);
                    }

                    // remove the drag listener when the drop operation is complete.
                    v.setOnDragListener(null);

                    break;

                case DragEvent.ACTION_DRAG_ENTERED:
                    // Entering the dragged row itself changes nothing.
                    if (v == view)
                    {
                        break;
                    }

                    // move the dragged entry to the entered position, in the copy and on screen
                    LinearLayout containerView = (LinearLayout) v.getParent();
                    // Indices come from the on-screen order, which matches listCopy because both
                    // are reordered together. Example with rows A, B, C, D and A dragged onto C:
                    // startIndex 0, endIndex 2, listCopy becomes B, C, A, D and the rows move the
                    // same way, so C shifts up and A takes its place.
                    int startIndex = containerView.indexOfChild(view);
                    int endIndex = containerView.indexOfChild(v);

                    T temp = listCopy.remove(startIndex);
                    listCopy.add(endIndex, temp);

                    containerView.removeView(view);
                    containerView.addView(view, endIndex);

                    // remove the highlight
                    if (v != view)
                    {
                        v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    // remove the highlight
                    if (v != view)
                    {
                        v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }
                    break;
            }

            // Returning true keeps this row receiving the drag's later events, including
            // DRAG_ENDED.
            return true;
        }
    }
}
