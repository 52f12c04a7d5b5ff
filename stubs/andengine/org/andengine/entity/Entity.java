// Stand-in for AndEngine's Entity: position (of the anchor, the centre by default; y up), size, scale, rotation, colour, children, modifiers and update handlers; no drawing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * Unlike AndEngine's Entity, it keeps no transformation matrix, so local and scene coordinates are
 * mapped with the anchor, the scale and the parents' offsets alone.
 */
public class Entity implements IEntity, ITouchArea
{
    private static final int TAG_INVALID = Integer.MIN_VALUE;

    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    protected float mRotation;
    protected float mLocalRotationCenterX;
    protected float mLocalRotationCenterY;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    private float mAnchorCenterX = 0.5f;
    private float mAnchorCenterY = 0.5f;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private boolean mDisposed;
    private int mTag = TAG_INVALID;
    private Object mUserData;
    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

    public Entity()
    {
        this(0, 0, 0, 0);
    }

    public Entity(float pX, float pY, float pWidth, float pHeight)
    {
        mX = pX;
        mY = pY;
        setSize(pWidth, pHeight);
    }

    public float getX()
    {
        return mX;
    }

    public float getY()
    {
        return mY;
    }

    public void setX(float pX)
    {
        mX = pX;
    }

    public void setY(float pY)
    {
        mY = pY;
    }

    public void setPosition(float pX, float pY)
    {
        mX = pX;
        mY = pY;
    }

    public float getWidth()
    {
        return mWidth;
    }

    public float getHeight()
    {
        return mHeight;
    }

    public void setWidth(float pWidth)
    {
        setSize(pWidth, mHeight);
    }

    public void setHeight(float pHeight)
    {
        setSize(mWidth, pHeight);
    }

    private void setSize(float pWidth, float pHeight)
    {
        mWidth = pWidth;
        mHeight = pHeight;
        mLocalRotationCenterX = pWidth / 2;
        mLocalRotationCenterY = pHeight / 2;
    }

    public float getScaleX()
    {
        return mScaleX;
    }

    public float getScaleY()
    {
        return mScaleY;
    }

