/*
 * Exposes the frame that called this one, so frames can be walked.
 */
package app.frame;

public interface Frame {

    Frame getCallerFrame();
}
