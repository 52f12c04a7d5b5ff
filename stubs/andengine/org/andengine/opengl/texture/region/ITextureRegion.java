// Stand-in for AndEngine's ITextureRegion: a region's size and the asset it was made from, no GL.
package org.andengine.opengl.texture.region;

public interface ITextureRegion
{
    float getWidth();

    float getHeight();

    /** Stand-in member: the asset path the region was made from, e.g. "gfx/pauza/start.png". */
    String getAssetPath();

    ITextureRegion deepCopy();
}
