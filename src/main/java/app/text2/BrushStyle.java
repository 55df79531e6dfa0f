/*
 * Applies a fixed alpha and a shader to text paint on each redraw. The shader comes from derived
 * snapshot state built from this style.
 */
package app.text2;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.foundation.x1_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.s_2;

import geometry.Size;

import paint.PaintAlpha;

public final class BrushStyle extends CharacterStyle implements UpdateAppearance {

    public final s_2 brush;
    public final float alpha;
    public final MutableState size;
    public final State shader;

    public BrushStyle(s_2 brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        // Starts as unspecified, and structural equality means writing an equal Size counts as no
        // change to observers.
        size = SnapshotStateKt.mutableStateOf(new Size(Size.UNSPECIFIED), SnapshotStateKt.structuralEqualityPolicy());

        this.shader = SnapshotStateKt.derivedStateOf(new x1_2(18, this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        PaintAlpha.setAlpha(textPaint, alpha);
        // Reading the derived state recomputes the shader only if the state it read has changed
        // since the last read.
        textPaint.setShader((Shader) shader.getValue());
    }
}
