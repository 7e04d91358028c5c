package app.http;

/** An HTTP client that tries a request's addresses in turn (see HttpAccessClientImpl). */
public interface HttpAccessClient {
    /**
     * Only building a request declares a checked exception; doRequest's outcome is in HttpResult.
     */
    HttpRequest createRequest(String url, byte[] body) throws UrlFormatException;

    HttpResult doRequest(HttpRequest request);
}
