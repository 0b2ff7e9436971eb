package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * <p>This class represents a currency and holds its properties.</p>
 *
 */
public class Currency implements Parcelable, java.io.Serializable{

    private static final long serialVersionUID = 479272012289729658L;
	
	/**
     * numeric-code of the currency, formatted as three digits
     * (leading zeros inserted if necessary).
     */
    private String numericCode;

    /**
     * symbol for the currency, e.g. US$
     */
    private String symbol;

    /**
     * char-code of the currency, e.g. USD, GBP, EUR
     */
    private String charCode;

    /**
     * Placement of decimal point, e.g. 2 for 1.00 for USD, and 0 for 100 for JPY
     */
    private int exponent;

    private class MapKeys {
        static final String NUMERIC_CODE_KEY = "numeric-code";
        static final String CHAR_CODE_KEY = "char-code";
        static final String EXPONENT_KEY = "exponent";
        static final String SYMBOL_KEY = "symbol";
    }

    /**
     * Short codes are left-padded to three digits, for example "36" becomes "036", so that
     * equality and hashing agree across sources; null stays null and longer codes are not trimmed.
     */
    private void setNumericCode(String code) {
        this.numericCode = code;
        if (this.numericCode != null && this.numericCode.length() < 3) {
            // If the numeric code isn't long enough, pad with leading zeros.
            this.numericCode = CardEaseMobileUtils.padLeft(this.numericCode, '0', 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(numericCode);
        out.writeString(symbol);
        out.writeString(charCode);
        out.writeInt(exponent);
    }

    public static final Parcelable.Creator<Currency> CREATOR = new Parcelable.Creator<Currency>() {
        public Currency[] newCurrencyArray(int size) {
            return new Currency[size];
        }

        public Currency readCurrency(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency createFromParcel(Parcel in) {
            return readCurrency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return newCurrencyArray(size);
        }
    };

    /**
     * Reads fields straight back in write order without re-padding, relying on the writer having
     * stored an already normalised code.
     */
    private Currency(Parcel in) {
        numericCode = in.readString();
        symbol = in.readString();
        charCode = in.readString();
        exponent = in.readInt();
    }

    Currency(Currency c) {
        this(c.numericCode, c.symbol, c.charCode, c.exponent);
    }

    Currency(String numericCode, String symbol,
             String charCode, int exponent) {
        this.setNumericCode(numericCode);
        this.symbol = symbol;
        this.charCode = charCode;
        this.exponent = exponent;
    }

    /**
     * @return the alphabetic-code
     */
    public String getCharCode() {
        return this.charCode;
    }

    /**
     * @return the exponent
     */
    public int getExponent() {
        return exponent;
    }

    /**
     * @return the symbol
     */
    public String getSymbol() {
        return symbol;
    }

    String getNumericCode() {
        return this.numericCode;
    }

    /**
     * Returns true if the passed Currency has the same properties as this currency
     *
     * @param c Currency to test
     * @return true if fields match.
     */
    private boolean matches(Currency c) {
        // A null charCode or numericCode on this side makes the result false, even against an
        // identical currency. Symbols match when both are null or both are equal.
        return (this.charCode != null && this.charCode.equals(c.charCode)) &&
                (this.numericCode != null && this.numericCode.equals(c.numericCode)) &&
                (this.symbol != null || c.symbol == null) &&
                (this.symbol == null || this.symbol.equals(c.symbol)) &&
                this.exponent == c.exponent;
    }

    /**
     * Throws NumberFormatException if the exponent entry is missing or not an integer, so the map
     * must always contain it.
     */
    Currency(HashMap<String, String> map) {
        this.setNumericCode(map.get(MapKeys.NUMERIC_CODE_KEY));
        this.symbol = map.get(MapKeys.SYMBOL_KEY);
        this.charCode = map.get(MapKeys.CHAR_CODE_KEY);
        this.exponent = Integer.parseInt(map.get(MapKeys.EXPONENT_KEY));
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Currency) {
            return this.matches((Currency) o);
        } else {
            return false;
        }
    }

    /**
     * Uses the same fields as matches so that equal currencies hash equally; null fields
     * contribute 0.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (this.charCode != null ? this.charCode.hashCode() : 0);
        result = 31 * result + (this.numericCode != null ? this.numericCode.hashCode() : 0);
        result = 31 * result + (this.symbol != null ? this.symbol.hashCode() : 0);
        result = 31 * result + this.exponent;
        return result;
    }

}
