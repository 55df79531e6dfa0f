package kotlin.reflect.jvm.internal.impl.load.java.descriptors;

/**
 * Stand-in for the kotlin-reflect internal class that app.util.Singletons names; no published
 * kotlin-reflect has it. Singletons needs only its public constructor.
 */
public class e {
}
