/*
 * Checks that a BrushStyle puts its alpha on a TextPaint at once, but sets a shader only after its
 * size state holds a size, and then the very shader its brush made for that Size.
 */
package app.text2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;

import androidx.compose.ui.graphics.s_2;

import geometry.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies TextPaint and LinearGradient on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushStyleTest {

    @Test
    public void drawsWithItsAlphaAndTheBrushShaderForTheCurrentSize() {
        Shader[] made = new Shader[1];
        Size[] given = new Size[1];
        s_2 brush = new s_2() {
            @Override
            public Shader createShader(Size size) {
                given[0] = size;
                made[0] = new LinearGradient(0f, 0f, size.getWidth(), size.getHeight(), Color.RED, Color.BLUE, Shader.TileMode.CLAMP);
                return made[0];
            }
        };
        BrushStyle style = new BrushStyle(brush, 0.5f);
        TextPaint paint = new TextPaint();

        style.updateDrawState(paint);
        // 0.5 × 255 = 127.5, which the test expects rounded up to 128.
        assertEquals(128, paint.getAlpha());
        assertNull(paint.getShader());

        // Width 100 goes in the high 32 bits and height 20 in the low; 20f has a clear sign bit,
        // so widening its int bits leaves the high half unchanged.
        Size size = new Size(((long) Float.floatToIntBits(100f) << 32) | Float.floatToIntBits(20f));
        style.size.setValue(size);
        style.updateDrawState(paint);
        assertSame(size, given[0]);
        assertSame(made[0], paint.getShader());
    }
}
