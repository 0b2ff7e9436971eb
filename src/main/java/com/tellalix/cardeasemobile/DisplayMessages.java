/*
 * Holds the lines shown for each pin-pad prompt, keyed by MessageKeys, across several languages.
 * The constructor fills a built-in table from MessageLines and picks the active table through
 * setLanguage, which falls back from the requested code to "en" and then to the built-in table.
 * Lookups follow the same chain for each key, so a language table may define only some keys.
 * getMessageLinesWithParams substitutes "<$name$>" placeholders in a copy of the found lines.
 * getLanguageCode reports the Code_table value of whichever table would supply a key.
 */
package com.tellalix.cardeasemobile;

import java.util.HashMap;
import java.util.Hashtable;

class DisplayMessages {
	/**
	 * The first value under this key names a language, and MessageTableParser uses it to index
	 * each parsed table.
	 */
	static final String LANGUAGE_CODE_KEY = "Language_code";
    /**
     * This is the key of a one-element entry read by getLanguageCode; the built-in table maps it
     * to CODE_TABLE_CODE.
     */
    static final String CODE_TABLE_KEY = "Code_table";
    static final String PIN_PAD_DISPLAY_PROMPTS_KEY = "PinPadDisplayPrompts";
	
	/**
	 * Tables by language code, as passed in; each maps a message key to its display lines.
	 */
	private Hashtable<String, Hashtable<String, String[]>> allLanguages;
	/**
	 * The built-in table is filled once in the constructor and is the last fallback of every
	 * lookup.
	 */
	private Hashtable<String, String[]> defaultTable;
	/**
	 * The active table chosen by setLanguage. It is never null after the constructor, because the
	 * built-in table is the final fallback.
	 */
	private Hashtable<String, String[]> currentTable;
	
	/**
	 * String keys shared by the built-in table and the parsed language tables. Each constant's
	 * value equals its name, so the same text must appear as the key in the message table input.
	 */
	static class MessageKeys {
		static final String CONTACTLESS_START = "CONTACTLESS_START";
		static final String PLEASE_INSERT_OR_SWIPE_CARD = "PLEASE_INSERT_OR_SWIPE_CARD";
		static final String PLEASE_INSERT_OR_SWIPE_CARD_CNTL = "PLEASE_INSERT_OR_SWIPE_CARD_CNTL";
		static final String PLEASE_INSERT_CARD = "PLEASE_INSERT_CARD";
		static final String PLEASE_INSERT_CARD_CNTL = "PLEASE_INSERT_CARD_CNTL";
		static final String PLEASE_SWIPE_CARD = "PLEASE_SWIPE_CARD";
		static final String PLEASE_SWIPE_CARD_CNTL = "PLEASE_SWIPE_CARD_CNTL";
		static final String ENTER_GRATUITY = "ENTER_GRATUITY";
		static final String PROCESSING_TRANSACTION = "PROCESSING_TRANSACTION";
		static final String PLEASE_REMOVE_CARD = "PLEASE_REMOVE_CARD";
        static final String PLEASE_REMOVE_CARD_ONE_LINE = "PLEASE_REMOVE_CARD_ONE_LINE";
		static final String PLEASE_REMOVE_AND_SWIPE_CARD = "PLEASE_REMOVE_AND_SWIPE_CARD";
		static final String CHECKING_SECURITY_CONFIGURATION = "CHECKING_SECURITY_CONFIGURATION";
		static final String UPDATING_SECURITY_CONFIGURATION = "UPDATING_SECURITY_CONFIGURATION";
		static final String UPDATING = "UPDATING";
		static final String UPDATE_COMPLETE = "UPDATE_COMPLETE";
		static final String TRANSACTION_APPROVED = "TRANSACTION_APPROVED";
		static final String TRANSACTION_APPROVED_SPENDING_AMOUNT = "TRANSACTION_APPROVED_SPENDING_AMOUNT";
		static final String TRANSACTION_DECLINED = "TRANSACTION_DECLINED";
		static final String TRANSACTION_DECLINED_SPENDING_AMOUNT = "TRANSACTION_DECLINED_SPENDING_AMOUNT";
		static final String TRANSACTION_TERMINATED = "TRANSACTION_TERMINATED";
		static final String PARTIAL_APPROVAL_AMOUNT = "PARTIAL_APPROVAL_AMOUNT";
		static final String PARTIAL_APPROVAL_AMOUNT_CARD = "PARTIAL_APPROVAL_AMOUNT_CARD";
		static final String PARTIAL_APPROVAL_AMOUNT_OFFLINE_AMOUNT = "PARTIAL_APPROVAL_AMOUNT_OFFLINE_AMOUNT";
		static final String PARTIAL_APPROVAL_AMOUNT_CARD_OFFLINE_AMOUNT = "PARTIAL_APPROVAL_AMOUNT_CARD_OFFLINE_AMOUNT";
		static final String TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD = "TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD";
        static final String TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_SPENDING_AMOUNT = "TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_SPENDING_AMOUNT";
        static final String CNTL_TRY_AGAIN_EMVSWIPE = "CNTL_TRY_AGAIN_EMVSWIPE";
        static final String CNTL_TRY_AGAIN_SWIPE = "CNTL_TRY_AGAIN_SWIPE";
        static final String CNTL_TRY_AGAIN_EMV = "CNTL_TRY_AGAIN_EMV";
        static final String CTL_TRY_AGAIN = "CTL_TRY_AGAIN";
        static final String CHECKING_CONFIGURATION = "CHECKING_CONFIGURATION";
        static final String PLEASE_CONFIRM_AMOUNT2 = "PLEASE_CONFIRM_AMOUNT2";
        static final String PRESS_C_TO_CANCEL = "PRESS_C_TO_CANCEL";
	}
	
