// Stand-in for AndEngine's Color: an RGBA colour as floats from 0 to 1.
package org.andengine.util.adt.color;

public class Color
{
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color RED = new Color(1, 0, 0);

    /**
     * These are final here, unlike AndEngine's Color, which has setters and also keeps packed int
     * forms of the colour.
     */
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public Color(float red, float green, float blue)
    {
        this(red, green, blue, 1);
    }

    public Color(float red, float green, float blue, float alpha)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float getRed()
    {
        return red;
    }

    public float getGreen()
    {
        return green;
    }

    public float getBlue()
    {
        return blue;
    }

    public float getAlpha()
    {
        return alpha;
    }
}
