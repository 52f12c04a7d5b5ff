// Stand-in for AndEngine's FontManager: no GL, so there is nothing to manage.
package org.andengine.opengl.font;

public class FontManager
{
}
