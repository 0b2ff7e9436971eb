/*
 * Keeps an editable list of ToolbarStyle entries in the inherited list. Adding opens a style
 * picker dialog. Its result, caught by the fragment result listener registered in onLayout,
 * appends a new style and opens the editor for it. Editing pushes a ToolbarStyleFragment with the
 * entry's position and the owner's elementIndex.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarStyle;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.ToolbarStyleDialogFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ToolbarStyleFragment;
import com.cyroria.kioware.client.mobile.app.databinding.OptionsDialogBinding;

import java.util.ArrayList;

public class ToolbarStylePreference extends KWListPreference<ToolbarStyle> {

    /**
     * Argument keys under which onEdit passes the entry position and element index to the editor.
     */
    public final static String EDIT_INDEX = "editIndex";
    public final static String ELEMENT_INDEX = "elementIndex";

    /**
     * Forwarded unchanged to every editor opened; stays 0 until setElementIndex is called.
     */
    private int elementIndex = 0;

    OptionsDialogBinding optionsDialogBinding;

    public ToolbarStylePreference(Context context) {
        super(context);
    }

    /**
     * Hands out the backing list itself, so changes made by callers appear in this preference.
     */
    public ArrayList<ToolbarStyle> getList(){
        return list;
    }

    public ToolbarStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle(int position) {
        // Shows the style type and its detail joined by " :: ".
        return list.get(position).getType() + " :: " + list.get(position).getDetail();
    }

    @Override
    protected void onAdd() {
        ToolbarStyleDialogFragment dialogFragment = new ToolbarStyleDialogFragment();
        dialogFragment.show(getActivity().getSupportFragmentManager(), "addToolbarStyleDialog");
    }


    @Override
    protected void onEdit(int position) {
        ToolbarStyleFragment toolbarStyleFragment = new ToolbarStyleFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_INDEX, position);
        bundle.putInt(ELEMENT_INDEX, elementIndex);
        toolbarStyleFragment.setArguments(bundle);
        getActivity().pushFragment(toolbarStyleFragment, true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-registered on each layout pass; a new listener for the same key replaces the earlier
        // one.
        getActivity().getSupportFragmentManager().setFragmentResultListener("selectToolbarStyleResultKey",
                getActivity(), (requestKey, result) -> {
                    // A result without a type gives -1, which leaves the new style's type unset.
                    int type = result.getInt("selectedStyleType", -1);
                    ToolbarStyle newStyle = new ToolbarStyle();
                    String[] types = getResources().getStringArray(R.array.docked_toolbar_style_types);
                    // Only indexes 0 through length minus 2 set a type: with four array entries, 0
                    // to 2 set one, while 3 and -1 leave the default.
                    if(type != -1 && type < types.length - 1)
                        newStyle.setType(types[type]);
                    list.add(newStyle);
                    // The new style is last in the list, so its index is size minus one.
                    onEdit(list.size() - 1);
                });
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }
}
