/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package app.link;

public class ProtocolException2 extends Exception {
    public ProtocolException2(String message) {
        super(message);
    }
}