    public void setScale(float pScale)
    {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public float getRotation()
    {
        return mRotation;
    }

    public void setRotation(float pRotation)
    {
        mRotation = pRotation;
    }

    public float getAlpha()
    {
        return mAlpha;
    }

    public void setAlpha(float pAlpha)
    {
        mAlpha = pAlpha;
    }

    public Color getColor()
    {
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    public void setColor(Color pColor)
    {
        mRed = pColor.getRed();
        mGreen = pColor.getGreen();
        mBlue = pColor.getBlue();
        mAlpha = pColor.getAlpha();
    }

    /** An Android ARGB colour int (android.graphics.Color). */
    public void setColor(int pARGBPackedInt)
    {
        setColor(new Color((pARGBPackedInt >> 16 & 0xFF) / 255f, (pARGBPackedInt >> 8 & 0xFF) / 255f,
                (pARGBPackedInt & 0xFF) / 255f, (pARGBPackedInt >>> 24) / 255f));
    }

    public boolean isVisible()
    {
        return mVisible;
    }

    public void setVisible(boolean pVisible)
    {
        mVisible = pVisible;
    }

    public int getTag()
    {
        return mTag;
    }

    public void setTag(int pTag)
    {
        mTag = pTag;
    }

    public Object getUserData()
    {
        return mUserData;
    }

    public void setUserData(Object pUserData)
    {
        mUserData = pUserData;
    }

    public IEntity getParent()
    {
        return mParent;
    }

    public void setParent(IEntity pParent)
    {
        mParent = pParent;
    }

    public void attachChild(IEntity pEntity)
    {
        // AndEngine throws an IllegalStateException when the entity already has a parent, but this
        // stub adds it anyway. Attaching an entity twice therefore lists it twice, and only the
        // last parent is recorded.
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(IEntity pEntity)
    {
        if (!mChildren.remove(pEntity))
        {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    public boolean detachSelf()
    {
        return mParent != null && mParent.detachChild(this);
    }

    public void detachChildren()
    {
        for (IEntity child : new ArrayList<>(mChildren))
        {
            detachChild(child);
        }
    }

    public int getChildCount()
    {
        return mChildren.size();
    }

    /** Children in the order attached (drawing order: the last is on top). */
    public IEntity getChildByIndex(int pIndex)
    {
        return mChildren.get(pIndex);
    }

    public IEntity getChildByTag(int pTag)
    {
        for (IEntity child : mChildren)
        {
            if (child.getTag() == pTag)
            {
                return child;
            }
        }
        return null;
    }

    public void registerEntityModifier(IEntityModifier pEntityModifier)
    {
        mEntityModifiers.add(pEntityModifier);
    }

    public boolean unregisterEntityModifier(IEntityModifier pEntityModifier)
    {
        return mEntityModifiers.remove(pEntityModifier);
    }

    public void clearEntityModifiers()
    {
        mEntityModifiers.clear();
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler)
    {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler)
    {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers()
    {
        mUpdateHandlers.clear();
    }

    public boolean isIgnoreUpdate()
    {
        return mIgnoreUpdate;
    }

    public void setIgnoreUpdate(boolean pIgnoreUpdate)
    {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    public void onUpdate(float pSecondsElapsed)
    {
        if (!mIgnoreUpdate)
        {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /** Updates the update handlers, then the entity modifiers (finished ones leave unless told not to), then the children. */
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers))
        {
            if (mUpdateHandlers.contains(handler))
            {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        for (IEntityModifier modifier : new ArrayList<>(mEntityModifiers))
        {
            if (mEntityModifiers.contains(modifier))
            {
                modifier.onUpdate(pSecondsElapsed, this);
                if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished())
                {
                    mEntityModifiers.remove(modifier);
                }
            }
        }
        for (IEntity child : new ArrayList<>(mChildren))
        {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Back to visible, updating, unscaled, unrotated and white; modifiers and update handlers restart. */
    public void reset()
    {
        mVisible = true;
        mIgnoreUpdate = false;
        mScaleX = 1;
        mScaleY = 1;
        mRotation = 0;
        mRed = mGreen = mBlue = mAlpha = 1;
        for (IEntityModifier modifier : mEntityModifiers)
        {
            modifier.reset();
        }
        for (IUpdateHandler handler : mUpdateHandlers)
        {
            handler.reset();
        }
    }

    public void dispose()
    {
        mDisposed = true;
    }

    public boolean isDisposed()
    {
        return mDisposed;
    }

    /** Which point of the entity its position names, as fractions of its size (0.5, 0.5 is the centre). */
    public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY)
    {
        mAnchorCenterX = pAnchorCenterX;
        mAnchorCenterY = pAnchorCenterY;
    }

    /** Local coordinates run from (0, 0) at the bottom-left corner to (width, height), before scaling; rotation is ignored. */
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY)
    {
        float x = mX + (pX - mAnchorCenterX * getWidth()) * mScaleX;
        float y = mY + (pY - mAnchorCenterY * getHeight()) * mScaleY;
        return mParent != null ? mParent.convertLocalCoordinatesToSceneCoordinates(x, y) : new float[] {x, y};
    }

    /**
     * Rotation is ignored here too, unlike AndEngine, which inverts the entity's full
     * transformation, rotation included. Because contains relies on this, a rotated entity is
     * hit-tested against its unrotated box.
     */
    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY)
    {
        float[] p = mParent != null ? mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY) : new float[] {pX, pY};
        return new float[] {(p[0] - mX) / mScaleX + mAnchorCenterX * getWidth(), (p[1] - mY) / mScaleY + mAnchorCenterY * getHeight()};
    }

    @Override
    public boolean contains(float pX, float pY)
    {
        float[] p = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /** Called for a touch on this entity once registered as a touch area; true when handled. */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        return false;
    }

    /** Drawing hook; never called (no drawing). */
    protected void preDraw(GLState pGLState, Camera pCamera)
    {
    }

    /** Drawing hook; never called (no drawing). */
    protected void applyRotation(GLState pGLState)
    {
    }
}
