package app.http;

/** The URL given to createRequest cannot be parsed. */
public class UrlFormatException extends Exception {
    /**
     * Checked, so every createRequest caller must handle it.
     */
    public UrlFormatException(String message) {
        super(message);
    }
}
