package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.databinding.AclPageFragmentBinding;

import java.util.ArrayList;

/**
 * Edits one page entry of one ACL domain, chosen by the "domainEditIndex" and "pageEditIndex"
 * arguments; subclasses decide which domain list is read and written.
 */
public abstract class AclPageFragment extends KWPreferenceDetailFragment {

    protected AclPageFragmentBinding binding;
    protected int domainEditIndex;
    protected int pageEditIndex;

    @Override
    public int getTitleRes() {
        return AppResources.string.edit_page_entry;
    }

    @Override
    public String getScreenshotName() {
        return "edit_page_entry";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, AppResources.layout.acl_page_fragment, container, false);
        // Both indexes must be valid positions in the domain list and in that domain's pages, or
        // the get() calls below throw.
        domainEditIndex = getArguments().getInt("domainEditIndex");
        pageEditIndex = getArguments().getInt("pageEditIndex");
        ArrayList<? extends AclDomainEntry> domains = getDomainList();
        // Get the current page and push it into the binding
        ArrayList<AclPageEntry> pages = domains.get(domainEditIndex).getEntries();
        AclPageEntry pageEntry = pages.get(pageEditIndex);
        // The binding edits a copy, so the stored page is left unchanged until save() writes it
        // back.
        kwObservable = pageEntry.copy();
        binding.setPage((AclPageEntry)kwObservable);
        return binding.getRoot();
    }

    protected abstract ArrayList<? extends AclDomainEntry> getDomainList();

    protected abstract void setDomainList(ArrayList<? extends AclDomainEntry> list);

    /**
     * Builds a new list holding a copied domain and hands it to setDomainList, instead of changing
     * the stored domain list and its entries in place.
     */
    @Override
    void save() {
        // Get the domain list
        ArrayList<AclDomainEntry> domains = new ArrayList<AclDomainEntry>(getDomainList());
        // Get the current domain
        AclDomainEntry domain= domains.get(domainEditIndex);
        // Make a copy of the domain so that we can change it out in the list
        // when we put it back.
        domain = domain.copy();
        // Put the page back into the list
        ArrayList<AclPageEntry> pages = domain.getEntries();
        // Copying again keeps later edits on the bound object from reaching the saved entry.
        AclPageEntry kwObserved = ((AclPageEntry)kwObservable).copy();
        pages.set(pageEditIndex, kwObserved);
        // Put the domain back in
        domains.set(domainEditIndex, domain);
        // Make the domain list active
        setDomainList(domains);
    }
}
