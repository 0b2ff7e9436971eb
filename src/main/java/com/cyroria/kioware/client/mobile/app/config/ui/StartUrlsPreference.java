package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.StartPageUrl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This preference allows the user to view, add, edit, reorder or delete the
 * start page Urls
 */
public class StartUrlsPreference extends GenericListPreference
{       
	/**
	 * Construct a new StartUrlsPreference
	 * @param context The Context to construct from
	 */
    public StartUrlsPreference(Context context)
    {
        super(context);
    }

    /**
     * Construct a new StartUrlsPreference
     * @param context The Context to construct from
     * @param attrs The XML attributes to use for construction
     */
    public StartUrlsPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Construct a new StartUrlsPreference
     * @param context The Context to construct from
     * @param attrs The XML attributes to use for construction
     * @param defStyle The style to use when constructing
     */
    public StartUrlsPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    
    /**
     * The Dialog Layout.
     * Gets instantiated whenever a form is to be created
     */
    private LinearLayout dialogView = null;
    
    /**
     * We keep a list of urls in memory to prevent loading from Gson 
     * everytime we want to manipulate the data
     */
    private ArrayList<StartPageUrl> urls = new ArrayList<StartPageUrl>();
    
    /**
     * We also need to a adapter from a row in the TableLayout to a url in the urls array
     * This adapater is simply the offset in the TableLayout's viewgroup starting from 0
     */
    private int currRow = 0;
    
    /** 
     * OnClick handler for when the '+' button is pressed on the Preference page. 
     * 
     * Create an AlertDialog with a LinearLayout containing and EditText to handle the url and a CheckBox to handle 'canClose'. 
     * Set the AlertDialog to call onAddDialogSelection when the OK button is pressed
     */
    protected void onAddButtonClick(ImageButton button)
    {
        // -1 means no message; buildDialog skips setMessage for it.
        AlertDialog dialog = buildDialog(R.string.add_start_page, -1, "", false, onAddDialogSelection);
        dialog.show();
    }
            
    /**
     * Helper method to setup the dialogView used while adding an new start page. 
     * It can also be used to create the dialogView used while editing an existing start page. 
     * 
     * Create a LinearLayout and populate it with the views needed to hold the url information
     */
    private AlertDialog buildDialog(int title, int message, String urlText, boolean canClose, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        
        LinearLayout dialogView = new LinearLayout(getContext());

        //Orient everything vertically
        dialogView.setOrientation(LinearLayout.VERTICAL);

        //Use 20DP instead of 20 pixels for outer padding.
        int dims = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        dialogView.setPadding(dims, dims, dims, dims);
        
        EditText startUrl = new EditText(getContext());
        startUrl.setSingleLine();
        startUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        startUrl.setSelectAllOnFocus(true);
        startUrl.setHint("http://example.com");
        startUrl.setText(urlText);
        startUrl.setTag("url");
        dialogView.addView(startUrl);

        CheckBox canCloseOption = new CheckBox(getContext());
        canCloseOption.setText(R.string.allow_user_close);
        canCloseOption.setChecked(canClose);
        canCloseOption.setTag("canclose");
        dialogView.addView(canCloseOption);

        // The confirm handlers read the dialog's fields through this shared reference, so only the
        // newest dialog built is read.
        this.dialogView = dialogView;

        adb.setView(dialogView);

        adb.setTitle(title);
        if(message != -1) adb.setMessage(message);
        
        adb.setPositiveButton(android.R.string.ok, listener);
        adb.setNegativeButton(android.R.string.cancel, null);

        return adb.create();
    }
    
    /**
     * OnClick handler for the dialog shown when the '+' button is pressed on the Preference page.
     * Append the entered url to the model and save it, undoing the append if saving fails
     */
    private DialogInterface.OnClickListener onAddDialogSelection = new DialogInterface.OnClickListener()
    {    
        public void onClick(DialogInterface dialog, int whichButton)
        {
            EditText startUrl = (EditText) dialogView.findViewWithTag("url");
            CheckBox canCloseOption = (CheckBox) dialogView.findViewWithTag("canclose");

            // Appended before saving so the saved JSON includes it; removed again if the save is
            // refused.
            urls.add(new StartPageUrl(startUrl.getText().toString(), canCloseOption.isChecked()));
            if(saveList()) 
                bindList(mTableView);
            else
                urls.remove(urls.size()-1);

            dialog.dismiss();
        }
    };
    
