/*
 * Stores a set of on/off choices as one persisted int bitmask, in which item i of the items string
 * array is bit 2^i. The mask comes from the persisted value or the XML defaults and decides which
 * boxes start checked. When the dialog is confirmed, the mask is rebuilt from the checked boxes
 * and persisted. Optional post_notes strings are shown as HTML text below the boxes.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.HashMap;

public class MultiCheckBoxPreference extends DialogPreference
{

    private String[] items;
    private String[] post_notes;
    /**
     * Holds the current mask despite its name; getValue returns it and a positive click overwrites
     * it.
     */
    private Integer initialValue;
    private HashMap<CharSequence, Integer> map;
    private CheckBox[] checkboxes;
    /**
     * These are attribute namespaces used to read the XML attributes in init.
     */
    private static final String androidns="http://schemas.android.com/apk/res/android";
    private static final String appns="http://schemas.android.com/apk/res/com.cyroria.kioware.client.mobile.app";
    private Context mContext;

    public MultiCheckBoxPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiCheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void CheckCheckboxes(int value)
    {
        // For example, a value of 5 (binary 101) checks items 0 and 2 and clears item 1.
        for (int i=0; i < this.items.length; i++)
        {
            int checkVal = (int)Math.pow(2,i);
            checkboxes[i].setChecked((checkVal & value) > 0);
        }
    }

    private void init(Context context, AttributeSet attrs)
    {
        this.setPersistent(true);
        mContext = context;

        // android:defaultValue wins. Without it the app's checkall_ifnotset is used, and without
        // that -1, which has every bit set, so every box starts checked.
        initialValue = attrs.getAttributeIntValue(androidns, "defaultValue",
                attrs.getAttributeIntValue(appns,"checkall_ifnotset",-1));
        int itemsId = attrs.getAttributeResourceValue(appns,"items", 0);
        int notesId = attrs.getAttributeResourceValue(appns,"post_notes", 0);
        // A missing resource yields an empty array, which gives a dialog with no boxes or no
        // notes.
        if(itemsId == 0)
            items = new String[]{};
        else
            items = getContext().getResources().getStringArray(itemsId);

        if (notesId == 0)
            post_notes = new String[]{};
        else
            post_notes = getContext().getResources().getStringArray(notesId);

        checkboxes = new CheckBox[items.length];
    }

    /**
     * Null maps to 0 and a Number is treated as an Integer. Anything else is parsed from its
     * string form, so non-numeric text throws NumberFormatException.
     */
    private Integer objectToValue(Object object)
    {
        if (object instanceof Number)
            return ((Integer)object).intValue();
        else
            return object != null ? Integer.parseInt(object.toString()) : 0;
    }

    public Integer getValue()
    {
        return initialValue;
    }

    @Override
    protected void onBindDialogView(View v)
    {
        super.onBindDialogView(v);

        // Re-applies the mask after binding so the boxes reflect initialValue each time the dialog
        // is shown.
        if (initialValue != null)
        {
            CheckCheckboxes(initialValue);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        super.onClick(dialog, which);

        if (which == AlertDialog.BUTTON_POSITIVE) {
            // The mask is rebuilt from zero, with each checked box ORing in its bit looked up by
            // label. Checking items 0 and 2 gives 1 | 4 = 5.
            initialValue = 0;
            for (int i=0; i < items.length; i++)
            {
                if (checkboxes[i].isChecked())
                {
                    initialValue |= map.get(checkboxes[i].getText());
                }
            }

            // initialValue already holds the new mask here, so getValue reports it even if the
            // listener rejects it; rejection only skips persisting.
            if (callChangeListener(initialValue))
            {
                if (shouldPersist())
                {
                    persistInt(initialValue);
                }
            }
        }

    }

    @Override
    protected View onCreateDialogView()
    {
        //Base Layout
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6,6,6,16);

        //Dialog Message
        TextView message = new TextView(mContext);
        // The message view is added even when no message is set, and it then stays empty.
        final CharSequence svMessage = getDialogMessage();
        if (svMessage != null)
        {
            message.setText(svMessage);
            message.setPadding(5,5,5,10);
        }
        layout.addView(message);

        //List of Check Boxes
        TableLayout main = new TableLayout(mContext);
        main.setPadding(20, 0, 0, 10);

        for (int i=0; i < items.length; i++)
        {
            String item = items[i];
            int checkVal = (int)Math.pow(2,i);

            CheckBox cb = new CheckBox(getContext());
            // Each box starts from its bit in initialValue, and its label is rendered from the
            // HTML in the items string.
            cb.setChecked((checkVal & initialValue) > 0);
            cb.setText(Html.fromHtml(item));
            checkboxes[i] = cb;

            TableRow row = new TableRow(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            row.addView(cb);
            main.addView(row);

        }

        // Built after all boxes exist, this map takes each displayed label back to its bit for
        // onClick.
        map = new HashMap<CharSequence, Integer>();
        for (int i=0; i < checkboxes.length; i++)
        {
            map.put(checkboxes[i].getText(), (int)Math.pow(2,i));
        }

        layout.addView(main);

        for (int i=0;i<post_notes.length;i++){
            TextView note = new TextView(mContext);
            note.setText(Html.fromHtml(post_notes[i]));
            layout.addView(note);
        }

        return layout;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        // Reads the XML default as an int, which is 0 when it is absent.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
    {
        Integer def = objectToValue(defaultValue);
        // On restore, the persisted int wins and the converted default is its fallback. Otherwise
        // defaultValue is used as given, so it must already be an Integer.
        if(restoreValue)
            initialValue = getPersistedInt(objectToValue(def));
        else
            initialValue = (Integer)defaultValue;
    }

    @Override
    public void setDefaultValue(Object defaultValue)
    {
        super.setDefaultValue(defaultValue);

        // Keeps the in-memory mask in step with a default set from code.
        initialValue = objectToValue(defaultValue);
    }
}