	/**
	 * Built-in lines, one array element per display line, one to four lines each. <$amount$> and
	 * <$offlineamount$> mark values that getMessageLinesWithParams fills in.
	 */
	private static class MessageLines {
		static final String[] CONTACTLESS_START_LINES = {
			"Press OK For",
			"Contactless",
			"",
			"Press C to cancel"
		};
		
		static final String[] PLEASE_INSERT_OR_SWIPE_CARD_LINES = {
			"Please Insert or",
			"Swipe Card",
			"",
			"Press C to cancel"
		};
		
		static final String[] PLEASE_INSERT_OR_SWIPE_CARD_CNTL_LINES = {
			"Insert or Swipe Card",
			"or Press OK",
			"for Contactless",
			"Press C to cancel"
		};
		
		static final String[] PLEASE_INSERT_CARD_LINES = {
			"",
			"Please Insert Card",
			"",
			"Press C to cancel"
		};
		
		static final String[] PLEASE_INSERT_CARD_CNTL_LINES = {
			"Please Insert Card",
			"or Press OK",
			"for Contactless",
			"Press C to cancel"
		};
		
		static final String[] PLEASE_SWIPE_CARD_LINES = {
			"",
			"Please Swipe Card",
			"",
			"Press C to cancel"
		};
		
		static final String[] PLEASE_SWIPE_CARD_CNTL_LINES = {
			"Please Swipe Card",
			"or Press OK",
			"for Contactless",
			"Press C to cancel"
		};
		
		static final String[] ENTER_GRATUITY_LINES = {
			"",
			"Add Gratuity?",
			"",
			"Press C to cancel"
		};
		
		static final String[] PROCESSING_TRANSACTION_LINES = {
			"Processing",
			"Transaction",
			"",
			"Please wait..."
		};
		
		static final String[] PLEASE_REMOVE_CARD_LINES = {
			"",
			"Please Remove Card",
			"",
			"Press C to cancel"
		};

        /**
         * Single-line variant with no blank lines or cancel hint.
         */
        static final String[] PLEASE_REMOVE_CARD_ONE_LINE_LINES = {
                "Please Remove Card"
        };
		
		static final String[] PLEASE_REMOVE_AND_SWIPE_CARD_LINES = {
			"Please Remove and",
			"Swipe Card",
			"",
			"Press C to cancel"
		};
		
		static final String[] CHECKING_SECURITY_CONFIGURATION_LINES = {
			"",
			"Checking Security",
			"Configuration..."
		};
		
		static final String[] UPDATING_SECURITY_CONFIGURATION_LINES = {
			"",
			"Updating Security",
			"Configuration..."
		};
		
		static final String[] UPDATING_LINES = {
			"",
			"Updating...",
			""
		};
		
		static final String[] UPDATE_COMPLETE_LINES = {
			"",
			"Updating Complete"
		};
		
