package app.text2;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.foundation.x1_2;
import androidx.compose.runtime.e0_2;
import androidx.compose.runtime.i1_2;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.graphics.s_2;

import geometry.Size;

import paint.PaintAlpha;

/**
 * Marked UpdateAppearance, so changes affect only drawing, not text layout or measurement.
 */
public final class BrushStyle extends CharacterStyle implements UpdateAppearance {

    public final s_2 brush;
    public final float alpha;
    public final i1_2 size;
    public final e0_2 shader;

    public BrushStyle(s_2 brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        // width and height packed as two NaN floats (unspecified size)
        size = q_2.t(new Size(9205357640488583168L));

        this.shader = q_2.l(new x1_2(18, this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        PaintAlpha.setAlpha(textPaint, alpha);
        // The shader is read again on every draw-state update, so each draw uses its current
        // value.
        textPaint.setShader((Shader) shader.getValue());
    }
}
