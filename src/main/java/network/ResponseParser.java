/*
 * Turns an open connection's response into a result object and may throw IOException.
 */
package network;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface ResponseParser {

    Object parse(HttpURLConnection connection) throws IOException;
}
