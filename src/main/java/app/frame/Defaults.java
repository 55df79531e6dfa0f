/*
 * Holds a settable shared StackInfo and a constant all-null NONE value.
 */
package app.frame;

import stack.StackInfo;

public abstract class Defaults {

    public static StackInfo current;

    public final static StackInfo NONE = new StackInfo(null, null, null);
}
