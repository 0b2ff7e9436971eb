package com.elvevo.core;

import com.elvevo.core.CoreSecureCard.CoreCustomField;
import com.elvevo.core.common.ResponseJson;
import com.elvevo.core.common.contracts.Required;
import com.elvevo.core.common.enums.CoreEmvType;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.DebitAccountType;
import com.elvevo.core.common.enums.DownGradeType;
import com.elvevo.core.common.enums.FallbackReason;
import com.elvevo.core.common.enums.SaleRequestType;
import com.elvevo.core.common.enums.SignatureCollection;
import com.elvevo.core.common.enums.TerminalCategory;
import com.elvevo.core.common.enums.TipType;
import com.elvevo.core.common.enums.TransactionType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * CoreSale is used for Payments process.
 */
public class CoreSale extends ResponseJson implements Serializable {
    /**
     * Auto ready setting
     */
    private Boolean autoReady;
    /**
     * Card holder name.
     */
    protected String cardHolderName;
    /**
     * Timeout for card request.
     */
    private int cardRequestTimeout;
    /**
     * Card type
     */
    private String cardType;
    /**
     * Using Contactless MSR option
     */
    private Boolean isContactlessMsr;
    /**
     * Core secure card
     */
    private CoreSecureCard coreSecureCard;
    /**
     * Custom fields list
     */
    private List<CoreCustomField> customFields;
    /**
     * Date time the request was created.
     */
    private String dateTime;
    /**
     * Device firmware
     */
    private String deviceFirmware;
    /**
     * Device type
     */
    private String deviceType;
    /**
     * Display transaction amount at the start of the sale transaction.
     */
    private Boolean displayAmountAtStart;
    /**
     * Down grade type
     */
    private DownGradeType downGradeType;
    /**
     * EMV entry mode
     */
    private CoreEmvType emvType;
    /**
     * Encrypted PIN block
     */
    private String encryptedPinBlock;
    /**
     * Card expiry date
     */
    private String expiryDate;
    /**
     * Fallback flag
     */
    private Boolean fallback;
    /**
     * Reason for fallback.
     */
    private FallbackReason fallbackReason;
    /**
     * This is the first digit of the PAN from the swiped card.
     */
    private int firstDigitOfPan;
    /**
     * Is it a gift card transaction
     */
    private boolean isGiftCard;
    /**
     * Masked PAN
     */
    protected String maskedPAN;
    /**
     * PIN block KSN
     */
    private String pinBlockKsn;
    /**
     * Sale request type
     */
    private SaleRequestType saleRequestType;
    /**
     * Device serial number.
     */
    private String serial;
    /**
     * Signature
     */
    private CoreSignature signature;
    /**
     * Collect signature
     */
    private SignatureCollection signatureCollection;
    /**
     * Is signature required
     */
    private boolean isSignatureRequired;
    /**
     * Terminal category
     */
    private TerminalCategory terminalCategory;
    /**
     * CoreTax
     */
    private CoreTax tax;
    /**
     * CoreTip
     */
    private CoreTip tip;
    /**
     * Transaction input method
     */
    private CoreTransactionInputMethod transactionInputMethod;
    /**
     * What transaction to perform for example a refund or a sale
     */
    protected TransactionType transactionType;
    /**
     * Debit account type
     */
    protected DebitAccountType debitAccountType = DebitAccountType.NOTSPECIFIED;
    /**
     * Required: The amount for the transaction.
     */
    @Required
    private BigDecimal amount;
    /**
     * Optional: The order id which is specified by the merchant
     */
    private String orderId;
    /**
     * Delayed Payments.
     */
    private boolean isDelayedAuthEnabled;

    /**
     * CoreSale constructor.
     */
    public CoreSale() {}

    /**
     * Add Tax
     * @param tax tax
     */
    public void addTax(CoreTax tax) {
        // Replaces any tax already set instead of adding to it. Passing null clears the tax.
        this.tax = tax;
    }

