// Stand-in for AndEngine's VertexBufferObjectManager: no GL, so there are no buffers to manage.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager
{
}
