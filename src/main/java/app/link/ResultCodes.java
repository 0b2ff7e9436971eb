/*
 * Groups four-character code strings by command family (ack, pair, status and level), plus a few
 * codes outside any group. Each value is the same text as the suffix of its field name, so a code
 * is matched against received text with equals. The class is abstract and has only static fields,
 * so its codes are read through the class name.
 */
package app.link;

public abstract class ResultCodes {
    // ack command start --------------------------------------------------------------------------
   public  static String ackCode8211          = "8211";
    public static String ackCode8212          = "8212";
    public static String ackCode8213          = "8213";
    public static String ackCode8214          = "8214";
    // ack command end ----------------------------------------------------------------------------

    // ack command start --------------------------------------------------------------------------
   public  static String ackCode8241          = "8241";
    public static String ackCode8242          = "8242";
    public static String ackCode8243          = "8243";
    public static String ackCode8244          = "8244";
    public static String ackCode8245          = "8245";
    public static String ackCode8246          = "8246";
    // ack command end ----------------------------------------------------------------------------

    public static String code8261             = "8261";
    public static String code8262             = "8262";
    public static String code8301             = "8301";

    // pair command start -------------------------------------------------------------------------
   public  static String pairCodeC101         = "C101";
    public static String pairCodeC106         = "C106";
    public static String pairCodeC104         = "C104";
    public static String pairCodeC201         = "C201";
    public static String pairCodeC202         = "C202";
    public static String pairCodeC203         = "C203";
    public static String pairCodeC204         = "C204";
    public static String pairCodeC302         = "C302";
    public static String pairCodeC303         = "C303";
    public static String pairCodeC304         = "C304";


    // pair command end ---------------------------------------------------------------------------

    // status command start------------------------------------------------------------------------
    public static String statusCode8001       = "8001";
    public static String statusCode8101       = "8101";
    public static String statusCode8102       = "8102";
    public static String statusCode8103       = "8103";
    public static String statusCode8109       = "8109";
    public static String statusCode8140       = "8140";
    public static String statusCode8221       = "8221";
    public static String statusCode8222       = "8222";
    public static String statusCode8223       = "8223";
    // status command end -------------------------------------------------------------------------

    // level command start ------------------------------------------------------------------------
    public static String levelCode830A        = "830A";
    public static String levelCode830B        = "830B";
    public static String levelCode830C        = "830C";
    public static String levelCode830D        = "830D";
    public static String levelCode830E        = "830E";
    public static String levelCode8308        = "8308";
    public static String levelCode8309        = "8309";
    // level command end --------------------------------------------------------------------------
}