    /**
     * Add tip with given amount
     * @param amount amount to be added
     */
    public void addTipWithAmount(BigDecimal amount) {
        // Always builds a new CoreTip, so any tip set earlier, including its type, is discarded
        // rather than adjusted.
        this.tip = new CoreTip();
        // The amount is stored as given, with no check for null, sign or scale. A null amount
        // leaves a fixed-amount tip with no value.
        this.tip.setAmount(amount);
        // This path always produces a FIXED_AMOUNT tip. Other tip types have to go through setTip
        // with a prepared CoreTip.
        this.tip.setTipType(TipType.FIXED_AMOUNT);
    }

    /**
     * Get purchase amount
     * @return amount
     */
    public BigDecimal getAmount() {
        // This is the field marked @Required. It stays null when the no-argument constructor is
        // used and setAmount is never called.
        return amount;
    }

    /**
     * Get autoReady value
     * @return autoReady
     */
    public Boolean getAutoReady() {
        // Returns a Boolean, so null means the setting was never given and is distinct from false.
        return autoReady;
    }

    /**
     * Get cardHolderName
     * @return cardHolderName
     */
    public String getCardHolderName() {
        return cardHolderName;
    }

    /**
     * Get cardRequestTimeout
     * @return cardRequestTimeout
     */
    public int getCardRequestTimeout() {
        // A primitive int, so an unset timeout reads as 0 rather than null. The units are not
        // fixed by this class.
        return cardRequestTimeout;
    }

    /**
     * Get cardType
     * @return cardType
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * Get isContactlessMsr
     * @return isContactlessMsr
     */
    public Boolean getContactlessMsr() {
        // Returns a Boolean, so null means unset. The getter name drops the "is" prefix of the
        // field.
        return isContactlessMsr;
    }

    /**
     * Get CoreSecureCard
     * @return CoreSecureCard
     */
    public CoreSecureCard getCoreSecureCard() {
        return coreSecureCard;
    }

    /**
     * Get CustomFields list
     * @return CustomFields
     */
    public List<CoreCustomField> getCustomFields() {
        // Returns the stored list itself, so changes made by the caller are visible in this sale.
        return customFields;
    }

    /**
     * Get dateTime
     * @return dateTime
     */
    public String getDateTime() {
        return dateTime;
    }

    /**
     * Get debitAccountType
     * @return debitAccountType
     */
    public DebitAccountType getDebitAccountType() {
        // Defaults to NOTSPECIFIED, not null, unless a caller sets null explicitly.
        return debitAccountType;
    }

    /**
     * Get deviceFirmware
     * @return deviceFirmware
     */
    public String getDeviceFirmware() {
        return deviceFirmware;
    }

    /**
     * Get deviceType
     * @return deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Get displayAmountAtStart
     * @return displayAmountAtStart
     */
    public Boolean getDisplayAmountAtStart() {
        // Returns a Boolean, so null, meaning unset, is distinct from false.
        return displayAmountAtStart;
    }

    /**
     * Get downGradeType
     * @return downGradeType
     */
    public DownGradeType getDownGradeType() {
        return downGradeType;
    }

    /**
     * Get emvType
     * @return emvType
     */
    public CoreEmvType getEmvType() {
        return emvType;
    }

    /**
     * Get encryptedPinBlock
     * @return encryptedPinBlock
     */
    public String getEncryptedPinBlock() {
        return encryptedPinBlock;
    }

    /**
     * Get expiryDate
     * @return expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Get fallback
     * @return fallback
     */
    public Boolean getFallback() {
        // Returns a Boolean, so null means unset. fallbackReason is held separately and is not
        // kept in step with this flag.
        return fallback;
    }

    /**
     * Get fallbackReason
     * @return fallbackReason
     */
    public FallbackReason getFallbackReason() {
        return fallbackReason;
    }

    /**
     * Get firstDigitOfPan
     * @return firstDigitOfPan
     */
    public int getFirstDigitOfPan() {
        // A primitive int, so 0 is returned both when nothing was set and when the digit really is
        // 0.
        return firstDigitOfPan;
    }

    /**
     * Get maskedPAN
     * @return maskedPAN
     */
    public String getMaskedPAN() {
        // The field is protected, so subclasses can write it without going through this setter.
        return maskedPAN;
    }

    /**
     * Get orderId
     * @return orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Get pinBlockKsn
     * @return pinBlockKsn
     */
    public String getPinBlockKsn() {
        return pinBlockKsn;
    }

