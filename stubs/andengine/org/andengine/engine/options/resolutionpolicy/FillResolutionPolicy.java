// Stand-in for AndEngine's FillResolutionPolicy: the whole surface stretched over the camera (the engine maps touches that way).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy
{
}
