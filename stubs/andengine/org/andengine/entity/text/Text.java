// Stand-in for AndEngine's Text: keeps its text; width from the font's measure of it, height from its lines; no drawing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Text extends Entity
{
    private final IFont mFont;
    private CharSequence mText;
    private HorizontalAlign mHorizontalAlign;

    public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        this(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(pX, pY, 0, 0);
        mFont = pFont;
        mText = pText;
        mHorizontalAlign = pTextOptions.getHorizontalAlign();
    }

    public CharSequence getText()
    {
        return mText;
    }

    /**
     * Any length is kept here, whereas AndEngine's Text throws OutOfCharactersException when new
     * text exceeds the character count it was built for.
     */
    public void setText(CharSequence pText)
    {
        mText = pText;
    }

    public IFont getFont()
    {
        return mFont;
    }

    public void setHorizontalAlign(HorizontalAlign pHorizontalAlign)
    {
        mHorizontalAlign = pHorizontalAlign;
    }

    @Override
    public float getWidth()
    {
        return mFont.measureText(mText);
    }

    @Override
    public float getHeight()
    {
        return mFont.getLineHeight() * (mText.toString().split("\n", -1).length);
    }
}
