/*
 * Holds the outcome of one transaction as taken from a Response, and is serializable.
 * applyResponse copies references, times, card data and extended properties from the Response. It
 * also converts the approved amount to minor currency units and maps the result and provider error
 * codes. The setters and addTransactionError let other code adjust the record afterwards. Before
 * any response is applied, the status is SERVER_ERROR and the error list is empty.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.ExtendedProperty;
import com.tellalix.Response;
import com.tellalix.ResultCode;

import java.io.Serializable;
import java.util.ArrayList;

class TransactionRecord implements Serializable
{
    private static final long serialVersionUID = -2067421144549654335L;

    private String cardEaseReference;
    private String localDateTime;
    protected Currency currency;
    private String utc;
    private String approvedAmount;
    /**
     * The getter returns this list itself, so a caller that changes it changes the record.
     */
    private ArrayList<CardEaseMobileErrorCode.TransactionErrorCode> transactionErrors = new ArrayList<CardEaseMobileErrorCode.TransactionErrorCode>();
    protected String cardSchemeId;
    protected String cardReference;
    protected String cardHash;
    /**
     * Stays SERVER_ERROR until a result code maps to another status or setResultStatus is called.
     */
    private TransactionStatus resultStatus = TransactionStatus.SERVER_ERROR;
    private ArrayList<ExtendedProperty> extendedProperties;
    protected ProviderErrorCode providerError;

    /**
     * The currency argument is stored at the end even when null, replacing any earlier value.
     */
    void applyResponse(Response response, Currency currency)
    {
        this.cardEaseReference = response.getCardEaseReference();
        this.localDateTime = response.getLocalDateTime();
        this.utc = response.getUTC();
        mapResultCode(response.getResultCode());
        this.extendedProperties = new ArrayList<ExtendedProperty>(response.getExtendedProperties());
        this.cardHash = response.getCardHash();
        this.cardReference = response.getCardReference();

        String amountOnlineApproved = response.getAmountOnlineApproved();
        this.cardSchemeId = response.getCardSchemeId();

        // With no amount or no currency, approvedAmount keeps its previous value. For example
        // "12.34" with exponent 2 gives 12.34 × 100 = 1234, stored as "1234"; a non-numeric amount
        // throws NumberFormatException.
        if (amountOnlineApproved != null && currency != null)
        {
            double amount = Double.parseDouble(amountOnlineApproved);
            int iso4217Exponent = currency.getExponent();
            double factor = Math.pow(10.0, iso4217Exponent);
            amount *= factor;
            // Rounded, since the scaled amount may fall just below the whole number of minor units.
            this.approvedAmount = (int) Math.round(amount) + "";
        }

        // A missing provider code becomes None, and an unrecognised string also ends up as None
        // through fromValue.
        if (response.getPaymentProviderErrorCode() == null)
        {
            providerError = ProviderErrorCode.None;
        }
        else
        {
            providerError = ProviderErrorCode.fromValue(response.getPaymentProviderErrorCode());
        }

        this.currency = currency;
    }

    void setCardEaseReference(String cardEaseReference)
    {
        this.cardEaseReference = cardEaseReference;
    }

    void setCardReference(String cardReference)
    {
        this.cardReference = cardReference;
    }

    void setLocalDateTime(String localDateTime)
    {
        this.localDateTime = localDateTime;
    }

    TransactionRecord()
    {
    }

    TransactionStatus getResultStatus()
    {
        return resultStatus;
    }

    String getCardEaseReference()
    {
        return cardEaseReference;
    }

    String getLocalDateTime()
    {
        return localDateTime;
    }

    String getUtc()
    {
        return utc;
    }

    String getApprovedAmount()
    {
        return approvedAmount;
    }

    ArrayList<CardEaseMobileErrorCode.TransactionErrorCode> getTransactionErrors()
    {
        return transactionErrors;
    }

    ArrayList<ExtendedProperty> getExtendedProperties()
    {
        return extendedProperties;
    }

    String getCardReference()
    {
        return cardReference;
    }

    String getCardHash()
    {
        return cardHash;
    }

    String getCardSchemeId()
    {
        return cardSchemeId;
    }

    ProviderErrorCode getProviderError()
    {
        return providerError;
    }

    Currency getCurrency()
    {
        return currency;
    }

    /**
     * PartialApproval maps to COMPLETED and VoiceReferralRequired to PENDING. Any code not listed
     * leaves resultStatus as it was, and a null code throws.
     */
    private void mapResultCode(ResultCode resultCode)
    {
        switch (resultCode)
        {
        case VoiceReferralRequired:
            resultStatus = TransactionStatus.PENDING;
            break;
        case Empty:
            resultStatus = TransactionStatus.SERVER_ERROR;
            break;
        case Declined:
            resultStatus = TransactionStatus.DECLINED;
            break;
        case Approved:
            resultStatus = TransactionStatus.APPROVED;
            break;
        case PartialApproval:
            resultStatus = TransactionStatus.COMPLETED;
            break;
        }
    }

    void setResultStatus(TransactionStatus resultStatus)
    {
        this.resultStatus = resultStatus;
    }

    void addTransactionError(CardEaseMobileErrorCode.TransactionErrorCode transactionError)
    {
        transactionErrors.add(transactionError);
    }
}
