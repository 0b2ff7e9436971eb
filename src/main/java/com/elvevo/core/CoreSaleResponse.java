package com.elvevo.core;

import com.elvevo.core.common.enums.InputMethod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * CoreSaleResponse is the response of a sale.
 * Extends from CoreResponse
 */
public class CoreSaleResponse extends CoreResponse implements Serializable {

    /**
     * Cash back amount
     */
    private BigDecimal cashBackAmount;
    /**
     * EMV tags
     */
    private ArrayList<CoreEmvTag> emvTags = new ArrayList<>();
    /**
     * Input method
     */
    private InputMethod inputMethod;
    /**
     * Order id
     */
    private String orderId;
    /**
     * Tip object
     */
    private CoreTip tip;

    /**
     * Get cash back amount
     * @return cash back amount
     */
    public BigDecimal getCashBackAmount() {
        // This can be null, since nothing sets a default.
        return cashBackAmount;
    }

    /**
     * Get EMV tag list array
     * @return EMV tag list array
     */
    public ArrayList<CoreEmvTag> getEmvTagListArray() {
        // Returns the same list as getEmvTags. Both getters give one shared object.
        return emvTags;
    }

    /**
     * Get EMV tags
     * @return EMV tags
     */
    public ArrayList<CoreEmvTag> getEmvTags() {
        // Starts as an empty list, so it is non-null unless setEmvTags(null) is called.
        return emvTags;
    }

    /**
     * Get input method
     * @return input method
     */
    public InputMethod getInputMethod() {
        return inputMethod;
    }

    /**
     * Get order id
     * @return order id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Get tip object
     * @return tip object
     */
    public CoreTip getTip() {
        return tip;
    }

    /**
     * Set cash back amount
     * @param cashBackAmount cash back amount
     */
    public void setCashBackAmount(BigDecimal cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    /**
     * Set EMV tags
     * @param emvTags EMV tags
     */
    public void setEmvTags(ArrayList<CoreEmvTag> emvTags) {
        // Replaces the list. Both getters then return the new reference.
        this.emvTags = emvTags;
    }

    /**
     * Set input method
     * @param inputMethod input method
     */
    public void setInputMethod(InputMethod inputMethod) {
        this.inputMethod = inputMethod;
    }

    /**
     * Set order id
     * @param orderId order id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Set tip object
     * @param tip tip object
     */
    public void setTip(CoreTip tip) {
        this.tip = tip;
    }

    /**
     * CoreSaleResponse constructor.
     */
    public CoreSaleResponse() {}
}
