package com.elvevo.core;

import java.util.List;

/**
 * Holds two independent ordered tip lists. Either list may be null, which the default constructor
 * produces.
 */
public class CoreCustomTips {
    /**
     * an ordered tip percentages list.
     */
    private List<CoreTip> percentages;

    /**
     * an ordered tip amounts list.
     */
    private List<CoreTip> amounts;

    /**
     * Gets an ordered tip amounts list.
     *
     * @return ordered tip amounts list.
     */
    public List<CoreTip> getAmounts() {
        // Returns the stored list itself, so changes made by a caller show through here.
        return amounts;
    }

    /**
     * Gets an ordered tip percentages list.
     *
     * @return ordered tip percentages list.
     */
    public List<CoreTip> getPercentages() {
        return percentages;
    }

    /**
     * Sets an ordered tip amounts list.
     *
     * @param amounts ordered tip amounts list.
     */
    public void setAmounts(List<CoreTip> amounts) {
        // Keeps the caller's list rather than a copy, so its order is kept as given.
        this.amounts = amounts;
    }

    /**
     * Sets an ordered tip percentages list.
     *
     * @param percentages ordered tip percentages list.
     */
    public void setPercentages(List<CoreTip> percentages) {
        this.percentages = percentages;
    }

    /**
     * Default constructor.
     */
    public CoreCustomTips() {
        // Delegates with both lists set to null rather than empty lists.
        this(null, null);
    }

    /**
     * Constructor
     *
     * @param percentages an ordered custom tip percentages list
     * @param amounts     an ordered custom tip amounts list
     */
    public CoreCustomTips(List<CoreTip> percentages, List<CoreTip> amounts) {
        // Keeps the lists passed in; no copy is made.
        this.percentages = percentages;
        this.amounts = amounts;
    }
}
