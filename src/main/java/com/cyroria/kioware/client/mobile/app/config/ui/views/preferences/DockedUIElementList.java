/*
 * Manages the list of docked UI elements. Adding opens a type-picker dialog, and its result comes
 * back through fragment result listeners registered in onFinishInflate. A toolbar choice goes
 * through a second dialog before any element is created. Each new element gets a numbered default
 * name, is appended to the shared list and is opened for editing at once, by pushing a detail
 * fragment that carries its index. Row titles are the element names, and the listeners must be
 * registered before either dialog can deliver a result.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.AddToolbarDialogFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.dialogfragments.AddUIDialogFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.DockedUIElementDetailFragment;

public class DockedUIElementList extends KWListPreference<DockedUIElement>
{
  /**
   * Bundle key under which onEdit passes the element's position in list to the detail fragment.
   */
  public static final String EDIT_INDEX = "editIndex";
  public static final String SUPPRESS_TAB_WARNING = "SUPPRESS_TAB_WARNING";

  public DockedUIElementList(Context context)
  {
    super(context);
  }

  public DockedUIElementList(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Counts the elements of the given type and returns that count plus one, which gives the number
   * for the next default name. For example, two existing spacers yield 3, so the new one is named
   * "Spacer_3". Both listeners call this before adding the new element, so the new element is not
   * counted.
   */
  private int getElementAmount(int type) {
    int amount = 0;
    for (DockedUIElement element: list) {
      if (element.getType() == type) {
        amount++;
      }
    }
    return ++amount;
  }

  @Override
  protected String getTitle(int index)
  {
    return list.get(index).getName();
  }

  @Override
  protected void onAdd()
  {
    new AddUIDialogFragment().show(getActivity().getSupportFragmentManager(), "addUI");
  }

  @Override
  protected void onEdit(int index)
  {
    DockedUIElementDetailFragment fragment = new DockedUIElementDetailFragment();
    Bundle args = new Bundle();
    // The index refers to the element's slot in list when the fragment is pushed.
    args.putInt(EDIT_INDEX, index);
    fragment.setArguments(args);

    getActivity().pushFragment(fragment, true);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();

    getActivity().getSupportFragmentManager().setFragmentResultListener("addUIDialogFragment", getActivity(), (requestKey, result) ->
    {
      // A missing "selectedUIType" falls back to 0, which creates a browser element.
      int type = result.getInt("selectedUIType", 0);
      DockedUIElement element = new DockedUIElement();
      element.setType(type);
      // type 1 is a toolbar, whose kind is picked in a second dialog
      if (type == 1) {
        // Nothing is added to the list on this path; the "addToolbarDialogFragment" listener
        // creates the toolbar element.
        new AddToolbarDialogFragment().show(getActivity().getSupportFragmentManager(), "addToolbar");
      } else {
        String name;
        // Any type other than 0 or 1 is named as a spacer.
        if (type == 0) {
          name = "Browser_";
        } else {
          name = "Spacer_";
        }
        element.setName(name + getElementAmount(type));
        list.add(element);
        // The new element is last in the list, so size minus one opens it in the editor.
        onEdit(list.size() - 1);
      }
    });

    // The element type here is fixed at 1; "selectedType" only decides whether the default toolbar
    // is filled in. Numbering counts the existing toolbars.
    getActivity().getSupportFragmentManager().setFragmentResultListener("addToolbarDialogFragment", getActivity(), (requestKey, result) -> {
      int type = result.getInt("selectedType", 0);
      DockedUIElement element = new DockedUIElement();
      element.setType(1);
      // selected type 0 starts from the default toolbar
      if (type == 0) {
        element.createDefaultToolbar();
      }
      element.setName("Toolbar_" + getElementAmount(1));
      list.add(element);
      onEdit(list.size() - 1);
    });
  }
}
