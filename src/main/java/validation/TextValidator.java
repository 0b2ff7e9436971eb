package validation;

/**
 * Checks that text holds only printable ASCII (0x20-0x7E), as a Wi-Fi passphrase must.
 */
public final class TextValidator {
    private static final TextValidator INSTANCE = new TextValidator();

    private TextValidator() {
    }

    public static TextValidator getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String text) {
        if (text == null)
            return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c > 0x7E)
                return false;
        }
        return true;
    }
}
