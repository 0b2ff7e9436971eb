/*
 * Wraps a list of transaction summaries taken from the "transactions" entry of a response map.
 */
package com.elvevo.core;

import com.elvevo.core.common.ResponseJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CoreTransactions extends ResponseJson implements Serializable {
    private ArrayList<CoreTransactionSummary> transactionSummary;

    public CoreTransactions(HashMap hashMap){
        this.transactionSummary = new ArrayList<>();
        // A missing key leaves the list null, and the raw cast doesn't check the element types.
        this.transactionSummary = (ArrayList)hashMap.get("transactions");
    }

    public ArrayList<CoreTransactionSummary> getTransactionSummary() {
        return transactionSummary;
    }

}
