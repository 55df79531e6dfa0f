package androidx.compose.foundation;

import app.text2.BrushStyle;

import geometry.Size;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for a Compose-for-Android lambda class, which no registry serves: the calculation
 * behind a derived state, chosen by its id. Id 18 holds a BrushStyle and gives its brush's shader
 * for its current size, or null while the size is unspecified.
 */
public final class x1_2 implements Function0<Object> {

    private final int id;
    private final Object owner;

    public x1_2(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        if (id != 18) {
            throw new IllegalStateException("No calculation " + id);
        }
        BrushStyle style = (BrushStyle) owner;
        Size size = (Size) style.size.getValue();
        return size.isUnspecified() ? null : style.brush.createShader(size);
    }
}
