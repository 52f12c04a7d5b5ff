// Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects image sizes, and build() checks they can be packed.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas
{
    /** Width and height of each image added, waiting for build(). */
    final List<int[]> sources = new ArrayList<>();

    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions)
    {
        super(textureManager, width, height, textureOptions);
    }

    /** Packs the added images; throws when they do not fit. */
    public BuildableBitmapTextureAtlas build(BlackPawnTextureAtlasBuilder<?, ?> builder)
            throws BlackPawnTextureAtlasBuilder.TextureAtlasBuilderException
    {
        builder.pack(width, height, sources);
        sources.clear();
        return this;
    }
}
