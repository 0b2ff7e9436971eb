/*
 * Keeps an editable list of ToolbarButton entries in the inherited list. Adding opens a type
 * picker dialog. Its result, caught by the fragment result listener registered in onLayout,
 * appends a button of that type and opens the editor for it. Editing pushes a
 * ToolbarButtonFragment that receives the entry's position and the elementIndex set by the owner.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButton;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonSide;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ToolbarButtonType;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.ToolbarButtonDialogFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ToolbarButtonFragment;

public class ToolbarButtonPreference extends KWListPreference<ToolbarButton> {

    /**
     * Argument keys under which onEdit passes the entry position and element index to the editor.
     */
    public final static String EDIT_INDEX = "editIndex";
    public final static String ELEMENT_INDEX = "elementIndex";

    /**
     * Forwarded unchanged to every editor opened; stays 0 until setElementIndex is called.
     */
    private int elementIndex = 0;

    public ToolbarButtonPreference(Context context) {
        super(context);
    }

    public ToolbarButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTitle(int position) {
        String labelText = list.get(position).getLabelText();
        if (labelText.equals(""))
            labelText = getContext().getString(ToolbarButtonType.getString(list.get(position).getType()));
        if (list.get(position).getSide() == ToolbarButtonSide.LEFT) {
            return labelText + " :: " + getContext().getString(R.string.docked_toolbar_side_left);
        } else
            return labelText + " :: " + getContext().getString(R.string.docked_toolbar_side_right);
    }

    @Override
    protected void onAdd() {
        ToolbarButtonDialogFragment toolbarButtonDialogFragment = new ToolbarButtonDialogFragment();
        toolbarButtonDialogFragment.show(getActivity().getSupportFragmentManager(), "addToolbarButtonDialog");
    }


    @Override
    protected void onEdit(int position) {
        ToolbarButtonFragment toolbarButtonFragment = new ToolbarButtonFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EDIT_INDEX, position);
        bundle.putInt(ELEMENT_INDEX, elementIndex);
        toolbarButtonFragment.setArguments(bundle);
        getActivity().pushFragment(toolbarButtonFragment, true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-registered on each layout pass; a new listener for the same key replaces the earlier
        // one rather than adding another.
        getActivity().getSupportFragmentManager().setFragmentResultListener("selectToolbarButtonResultKey",
                getActivity(), (requestKey, result) -> {
                    // A result without a type creates a button of type 0.
                    int type = result.getInt("selectedButtonType", 0);
                    ToolbarButton newButton = new ToolbarButton();
                    newButton.setType(type);
                    list.add(newButton);
                    // The new button is last, so with three buttons it is edited at index 3.
                    onEdit(list.size() - 1);
                });
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }
}
