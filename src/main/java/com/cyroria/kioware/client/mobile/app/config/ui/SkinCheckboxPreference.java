/*
 * A preference row with a checkbox and an edit button for managing skin files kept under the app's
 * storage directory. The icon and text file slots come from XML attributes read in init, and the
 * row icon is chosen by updateIcon from which of those files exist. The edit dialog lets the user
 * enter image URLs and edit text. Its OK button writes the text files and queues one download per
 * non-blank URL; the Delete button removes the files. downloadRefCount and successStatus are
 * shared by the OK handler and every download callback, so a single result dialog appears once the
 * whole batch has finished.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.DownloadManager;
import com.cyroria.kioware.client.mobile.app.DownloadManager.DownloadStatus;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SkinCheckboxPreference extends CheckBoxPreference {

	private static final String androidns = "http://schemas.android.com/apk/res/android";
	private static final String appns = "http://schemas.android.com/apk/res/com.cyroria.kioware.client.mobile.app";

	Context mContext;
	/**
	 * Bitmap loaded by updateIcon from the main icon file, cached so onBindView can reapply it
	 * each time the row view is rebound.
	 */
	Drawable icon;

	/**
	 * Slots parsed once in init; the dialog's EditText lists are built in the same order, so index
	 * i in both refers to the same file.
	 */
	Icon[] icons;
	Text[] texts;

	/**
	 * Mirrors the checked state, so a freshly created widget view starts with the last known
	 * value.
	 */
	Boolean initialValue;

	String customdialogtitle;
	String additionaltext;
	int defaultIconId;

	/**
	 * Number of downloads in the current batch that have not reported yet; the batch is finished
	 * when the finished runnable in download brings it to zero.
	 */
	int downloadRefCount = 0;
	/**
	 * Cleared by any failed download and only reset after the batch's result dialog, so one
	 * failure marks the whole batch as an error.
	 */
	boolean successStatus = true;

	class Icon {
		public String title;
		public String path;
		public Boolean required;
		public Boolean mainIcon;
	}

	class Text {
		public String title;
		public String path;
	}

	public SkinCheckboxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SkinCheckboxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public SkinCheckboxPreference(Context context) {
		super(context);
		init(context, null);
	}

	final EditText addIconOption(LinearLayout layout, LinearLayout.LayoutParams params, String title) {
		TextView tv = new TextView(mContext);
		tv.setText(title);
		layout.addView(tv);

		EditText et = new EditText(mContext);
		et.setHint("http://example.com/icon.png");
		et.setLayoutParams(params);
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		layout.addView(et);

		return et;
	}

	/**
	 * Besides adding the title and field, prefills the field with the file's current contents.
	 * Lines are appended without separators, so a file holding "a" and "b" on two lines shows as
	 * "ab".
	 */
	final EditText addTextOption(LinearLayout layout, LinearLayout.LayoutParams params, String title, File file) {
		TextView tv = new TextView(mContext);
		tv.setText(title);
		layout.addView(tv);

		EditText et = new EditText(mContext);
		et.setHint(mContext.getString(R.string.customtextheader));
		et.setSelectAllOnFocus(true);
		et.setLayoutParams(params);
		layout.addView(et);

		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			if (file.exists()) {
				in = new FileInputStream(file);
				isr = new InputStreamReader(in);
				br = new BufferedReader(isr);
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null)
				{
					sb.append(line);
				}
				et.setText(sb.toString());
			}
		} catch (Exception exp) {
			Utils.LogErr(exp);
		} finally {
			// Each stream is closed in its own try, so a failure closing one still lets the others
			// be closed.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception exp) {
				Utils.LogErr(exp);
			}
			try {
				if (isr != null) {
					isr.close();
				}
			} catch (Exception exp) {
				Utils.LogErr(exp);
			}
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception exp) {
				Utils.LogErr(exp);
			}
		}

		return et;
	}

	/**
	 * Queues one download and registers a receiver for its completion broadcast. Every call ends
	 * in exactly one run of finished, either from the receiver or synchronously from the catch,
	 * which keeps downloadRefCount balanced.
	 */
	final void download(File target, String source) {
		// Creates the target's parent directories; a failure is ignored and surfaces later as a
		// failed download.
		try {
			target.getParentFile().mkdirs();
		} catch (Exception exp) {
		}

		final Runnable finished = new Runnable() {
			@Override
			public void run() {
				downloadRefCount--;
				// Only the last download of the batch shows the result, hides the busy indicator,
				// resets the status and refreshes the icon. Example: two URLs set the count to 2;
				// the first completion leaves 1, and the second reaches 0.
				if (downloadRefCount == 0) {
					Utils.dialog(mContext,
							(successStatus) ? mContext.getString(R.string.customdownloadhead) : mContext.getString(R.string.customerrorhead),
							(successStatus) ? mContext.getString(R.string.customdownloadtext) : mContext.getString(R.string.customerrortext));
					((ConfigMain) mContext).hideBusyIndicator();
					successStatus = true;
					updateIcon();
				}
			}
		};

		try {
			URL url = new URL(source);
			final UUID downloadUUID = DownloadManager.DEFAULT.queueDownload(url.toString(), target.getAbsolutePath(), true);
			BroadcastReceiver onDownload = new BroadcastReceiver()  {
				@Override
				public void onReceive(Context ctxt, Intent intent) {
					String intentAction = intent.getAction();
					// Every download's completion uses the same action, so the UUID check below
					// ignores broadcasts from other downloads. The receiver unregisters itself
					// only when its own broadcast arrives.
					if (intentAction.equals("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE")) {
						Bundle extras = intent.getExtras();
						if (extras != null) {
							UUID eventDownloadUUID = (UUID) extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID");
							if (eventDownloadUUID != null && eventDownloadUUID.equals(downloadUUID)) {
								mContext.unregisterReceiver(this);
								if (!((DownloadStatus) extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS")).equals(DownloadStatus.SUCCESS)) {
									successStatus = false;
								}
								finished.run();
							}
						}
					}
				}
			};
			com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(mContext, onDownload,
					new IntentFilter("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE"), false);
		} catch (Exception exp) {
			successStatus = false;
			finished.run();
		}
	}

	private void init(Context context, AttributeSet attrs) {
		setPersistent(true);
		mContext = context;
		setWidgetLayoutResource(R.layout.preference_widget_checkbox);
		// Rows created in code get no attributes, so they start unchecked with no icon or text
		// slots.
		if (attrs == null) {
			// Created in code: no attributes, so unchecked with no icon or text files to edit.
			initialValue = false;
			icons = new Icon[0];
			texts = new Text[0];
			return;
		}
		initialValue = attrs.getAttributeBooleanValue(androidns, "defaultValue", false);

		// A missing attribute yields id 0, and getString(0) throws Resources.NotFoundException,
		// which leaves the title null.
		try {
			int customdialogtitle_id = attrs.getAttributeResourceValue(appns, "customdialogtitle", 0);
			customdialogtitle = context.getString(customdialogtitle_id);
		} catch (Exception exp) {
			customdialogtitle = null;
		}

		try {
			int additionaltext_id = attrs.getAttributeResourceValue(appns, "additionaltext", 0);
			additionaltext = context.getString(additionaltext_id);
		} catch (Exception exp) {
			additionaltext = null;
		}

		defaultIconId = attrs.getAttributeResourceValue(androidns, "icon", 0);

		// icon_count and text_count must be present and numeric; otherwise parseInt throws and
		// construction fails.
		String count_string = attrs.getAttributeValue(appns, "icon_count");
		int icon_count = Integer.parseInt(count_string);
		String text_count_string = attrs.getAttributeValue(appns, "text_count");
		int text_count = Integer.parseInt(text_count_string);

		List<Icon> icons_ = new ArrayList<Icon>();
		List<Text> texts_ = new ArrayList<Text>();

		// Slot i is read from attributes named icon_i_title, icon_i_path, icon_i_required and
		// icon_i_main. For example, icon_count="2" reads the icon_0_* and icon_1_* sets. A missing
		// required or main flag parses as false.
		for (int i = 0; i < icon_count; i++) {
			int iconTitleResId = attrs.getAttributeResourceValue(appns, "icon_" + i + "_title", 0);
			String iconTitle = context.getString(iconTitleResId);
			String iconPath = attrs.getAttributeValue(appns, "icon_" + i + "_path");
			boolean iconIsRequired = Boolean.parseBoolean(attrs.getAttributeValue(appns, "icon_" + i + "_required"));
			boolean iconIsMain = Boolean.parseBoolean(attrs.getAttributeValue(appns, "icon_" + i + "_main"));

			Icon icon = new Icon();
			icon.title = iconTitle;
			icon.path = iconPath;
			icon.required = iconIsRequired;
			icon.mainIcon = iconIsMain;

			icons_.add(icon);
		}

		for (int i = 0; i < text_count; i++) {
			int textTitleResId = attrs.getAttributeResourceValue(appns, "text_" + i + "_title", 0);
			String textTitle = context.getString(textTitleResId);
			String textPath = attrs.getAttributeValue(appns, "text_" + i + "_path");

			Text text = new Text();
			text.title = textTitle;
			text.path = textPath;

			texts_.add(text);
		}

		icons = new Icon[icons_.size()];
		icons_.toArray(icons);
		texts = new Text[texts_.size()];
		texts_.toArray(texts);

		updateIcon();
	}

	private Boolean objectToValue(Object value) {
		return (value instanceof Boolean) ? (Boolean)value : false;
	}

	/**
	 * Walks the icon slots and stops at the first required slot whose file is missing or is not a
	 * regular file. The main icon is then ignored, even if a main slot was seen earlier. If
	 * several slots are marked main, the last one reached wins.
	 */
	final void updateIcon() {
		boolean accepted = true;
		String mainIconPath = null;
		for (int i = 0; accepted && i < icons.length; i++) {
			Icon curIcon = icons[i];
			if (curIcon.required) {
				File f = new File(Utils.getStorageDir(), curIcon.path);
				if (!f.exists() || !f.isFile()) {
					accepted = false;
					break;
				}
			}
			if (curIcon.mainIcon) {
				mainIconPath = curIcon.path;
			}
		}
		// Falls back to defaultIconId when a required file is missing or no slot is marked main. A
		// main file that is itself missing also gets the default icon.
		final String iconPath = (accepted) ? mainIconPath : null;
		if (iconPath != null) {
			try {
				File iconFile = new File(Utils.getStorageDir(), iconPath);
				if (iconFile.exists()) {
					icon = new BitmapDrawable(iconFile.getAbsolutePath());
					if (icon != null) {
						setIcon(icon);
					} else {
						setIcon(new ColorDrawable(0));
					}
				} else {
					setIcon(defaultIconId);
				}
			} catch (Exception exp) {
				setIcon(new ColorDrawable(0));
			}
		} else {
			setIcon(new ColorDrawable(0));
			setIcon(defaultIconId);
		}
	}

	@Override
	protected void onBindView(View view) {
		// setIcon here reapplies the cached bitmap before the superclass binds the view, so the
		// row keeps the downloaded image.
		if (icon != null) {
			setIcon(icon);
		}

		super.onBindView(view);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected View onCreateView(ViewGroup parent) {
		View widgetView = super.onCreateView(parent);
		widgetView.setPadding(0, 0, 50, 0);
		ImageView icon = (ImageView) widgetView.findViewById(android.R.id.icon);
		LinearLayout.LayoutParams iconLayout = (LinearLayout.LayoutParams) icon.getLayoutParams();
		// Widens the icon view to the intrinsic width of widget_bkg, giving every row the same
		// icon column width.
		iconLayout.width = getContext().getResources().getDrawable(R.drawable.widget_bkg).getIntrinsicWidth();
		icon.setLayoutParams(iconLayout);

		ImageButton edit = (ImageButton) widgetView.findViewById(R.id.checkbox_edit);
		edit.setImageResource(R.drawable.ic_menu_edit);
		LinearLayout.LayoutParams editLayout = (LinearLayout.LayoutParams) edit.getLayoutParams();
		editLayout.gravity = Gravity.CENTER_VERTICAL;
		edit.setPadding(10, 10, 20, 10);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

				LinearLayout container = new LinearLayout(mContext);
				container.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				container.setOrientation(LinearLayout.VERTICAL);
				container.setPadding(10, 10, 10, 10);

				LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				editTextParams.bottomMargin = 10;

				// These locals shadow the icons and texts fields, so the fields are reached
				// through SkinCheckboxPreference.this.
				final List<EditText> icons = new ArrayList<EditText>(); 
				final List<EditText> texts = new ArrayList<EditText>();

				for (int i = 0; i < SkinCheckboxPreference.this.icons.length; i++) {
					EditText et = addIconOption(container, editTextParams, SkinCheckboxPreference.this.icons[i].title);
					icons.add(et);
				}
				for (int i = 0; i < SkinCheckboxPreference.this.texts.length; i++) {
					// Text paths are relative to the storage directory, the same base that
					// updateIcon and the OK and Delete handlers use.
					File textFile = new File(Utils.getStorageDir(), SkinCheckboxPreference.this.texts[i].path);
					EditText et = addTextOption(container, editTextParams, SkinCheckboxPreference.this.texts[i].title, textFile);
					texts.add(et);
				}

				if (additionaltext != null) {
					LinearLayout.LayoutParams infoTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					infoTextParams.topMargin = 20;

					TextView infoView = new TextView(mContext);
					infoView.setText(additionaltext);
					infoView.setLayoutParams(infoTextParams);
					container.addView(infoView);
				}

				builder.setTitle(customdialogtitle);
				builder.setView(container);
				builder.setNegativeButton(android.R.string.cancel, null);

				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						File storageDir = Utils.getStorageDir();
						// The count is raised for all non-blank URLs before any download starts.
						// That way a download that fails synchronously cannot bring the count to
						// zero while others are still to be queued. Example: three slots with one
						// blank add 2.
						downloadRefCount += SkinCheckboxPreference.this.icons.length;
						for (int i = 0; i < SkinCheckboxPreference.this.icons.length; i++) {
							if (icons.get(i).getText().toString().trim().length() == 0) {
								downloadRefCount--;
							}
						}
						if (downloadRefCount > 0) {
							((ConfigMain) mContext).showBusyIndicator(mContext.getString(R.string.customdownload));
						}

						// Blank fields are skipped, leaving the existing file for that slot
						// untouched.
						for (int i = 0; i < SkinCheckboxPreference.this.icons.length; i++) {
							if (icons.get(i).getText().toString().trim().length() == 0) {
								continue;
							}
							download(new File(Utils.getStorageDir(), SkinCheckboxPreference.this.icons[i].path), icons.get(i).getText().toString());
						}

						// Text files are always rewritten with the field's contents, even when the
						// field is empty. Write errors are ignored.
						for (int i = 0; i < SkinCheckboxPreference.this.texts.length; i++) {
							String newText = texts.get(i).getText().toString();
							try {
								File textFile = new File(storageDir, SkinCheckboxPreference.this.texts[i].path);
								textFile.getParentFile().mkdirs();
								FileWriter output = new FileWriter(textFile);
								output.append(newText);
								output.flush();
								output.close();
							} catch (Exception exp) {
								//nothing to do here
							}
						}
					}
				};
				builder.setPositiveButton(android.R.string.ok, okListener);

				// Deletes the file for every icon and text slot, then clears the cached bitmap so
				// that onBindView no longer restores it. updateIcon then selects the icon from the
				// now-missing files.
				DialogInterface.OnClickListener removeListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						File storageDir = Utils.getStorageDir();

						for (int i = 0; i < SkinCheckboxPreference.this.icons.length; i++) {
							try {
								new File(storageDir, SkinCheckboxPreference.this.icons[i].path).delete();
							} catch (Exception exp) {
								Utils.LogErr(exp);
							}
						}
						for (int i = 0; i < SkinCheckboxPreference.this.texts.length; i++) {
							try {
								new File(storageDir, SkinCheckboxPreference.this.texts[i].path).delete();
							} catch (Exception exp) {
								Utils.LogErr(exp);
							}
						}

						SkinCheckboxPreference.this.icon = null;
						setIcon(defaultIconId);
						updateIcon();
					}
				};
				builder.setNeutralButton(R.string.customdelete, removeListener);

				builder.create().show();
			}
		});

		final CheckBox box = (CheckBox) widgetView.findViewById(R.id.checkbox_checkbox);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean enabled) {
				// Notifies listeners, persists the value, then updates the preference and
				// initialValue, so views created later start from the new state.
				callChangeListener(enabled);
				persistBoolean(enabled);
				setChecked(enabled);
				initialValue = enabled;
			}
		});
		// The view is built unchecked, so it is synced from initialValue, which onSetInitialValue
		// or setDefaultValue already set.
		box.setChecked(initialValue);
		setChecked(initialValue);

		return widgetView;
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Returns the raw string, which onSetInitialValue then parses with Boolean.parseBoolean.
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		// objectToValue maps anything that is not a Boolean to false. When restoring, this is the
		// fallback if nothing was persisted yet.
		final Boolean value = objectToValue(defaultValue);
		if (restore) {
			initialValue = getPersistedBoolean(objectToValue(value));
		} else if (defaultValue instanceof String) {
			initialValue = Boolean.parseBoolean((String) defaultValue);
		} else {
			initialValue = (Boolean) defaultValue;
		}
		setChecked(initialValue);
	}

	@Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);
		// Updates initialValue as well, so a view created afterwards reflects the new default.
		initialValue = objectToValue(defaultValue);
	}
}
