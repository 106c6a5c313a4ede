/*
 * Abstract base that adds no members; subclasses must supply every MediaSourceFactory method.
 */
package app.media3;

public abstract class AbstractMediaSourceFactory implements MediaSourceFactory {
}
