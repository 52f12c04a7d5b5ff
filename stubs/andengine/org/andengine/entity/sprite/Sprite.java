// Stand-in for AndEngine's Sprite: an entity showing a texture region, sized like the region unless given a size; no drawing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity
{
    private final ITextureRegion mTextureRegion;

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pX, pY, pWidth, pHeight);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion()
    {
        return mTextureRegion;
    }
}
