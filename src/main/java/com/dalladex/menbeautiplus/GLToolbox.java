package com.dalladex.menbeautiplus;

import android.opengl.GLES20;

/**
 * OpenGL ES 2.0 texture helper for FilterActivity: sets the sampling parameters of the texture
 * currently bound to GL_TEXTURE_2D. Must run on the GL thread with a current context.
 */
public class GLToolbox {

    /**
     * LINEAR filtering and CLAMP_TO_EDGE wrapping. Without mipmaps and with clamping, ES 2.0 can
     * sample textures whose sides are not powers of two, as the photo's usually are.
     */
    public static void initTexParams() {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
    }
}
