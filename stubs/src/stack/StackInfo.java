package stack;

/**
 * Stand-in for the StackInfo class that app.frame.Defaults names, which no registry serves: it
 * keeps the three values it is made with.
 */
public final class StackInfo {

    public final Object first;
    public final Object second;
    public final Object third;

    public StackInfo(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
