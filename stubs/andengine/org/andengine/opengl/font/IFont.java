// Stand-in for AndEngine's IFont: what text needs from a font (its width and line height), no GL.
package org.andengine.opengl.font;

public interface IFont
{
    /** Stand-in member: pixel width of the widest line of the text at the font's size. */
    float measureText(CharSequence text);

    float getLineHeight();
}
