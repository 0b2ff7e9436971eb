/*
 * Splits text from a Reader into string arrays, one per CSV record, using a configurable separator
 * and quote character. readNext fetches a physical line through getNextLine and hands it to
 * parseLine for tokenizing. getNextLine skips the configured leading lines once, on first use. A
 * quoted field that spans lines makes parseLine fetch further lines itself, joining them with a
 * newline. The hasMore flag is cleared at end of input and is shared by both paths, so readNext
 * returns null once the reader is exhausted.
 */
package com.tellalix.cardeasemobile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

class CsvReader {

    static final char DEFAULT_SEPARATOR = ',';
    static final char DEFAULT_QUOTE = '"';
    static final int DEFAULT_SKIP_LINES = 0;


    private BufferedReader reader;

    private char separator;

    private char quote;

    private int skipLines;

    private boolean headerSkipped;

    private boolean hasMore = true;

    CsvReader(Reader reader) {
        this(reader, DEFAULT_SEPARATOR, DEFAULT_QUOTE, DEFAULT_SKIP_LINES);
    }

    CsvReader(Reader reader, char separator, char quote, int line) {
        this.reader = new BufferedReader(reader);
        this.separator = separator;
        this.quote = quote;
        this.skipLines = line;
    }

    String[] readNext() throws IOException {

        String nextLine = getNextLine();
        return hasMore ? parseLine(nextLine) : null;
    }

    private String getNextLine() throws IOException {
        if (!this.headerSkipped) {
            for (int i = 0; i < skipLines; i++) {
                reader.readLine();
            }
            this.headerSkipped = true;
        }
        String nextLine = reader.readLine();
        if (nextLine == null) {
            hasMore = false;
        }

        return hasMore ? nextLine : null;
    }

    void close() throws IOException{
        reader.close();
    }

    private String[] parseLine(String nextLine) throws IOException {


        if (nextLine == null) {
            return null;

        }

        List<String> tokensOnThisLine = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        boolean inQuotes = false;
        do {
            if (inQuotes) {
                // continuing a quoted section, reappend newline
                sb.append("\n");
                nextLine = getNextLine();
                // If input ends inside an open quote, the loop stops and the partial field is
                // still returned as the last token.
                if (nextLine == null)
                    break;
            }
            for (int i = 0; i < nextLine.length(); i++) {
                char c = nextLine.charAt(i);
                if (c == quote) {
                    // A doubled quote inside quotes emits one quote and skips the second, so the
                    // field "a""b" yields a"b.
                    if ( inQuotes
                            && nextLine.length() > (i + 1)
                            && nextLine.charAt(i + 1) == quote ){
                        // an escaped quote inside a quoted section
                        sb.append(nextLine.charAt(i + 1));
                        i++;
                    }else{
                        inQuotes = !inQuotes;
                        // the tricky case of an embedded quote in the middle: a,bc"d"ef,g
                        if (i>2 //not on the begining of the line
                                && nextLine.charAt(i-1) != this.separator //not at the begining of an escape sequence
                                && nextLine.length()>(i+1) &&
                                nextLine.charAt(i+1) != this.separator //not at the	end of an escape sequence
                        ){
                            // Tracing a,bc"d"ef,g: both quotes at index 4 and 6 have non-separator
                            // neighbours, so both are kept and the token is bc"d"ef. Quotes at
                            // index 2 or less are never kept.
                            sb.append(c);
                        }
                    }
                } else if (c == separator && !inQuotes) {
                    tokensOnThisLine.add(sb.toString());
                    sb = new StringBuffer(); // start work on next token
                } else {
                    sb.append(c);
                }
            }
        } while (inQuotes);


        // The last token is added here because no separator follows it. A line with n unquoted
        // separators gives n+1 tokens, and an empty line gives one empty token.
        tokensOnThisLine.add(sb.toString());
        return tokensOnThisLine.toArray(new String[0]);

    }

}
