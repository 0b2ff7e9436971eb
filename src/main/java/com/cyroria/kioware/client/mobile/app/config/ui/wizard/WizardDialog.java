/*
 * Hosts a multi-step setup wizard as a dialog: a WizardFlow supplies the current step's
 * WizardView, and the dialog shows it in a scroll area above a progress strip and a row of cancel,
 * reset, back, extra and next buttons. Each button or jump in the progress view changes the flow,
 * swaps in the new step view and records an Action on a stack. The stack is saved into the step
 * view's guidedSetupSettings after each step change, on cancel and on dismiss. onCreate replays
 * the saved stack by clicking the same buttons, which restores an unfinished session. The content
 * view must be built in onCreate before any public setter that touches a button is called.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.util.Stack;

public class WizardDialog extends Dialog {

    /**
     * Kinds of recorded navigation; CANCEL is only passed to onViewRemoved when the dialog closes
     * and is never pushed on the action stack.
     */
    public enum ActionType {NEXT, BACK, EXTRA, JUMP, CANCEL};

    /**
     * One entry of the navigation history; index is only meaningful for JUMP (the progress
     * position), every other type is pushed with 0.
     */
    public class Action {
        private ActionType type;
        private int index;

        public Action(ActionType type, int index) {
            this.type = type;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public ActionType getType() {
            return type;
        }

    }

    private WizardFlow flow;
    /**
     * Ordered history of user navigation, saved into guidedSetupSettings and replayed from the
     * bottom up in onCreate to rebuild the wizard's position.
     */
    private Stack<Action> actionStack;

    /**
     * Button arrangement: 0 is three rows, 1 is two rows, 2 is one row; starts at 2 and is lowered
     * at most once by the layout listener.
     */
    private int layoutSize;

    private WizardProgressView progressLayout;
    private ScrollView wizardContentView;
    private WizardView wizardView;

    private Button cancelButton;
    private Button resetButton;
    private Button prevButton;
    private Button nextButton;
    private Button extraButton;
    private LinearLayout buttonLayout;

    /**
     * Set by onNext when the flow has no further step; dismiss reads it to tell completion from
     * leaving early.
     */
    private boolean finished;
    /**
     * Set by onExtra before it clicks next, so onNext does not push a NEXT entry on top of the
     * EXTRA entry already recorded for the same move.
     */
    private boolean branchedOnExtra;
    private String keyPrefix = "wizard";
    private Dialog openDialog = null;
    private boolean isAutoClicking;

    /**
     * A value of -1 suppresses the header image; any other value shows it.
     */
    private int headerImg;

    public WizardDialog(Context context, WizardFlow wizardFlow, int headerImg) {
        super(context);
        this.flow = wizardFlow;
        this.headerImg = headerImg;
        this.actionStack = new Stack<Action>();
        finished = false;
        isAutoClicking = false;
    }

    private void createContentView() {
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // 10dp converted to pixels for the current screen density; reused as the unit for all
        // spacing below.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        mainLayout.setPadding(padding, padding, padding, padding);
        // Header image
        LinearLayout headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (headerImg != -1) {
            headerLayout.setPadding(padding, padding, padding, padding + padding / 2);
            VectorDrawableCompat headerBadge = VectorDrawableCompat.create(getContext().getResources(), AppResources.drawable.ic_guidedsetupheader, null);
            // When SystemAppUtils.DEFAULT reports available, the alternative header drawable
            // replaces the default one.
            if (SystemAppUtils.DEFAULT.isAvailable()) {
                headerBadge = VectorDrawableCompat.create(getContext().getResources(), AppResources.drawable.ic_guidedsetupheader_kwos, null);
            }
            ImageView headerImageView = new ImageView(getContext());
            headerImageView.setImageDrawable(headerBadge);
            headerLayout.addView(headerImageView);
        }
        // Progress steps
        progressLayout = new WizardProgressView(getContext());
        progressLayout.setFlow(flow);
        progressLayout.setJumpListener(onJump);
        ScrollView progressBarContainer = new ScrollView(getContext()) {
            // Caps the progress strip at 11 padding units (110dp); the AT_MOST spec lets it be
            // shorter, and longer progress content scrolls inside the cap.
            private final int MAX_HEIGHT = padding * 11;
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(MAX_HEIGHT, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        progressBarContainer.addView(progressLayout);
        // WizardView
        wizardContentView = new ScrollView(getContext());
        // Zero height with weight 1 makes the step content take all vertical space left after the
        // header, progress and buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        wizardContentView.setLayoutParams(lp);
        // Cancel
        cancelButton = new Button(getContext());
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(onCancel);
        // Reset
        resetButton = new Button(getContext());
        resetButton.setText(AppResources.string.wizard_reset);
        resetButton.setOnClickListener(onReset);
        // Back button
        prevButton = new Button(getContext());
        prevButton.setEnabled(false);
        prevButton.setOnClickListener(onPrev);
        // Next button
        nextButton = new Button(getContext());
        nextButton.setOnClickListener(onNext);
        // Layout of the buttons
        layoutSize = 2;
        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setPadding(0, padding, 0, 0);
        // Runs once after the first layout pass, then removes itself. requiredWidth sums the
        // cancel, reset, back and next widths; singleRowWidth adds the reset width a second time.
        // With each button 100px and the dialog 450px wide, 400 fits but 500 does not, so
        // layoutSize becomes 1 (two rows); under 400px it becomes 0 (three rows).
        buttonLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int requiredWidth = cancelButton.getMeasuredWidth() +
                        resetButton.getMeasuredWidth() + prevButton.getMeasuredWidth() +
                        nextButton.getMeasuredWidth();
                int singleRowWidth = requiredWidth + resetButton.getMeasuredWidth();

                if (requiredWidth > mainLayout.getMeasuredWidth() && layoutSize != 0) {
                    layoutSize = 0;
                    layoutButtons();
                } else if (singleRowWidth > mainLayout.getMeasuredWidth() && layoutSize != 1) {
                    layoutSize = 1;
                    layoutButtons();
                }
                buttonLayout.removeOnLayoutChangeListener(this);
            }
        });
        // Builds the initial one-row arrangement so the buttons have parents and measured widths
        // for the listener above.
        layoutButtons();
        // Add all the layouts to each other
        mainLayout.addView(headerLayout);
        mainLayout.addView(progressBarContainer);
        mainLayout.addView(wizardContentView);
        mainLayout.addView(buttonLayout);
        // Update the dialog with the wizard view
        updateWizardView(ActionType.NEXT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(mainLayout);
    }

    private View.OnClickListener onCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saves progress before closing so a later dialog can resume; dismiss also saves, as
            // finished is false here.
            saveActionStack();
            WizardDialog.this.dismiss();
        }
    };

    private View.OnClickListener onReset = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The old step is told about the reset before the history and flow are cleared.
            wizardView.onResetClicked();
            actionStack.clear();
            flow.reset();
            progressLayout.updateProgress();
            updateWizardView(ActionType.NEXT);
            // Defaults are applied after the first step is rendered, and onViewAdded is then
            // called a second time so that step sees the reset values.
            wizardView.guidedSetupSettings.setDefaults();
            wizardView.onViewAdded(WizardDialog.this, ActionType.NEXT);
            prevButton.setEnabled(false);
            saveActionStack();
        }
    };

    private View.OnClickListener onNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The step view is notified before anything else. A NEXT entry is recorded unless the
            // move came from the extra button, which already pushed EXTRA.
            wizardView.onNextClicked();
            if (!branchedOnExtra) {
                actionStack.push(new Action(ActionType.NEXT, 0));
            }
            branchedOnExtra = false;
            // A false result from flow.next means there is no further step: the wizard is marked
            // finished and closed instead of rendering.
            if (!flow.next()) {
                finished = true;
                WizardDialog.this.dismiss();
            } else {
                progressLayout.updateProgress();
                updateWizardView(ActionType.NEXT);
                prevButton.setEnabled(true);
                saveActionStack();
            }
        }
    };

    private View.OnClickListener onPrev = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The step view is notified even when there is nothing to go back to; with an empty
            // flow back stack nothing is recorded or changed.
            wizardView.onBackClicked();
            if (flow.getBackStackSize() == 0) {
                return;
            }
            actionStack.push(new Action(ActionType.BACK, 0));
            flow.goBack();
            progressLayout.updateProgress();
            updateWizardView(ActionType.BACK);
            // Back is disabled once the flow's back stack is exhausted, so the user cannot step
            // past the first step.
            if (flow.getBackStackSize() == 0) {
                prevButton.setEnabled(false);
            }
            saveActionStack();
        }
    };

    private View.OnClickListener onExtra = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            wizardView.onExtraClicked();
            // Only extras that report shouldTriggerBranch move the wizard; others just notify the
            // step view. A branching extra records EXTRA and advances via the next button's
            // listener.
            if (wizardView.getExtraButton().shouldTriggerBranch()) {
                branchedOnExtra = true;
                actionStack.push(new Action(ActionType.EXTRA, 0));
                nextButton.performClick();
            }
        }
    };

    private WizardProgressView.OnJumpListener onJump = new WizardProgressView.OnJumpListener() {
        @Override
        public void onJump(int index) {
            wizardView.onJump();
            // The flow is not moved here; the new step is read from flow.getContent() in
            // updateWizardView, and the jump index is recorded so replay can call performJump with
            // it.
            actionStack.push(new Action(ActionType.JUMP, index));
            progressLayout.updateProgress();
            updateWizardView(ActionType.JUMP);
            prevButton.setEnabled(true);
            saveActionStack();
        }
    };

    /**
     * A view can only have one parent, so every button is detached from its old row before rows
     * are rebuilt; prevButton having a parent stands for all buttons having been placed.
     */
    private void layoutButtons() {
        if (prevButton.getParent() != null) {
            ((ViewGroup) prevButton.getParent()).removeView(prevButton);
            if (extraButton != null) {
                ((ViewGroup) extraButton.getParent()).removeView(extraButton);
            }
            ((ViewGroup) nextButton.getParent()).removeView(nextButton);
            ((ViewGroup) resetButton.getParent()).removeView(resetButton);
            ((ViewGroup) cancelButton.getParent()).removeView(cancelButton);
        }
        buttonLayout.removeAllViews();
        // Three rows: back, extra and next on the first, then reset, then cancel, each button
        // weighted to share its row.
        if (layoutSize == 0) { // Three rows
            LinearLayout firstRow = new LinearLayout(getContext());
            firstRow.setOrientation(LinearLayout.HORIZONTAL);
            firstRow.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            firstRow.addView(prevButton, lp);
            if (extraButton != null) {
                firstRow.addView(extraButton, lp);
            }
            firstRow.addView(nextButton, lp);
            buttonLayout.addView(firstRow);
            LinearLayout secondRow = new LinearLayout(getContext());
            secondRow.setOrientation(LinearLayout.HORIZONTAL);
            secondRow.setGravity(Gravity.CENTER);
            secondRow.addView(resetButton, lp);
            buttonLayout.addView(secondRow);
            LinearLayout thirdRow = new LinearLayout(getContext());
            thirdRow.setOrientation(LinearLayout.HORIZONTAL);
            thirdRow.setGravity(Gravity.CENTER);
            thirdRow.addView(cancelButton, lp);
            buttonLayout.addView(thirdRow);
            if (wizardView != null) {
                wizardContentView.removeView(wizardView);
                wizardContentView.addView(wizardView);
            }
        } else if (layoutSize == 1) { // Two rows
            LinearLayout firstRow = new LinearLayout(getContext());
            firstRow.setOrientation(LinearLayout.HORIZONTAL);
            firstRow.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            firstRow.addView(resetButton, lp);
            firstRow.addView(prevButton, lp);
            if (extraButton != null) {
                firstRow.addView(extraButton, lp);
            }
            firstRow.addView(nextButton, lp);
            buttonLayout.addView(firstRow);
            LinearLayout secondRow = new LinearLayout(getContext());
            secondRow.setOrientation(LinearLayout.HORIZONTAL);
            secondRow.setGravity(Gravity.CENTER);
            secondRow.addView(cancelButton, lp);
            buttonLayout.addView(secondRow);
            if (wizardView != null) {
                wizardContentView.removeView(wizardView);
                wizardContentView.addView(wizardView);
            }
        } else if (layoutSize == 2) { // One row
            LinearLayout oneRow = new LinearLayout(getContext());
            oneRow.setOrientation(LinearLayout.HORIZONTAL);
            oneRow.setGravity(Gravity.CENTER);
            oneRow.addView(cancelButton);
            oneRow.addView(resetButton);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            TextView space = new TextView(getContext());
            space.setLayoutParams(lp);
            oneRow.addView(space);
            oneRow.addView(prevButton);
            if (extraButton != null) {
                oneRow.addView(extraButton);
            }
            oneRow.addView(nextButton);
            buttonLayout.addView(oneRow);
            if (wizardView != null) {
                wizardContentView.removeView(wizardView);
                wizardContentView.addView(wizardView);
            }
        }
    }

    /**
     * Detaches and notifies the current step view, attaches the flow's current content and
     * rebuilds the extra button for the new step.
     */
    private void updateWizardView(ActionType action) {
        if (wizardView != null) {
            wizardContentView.removeView(wizardView);
            wizardView.onViewRemoved(this, action);
        }
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        wizardView = flow.getContent();
        // 50dp of bottom padding keeps the last content of the step clear of the scroll area's
        // bottom edge.
        wizardView.setPadding(0, 0, 0, padding * 5);
        wizardContentView.addView(wizardView);
        wizardView.onViewAdded(this, action);

        nextButton.setText(wizardView.getNextTitle());
        prevButton.setText(wizardView.getBackTitle());
        // The previous step's extra button is always discarded; a new one exists only if the new
        // step defines an Extra.
        if (extraButton != null) {
            ((ViewGroup) extraButton.getParent()).removeView(extraButton);
        }
        extraButton = null;
        if (wizardView.getExtraButton() == null) {
            return;
        }

        WizardView.Extra extra = wizardView.getExtraButton();
        extraButton = new Button(getContext());
        extraButton.setText(extra.getTitle());
        extraButton.setOnClickListener(onExtra);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        // Inserted just before the last child of next's row, which is the next button. In one-row
        // mode the row holds cancel, reset, spacer, back, next, so with 5 children it goes at
        // index 4. Only the multi-row layouts use weighted params.
        if (layoutSize != 2) {
            ((ViewGroup) nextButton.getParent()).addView(extraButton, ((ViewGroup) nextButton.getParent()).getChildCount() - 1, lp);
        } else {
            ((ViewGroup) nextButton.getParent()).addView(extraButton, ((ViewGroup) nextButton.getParent()).getChildCount() - 1);
        }
    }

    //<editor-fold desc="Getters, Setters, Overridden methods, and other misc">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // Builds the views and sets wizardView, which the settings check below needs.
        createContentView();
        if (wizardView.guidedSetupSettings != null) {
            // An unfinished session is rebuilt by clicking through the saved actions in order;
            // isAutoClicking lets step views see that the clicks are replayed.
            if (!wizardView.guidedSetupSettings.getWizardFinished()) {  // Wizard was in process, go through states
                isAutoClicking = true;
                Action action;
                Utils.getNewGson();
                Action[] aList = wizardView.guidedSetupSettings.getActionStack().toArray(new Action[0]);
                for (int i = 0; i < aList.length; i++) {
                    action = aList[i];
                    switch (action.getType()) {
                        case NEXT:
                            // Setting i to the array length ends the for loop, since break here
                            // only leaves the switch. Replay stops at the first action the current
                            // state cannot perform.
                            if (!nextButton.isEnabled()) {
                                i = aList.length;
                                break;
                            }
                            nextButton.performClick();
                            break;
                        case BACK:
                            if (!prevButton.isEnabled()) {
                                i = aList.length;
                                break;
                            }
                            prevButton.performClick();
                            break;
                        case EXTRA:
                            if (extraButton != null && extraButton.isEnabled()) {
                                extraButton.performClick();
                                break;
                            } else {
                                i = aList.length;  // break out of this loop because this action can't be legal now
                                break;
                            }
                        case JUMP:
                            boolean success = progressLayout.performJump(action.getIndex());
                            if (!success) {
                                i = aList.length;
                            }
                            break;
                    }
                }
                isAutoClicking = false;
            } else {
                // A finished earlier run is not replayed; the flag is cleared so the wizard starts
                // fresh at its first step.
                wizardView.guidedSetupSettings.setWizardFinished(false);
            }
        }


    }

    /**
     * Clicking extra programmatically; for a branching extra, the EXTRA entry pushed by onExtra is
     * popped, so the move does not appear in the saved history.
     */
    public void clickExtra() {
        if (extraButton == null) return;
        extraButton.performClick();
        if (wizardView.getExtraButton().shouldTriggerBranch()) {
            actionStack.pop();
        }
    }

    @Override
    public void dismiss() {
        // On completion, marks the settings finished, saves an empty history and re-renders the
        // first step, so the next opening starts over. The first-step view then receives a CANCEL
        // removal. finished is cleared only after the dialog is dismissed.
        if (finished) { // Then we finished and wizard should be reset
            wizardView.guidedSetupSettings.setWizardFinished(true);
            actionStack.clear();
            saveActionStack();
            flow.reset();
            progressLayout.updateProgress();
            updateWizardView(ActionType.NEXT);
            wizardView.onViewRemoved(this, ActionType.CANCEL);
            // Any nested dialog registered through setOpenDialog is cancelled with this one in
            // both branches.
            if (openDialog != null) {
                openDialog.cancel();
            }
            super.dismiss();
            finished = false;
        } else { // Just left early
            wizardView.onViewRemoved(this, ActionType.CANCEL);
            saveActionStack();
            if (openDialog != null) {
                openDialog.cancel();
            }
            super.dismiss();
        }
    }

    /**
     * Freezing goes to the flow, the progress view is redrawn to reflect it and next stays
     * disabled until unfrozen.
     */
    public void freezeProgress(boolean freeze) {
        flow.freezeProgress(freeze);
        progressLayout.updateProgress();
        nextButton.setEnabled(!freeze);
    }

    public String getKeyPrefix() { return keyPrefix; }

    /**
     * Programmatic back; the entry that onPrev pushes is popped so the move is not recorded in the
     * history.
     */
    public void goBack() {
        prevButton.performClick();
        actionStack.pop();
    }

    /**
     * Programmatic next; the entry that onNext pushes is popped so the move is not recorded in the
     * history.
     */
    public void goNext() {
        nextButton.performClick();
        actionStack.pop();
    }

    public boolean isAutoClicking() { return isAutoClicking; }

    public void saveActionStack() { wizardView.guidedSetupSettings.setActionStack(actionStack); }

    public void setBackEnabled(boolean enabled) { prevButton.setEnabled(enabled); }

    public void setCancelEnabled(boolean enabled) { cancelButton.setEnabled(enabled); }

    public void setExtraEnabled(boolean enabled) { extraButton.setEnabled(enabled); }

    public void setKeyPrefix(String keyPrefix) { this.keyPrefix = keyPrefix; }

    public void setNextEnabled(boolean enabled) { nextButton.setEnabled(enabled); }

    public void setOpenDialog(Dialog dialog) { openDialog = dialog; }

    public void setResetEnabled(boolean enabled) { resetButton.setEnabled(enabled); }

    public void showBackButton(boolean show) { prevButton.setVisibility(show ? View.VISIBLE : View.GONE); }

    public void showCancelButton(boolean show) { cancelButton.setVisibility(show ? View.VISIBLE : View.GONE); }

    public void showExtraButton(boolean show) { extraButton.setVisibility(show ? View.VISIBLE : View.GONE); }

    public void showNextButton(boolean show) { nextButton.setVisibility(show ? View.VISIBLE : View.GONE); }

    public void showResetButton(boolean show) { resetButton.setVisibility(show ? View.VISIBLE : View.GONE); }

    /**
     * Runs the full reset listener, including clearing the history and applying default settings.
     */
    public void startOver() { resetButton.performClick(); }
    //</editor-fold>

}
