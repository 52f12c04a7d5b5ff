// Stand-in for AndEngine's HorizontalAlign: how lines of a text are aligned.
package org.andengine.util.adt.align;

public enum HorizontalAlign
{
    LEFT, CENTER, RIGHT
}