		static final String[] TRANSACTION_APPROVED_LINES = {
			"",
			"Transaction",
			"Approved"
		};
        
        /**
         * The placeholder stays literal unless the caller passes an "offlineamount" parameter.
         */
        static final String[] TRANSACTION_APPROVED_SPENDING_AMOUNT_LINES = {
        		"Transaction",
        		"Approved",
        		"",
        		"Balance: <$offlineamount$>"
        };
		
		static final String[] TRANSACTION_DECLINED_LINES = {
			"",
			"Transaction",
			"Declined"
		};
        
        static final String[] TRANSACTION_DECLINED_SPENDING_AMOUNT_LINES = {
        		"Transaction",
        		"Declined",
        		"",
        		"Balance: <$offlineamount$>"
        };
		
		static final String[] TRANSACTION_TERMINATED_LINES = {
			"",
			"Transaction",
			"Terminated"
		};
		
		/**
		 * <$amount$> is filled by an "amount" parameter; with no parameters the placeholder text
		 * is returned as is.
		 */
		static final String[] PARTIAL_APPROVAL_AMOUNT_LINES = {
			"",
			"Partial Approval",
			"<$amount$>"
		};
		
		static final String[] PARTIAL_APPROVAL_AMOUNT_CARD_LINES = {
			"Partial Approval",
			"<$amount$>",
			"",
			"Please Remove Card"
		};
        
        static final String[] PARTIAL_APPROVAL_AMOUNT_OFFLINE_AMOUNT_LINES = {
              "Partial Approval",
              "<$amount$>",
              "Balance: <$offlineamount$>"
        };
        
        static final String[] PARTIAL_APPROVAL_AMOUNT_CARD_OFFLINE_AMOUNT_LINES = {
              "Partial Approval",
              "<$amount$>",
              "Balance: <$offlineamount$>",
              "Please Remove Card"
        };
        
        
		
		static final String[] TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_LINES = {
			"Transaction",
			"Approved",
			"",
			"Please Remove Card"
		};
		
		static final String[] TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_SPENDING_AMOUNT_LINES = {
			"Transaction",
			"Approved",
			"Balance: <$offlineamount$>",
			"Please Remove Card"
		};
		
		static final String[] CNTL_TRY_AGAIN_EMVSWIPE_LINES = {
			"Insert or Swipe Card",
			"or Press OK",
			"to Try Again",
			"Press C to cancel"
		};

		static final String[] CNTL_TRY_AGAIN_SWIPE_LINES = {
			"Please Swipe Card",
			"or Press OK ",
			"to Try Again",
			"Press C to cancel"
		};
		
		static final String[] CNTL_TRY_AGAIN_EMV_LINES = {
			"Please Insert Card",
			"or Press OK",
			"to Try Again",
			"Press C to cancel"
		};
		
		static final String[] CTL_TRY_AGAIN_LINES = {
			"Press OK",
			"to Try Again",
			"",
			"Press C to cancel"
		};

		static final String[] CHECKING_CONFIGURATION_LINES = {
				"",
				"Checking",
				"Configuration"
		};

		static final String[] PLEASE_CONFIRM_AMOUNT2_LINES = {
				"Please confirm amount",
            	"<$amount$>",
            	"",
            	"Press C to cancel"
		};

		static final String[] PRESS_C_TO_CANCEL_LINES = {
				"Press C to cancel"
		};

        /**
         * One-element value returned by getLanguageCode when the key comes from the built-in
         * table.
         */
        static final String[] CODE_TABLE_CODE = {
                "00"
        };
	}

	//Built-in default messages, used when a language table lacks a message.
	
