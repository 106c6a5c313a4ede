/*
 * Declares an abstract base that implements pa.a_2 and adds no members.
 */
package app.render;

public abstract class AbstractCallback implements pa.a_2 {
}
