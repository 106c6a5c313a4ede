/*
 * Single-method callback that receives an untyped result object.
 */
package app.callback;

public interface Action {
    void execute(Object result);
}
