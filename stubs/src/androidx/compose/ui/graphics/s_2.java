package androidx.compose.ui.graphics;

import android.graphics.Shader;

import geometry.Size;

/**
 * Stand-in for Compose-for-Android's shader brush, which no registry serves: a brush that makes
 * an android.graphics.Shader for the size it is drawn at.
 */
public abstract class s_2 {

    public abstract Shader createShader(Size size);
}