    /**
     * Get saleRequestType
     * @return saleRequestType
     */
    public SaleRequestType getSaleRequestType() {
        return saleRequestType;
    }

    /**
     * Get serial
     * @return serial
     */
    public String getSerial() {
        return serial;
    }

    /**
     * Get signature
     * @return signature
     */
    public CoreSignature getSignature() {
        return signature;
    }

    /**
     * Get signatureCollection
     * @return signatureCollection
     */
    public SignatureCollection getSignatureCollection() {
        return signatureCollection;
    }

    /**
     * Get tax
     * @return tax
     */
    public CoreTax getTax() {
        return tax;
    }

    /**
     * Get terminalCategory
     * @return terminalCategory
     */
    public TerminalCategory getTerminalCategory() {
        return terminalCategory;
    }

    /**
     * Get tip
     * @return tip
     */
    public CoreTip getTip() {
        return tip;
    }

    /**
     * Get transactionInputMethod
     * @return transactionInputMethod
     */
    public CoreTransactionInputMethod getTransactionInputMethod() {
        return transactionInputMethod;
    }

    /**
     * Get transactionType
     * @return transactionType
     */
    public TransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * Get isDelayedAuthEnabled
     * @return isDelayedAuthEnabled
     */
    public boolean isDelayedAuthEnabled() {
        // A primitive boolean that defaults to false when never set.
        return isDelayedAuthEnabled;
    }

    /**
     * Get isGiftCard
     * @return isGiftCard
     */
    public boolean isGiftCard() {
        return isGiftCard;
    }

    /**
     * Get isSignatureRequired
     * @return isSignatureRequired
     */
    public boolean isSignatureRequired() {
        return isSignatureRequired;
    }

    /**
     * Set purchase amount
     * @param amount amount
     */
    public void setAmount(BigDecimal amount) {
        // The value is not checked. Null, zero or negative amounts are stored as given.
        this.amount = amount;
    }

    /**
     * Set autoReady value
     * @param autoReady autoReady value true / false.
     */
    public void setAutoReady(Boolean autoReady) {
        this.autoReady = autoReady;
    }

    /**
     * Set cardHolderName
     * @param cardHolderName cardHolderName
     */
    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    /**
     * Set cardRequestTimeout
     * @param cardRequestTimeout cardRequestTimeout
     */
    public void setCardRequestTimeout(int cardRequestTimeout) {
        this.cardRequestTimeout = cardRequestTimeout;
    }

    /**
     * Set cardType
     * @param cardType cardType
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Set isContactlessMsr
     * @param isContactlessMsr isContactlessMsr
     */
    public void setContactlessMsr(Boolean isContactlessMsr) {
        this.isContactlessMsr = isContactlessMsr;
    }

    /**
     * Set CoreSecureCard
     * @param coreSecureCard CoreSecureCard
     */
    public void setCoreSecureCard(CoreSecureCard coreSecureCard) {
        this.coreSecureCard = coreSecureCard;
    }

    /**
     * Set CustomFields
     * @param customFields CustomFields
     */
    public void setCustomFields(List<CoreCustomField> customFields) {
        this.customFields = customFields;
    }

    /**
     * Set dateTime
     * @param dateTime dateTime
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Set debitAccountType
     * @param debitAccountType debitAccountType
     */
    public void setDebitAccountType(DebitAccountType debitAccountType) {
        // Accepts null, which overwrites the NOTSPECIFIED default.
        this.debitAccountType = debitAccountType;
    }

    /**
     * Set isDelayedAuthEnabled
     * @param isDelayedAuthEnabled isDelayedAuthEnabled
     */
    public void setDelayedAuthEnabled(boolean isDelayedAuthEnabled) {
        this.isDelayedAuthEnabled = isDelayedAuthEnabled;
    }

    /**
     * Set deviceFirmware
     * @param deviceFirmware deviceFirmware
     */
    public void setDeviceFirmware(String deviceFirmware) {
        this.deviceFirmware = deviceFirmware;
    }

