package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.databinding.ScheduleDetailFragmentBinding;

import java.util.ArrayList;

/**
 * Base class for editing one schedule entry in a list that a subclass supplies. The "editIndex"
 * argument is required and must be a valid index into that list.
 */
public abstract class ScheduleDetailFragment extends KWPreferenceDetailFragment {
    protected ScheduleDetailFragmentBinding binding;
    private int editIndex;

    @Override
    public String getScreenshotName() {
        return "schedule_detail";
    }

    @Override
    public int getTitleRes() {
        return R.string.edit_schedule;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.schedule_detail_fragment, container, false);
        editIndex = getArguments().getInt("editIndex");
        // Edit a copy; it is written back in save()
        kwObservable = getScheduleList().get(editIndex).copy();
        binding.setSchedule((ScheduleController.ScheduleEntry) kwObservable);
        // Only a reboot schedule offers to shut down instead (setRebootSchedule).
        binding.shutdownWithoutRebooting.setVisibility(View.GONE);
        return binding.getRoot();
    }

    /**
     * Shows the "shut down without rebooting" switch, kept in the entry's "shutdown" setting that
     * the reboot schedule reads when it fires.
     */
    protected void setRebootSchedule() {
        final ScheduleController.ScheduleEntry entry = (ScheduleController.ScheduleEntry) kwObservable;
        binding.shutdownWithoutRebooting.setVisibility(View.VISIBLE);
        binding.shutdownWithoutRebooting.checked.set((Boolean) entry.getSetting("shutdown", Boolean.FALSE));
        binding.shutdownWithoutRebooting.checked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                entry.setSetting("shutdown", binding.shutdownWithoutRebooting.checked.get());
                save();
            }
        });
    }

    protected abstract ArrayList<ScheduleController.ScheduleEntry> getScheduleList();
    protected abstract void setScheduleList(ArrayList<ScheduleController.ScheduleEntry> list);

    @Override
    void save() {
        // A new list is handed to the setter so it sees a changed value.
        ArrayList<ScheduleController.ScheduleEntry> list = new ArrayList<>(getScheduleList());
        list.set(editIndex, ((ScheduleController.ScheduleEntry) kwObservable).copy());
        setScheduleList(list);
    }
}
