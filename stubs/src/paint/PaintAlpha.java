package paint;

import android.text.TextPaint;

/**
 * Stand-in for Compose-for-Android's paint alpha helper, which no registry serves.
 */
public final class PaintAlpha {

    private PaintAlpha() {
    }

    /** Puts a 0..1 alpha onto the paint's 0..255; NaN leaves the paint alone. */
    public static void setAlpha(TextPaint paint, float alpha) {
        if (!Float.isNaN(alpha)) {
            paint.setAlpha(Math.round(alpha * 255));
        }
    }
}
