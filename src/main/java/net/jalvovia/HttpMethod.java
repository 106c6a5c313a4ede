/*
 * Request methods, each holding its uppercase token, such as "POST" for Post.
 */
package net.jalvovia;

public enum HttpMethod {

    Get ("GET"),
    Post ("POST");


    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }
}
