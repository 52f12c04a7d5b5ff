// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: checks that images pack into an atlas (guillotine splits), no GL.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The type parameters (source, texture) only let callers write the diamond form. */
public class BlackPawnTextureAtlasBuilder<S, T>
{
    private final int borderSpacing;
    private final int sourceSpacing;
    private final int sourcePadding;

    public BlackPawnTextureAtlasBuilder(int borderSpacing, int sourceSpacing, int sourcePadding)
    {
        this.borderSpacing = borderSpacing;
        this.sourceSpacing = sourceSpacing;
        this.sourcePadding = sourcePadding;
    }

    /** Places each {width, height}, largest first, into the free space left; throws when one does not fit. */
    public void pack(int atlasWidth, int atlasHeight, List<int[]> sizes) throws TextureAtlasBuilderException
    {
        List<int[]> free = new ArrayList<>();
        free.add(new int[] {atlasWidth - 2 * borderSpacing + sourceSpacing, atlasHeight - 2 * borderSpacing + sourceSpacing});
        List<int[]> sorted = new ArrayList<>(sizes);
        sorted.sort(Comparator.comparingInt((int[] s) -> Math.max(s[0], s[1])).reversed());
        for (int[] s : sorted)
        {
            int w = s[0] + 2 * sourcePadding + sourceSpacing;
            int h = s[1] + 2 * sourcePadding + sourceSpacing;
            int[] slot = free.stream().filter(f -> f[0] >= w && f[1] >= h).findFirst()
                    .orElseThrow(() -> new TextureAtlasBuilderException("Could not pack " + s[0] + "x" + s[1]
                            + " into the " + atlasWidth + "x" + atlasHeight + " atlas"));
            free.remove(slot);
            // Split the rest of the slot along its longer leftover side.
            if (slot[0] - w > slot[1] - h)
            {
                free.add(new int[] {slot[0] - w, slot[1]});
                free.add(new int[] {w, slot[1] - h});
            }
            else
            {
                free.add(new int[] {slot[0], slot[1] - h});
                free.add(new int[] {slot[0] - w, h});
            }
        }
    }

    public static class TextureAtlasBuilderException extends Exception
    {
        public TextureAtlasBuilderException(String message)
        {
            super(message);
        }
    }
}