    /** 
     * OnClick handler for the onClick action on the edit button on the Preference page.
     *  
     * We use the row's Tag to hold the index of the row being acted upon for the onClickListeners.
     * 
     * Get the row's tag info from the button click to save in an instance variable, and create the dialog. 
     * Set onEditDialogSelection as the listener of the dialog and show it.
     */
    private View.OnClickListener onEditButtonClick = new View.OnClickListener()
    {         
        public void onClick(View thisButton)
        {
            TableRow parent = (TableRow) thisButton.getParent();
            // Row tags are list indexes from bindList, so they are valid only until the list is
            // rebuilt.
            currRow = (Integer) parent.getTag();

            String urlText = urls.get(currRow).getUrl();
            boolean canClose = urls.get(currRow).getCanClose();
            AlertDialog dialog = buildDialog(R.string.edit_start_page, -1, urlText, canClose, onEditDialogSelection);
            dialog.show();
        }
    };
    
    /**
     * OnClick handler for the dialog for the onClick action on the edit button on the Preference page. 
     * 
     * Replace the url at currRow with the values from the dialogView, restoring the original if saving fails
     */
    private DialogInterface.OnClickListener onEditDialogSelection = new DialogInterface.OnClickListener()        
    {
        public void onClick(DialogInterface dialog, int whichButton)
        {
            // Kept so a refused save restores the previous entry at the same position.
            StartPageUrl original = urls.get(currRow);
            
            EditText startUrl = (EditText) dialogView.findViewWithTag("url");
            CheckBox canCloseOption = (CheckBox) dialogView.findViewWithTag("canclose");
            urls.set(currRow, new StartPageUrl(startUrl.getText().toString(), canCloseOption.isChecked()));
            if(saveList())
                bindList(mTableView);
            else {
                urls.set(currRow, original);
            }
            dialog.dismiss();
        }
    };
    
    /**
     * OnClick handler for the onClick action on the delete button on the Preference page. 
     * 
     * Get the row's tag info from the button click to save in the currRow variable. Set up a AlertDialog with the onClickListener cancel. 
     * Instantiate the AlertDialog and set its click handler to onDeleteDialogSelection. Show it.
     */
    private View.OnClickListener onDeleteButtonClick = new View.OnClickListener()
    {         
        public void onClick(View thisButton)
        {
            TableRow parent = (TableRow) thisButton.getParent();
            currRow = (Integer) parent.getTag();
            
            AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
            adb.setTitle(R.string.are_you_sure);
            adb.setMessage(R.string.delete_start_page);
            adb.setPositiveButton(android.R.string.ok, onDeleteDialogSelection);
            adb.setNegativeButton(android.R.string.cancel, null);
            adb.create().show();
        }
    };
    
    /**
     * OnClick handler for the dialog for the onClick action on the delete button on the Preference page. 
     * 
     * Remove the row and rebuild the TableLayout's views
     */
    private DialogInterface.OnClickListener onDeleteDialogSelection = new DialogInterface.OnClickListener()        
    {
        public void onClick(DialogInterface dialog, int whichButton)
        {
            // On failure the entry goes back to the same index, keeping the order as it was.
            StartPageUrl url = urls.remove(currRow);
            if(saveList())
                bindList(mTableView);
            else
                urls.add(currRow, url);
        }
    };
    
