/*
 * Base screen for editing one ACL domain entry held in a list supplied by a subclass. onCreateView
 * reads editIndex from the arguments, binds the form to the entry's copy() result, and adds the
 * subclass's page list view for that entry. save builds a new list from getDomainList, puts copy()
 * of the edited object at editIndex and passes the list to setDomainList.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PageListPreference;
import com.cyroria.kioware.client.mobile.app.databinding.AclDomainFragmentBinding;

import java.util.ArrayList;

public abstract class AclDomainFragment extends KWPreferenceDetailFragment {
	
	protected AclDomainFragmentBinding binding;
	/**
	 * Index into getDomainList(), read from the "editIndex" argument; getInt returns 0 when the
	 * argument is missing.
	 */
	protected int editIndex;
	
	protected abstract ArrayList<? extends AclDomainEntry> getDomainList();
	
	protected abstract void setDomainList(ArrayList<? extends AclDomainEntry> list);
	
	protected abstract PageListPreference getPageListPref(AclDomainEntry entry);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, AppResources.layout.acl_domain_fragment, container, false);
		
		editIndex = getArguments().getInt("editIndex");
		kwObservable = getDomainList().get(editIndex).copy();
		binding.setDomain((AclDomainEntry)kwObservable);
		
		PageListPreference pageListPref = getPageListPref((AclDomainEntry)kwObservable);
		binding.pageListParent.addView(pageListPref);
		// The page list view is told which entry it belongs to.
		pageListPref.setDomainEditIndex(editIndex);
		
		return binding.getRoot();
	}
	
	@Override
	void save() {
		// The list is rebuilt as a new ArrayList, and only setDomainList stores it.
		ArrayList<AclDomainEntry> list = new ArrayList<>(getDomainList());
		list.set(editIndex, ((AclDomainEntry)kwObservable).copy());
		setDomainList(list);
	}
	
	@Override
	public String getScreenshotName() {
		return "edit_domain_entry";
	}
	
	@Override
	public int getTitleRes() {
		return AppResources.string.edit_domain_entry;
	}
	
	@Override
	public int getIconRes() {
		return -1;
	}
}
