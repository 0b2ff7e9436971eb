package com.elvevo.core;

import com.elvevo.core.common.ResponseJson;
import com.elvevo.core.common.enums.AvsResponseCode;
import com.elvevo.core.common.enums.CvvResponseCode;
import com.elvevo.core.common.enums.SaleRequestType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Response class for all EMV transaction requests.
 */
public class CoreResponse extends ResponseJson implements Serializable {

    /**
     * The approval code for the started session.
     */
    private String approvalCode;

    /**
     * The authorized amount of the card.
     */
    private BigDecimal authorizedAmount;

    /**
     * The AVS response code for the session.
     */
    private AvsResponseCode avsResponseCode;

    /**
     * Holds a list of objects for all available balances of the card.
     */
    private ArrayList<CoreAvailableBalance> balances;

    /**
     * The bank response code for the session.
     */
    private String bankResponseCode;

    /**
     * The card holder name.
     */
    private String cardHolderName;

    /**
     * The card number.
     */
    private String cardNumber;

    /**
     * The reference number of the card.
     */
    private String cardReferenceNumber;

    /**
     * The type of the card.
     */
    private String cardType;

    /**
     * Error code in case of declined response.
     */
    private String code;

    /**
     * The currency.
     */
    private String currency;

    /**
     * The CVV response code for the session.
     */
    private CvvResponseCode cvvResponseCode;

    /**
     * Represents the date and time of the response.
     */
    private String dateTime;

    /**
     * The description for the declined error.
     */
    private String description;

    /**
     * The expiry date of the card.
     */
    private String expiryDate;

    /**
     * The order number passed during the request, or alternatively, the gateway order ID in case of void.
     */
    private String orderNumber;

    /**
     * SaleRequestType value for the initiated sale request.
     */
    private SaleRequestType saleRequestType;

    /**
     * The secure card merchant reference.
     */
    private String secureCardMerchantRef;

    /**
     * Gateway session for current transaction.
     */
    private String uniqueRef;

    /**
     * Gets the AVS response code for the session.
     *
     * @return The AVS response code for the session.
     */
    public AvsResponseCode getAVSResponseCode() {
        // Getter name is getAVSResponseCode while the setter is setAvsResponseCode. Bean-style
        // tools see these as two separate properties.
        return avsResponseCode;
    }

    /**
     * Gets the approval code for the started session.
     *
     * @return The approval code for the started session.
     */
    public String getApprovalCode() {
        return approvalCode;
    }

    /**
     * Gets the authorized amount of the card.
     *
     * @return The authorized amount of the card.
     */
    public BigDecimal getAuthorizedAmount() {
        // May be null, for example on a declined response that carried no amount.
        return authorizedAmount;
    }

    /**
     * Gets a list of objects for all available balances of the card.
     *
     * @return A list of objects for all available balances of the card.
     */
    public ArrayList<CoreAvailableBalance> getBalanceAmount() {
        // Named getBalanceAmount but returns the list field balances. The caller receives the list
        // itself, not a copy.
        return balances;
    }

    /**
     * Gets the bank response code for the session.
     *
     * @return The bank response code for the session.
     */
    public String getBankResponseCode() {
        return bankResponseCode;
    }

    /**
     * Gets the CVV response code for the session.
     *
     * @return The CVV response code for the session.
     */
    public CvvResponseCode getCVVResponseCode() {
        // Getter name is getCVVResponseCode while the setter is setCvvResponseCode, so the names
        // do not pair for bean tools.
        return cvvResponseCode;
    }

    /**
     * Gets the card holder name.
     *
     * @return The card holder name.
     */
    public String getCardHolderName() {
        return cardHolderName;
    }

    /**
     * Gets the card number.
     *
     * @return The card number.
     */
    public String getCardNumber() {
        // Returned exactly as it was set; nothing in this class masks it.
        return cardNumber;
    }

    /**
     * Gets the reference number of the card.
     *
     * @return The reference number of the card.
     */
    public String getCardReferenceNumber() {
        return cardReferenceNumber;
    }

    /**
     * Gets the type of the card.
     *
     * @return The type of the card.
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * Gets the error code in case of declined response.
     *
     * @return Error code in case of declined response.
     */
    public String getCode() {
        // Normally set only for declined responses, so null here says nothing about approval.
        return code;
    }

    /**
     * Gets the currency.
     *
     * @return The currency.
     */
    public String getCurrency() {
        // Stored as a plain String, unlike the Currency enum used in CoreAvailableBalance.
        return currency;
    }

    /**
     * Gets the date and time of the response.
     *
     * @return Represents the date and time of the response.
     */
    public String getDateTime() {
        // Kept as text; no date parsing is done here.
        return dateTime;
    }

