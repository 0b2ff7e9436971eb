/*
 * Turns delimited text from the server into transaction objects by reading CSV rows and mapping
 * each field by its position. Results with many records use "|" between records, which is replaced
 * with a newline so each record becomes one CSV line. Date fields go through
 * SoapHelper.toDisplayDateTime, and numeric fields use the standard parsers. A non-numeric value
 * therefore throws NumberFormatException and a short row throws ArrayIndexOutOfBoundsException;
 * neither is caught here.
 */
package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

class TransactionParser
{
    /**
     * Only the first row is used and any later rows are ignored; null is returned when the reader
     * yields no row.
     */
    static SOAPExtendedTransaction parseExtended(String extendedResult) throws IOException
    {
        CsvReader reader = new CsvReader(new StringReader(extendedResult));
        String[] line = reader.readNext();

        if (line != null)
            return toExtendedTransaction(line);

        return null;
    }

    static List<SOAPTransaction> parseTransactions(String transactionResult) throws IOException
    {
        List<SOAPTransaction> result = new ArrayList<SOAPTransaction>();
        // For example "a,b|c,d" becomes two lines, "a,b" and "c,d", each parsed as one record.
        String items = transactionResult.replace("|", "\n");
        CsvReader reader = new CsvReader(new StringReader(items));

        while (true)
        {
            String[] line = reader.readNext();

            if (line == null)
                break;

            result.add(toTransaction(line));
        }

        return result;
    }

    static List<SOAPTransactionStatistics> parseStatistics(String statisticsResult)
            throws IOException
    {
        List<SOAPTransactionStatistics> result = new ArrayList<SOAPTransactionStatistics>();
        String items = statisticsResult.replace("|", "\n");
        CsvReader reader = new CsvReader(new StringReader(items));

        while (true)
        {
            String[] line = reader.readNext();

            if (line == null)
                break;

            result.add(toStatistics(line));
        }

        return result;
    }

    /**
     * Expects seven fields in this order: three id codes, a text field, two integers and a double.
     */
    private static SOAPTransactionStatistics toStatistics(String[] value)
    {
        return new SOAPTransactionStatistics(new ResultID(Integer.parseInt(value[0])),
                new StateID(Integer.parseInt(value[1])),
                new TransactionTypeID(Integer.parseInt(value[2])), value[3],
                Integer.parseInt(value[4]), Integer.parseInt(value[5]), Double
                        .parseDouble(value[6]));
    }

    /**
     * Expects seven fields, with dates at positions 1 and 6, an integer at 3 and a float at 4.
     */
    private static SOAPTransaction toTransaction(String[] value)
    {
        return new SOAPTransaction(value[0], SoapHelper.toDisplayDateTime(value[1]), value[2],
                Integer.parseInt(value[3]), Float.parseFloat(value[4]), value[5],
                SoapHelper.toDisplayDateTime(value[6]));
    }

    /**
     * Expects eighteen fields. Position 10 goes through CardSchemeID.fromSchemeId while the other
     * ids are wrapped directly, and positions 15 and 16 are booleans, where anything other than
     * "true", in any letter case, gives false.
     */
    private static SOAPExtendedTransaction toExtendedTransaction(String[] value)
    {
        return new SOAPExtendedTransaction(value[0], SoapHelper.toDisplayDateTime(value[1]),
                value[2], Integer.parseInt(value[3]), Float.parseFloat(value[4]), value[5],
                new ResultID(Integer.parseInt(value[6])), new StateID(Integer.parseInt(value[7])),
                new SettlementStateID(Integer.parseInt(value[8])), value[9],
                CardSchemeID.fromSchemeId(Integer.parseInt(value[10])),
                new CardTypeID(Integer.parseInt(value[11])), new TransactionTypeID(
                        Integer.parseInt(value[12])), Integer.parseInt(value[13]), value[14],
                Boolean.parseBoolean(value[15]), Boolean.parseBoolean(value[16]),
                SoapHelper.toDisplayDateTime(value[17]));
    }
}
