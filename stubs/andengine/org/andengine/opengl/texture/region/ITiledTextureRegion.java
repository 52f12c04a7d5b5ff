// Stand-in for AndEngine's ITiledTextureRegion: an image cut into equal tiles; width and height are one tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion
{
    int getTileCount();

    @Override
    ITiledTextureRegion deepCopy();
}