    /**
     * Gets The description for the declined error.
     *
     * @return The description for the declined error.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the expiry date of the card.
     *
     * @return The expiry date of the card.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Gets the order number.
     *
     * @return The order number passed during the request, or alternatively, the gateway order ID in case of void.
     */
    public String getOrderNumber() {
        // For a void this holds the gateway order ID instead of the request's order number.
        return orderNumber;
    }

    /**
     * Gets the SaleRequestType value for the initiated sale request.
     *
     * @return SaleRequestType value for the initiated sale request.
     */
    public SaleRequestType getSaleRequestType() {
        return saleRequestType;
    }

    /**
     * Gets the secure card merchant ref.
     *
     * @return The secure card merchant reference.
     */
    public String getSecureCardMerchantRef() {
        return secureCardMerchantRef;
    }

    /**
     * Gets the Gateway session for current transaction.
     *
     * @return Gateway session for current transaction.
     */
    public String getUniqueRef() {
        return uniqueRef;
    }

    /**
     * Sets the approval code for the started session.
     *
     * @param approvalCode The approval code for the started session.
     */
    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    /**
     * Sets the authorized amount of the card.
     *
     * @param authorizedAmount The authorized amount of the card.
     */
    public void setAuthorizedAmount(BigDecimal authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    /**
     * Sets the AVS response code.
     *
     * @param avsResponseCode The AVS response code for the session.
     */
    public void setAvsResponseCode(AvsResponseCode avsResponseCode) {
        this.avsResponseCode = avsResponseCode;
    }

    /**
     * Sets the balance amount.
     *
     * @param balances A list of objects for all available balances of the card.
     */
    public void setBalanceAmount(ArrayList<CoreAvailableBalance> balances) {
        // Keeps the list passed in; passing null clears the balances.
        this.balances = balances;
    }

    /**
     * Sets the bank response code for the session.
     *
     * @param bankResponseCode The bank response code for the session.
     */
    public void setBankResponseCode(String bankResponseCode) {
        this.bankResponseCode = bankResponseCode;
    }

    /**
     * Sets the card holder name.
     *
     * @param cardHolderName The card holder name.
     */
    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    /**
     * Sets the card number.
     *
     * @param cardNumber The card number.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Sets the reference number of the card.
     *
     * @param cardReferenceNumber The reference number of the card.
     */
    public void setCardReferenceNumber(String cardReferenceNumber) {
        this.cardReferenceNumber = cardReferenceNumber;
    }

    /**
     * Sets the type of the card.
     *
     * @param cardType The type of the card.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Sets the error code in case of declined response.
     *
     * @param code The error code in case of declined response.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Sets the currency.
     *
     * @param currency The currency.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Sets the CVV response code for the session.
     *
     * @param cvvResponseCode The CVV response code for the session.
     */
    public void setCvvResponseCode(CvvResponseCode cvvResponseCode) {
        this.cvvResponseCode = cvvResponseCode;
    }

    /**
     * Sets the date and time of the response.
     *
     * @param dateTime The date and time of the response.
     */
    public void setDateTime(String dateTime) {
        // Stored without format checking.
        this.dateTime = dateTime;
    }

    /**
     * Sets the description for the declined error.
     *
     * @param description The description for the declined error.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the expiry date of the card.
     *
     * @param expiryDate The expiry date of the card.
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Sets the order number passed during the request, or alternatively, the gateway order ID in case of void.
     *
     * @param orderNumber The order number passed during the request, or alternatively, the gateway order ID in case of void.
     */
    public void setOrderNumber(String orderNumber) {
        // The caller decides whether this is the request's order number or the gateway ID from a
        // void.
        this.orderNumber = orderNumber;
    }

    /**
     * Sets the SaleRequestType value for the initiated sale request.
     *
     * @param saleRequestType The SaleRequestType value for the initiated sale request.
     */
    public void setSaleRequestType(SaleRequestType saleRequestType) {
        this.saleRequestType = saleRequestType;
    }

    /**
     * Sets the secure card merchant reference.
     *
     * @param secureCardMerchantRef The secure card merchant reference.
     */
    public void setSecureCardMerchantRef(String secureCardMerchantRef) {
        this.secureCardMerchantRef = secureCardMerchantRef;
    }

    /**
     * Sets Gateway session for current transaction.
     *
     * @param uniqueRef Gateway session for current transaction.
     */
    public void setUniqueRef(String uniqueRef) {
        // Stored as given, with no format check.
        this.uniqueRef = uniqueRef;
    }
}