	DisplayMessages(Hashtable<String, Hashtable<String, String[]>> languages, String selectedLanugageCode) {
		// The map is stored as given, not copied. It must not be null, because setLanguage looks
		// codes up in it.
		this.allLanguages = languages;
		this.defaultTable = new Hashtable<String, String[]>();
        this.defaultTable.put(MessageKeys.CONTACTLESS_START, MessageLines.CONTACTLESS_START_LINES);
        defaultTable.put(MessageKeys.PLEASE_INSERT_OR_SWIPE_CARD, MessageLines.PLEASE_INSERT_OR_SWIPE_CARD_LINES);
        defaultTable.put(MessageKeys.PLEASE_INSERT_OR_SWIPE_CARD_CNTL, MessageLines.PLEASE_INSERT_OR_SWIPE_CARD_CNTL_LINES);
        defaultTable.put(MessageKeys.PLEASE_INSERT_CARD, MessageLines.PLEASE_INSERT_CARD_LINES);
        defaultTable.put(MessageKeys.PLEASE_INSERT_CARD_CNTL, MessageLines.PLEASE_INSERT_CARD_CNTL_LINES);
        defaultTable.put(MessageKeys.PLEASE_SWIPE_CARD, MessageLines.PLEASE_SWIPE_CARD_LINES);
        defaultTable.put(MessageKeys.PLEASE_SWIPE_CARD_CNTL, MessageLines.PLEASE_SWIPE_CARD_CNTL_LINES);
        defaultTable.put(MessageKeys.ENTER_GRATUITY, MessageLines.ENTER_GRATUITY_LINES);
        defaultTable.put(MessageKeys.PROCESSING_TRANSACTION, MessageLines.PROCESSING_TRANSACTION_LINES);
        defaultTable.put(MessageKeys.PLEASE_REMOVE_CARD, MessageLines.PLEASE_REMOVE_CARD_LINES);
        defaultTable.put(MessageKeys.PLEASE_REMOVE_CARD_ONE_LINE, MessageLines.PLEASE_REMOVE_CARD_ONE_LINE_LINES);
        defaultTable.put(MessageKeys.PLEASE_REMOVE_AND_SWIPE_CARD, MessageLines.PLEASE_REMOVE_AND_SWIPE_CARD_LINES);
        defaultTable.put(MessageKeys.CHECKING_SECURITY_CONFIGURATION, MessageLines.CHECKING_SECURITY_CONFIGURATION_LINES);
        defaultTable.put(MessageKeys.UPDATING_SECURITY_CONFIGURATION, MessageLines.UPDATING_SECURITY_CONFIGURATION_LINES);
        defaultTable.put(MessageKeys.UPDATING, MessageLines.UPDATING_LINES);
        defaultTable.put(MessageKeys.UPDATE_COMPLETE, MessageLines.UPDATE_COMPLETE_LINES);
        defaultTable.put(MessageKeys.TRANSACTION_APPROVED, MessageLines.TRANSACTION_APPROVED_LINES);
        defaultTable.put(MessageKeys.TRANSACTION_APPROVED_SPENDING_AMOUNT, MessageLines.TRANSACTION_APPROVED_SPENDING_AMOUNT_LINES);
        defaultTable.put(MessageKeys.TRANSACTION_DECLINED, MessageLines.TRANSACTION_DECLINED_LINES);
        defaultTable.put(MessageKeys.TRANSACTION_DECLINED_SPENDING_AMOUNT, MessageLines.TRANSACTION_DECLINED_SPENDING_AMOUNT_LINES);
        defaultTable.put(MessageKeys.TRANSACTION_TERMINATED, MessageLines.TRANSACTION_TERMINATED_LINES);
        defaultTable.put(MessageKeys.PARTIAL_APPROVAL_AMOUNT, MessageLines.PARTIAL_APPROVAL_AMOUNT_LINES);
        defaultTable.put(MessageKeys.PARTIAL_APPROVAL_AMOUNT_CARD, MessageLines.PARTIAL_APPROVAL_AMOUNT_CARD_LINES);
        defaultTable.put(MessageKeys.PARTIAL_APPROVAL_AMOUNT_OFFLINE_AMOUNT, MessageLines.PARTIAL_APPROVAL_AMOUNT_OFFLINE_AMOUNT_LINES);
        defaultTable.put(MessageKeys.PARTIAL_APPROVAL_AMOUNT_CARD_OFFLINE_AMOUNT, MessageLines.PARTIAL_APPROVAL_AMOUNT_CARD_OFFLINE_AMOUNT_LINES);
        defaultTable.put(MessageKeys.TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD, MessageLines.TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_LINES);
        defaultTable.put(MessageKeys.TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_SPENDING_AMOUNT, MessageLines.TRANSACTION_APPROVED_PLEASE_REMOVE_YOUR_CARD_SPENDING_AMOUNT_LINES);
        defaultTable.put(MessageKeys.CNTL_TRY_AGAIN_EMVSWIPE, MessageLines.CNTL_TRY_AGAIN_EMVSWIPE_LINES);
        defaultTable.put(MessageKeys.CNTL_TRY_AGAIN_SWIPE, MessageLines.CNTL_TRY_AGAIN_SWIPE_LINES);
    	defaultTable.put(MessageKeys.CNTL_TRY_AGAIN_EMV, MessageLines.CNTL_TRY_AGAIN_EMV_LINES);
        defaultTable.put(MessageKeys.CTL_TRY_AGAIN, MessageLines.CTL_TRY_AGAIN_LINES);
        defaultTable.put(MessageKeys.CHECKING_CONFIGURATION, MessageLines.CHECKING_CONFIGURATION_LINES);
        defaultTable.put(MessageKeys.PLEASE_CONFIRM_AMOUNT2, MessageLines.PLEASE_CONFIRM_AMOUNT2_LINES);
        defaultTable.put(MessageKeys.PRESS_C_TO_CANCEL, MessageLines.PRESS_C_TO_CANCEL_LINES);
        // The built-in entry under Code_table lets the built-in table answer getLanguageCode in
        // the same way as a parsed table.
        defaultTable.put(CODE_TABLE_KEY, MessageLines.CODE_TABLE_CODE);

        // A null code selects "en". An unknown code also ends at "en" or at the built-in table
        // through setLanguage's fallback.
        if (selectedLanugageCode != null) {
            setLanguage(selectedLanugageCode);
            
        } else {
            setLanguage("en");
        }
	}
	
