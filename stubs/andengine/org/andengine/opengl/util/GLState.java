// Stand-in for AndEngine's GLState: no GL, so every call does nothing.
package org.andengine.opengl.util;

public class GLState
{
    public void enableDither()
    {
    }

    public void translateModelViewGLMatrixf(float x, float y, float z)
    {
    }

    public void rotateModelViewGLMatrixf(float angle, float x, float y, float z)
    {
    }
}
