// Stand-in for AndEngine's IEntity: what the project and the device start use of an entity (see Entity); no drawing.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * Unlike AndEngine's IEntity, it extends no interface, though it declares onUpdate, reset and
 * dispose itself, so an entity here cannot be passed where an IUpdateHandler is wanted.
 */
public interface IEntity
{
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    float getWidth();

    float getHeight();

    void setWidth(float pWidth);

    void setHeight(float pHeight);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    float getRotation();

    void setRotation(float pRotation);

    float getAlpha();

    void setAlpha(float pAlpha);

    Color getColor();

    void setColor(Color pColor);

    void setColor(int pARGBPackedInt);

    boolean isVisible();

    void setVisible(boolean pVisible);

    int getTag();

    void setTag(int pTag);

    Object getUserData();

    void setUserData(Object pUserData);

    IEntity getParent();

    void setParent(IEntity pParent);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    void detachChildren();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    IEntity getChildByTag(int pTag);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void clearUpdateHandlers();

    boolean isIgnoreUpdate();

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    void onUpdate(float pSecondsElapsed);

    void reset();

    void dispose();

    boolean isDisposed();

    void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);

    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
}
