/*
 * Shows a dialog listing a fixed set of common MIME types when the preference is clicked, and
 * turns a pick into a new download list entry. The chosen type is appended as a new
 * DownloadListEntry to the activity-scoped KWCSettings list, and DownloadDetailFragment is pushed
 * to edit that entry. The field dialogBinding doubles as the "dialog is open" flag. It is set on
 * each click and cleared on a pick or any dismissal. onSaveInstanceState stores that flag, and
 * onRestoreInstanceState reopens the dialog when it was set.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.DownloadDetailFragment;
import com.cyroria.kioware.client.mobile.app.databinding.ListDialogBinding;
import com.cyroria.kioware.client.mobile.app.databinding.ListDialogEntryBinding;

import java.util.ArrayList;

public class SelectMimePreference extends KWPreference
{
	/**
	 * Bundle key for whether the MIME dialog was open when state was saved.
	 */
	private static final String IS_DIALOG_SHOWING = "isDialogShowing";

	private AlertDialog dialog;
	/**
	 * Non-null only while the dialog is open; onSaveInstanceState reads this to decide whether the
	 * dialog should come back after a restore.
	 */
	private ListDialogBinding dialogBinding;

	public SelectMimePreference(@NonNull Context context)
	{
		super(context);
	}

	public SelectMimePreference(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onPreferenceClick(View v)
	{
		// A fresh binding is inflated on every click, so reopening after a restore rebuilds the
		// whole row list rather than reusing old views.
		dialogBinding = DataBindingUtil.inflate(
				LayoutInflater.from(getContext()), R.layout.list_dialog, null, false);

		ArrayList<String> mimeList = new ArrayList<>();
		mimeList.add("application/font-woff");
		mimeList.add("application/gzip");
		mimeList.add("application/javascript");
		mimeList.add("application/json");
		mimeList.add("application/octet-stream");
		mimeList.add("application/ogg");
		mimeList.add("application/pdf");
		mimeList.add("application/xml");
		mimeList.add("application/x-zip-compressed");
		mimeList.add("application/zip");
		mimeList.add("audio/mp4");
		mimeList.add("audio/mpeg");
		mimeList.add("audio/ogg");
		mimeList.add("audio/opus");
		mimeList.add("audio/webm");
		mimeList.add("image/gif");
		mimeList.add("image/jpeg");
		mimeList.add("image/pjpeg");
		mimeList.add("image/png");
		mimeList.add("image/svg+xml");
		mimeList.add("text/css");
		mimeList.add("text/csv");
		mimeList.add("text/html");
		mimeList.add("text/javascript");
		mimeList.add("text/plain");
		mimeList.add("text/xml");
		mimeList.add("video/mp4");
		mimeList.add("video/mpeg");
		mimeList.add("video/ogg");
		mimeList.add("video/quicktime");
		mimeList.add("video/webm");
		mimeList.add("video/x-flv");
		for (String mime : mimeList)
		{
			// Each row stores its MIME string as the view tag, and onEntryClick reads the type
			// back from that tag, not from the displayed text.
			ListDialogEntryBinding itemBinding = DataBindingUtil.inflate(
					LayoutInflater.from(getContext()), R.layout.list_dialog_entry, null, false);
			itemBinding.title.setText(mime);
			itemBinding.getRoot().setTag(mime);
			itemBinding.getRoot().setOnClickListener(onEntryClick);
			dialogBinding.list.addView(itemBinding.getRoot());
		}

		dialog = new AlertDialog.Builder(getContext())
				.setTitle(R.string.ct_mime_select_common)
				.setView(dialogBinding.getRoot())
				.setNegativeButton(android.R.string.cancel, null)
				.setOnDismissListener(onDialogDismiss)
				.show();

		super.onPreferenceClick(v);
	}

	private final View.OnClickListener onEntryClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Looks up the settings view model from the activity's ViewModelProvider, built with
			// SettingsViewModelFactory, so it is scoped to the activity rather than to this view.
			KWCSettings settings = new ViewModelProvider(
					getActivity(),
					new SettingsViewModelFactory(
							getActivity().getApplication())).get(KWCSettings.class);

			DownloadListEntry entry = new DownloadListEntry();
			entry.setMimeType((String)v.getTag());

			// Builds a copy, appends to it and sets the copy back, instead of changing the list
			// returned by getDownloadList in place.
			ArrayList<DownloadListEntry> downloadList = new ArrayList<>(settings.getDownloadList());
			downloadList.add(entry);
			settings.setDownloadList(downloadList);

			// Cleared before dismiss so the saved flag is false; onDialogDismiss clears it too, so
			// every way of closing ends with null.
			dialogBinding = null;
			dialog.dismiss();

			DownloadDetailFragment fragment = new DownloadDetailFragment();
			Bundle args = new Bundle();
			// The new entry is always last, so with 3 existing entries the list grows to 4 and
			// editIndex is 3.
			args.putInt("editIndex", downloadList.size() - 1);
			fragment.setArguments(args);
			getActivity().pushFragment(fragment, true);
		}
	};

	private final DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
	{
		@Override
		public void onDismiss(DialogInterface dialogInterface)
		{
			// Runs for Cancel and for any other dismissal, so a closed dialog is never saved as
			// showing.
			dialogBinding = null;
		}
	};

	@Override
	protected void onRestoreInstanceState(Bundle state)
	{
		super.onRestoreInstanceState(state);

		// Reopens by replaying the click with this view as the argument, which rebuilds the dialog
		// from scratch.
		if (state.getBoolean(IS_DIALOG_SHOWING, false))
		{
			onPreferenceClick(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle state)
	{
		super.onSaveInstanceState(state);

		// Stores true only while a dialog binding exists, meaning the dialog is open.
		state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
	}
}
