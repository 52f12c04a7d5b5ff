// Stand-in for AndEngine's TextureManager: keeps the set of loaded textures, no GL.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager
{
    private final Set<ITexture> loaded = new HashSet<>();

    /** Returns false when the texture was already loaded. */
    public boolean loadTexture(ITexture texture)
    {
        return loaded.add(texture);
    }

    public boolean unloadTexture(ITexture texture)
    {
        return loaded.remove(texture);
    }
}
