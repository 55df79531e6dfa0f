/*
 * Holds one shared instance of e, created once when the class loads.
 */
package app.util;

import kotlin.reflect.jvm.internal.impl.load.java.descriptors.e;

public abstract class Singletons {

    public static final e instance = new e();
}