	String[] getMessageLines(String key) {
		// Without params the stored array itself is returned, so changes made by a caller would
		// show up in later lookups.
		return getMessageLinesWithParams(key, null);
	}

    String getLanguageCode(String key) {
        // The code comes from the table that would supply this key: the active one if it has the
        // key, else "en", else the built-in "00". Example: if the active table lacks
        // ENTER_GRATUITY but "en" has it, the "en" table's Code_table value is returned. Each
        // table reached here needs a Code_table entry.
        if(currentTable.containsKey(key)){
            return currentTable.get(CODE_TABLE_KEY)[0];
        } else if(allLanguages.get("en") != null && allLanguages.get("en").containsKey(key)) {
            return allLanguages.get("en").get(CODE_TABLE_KEY)[0];
        } else {
            return defaultTable.get(CODE_TABLE_KEY)[0];
        }
    }

    void setLanguage(String languageCode) {
    	// Fallback order is the requested code, then "en", then the built-in table, so
    	// currentTable always ends up non-null.
    	this.currentTable = allLanguages.get(languageCode);
        if(this.currentTable == null){
            this.currentTable = allLanguages.get("en");
        }

        if(this.currentTable == null){
            this.currentTable = this.defaultTable;
        }
    }

    String[] getMessageLinesWithParams(String key, HashMap<String, String> params) {
        // A table that is missing one key falls through for that key only; every other key still
        // comes from the active table.
        String[] lines = currentTable.get(key);
        if(lines == null){
            // The "en" table is skipped when absent; an unknown key gives null lines, which fails below if
            // params are given.
            lines = allLanguages.get("en") != null ? allLanguages.get("en").get(key) : null;
        }

        if(lines == null){
            lines = defaultTable.get(key);
        }

        // An empty map is treated like null and no copy is made.
        if(params != null && !params.isEmpty()){
	    	// Cloning keeps placeholder values from overwriting the shared table lines. A shallow
	    	// clone is enough because Strings are immutable.
	    	String[] result = lines.clone();
	    	
	    	for(String paramKey : params.keySet()){
	    		// Example: key "amount" with value "12.50" turns the PARTIAL_APPROVAL_AMOUNT lines
	    		// into "", "Partial Approval", "12.50".
	    		String searchString = "<$" + paramKey + "$>";
                for(int i = 0; i < result.length; i++) {
                    String currentLine = result[i];
                    // The presence check ignores case, but String.replace matches the exact token,
                    // so the parameter key must use the same case as the placeholder.
                    if(currentLine.toUpperCase().contains(searchString.toUpperCase())){
                        // replace swaps every occurrence in the line, not only the first.
                        result[i] = currentLine.replace(searchString, params.get(paramKey));
                    }
                }
	    	}
	    	lines = result;
	    }
        
		// The result is null when no table has the key and no params were given.
		return lines;
	}
}
