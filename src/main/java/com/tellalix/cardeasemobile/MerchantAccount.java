/*
 * Builds one merchant account from an XML pull parser and answers questions about it. parse walks
 * the events of a MerchantAccount element and passes every start tag to readElement. readElement
 * sets the merchant, acquirer and provider fields and appends card schemes, transaction types and
 * currencies to lists that both constructors create. The lookup methods then search the card
 * scheme list or the currency list, and the whole object can be sent through an Android Parcel.
 */
package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A container to hold the data for a merchant account.
 * Information about what CardSchemes are supported and what
 * TransactionTypes are supported.  Along with the relevant
 * Merchant, Acquirer and Provider entities.
 *
 */
class MerchantAccount implements Parcelable, Serializable {
	
	
	private static final long serialVersionUID = 6204085571128427604L;
	
	ArrayList<CardScheme> cardSchemes;
	ArrayList<TransactionType2> transactionTypes;
	ArrayList<Currency> currencies;
	
	private Merchant merchant;
	private IdCodePair acquirer;
	private ItemReference provider;
	
	/**
	 * Expects the parser to sit on the MerchantAccount start tag; that tag also reaches
	 * readElement but matches no known child, so it is ignored. Returns true on the matching end
	 * tag and leaves the parser there, so the caller's next() moves past the account. Returns
	 * false if the first tag has another name or the parser throws.
	 */
	boolean parse(XmlPullParser parser) {
		try {
			int type = parser.getEventType();
			if (!parser.getName().equalsIgnoreCase("MerchantAccount"))
				return false;
			
			while (type != XmlPullParser.END_DOCUMENT) 
			{
				switch (type) {
					case XmlPullParser.START_TAG: 
						readElement(parser); 
						break;
					case XmlPullParser.END_TAG: 
						if (parser.getName().equalsIgnoreCase("MerchantAccount"))
							return true;
						break;
					default: 
						break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			return false;
		}
		
		return true;
	}
	
	HashMap<String, String> readAttributes(XmlPullParser parser) {
		HashMap<String, String> attributes = new HashMap<String, String>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		return attributes;
	}
	
	/**
	 * Each known child except Currency is consumed with nextText, which leaves the parser on that
	 * element's end tag. Currency is built from attributes alone. Unknown elements are not
	 * consumed, so their children still pass through parse as start tags.
	 */
	void readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		HashMap<String, String> attributes = new HashMap<String, String>();
		if (parser.getAttributeCount() > 0) 
			attributes = readAttributes(parser);
			
		if (parser.getName().equalsIgnoreCase("Merchant"))
			merchant = new Merchant(parser.nextText(), attributes);
		else if (parser.getName().equalsIgnoreCase("Acquirer"))
			acquirer = new IdCodePair(parser.nextText(), attributes);
		else if (parser.getName().equalsIgnoreCase("Provider"))
			provider = new ItemReference(parser.nextText(), attributes);
		else if (parser.getName().equalsIgnoreCase("TransactionType"))
			transactionTypes.add(new TransactionType2(parser.nextText(), attributes));
		else if (parser.getName().equalsIgnoreCase("CardScheme"))
			cardSchemes.add(new CardScheme(parser.nextText(), attributes));
		else if (parser.getName().equalsIgnoreCase("Currency"))
			currencies.add(new Currency(attributes));
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(merchant, flags);
		dest.writeParcelable(acquirer, flags);
		dest.writeParcelable(provider, flags);
		
		dest.writeList(cardSchemes);
		dest.writeList(transactionTypes);
		dest.writeList(currencies);
	}
	
	MerchantAccount() 
	{
		cardSchemes = new ArrayList<CardScheme>();
		transactionTypes = new ArrayList<TransactionType2>();
		currencies = new ArrayList<Currency>();
	}
	
	/**
	 * Reads the three single entities and then the three lists, in the order writeToParcel writes
	 * them; the lists are created empty first because readList fills an existing list.
	 */
	private MerchantAccount(Parcel parcel)
	{
		merchant = parcel.readParcelable(Merchant.class.getClassLoader());
		acquirer = parcel.readParcelable(IdCodePair.class.getClassLoader());
		provider = parcel.readParcelable(ItemReference.class.getClassLoader());
		
		cardSchemes = new ArrayList<CardScheme>();
		transactionTypes = new ArrayList<TransactionType2>();
		currencies = new ArrayList<Currency>();
		// Each list's items are read with the class loader of their element class.
		parcel.readList(cardSchemes, CardScheme.class.getClassLoader());
		parcel.readList(transactionTypes, TransactionType2.class.getClassLoader());
		parcel.readList(currencies, Currency.class.getClassLoader());
	}
	
	public static Parcelable.Creator<MerchantAccount> CREATOR = new Parcelable.Creator<MerchantAccount>() {

		@Override
        public MerchantAccount createFromParcel(Parcel source)
        {
	        return new MerchantAccount(source);
        }

		@Override
        public MerchantAccount[] newArray(int size)
        {
	        return new MerchantAccount[size];
        }
		  
	};
	
	/**
	 * Cash and cheque are answered by the presence of a matching scheme; card is true when at
	 * least one scheme is neither. For schemes [Cash, one other scheme] and method Card, cnt ends
	 * at 1 while the size is 2, so the result is true; with only [Cash] it is false.
	 */
	boolean supportsPaymentMethod(PaymentMethod method) {

		int cnt = 0;
		for (CardScheme scheme : cardSchemes) {
			if (scheme.getCardScheme() == CardSchemeID.Cash) {
				if (method == PaymentMethod.Cash)
					return true;
				cnt++;
			}
			if (scheme.getCardScheme() == CardSchemeID.Cheque) {
				if (method == PaymentMethod.Cheque)
					return true;
				cnt++;
			}
		}
		boolean hasNonCashOrCheque = cardSchemes.size() > cnt;
		if (hasNonCashOrCheque && method == PaymentMethod.Card)
			return true;

		return false;
	}
	
	boolean hasCardSchemeCode(String cardBin) {
		return hasCardScheme(CardSchemeID.fromCardNumber(cardBin));
	}

	/**
	 * Returns the first scheme in list order whose id matches, or null for a null id or no match.
	 */
	CardScheme findCardScheme(CardSchemeID id)
	{
		if (id == null)
			return null;
		
		for (CardScheme cardScheme : cardSchemes) 
			if (cardScheme.getCardScheme() == id)
				return cardScheme;
		
		return null;
	}

	IdCodePair getAcquirer() {
		
		return acquirer;
	}

	/**
	 * Passes the currency's char code and this account's currency list to
	 * CardEaseMobileUtils.findCurrency; a null currency is never supported.
	 */
	boolean supportsCurrency(Currency currency) {
		if (currency == null)
			return false;

		return CardEaseMobileUtils.findCurrency(currency.getCharCode(), currencies) != null;
	}

	boolean hasCardSchemeId(String id) {
		CardSchemeID cardSchemeId = CardSchemeID.fromAid(id);
		return hasCardScheme(cardSchemeId);
	}

	boolean hasCardScheme(CardSchemeID id) {
		return findCardScheme(id) != null;
	}

	Merchant getMerchant() { 
		return merchant; 
	}

	ItemReference getProvider() {
		return provider;
	}
}