    /**
     * Set deviceType
     * @param deviceType deviceType
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set displayAmountAtStart
     * @param displayAmountAtStart displayAmountAtStart
     */
    public void setDisplayAmountAtStart(Boolean displayAmountAtStart) {
        this.displayAmountAtStart = displayAmountAtStart;
    }

    /**
     * Set downGradeType
     * @param downGradeType downGradeType
     */
    public void setDownGradeType(DownGradeType downGradeType) {
        this.downGradeType = downGradeType;
    }

    /**
     * Set emvType
     * @param emvType emvType
     */
    public void setEmvType(CoreEmvType emvType) {
        this.emvType = emvType;
    }

    /**
     * Set encryptedPinBlock
     * @param encryptedPinBlock encryptedPinBlock
     */
    public void setEncryptedPinBlock(String encryptedPinBlock) {
        this.encryptedPinBlock = encryptedPinBlock;
    }

    /**
     * Set expiryDate
     * @param expiryDate expiryDate
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Set fallback
     * @param fallback fallback
     */
    public void setFallback(Boolean fallback) {
        this.fallback = fallback;
    }

    /**
     * Set fallbackReason
     * @param fallbackReason fallbackReason
     */
    public void setFallbackReason(FallbackReason fallbackReason) {
        this.fallbackReason = fallbackReason;
    }

    /**
     * Set firstDigitOfPan
     * @param firstDigitOfPan firstDigitOfPan
     */
    public void setFirstDigitOfPan(int firstDigitOfPan) {
        this.firstDigitOfPan = firstDigitOfPan;
    }

    /**
     * Set isGiftCard
     * @param isGiftCard isGiftCard
     */
    public void setGiftCard(boolean isGiftCard) {
        this.isGiftCard = isGiftCard;
    }

    /**
     * Set maskedPAN
     * @param maskedPAN maskedPAN
     */
    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    /**
     * Set pinBlockKsn
     * @param pinBlockKsn pinBlockKsn
     */
    public void setPinBlockKsn(String pinBlockKsn) {
        this.pinBlockKsn = pinBlockKsn;
    }

    /**
     * Set saleRequestType
     * @param saleRequestType saleRequestType
     */
    public void setSaleRequestType(SaleRequestType saleRequestType) {
        this.saleRequestType = saleRequestType;
    }

    /**
     * Set serial
     * @param serial serial
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Set signature
     * @param signature signature
     */
    public void setSignature(CoreSignature signature) {
        this.signature = signature;
    }

    /**
     * Set signatureCollection
     * @param signatureCollection signatureCollection
     */
    public void setSignatureCollection(SignatureCollection signatureCollection) {
        this.signatureCollection = signatureCollection;
    }

    /**
     * Set isSignatureRequired
     * @param isSignatureRequired isSignatureRequired
     */
    public void setSignatureRequired(boolean isSignatureRequired) {
        this.isSignatureRequired = isSignatureRequired;
    }

    /**
     * Set terminalCategory
     * @param terminalCategory terminalCategory
     */
    public void setTerminalCategory(TerminalCategory terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    /**
     * Set tip
     * @param tip tip
     */
    public void setTip(CoreTip tip) {
        // Replaces the whole tip object. This is unlike addTipWithAmount, which always forces
        // FIXED_AMOUNT.
        this.tip = tip;
    }

    /**
     * Set transactionInputMethod
     * @param transactionInputMethod transactionInputMethod
     */
    public void setTransactionInputMethod(CoreTransactionInputMethod transactionInputMethod) {
        this.transactionInputMethod = transactionInputMethod;
    }

    /**
     * Set transactionType
     * @param transactionType transactionType
     */
    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * CoreSale constructor.
     * @param amount purchase amount
     */
    public CoreSale(BigDecimal amount) {
        // Only the amount is set here. Every other field keeps its default, including
        // debitAccountType as NOTSPECIFIED.
        this.amount = amount;
    }

    /**
     * CoreSale constructor.
     * @param amount purchase amount
     * @param orderId orderId
     */
    public CoreSale(BigDecimal amount, String orderId) {
        // Delegates to the single-argument constructor so the amount is assigned in one place.
        this(amount);
        // orderId has no setter, so it can only be given through this constructor.
        this.orderId = orderId;
    }
}
