// Stand-in for AndEngine's AutoWrap: how text wraps; the project only uses NONE.
package org.andengine.entity.text;

public enum AutoWrap
{
    NONE
}
