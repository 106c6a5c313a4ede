/*
 * Enumerates GET, POST and HEAD, each with its exact method string.
 */
package network;

public enum HttpMethod {

    Get("GET"),
    Post("POST"),
    Head("HEAD");

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }
}
