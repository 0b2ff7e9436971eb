/*
 * Parses an XML document holding any number of MerchantAccount elements into a list and picks the
 * account to use for a transaction. loadXml finds each MerchantAccount start tag and lets
 * MerchantAccount parse its own element. The find methods then search that list in document order
 * by card reference, card number prefix, scheme, payment method or currency.
 */
package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class MerchantAccountSet {
	
	ArrayList<MerchantAccount> merchantAccounts = new ArrayList<MerchantAccount>();
	
	/**
	 * Returns null rather than a partly filled set when loading fails.
	 */
	static MerchantAccountSet fromXml(String xml) {
		
		MerchantAccountSet mas = new MerchantAccountSet();
		if (mas.loadXml(xml))
			return mas;
		else
			return null;
	}
	
	/**
	 * A single account that fails to parse aborts the whole load with false. Accounts added before
	 * the failure stay in the list, which was replaced with a fresh one at the start.
	 */
	boolean loadXml(String xml) {
		try {
			merchantAccounts = new ArrayList<MerchantAccount>();
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
	        XmlPullParser parser = factory.newPullParser();
	
	        parser.setInput(new StringReader(xml));
	        
	        int eventType = parser.getEventType();
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("MerchantAccount")) {
	        		MerchantAccount ma = new MerchantAccount();
	        		if (!ma.parse(parser))
	        			return false;
	        		merchantAccounts.add(ma);
	        	}
	        	
	        	eventType = parser.next();
	        }
		} catch (XmlPullParserException | IOException e) {
			return false;
		}
		return true;
	}

	MerchantAccount findByCardSchemeId(String cardSchemeId) {
		
		for (MerchantAccount account : merchantAccounts) {
			if (account.hasCardSchemeId(cardSchemeId))
				return account;
		}
		
		return null;
	}
	
	/**
	 * Only the first six characters of the card number are checked, so the number needs at least
	 * six; a shorter one makes substring throw StringIndexOutOfBoundsException.
	 */
	MerchantAccount findByCardBin(String cardNumber)
	{
		for (MerchantAccount account : merchantAccounts) {
			if (account.hasCardSchemeCode(cardNumber.substring(0, 6)))
				return account;
		}
		
		return null;
	}
	
	CardScheme findCardScheme(CardSchemeID id) {
		
		for (MerchantAccount account : merchantAccounts)
			if (account.hasCardScheme(id))
				return account.findCardScheme(id);
		
		return null;
	}

	MerchantAccount findByMethodAndCurrency(PaymentMethod method, Currency currency) {
		for (MerchantAccount account : merchantAccounts) {
			if (account.supportsPaymentMethod(method)) {
				if (currency == null)
					return account;
				else if (account.supportsCurrency(currency))
					return account;
			}
		}
		return null;
	}
	
	MerchantAccount findByCardScheme(CardSchemeID id) {
		for (MerchantAccount account : merchantAccounts) {
			if (account.hasCardScheme(id))
				return account;
		}
		return null;
	}

	/**
	 * Keeps the latest account that matches by reference or number, and stops once that account
	 * supports the currency, or at the first match when currency is null. If A matches the card
	 * but lacks the currency and B matches and has it, B is returned. If only A matches, A is
	 * still returned.
	 */
	MerchantAccount findByCardRefAndCurrency(String cardRef, String cardNumber, Currency currency) {
		MerchantAccount result = null;
		for (MerchantAccount account : merchantAccounts) {
			if (account.hasCardSchemeId(cardRef) || account.hasCardSchemeCode(cardNumber))
				result = account;
			if (result != null && ((currency != null && result.supportsCurrency(currency)) || currency == null)) {
				break;
			}
		}

		return result;
	}


	/**
	 * With exactly one account it is returned without any matching. Otherwise card payments search
	 * by reference and number, and other methods search by method and currency. The first account
	 * is the fallback when nothing matches, and an empty list makes get(0) throw.
	 */
	MerchantAccount findAccount(String cardRef, String cardNumber, PaymentMethod method, Currency currency) {
		
		if (merchantAccounts.size() == 1) return merchantAccounts.get(0);

		MerchantAccount result = null;
		for (MerchantAccount account : merchantAccounts) {
			if (method == PaymentMethod.Card)
				result = findByCardRefAndCurrency(cardRef, cardNumber, currency);
			else
				result = findByMethodAndCurrency(method, currency);
			if (result != null && ((currency != null && result.supportsCurrency(currency)) || currency == null)) {
				break;
			}
		}


		if (result == null) 
			return merchantAccounts.get(0);
		else 
			return result;
	}

	/**
	 * The result always holds all three methods, each with an empty list where no account offers
	 * it. Accounts without currencies or schemes are skipped. Each method an account supports adds
	 * all of that account's currencies once. Example: A has [card scheme, Cash] with [GBP] and B
	 * has [card scheme] with [GBP, EUR]. Card gets GBP and EUR, Cash gets GBP, and Cheque stays
	 * empty.
	 */
	public HashMap<PaymentMethod, ArrayList<Currency>> getCurrenciesByMethod() {

		HashMap<PaymentMethod, ArrayList<Currency>> result = new HashMap<PaymentMethod, ArrayList<Currency>>();

		result.put(PaymentMethod.Card, new ArrayList<Currency>());
		result.put(PaymentMethod.Cash, new ArrayList<Currency>());
		result.put(PaymentMethod.Cheque, new ArrayList<Currency>());


		if (merchantAccounts != null && merchantAccounts.size() > 0) {
			for (MerchantAccount merchantAccount : merchantAccounts) {
				if (merchantAccount.currencies != null && merchantAccount.currencies.size() > 0) {
					if (merchantAccount.cardSchemes != null && merchantAccount.cardSchemes.size() > 0) {

						boolean supports_cash = false;
						boolean supports_cheque = false;
						boolean supports_card = false;

						for (int i = 0; i < merchantAccount.cardSchemes.size(); i++) {
							if (merchantAccount.cardSchemes.get(i).getCardScheme() == CardSchemeID.Cash) {
								if (!supports_cash) {
									PaymentMethod pm = PaymentMethod.Cash;
									HashSet<Currency> c = collectCurrencies(pm, merchantAccount, new HashSet<Currency>(result.get(pm)));
									result.put(pm, new ArrayList<Currency>(c));
									supports_cash = true;
								}
							} else if (merchantAccount.cardSchemes.get(i).getCardScheme() == CardSchemeID.Cheque) {
								if (!supports_cheque) {
									PaymentMethod pm = PaymentMethod.Cheque;
									HashSet<Currency> c = collectCurrencies(pm, merchantAccount, new HashSet<Currency>(result.get(pm)));
									result.put(pm, new ArrayList<Currency>(c));
									supports_cheque = true;
								}
							} else // card scheme is non cash/cheque
							{
								if (!supports_card) {
									PaymentMethod pm = PaymentMethod.Card;
									HashSet<Currency> c = collectCurrencies(pm, merchantAccount, new HashSet<Currency>(result.get(pm)));
									result.put(pm, new ArrayList<Currency>(c));
									supports_card = true;
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	// removes duplicates across merchant accounts
	private HashSet<Currency> collectCurrencies(PaymentMethod pm, MerchantAccount merchantAccount, HashSet<Currency> collected_currencies) {

		// Adds to the set passed in and returns that same set, so duplicates are judged by
		// Currency's equals and hashCode, and list order later follows HashSet iteration.
		for (Currency c : merchantAccount.currencies) {
			if (!collected_currencies.contains(c)) {
				collected_currencies.add(c);
			}
		}

		return collected_currencies;
	}
}
