// Stand-in for AndEngine's EaseQuartInOut: quartic ease in and out.
package org.andengine.util.modifier.ease;

public class EaseQuartInOut implements IEaseFunction
{
    private static final EaseQuartInOut INSTANCE = new EaseQuartInOut();

    public static EaseQuartInOut getInstance()
    {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration)
    {
        float p = pSecondsElapsed / pDuration;
        if (p < 0.5f)
        {
            return 8 * p * p * p * p;
        }
        float q = p - 1;
        return 1 - 8 * q * q * q * q;
    }
}
