package geometry;

/**
 * Stand-in for Compose-for-Android's geometry Size, which no registry serves: width and height
 * as two floats packed in a long, width in the high half.
 */
public final class Size {

    /** Two NaN floats: the size is unspecified. */
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;

    /**
     * No equals here: unlike Compose's value-class Size, equal packed values stay unequal.
     */
    public final long packedValue;

    public Size(long packedValue) {
        this.packedValue = packedValue;
    }

    public float getWidth() {
        return Float.intBitsToFloat((int) (packedValue >>> 32));
    }

    public float getHeight() {
        return Float.intBitsToFloat((int) packedValue);
    }

    public boolean isUnspecified() {
        return packedValue == UNSPECIFIED;
    }
}
