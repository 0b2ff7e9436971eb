/*
 * An abstract alert dialog that browses a folder tree and reports the chosen entry to a
 * ResultCallback. Subclasses supply the starting folder, a listing step that ends by calling
 * updateView with the entries, and a rule for making a new file name unique. show() swaps the list
 * for a spinner and requests a listing of currentFolder; updateView rebuilds the list. Tapping a
 * folder moves into it and lists it again, and tapping a file selects it. The list clicks and the
 * dialog buttons share currentFolder, mCurrentlySelected and mSelectedItem; in directory mode the
 * open folder itself counts as the selection.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.List;

public abstract class FilePickerDialog extends AlertDialog {
	/**
	 * The index of the highlighted row in the current list, or -1 for none.
	 */
	private int mSelectedItem = -1;
	/**
	 * The entry that OK reports; null means nothing is chosen.
	 */
	private FileEntry mCurrentlySelected = null;
    protected ResultCallback callback;
    /**
     * The folder being listed; if it is null, show() reports a cancel instead of listing.
     */
    protected FileEntry currentFolder = null;
    protected boolean isDirPicker;
    private LinearLayout mainLayout = null;
    private ProgressBar progressIndicator = null;

    protected abstract FileEntry getInitialDirectory();
    /**
     * This should list the folder and then call updateView; show() only starts it and leaves the
     * spinner up until updateView runs.
     */
    protected abstract void getFileList(FileEntry folder);
    /**
     * Returns the name that prefills the create-file box for the folder at the given path.
     */
    protected abstract String updateFilenameForDups(String path, String name);


    /**
     * name is the identifier handed back as the file name, and title is the text shown in the
     * list. The constructor sets both to name, and setTitle changes only title.
     */
    protected static class FileEntry {
        public String name;
        public String title;
        public String path;
        public boolean isDirectory;

        public FileEntry(String name, String path, boolean isDirectory) {
            this.title = this.name = name;
            this.path = path;
            this.isDirectory = isDirectory;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public FilePickerDialog(final Context context, String fileName, final boolean showNewFileButton, ResultCallback cb, boolean isDirPicker) {
        super(context);
        this.callback = cb;
        this.isDirPicker = isDirPicker;
        setTitle(isDirPicker ? AppResources.string.select_directory : AppResources.string.select_file);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel();
            }
        });
        // OK reports the selection with newFile false. With nothing selected, it shows an alert
        // and also reports a cancel, so the callback always hears one outcome.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(isDirPicker ? AppResources.string.select : android.R.string.ok), new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCurrentlySelected != null)
                    callback.onFileChosen(mCurrentlySelected.path, mCurrentlySelected.name, mCurrentlySelected.title, false);
                else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(AppResources.string.no_file_selected_title);
                    alert.setMessage(AppResources.string.no_file_selected_message);
                    alert.setPositiveButton(android.R.string.ok, null);
                    alert.show();
                    callback.onCancel();
                }
            }
        });

        // This runs inside the base constructor, before a subclass constructor body, so an
        // override here cannot rely on fields that the subclass constructor sets.
        currentFolder = getInitialDirectory();
        // In directory mode the starting folder is preselected, so OK works without a tap.
        if (isDirPicker)
        	mCurrentlySelected = currentFolder;
        	
        // The real listener is attached in onShow on the button view itself. A listener set that
        // way does not close the dialog, so Home keeps the picker open.
        setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(AppResources.string.home_directory), (OnClickListener) null);
        
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button homeBtn = getButton(DialogInterface.BUTTON_NEUTRAL);
                homeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentFolder = getInitialDirectory();
                        if (FilePickerDialog.this.isDirPicker)
                            mCurrentlySelected = currentFolder;
                        // Calling show() on the showing dialog lists the reset folder again.
                        show();
                    }
                });
            }
        });

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(LinearLayout.VERTICAL);

        // 20 dp converted to pixels for the current screen, for example 40 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        progressIndicator = new ProgressBar(context);
        progressIndicator.setIndeterminate(true);
        progressIndicator.setPadding(padding, padding, padding, padding);

        mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        Button newFileBtn = new Button(context);
        newFileBtn.setVisibility(View.GONE);
        newFileBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        newFileBtn.setText("Create new file here");
        // The lambda captures the constructor's fileName, context and isDirPicker.
        newFileBtn.setOnClickListener(v -> createNewFile(fileName, context, isDirPicker, v));
        newFileBtn.setVisibility(showNewFileButton ? View.VISIBLE : View.GONE);

        topLayout.addView(newFileBtn);
        topLayout.addView(progressIndicator);
        topLayout.addView(mainLayout);

        setView(topLayout);
    }

    private void hideProgressIndicator() {
        progressIndicator.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    private void createNewFile(String fileName, Context context, boolean isDirPicker, View v) {
        // Builds the full path of the current folder from its parent path plus its name, treating
        // "/" as empty so no double slash appears. For example, path "/" with name "abc" gives
        // "/abc", path "/abc" with name "def" gives "/abc/def", and path "/" with name "" gives
        // "/".
        String path = currentFolder.path.equals("/") ? "" : currentFolder.path;
        path += "/" + currentFolder.name;

        final String myPath = path;

        // Prefills the box with a name the subclass has made unique for that folder.
        final String myName = updateFilenameForDups(path, fileName);

        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle(AppResources.string.create_file);
        final EditText et = new EditText(context);
        // In directory mode the hint is the directory label; otherwise it is the default file
        // name.
        et.setHint(isDirPicker ? getOwnerActivity().getResources().getString(AppResources.string.directory) : fileName);
        et.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        et.setText(myName);
        ad.setNegativeButton(android.R.string.cancel, (OnClickListener) null);
        ad.setPositiveButton(android.R.string.ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the picker, then reports the folder path together with the typed text,
                // used as both file name and title, with newFile true.
                dismiss();
                callback.onFileChosen(myPath, et.getText().toString(), et.getText().toString(), true);
            }
        });
        ad.setView(et);
        ad.show();

    }

    private void showProgressIndicator() {
        mainLayout.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // With no folder to list, the dialog reports a cancel and skips the spinner and the
        // listing.
        if (currentFolder == null) {
            callback.onCancel();
            return;
        }
        showProgressIndicator();
        getFileList(currentFolder);
    }

    /**
     * Replaces the spinner with a label naming the folder and a new list over files. It touches
     * views, so it has to run on the UI thread.
     */
    protected void updateView(final List<FileEntry> files) {
        hideProgressIndicator();
        mainLayout.removeAllViews();
        TextView label = new TextView(mainLayout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)KioWareApplication.getAppContext().getResources().getDimension(AppResources.dimen.padding_normal);
        label.setLayoutParams(params);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)KioWareApplication.getAppContext().getResources().getDimension(AppResources.dimen.default_text_size));
        label.setText(currentFolder.name);

        ListView lv = new ListView(mainLayout.getContext());
        // The list has a fixed height of 800 px.
        lv.setLayoutParams(new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
        // getView and getDropDownView both build rows through getCustomView.
        final ArrayAdapter<FileEntry> mAdapter = new ArrayAdapter<FileEntry>(mainLayout.getContext(), AppResources.layout.app_list_item, files) {
            private View getCustomView(final int position, View row, ViewGroup parent) {
                // A recycled row is reused, and only a null row is inflated.
                if(row == null) {
                    LayoutInflater inflater=LayoutInflater.from(parent.getContext());
                    row = inflater.inflate(AppResources.layout.app_list_item, parent, false);
                }

                String text = files.get(position).title;
                ((TextView) row.findViewById(AppResources.id.app_name)).setText(text);
                int image_resource = files.get(position).isDirectory ?
                        AppResources.drawable.folder : AppResources.drawable.file;
                ((ImageView) row.findViewById(AppResources.id.app_icon)).setImageResource(image_resource);
                // Each row's tag holds its entry, so the click handler reads the entry from the
                // view.
                row.setTag(files.get(position));
                // Only the row at mSelectedItem is highlighted, and -1 highlights none.
                if (position == mSelectedItem && mSelectedItem > -1)
                	 row.setBackgroundColor(Color.rgb(51, 181, 229));
                else
                	row.setBackgroundColor(Color.TRANSPARENT);
                
                return row;
            }

            @Override
            public View getDropDownView(int position, View row, ViewGroup parent) {
                return getCustomView(position, row, parent);
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                return getCustomView(position, row, parent);
            }
        };
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileEntry selected = (FileEntry) view.getTag();
                // Tapping a folder opens it and lists it again. In file mode this clears the
                // selection, and in directory mode it selects the folder and records the tapped
                // index.
                if (selected.isDirectory) {
                    currentFolder = selected;
                    showLoading(FilePickerDialog.this);
                    getFileList(selected);
                    mCurrentlySelected = !isDirPicker ? null : selected;
                    mSelectedItem = !isDirPicker ? -1 : position;
                } else {
                	// Tapping a file selects it, and notifyDataSetChanged redraws the rows so the
                	// highlight moves to it.
                	mCurrentlySelected = (FileEntry) selected;
                	mSelectedItem = position;
                	
                	mAdapter.notifyDataSetChanged();                	
                }
            }
        });
        // The highlight comes from mSelectedItem in the adapter, not from the ListView's own
        // checked state.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mainLayout.addView(label);
        mainLayout.addView(lv);
    }
    
    /**
     * Static accessors to the private selection state; each takes the dialog explicitly.
     */
    static void setCurrentlySelected(FilePickerDialog filePickerDialog, FileEntry currentlySelected) {
    	filePickerDialog.mCurrentlySelected = currentlySelected;
    }
    
    static FileEntry getCurrentlySelected(FilePickerDialog filePickerDialog) {
    	return filePickerDialog.mCurrentlySelected;
    }
    
    static void setSelectedItem(FilePickerDialog filePickerDialog, int selectedItem) {
    	filePickerDialog.mSelectedItem = selectedItem;
    }
    
    static int getSelectedItem(FilePickerDialog filePickerDialog) {
    	return filePickerDialog.mSelectedItem;
    }
    
    static void showLoading(FilePickerDialog filePickerDialog) {
    	filePickerDialog.showProgressIndicator();
    }

    /**
     * Both methods do nothing by default, so a subclass overrides only what it needs; newFile is
     * true only when the name comes from the create-file box.
     */
    public static abstract class ResultCallback {
        public void onCancel() {}
        public void onFileChosen(String path, String filename, String title, boolean newFile) {};
    }
}