    /**
     * OnLongClick handler used to allow a user to reorder the urls by dragging a row
     * 
     * Set the drag listener using a DragShadow for holding onto a row
     */
    private View.OnLongClickListener onRowClickHold = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {            
            // Every row needs the listener, as each one can be a drop target during the drag.
            for(int i = 0; i < mTableView.getChildCount(); i++) {
                TableRow currRow = (TableRow) mTableView.getChildAt(i);
                currRow.setOnDragListener(mDragListener);
            }
                        
            // The clip carries nothing; the dragged row travels as local state instead.
            ClipData.Item item = new ClipData.Item("");
            String[] clipDesc = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData dragData = new ClipData("", clipDesc, item);

            // This shadow draws nothing; the row itself slides, so no floating copy appears.
            View.DragShadowBuilder myShadow = new DragShadowBuilderHelper(view);
            
            view.startDrag(dragData,  // the data to be dragged
                    myShadow,  // the drag shadow builder
                    view,      // local state: the row being dragged
                    0          // flags
                    );
            return true;
        }
    };
    
    private OnDragListenerCustom mDragListener = new OnDragListenerCustom();
    
    /**
     * This class allows us to handle a DragShadowBuilder where we want the shadow to be invisible
     */
    private class DragShadowBuilderHelper extends View.DragShadowBuilder {
        public DragShadowBuilderHelper(View v) {
            super(v);
        }
        
        @Override
        public void onDrawShadow (Canvas canvas) {
            return;
        }
    }
    
    /**
     * OnDragListener used to handle most of what is happening on the TableView when dragging a view around
     * 
     * Use local data to know what is happening with the current view. 
     * We also use animations to add some polish to the routine
     */
    private class OnDragListenerCustom implements View.OnDragListener {
        private ArrayList<StartPageUrl> urlsCopy = null;
        private final static int duration = 250;
        
        @Override
        public boolean onDrag(View targetView, DragEvent event) {
            // The row being dragged; its index is read per event because rows move during the
            // drag.
            View localView = (View) event.getLocalState();
            int localIndex = mTableView.indexOfChild(localView);
            
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Every row gets the started event, so the snapshot is retaken per row; all
                    // copies hold the same pre-drag order.
                    urlsCopy = (ArrayList<StartPageUrl>) urls.clone();
                    
                    //if its the item thats actually being dragged give it some visual effect
                    if(targetView == localView) {
                        targetView.setBackgroundColor(Color.argb(100, 255, 255, 255));
                        
                        int gap = 15;
                        targetView.animate().setDuration(duration).translationX(gap);
                    }
                    return true;
                case DragEvent.ACTION_DRAG_ENTERED:
                    // If the swapView is the localView, we don't have to do anything since that row will already be occupying that swapView
                    if(targetView != localView) {
                        TableLayout parent = (TableLayout) targetView.getParent();                    
                        int targetViewIndex = parent.indexOfChild(targetView);
                        // The view move and the list move use the same two indexes, keeping rows
                        // and urls in step; e.g. dragging index 0 onto row 2 makes the order B, C,
                        // A.
                        parent.removeView(localView);
                        parent.addView(localView, targetViewIndex);
                        
                        StartPageUrl startPageUrl = urls.remove(localIndex);
                        urls.add(targetViewIndex, startPageUrl);                    
                        
                        targetView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    if(targetView != localView)
                        targetView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    targetView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    
                    targetView.animate().setDuration(duration).translationX(0);
                                        
                    // Only the dragged row's own ended event saves, so the list is written once
                    // per drag, not once per row.
                    if(targetView == localView && saveList()) {
                        bindList(mTableView);
                    } else if(targetView == localView) {
                        // A refused save returns to the pre-drag order and rebuilds the rows to
                        // match it.
                        urls = urlsCopy;
                        bindList(mTableView); //We didn't successfully save the items so rebuild it
                    }
                    
                    // Detached so a later long press decides again which rows listen.
                    targetView.setOnDragListener(null);
                // The ended case falls through into default, which only breaks.
                default:
                    break;
            }
            return true;
        }
    }
            
    /**
     * Saves the local URLs as a JSON string by first converting them to JSON and then calling callChangeListener and then persistString
     * @return true if saved, false otherwise
     */
    private boolean saveList() {
        Gson gson = Utils.getNewGson();
        
        String jsonValue = gson.toJson(urls);
        // All three must succeed; mJsonVal stays at the last saved JSON when any fails.
        if (callChangeListener(jsonValue) && shouldPersist() && persistString(jsonValue))
        {
            this.mJsonVal = jsonValue;
            return true;            
        }
        
        return false;
    }
    
    /* (non-Javadoc)
     * @see android.preference.Preference#setDefaultValue(java.lang.Object)
     */
    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        Gson gson = Utils.getNewGson();
        
        // The list is rebuilt from the last stored JSON, not from the new default; no JSON gives
        // an empty list.
        if (mJsonVal != null)
            urls = new ArrayList<>(Arrays.asList(gson.fromJson(mJsonVal, KWCSettings.StartPageUrl[].class)));
        else
            urls = new ArrayList<>();
    }
    
    /* (non-Javadoc)
     * @see android.preference.Preference#onSetInitialValue(boolean, java.lang.Object)
     */
    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
    {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        Gson gson = Utils.getNewGson();
        
        // The base class is expected to fill mJsonVal first, hence super runs before parsing.
        if (mJsonVal != null)
            urls = new ArrayList<>(Arrays.asList(gson.fromJson(mJsonVal, KWCSettings.StartPageUrl[].class)));
        else
            urls = new ArrayList<>();
    }
    
    /* (non-Javadoc)
     * @see com.cyroria.kioware.client.mobile.app.config.ui.GenericListPreference#bindList(android.widget.TableLayout)
     */
    @Override
    protected void bindList(TableLayout mTableView) {        
        // The table is rebuilt in full, so each row's tag equals its list index again after any
        // change.
        mTableView.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            TableRow row = createTableRow(urls.get(i).getUrl(), i);
            mTableView.addView(row);
        }
    }
            
    /**
     * Helper method to populate a row with a url and corresponding buttons
     * Create a new TableRow and set its tag to the argument specified by the index param.
     * Create a TextView for display the url, using a TableRow.LayoutParams to set its attributes of weight and column. 
     * Similarly create ImageButton for Edit, and Delete, setting their onClickListeners to onEditButtonClick and onDeleteButtonClick, respectively.
     *  
     * Set the onLongClickListener so the row can be dragged to a new position
     * 
     * @param url The url that the row holds
     * @param index The index in the viewgroup that the row will hold
     * @return A TableRow with a TextView that holds the url, and an editButton and deleteButton
     */
    private TableRow createTableRow(String url, int index)
    {
        TableRow tableRow = new TableRow(getContext());
        // The row index is stored as a boxed Integer; the click handlers cast it back.
        tableRow.setTag((Object)index);
        
        // TextView for the URL
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTag("url");
        textView.setText(url);
        TableRow.LayoutParams textViewLayout = new TableRow.LayoutParams();
        textViewLayout.weight = 1;
        textViewLayout.column = 0; // column 1
        textViewLayout.gravity = Gravity.CENTER_VERTICAL;
        tableRow.addView(textView, textViewLayout);

        // Edit ImageButton
        ImageButton editButton = new ImageButton(getContext());
        editButton.setImageResource(R.drawable.edit_sm);
        TableRow.LayoutParams editButtonLayout = new TableRow.LayoutParams();
        editButtonLayout.weight = 0;
        editButtonLayout.column = 1; // column 2
        editButtonLayout.gravity = Gravity.CENTER_VERTICAL;
        //removes border
        editButton.setBackgroundDrawable(null);
        editButton.setOnClickListener(onEditButtonClick);
        tableRow.addView(editButton, editButtonLayout);

        // Delete ImageButton
        ImageButton deleteButton = new ImageButton(mContext);
        deleteButton.setImageResource(R.drawable.subtract_sm);
        TableRow.LayoutParams deleteButtonLayout = new TableRow.LayoutParams();
        deleteButtonLayout.weight = 0;
        // The delete button is added without these layout params, so its column and gravity do not
        // apply.
        deleteButtonLayout.column = 4; // column 5
        deleteButtonLayout.gravity = Gravity.CENTER_VERTICAL;
        //removes button border
        deleteButton.setBackgroundDrawable(null);
        deleteButton.setOnClickListener(onDeleteButtonClick);
        tableRow.addView(deleteButton);
               
        //Set the onclick and hold listener
        tableRow.setOnLongClickListener(onRowClickHold);
        
        return tableRow;
    }
    
    /**
     * @return Get the Urls from the preference
     */
    public ArrayList<StartPageUrl> getUrls()
    {
        // The live list is returned, so callers' changes affect what the next save writes.
        return urls;
    }
}
