/*
 * Draws a background bitmap, scaled into a square whose side is the screen width minus a dp
 * margin, and lets the user place and manipulate overlay items (ImageObject, with TextObject among
 * them) kept in one ordered list whose order is also the drawing order. onTouchEvent routes each
 * event to a one-finger or two-finger handler. On a down event those handlers pick the touched
 * item, bring it to the end of the list, choose a mode from which part of it was hit and store
 * start values in shared fields; on later move events they drag, scale or rotate the selected item
 * from those values. After every event the view invalidates, and onDraw repaints the background
 * and items clipped to the background bounds, then the selection icons unclipped. setmPic replaces
 * all items with bitmaps laid out by a numbered template from the view's current width and height,
 * so its positions are only meaningful after layout.
 */
package com.telvetro.seal.view.cust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.telvetro.seal.util.DensityUtils;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Created only in code from a Context and a background Bitmap; each constructor and background
 * setter rescales the bitmap and resets mCanvasLimits to its new size, and that rectangle later
 * bounds both drawing and dragging.
 */
public class OperateView extends View {
    /**
     * Ordered item list: index 0 is drawn first (bottom) and the last index last (top); touch hit
     * tests scan from the end so the top item wins, and a touched item is moved to the end to
     * bring it to the front.
     */
    private List<ImageObject> imgLists = new ArrayList<ImageObject>();
    /**
     * Default Paint used only for drawing the background bitmap.
     */
    private Paint paint = new Paint();
    /**
     * After any constructor or setBgBmp call this holds the rescaled copy, not the bitmap passed
     * in, and getBgBmp returns that copy.
     */
    private Bitmap bgBmp;
    private Context mContext;
    /**
     * Scale applied by addItem to each newly added non-text item; defaults to 1 and is not
     * reapplied to items already in the list.
     */
    private float picScale = 1f;
    /**
     * When false (the default), addItem empties the list first, so the view holds one item at a
     * time; when true, items accumulate.
     */
    private boolean isMultiAdd;

    // 画布限制
    private Rect mCanvasLimits;

    //缩放上限
    public static final float CANVAS_SCALE_MAX = 3.0f;
    //缩放下限
    public static final float CANVAS_SCALE_MIN = 0.25f;
    //缩放步伐
    public static final double ZOOM_STEP = 0.01;
    //旋转步伐
    public static final double ROTATION_STEP = 2.0;

    /**
     * Drag mode: set on a down event that lands on the selected item's body but on none of its
     * corners; ACTION_MOVE then translates the item.
     */
    private boolean mMovedSinceDown = false;
    /**
     * Scale-and-rotate mode, set on a down event on corner 3; ACTION_MOVE then scales or rotates
     * relative to the item's getPoint() position.
     */
    private boolean mResizeAndRotateSinceDown = false;
    /**
     * Rotate-only mode, set on a down event on corner 4. All three flags are cleared on every
     * ACTION_DOWN before the hit test and again on ACTION_UP, and the down branches are exclusive,
     * so at most one is true during a gesture.
     */
    private boolean mResizeAndRotate = false;

    /**
     * Distance captured at gesture start: between the two fingers for a pinch, or from the item's
     * getPoint() position to the finger for corner 3; move events divide the current distance by
     * it to get a scale ratio.
     */
    private float mStartDistance = 0f;
    /**
     * Item scale at gesture start; each move multiplies this fixed value by the distance ratio
     * rather than compounding the previous move's result.
     */
    private float mStartScale = 0f;
    /**
     * Item rotation in degrees at gesture start; the finger's angular change since the down event
     * is added to it.
     */
    private float mStartRot = 0f;
    /**
     * Finger angle in degrees at gesture start; it is not updated during the move, so each move
     * computes the total turn since the down event.
     */
    private float mPrevRot = 0f;
    /**
     * Last touch position in whole pixels for drag mode; updated on every move so each move
     * applies only the step since the previous event.
     */
    private Point mPreviousPos = new Point(0, 0);

    float mLastPressX;
    float mLastPressY;

    /**
     * Scales bgBmp to a square with a 40 dp margin taken off the screen width; the bitmap's own
     * aspect ratio is not kept, since width and height get separate factors.
     */
    public OperateView(Context context, Bitmap bgBmp) {
        super(context);
        mContext = context;
        this.bgBmp = bgBmp;
        // Original size, needed to compute the per-axis scale factors before the field is
        // replaced.
        int w = this.bgBmp.getWidth();
        int h = this.bgBmp.getHeight();

        // Both target sides come from the screen width, so the result is square. Example: a 1080
        // px wide screen and 40 dp = 120 px at density 3 give 960 × 960.
        int newWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 40f);
        int newHeight = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 40f);

        Matrix matrix = new Matrix();
        // Per-axis factors: for a 480 × 320 source and a 960 px target they are 2.0 and 3.0,
        // stretching the image vertically more than horizontally.
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        matrix.postScale(scaleWidth, scaleHeight);

        // Builds a new bitmap through the matrix with filtering on; the field now points at it
        // instead of the argument.
        this.bgBmp = Bitmap.createBitmap(this.bgBmp, 0, 0, w, h, matrix, true);

        // Re-read from the scaled bitmap so the clip and drag bounds match the bitmap actually
        // produced rather than the requested size.
        w = this.bgBmp.getWidth();
        h = this.bgBmp.getHeight();
        mCanvasLimits = new Rect(0, 0, w, h);
    }

    /**
     * Same as the two-argument constructor, but the margin taken off the screen width is
     * reduceWidth dp instead of 40; a larger value gives a smaller square background.
     */
    public OperateView(Context context, Bitmap bgBmp, int reduceWidth) {
        super(context);
        mContext = context;
        this.bgBmp = bgBmp;
        int w = this.bgBmp.getWidth();
        int h = this.bgBmp.getHeight();

        // Example: a 1080 px screen and reduceWidth 60 at density 3 give 1080 − 180 = 900 px per
        // side.
        int newWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, reduceWidth);
        int newHeight = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, reduceWidth);

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        matrix.postScale(scaleWidth, scaleHeight);

        this.bgBmp = Bitmap.createBitmap(this.bgBmp, 0, 0, w, h, matrix, true);

        w = this.bgBmp.getWidth();
        h = this.bgBmp.getHeight();
        // Clip and drag area equal to the scaled background at the view's top-left corner, since
        // onDraw draws it at (0, 0).
        mCanvasLimits = new Rect(0, 0, w, h);
    }

    /**
     * 设置新图片缩放比例
     */
    public void setPicScale(float picScale) {
        // Takes effect only for items added later through addItem or setmPic.
        this.picScale = picScale;
    }

    /**
     * Only changes how later addItem calls treat the list; items already present are untouched.
     */
    public void setMultiAdd(boolean isMultiAdd) {
        this.isMultiAdd = isMultiAdd;
    }

    /**
     * Replaces the background at runtime with the same 40 dp-margin square scaling as the
     * two-argument constructor, resets the limits and redraws; items already placed keep their
     * positions even if the new limits are smaller.
     */
    public void setBgBmp(Bitmap bgBmp) {
        this.bgBmp = bgBmp;
        int w = this.bgBmp.getWidth();
        int h = this.bgBmp.getHeight();

        int newWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 40f);
        int newHeight = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 40f);

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        matrix.postScale(scaleWidth, scaleHeight);

        this.bgBmp = Bitmap.createBitmap(this.bgBmp, 0, 0, w, h, matrix, true);

        w = this.bgBmp.getWidth();
        h = this.bgBmp.getHeight();
        mCanvasLimits = new Rect(0, 0, w, h);
        // The new background and clip only show up in the next onDraw, so a redraw is requested
        // here.
        invalidate();
    }

    /**
     * Same as setBgBmp but with a 100 dp margin. Example: a 1080 px screen at density 3 gives 1080
     * − 300 = 780 px per side.
     */
    public void setBgBmp100(Bitmap bgBmp) {
        this.bgBmp = bgBmp;
        int w = this.bgBmp.getWidth();
        int h = this.bgBmp.getHeight();

        int newWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 100f);
        int newHeight = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(mContext, 100f);

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        matrix.postScale(scaleWidth, scaleHeight);

        this.bgBmp = Bitmap.createBitmap(this.bgBmp, 0, 0, w, h, matrix, true);

        w = this.bgBmp.getWidth();
        h = this.bgBmp.getHeight();
        mCanvasLimits = new Rect(0, 0, w, h);
        invalidate();
    }

    /**
     * Adds an item on top of the others; a null argument is ignored and nothing is redrawn.
     */
    public void addItem(ImageObject newItem) {
        if (newItem == null) {
            return;
        }

        // Single-item mode: earlier items are dropped, so the new one ends up the only item.
        if (!isMultiAdd && imgLists != null) {
            imgLists.clear();
        }

        // Text objects keep their own scale; only image items take picScale.
        if (!newItem.isTextObject) {
            newItem.setScale(picScale);
        }

        // Clears every existing selection so no older item keeps showing its icons; the new item's
        // own selection state is left as it came in.
        for (int i = 0; i < imgLists.size(); i++) {
            ImageObject item = imgLists.get(i);
            item.setSelected(false);
        }
        // Appending puts the item last, which is the top of the drawing order and the first one
        // hit-tested.
        imgLists.add(newItem);
        invalidate();
    }

    /**
     * Paints in two passes: the background and every item inside a clip equal to mCanvasLimits,
     * then the icons of selected items with the clip removed so the icons can show beyond the
     * background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saves the canvas state so restoreToCount below can undo the clip exactly.
        int sc = canvas.save();
        // Parts of items dragged or scaled beyond the background are cut off by this clip.
        canvas.clipRect(mCanvasLimits);
        // Drawn at the origin, matching the (0, 0) corner of mCanvasLimits.
        canvas.drawBitmap(bgBmp, 0, 0, paint);
        drawImages(canvas);
        // Removes the clip before the icon pass; moving this after the loop would clip icons at
        // the background edge.
        canvas.restoreToCount(sc);
        // Icon pass in list order, skipping null entries and unselected items.
        for (ImageObject item : imgLists) {
            if (item != null) {
                if (item.isSelected()) {
                    item.drawIcon(canvas);
                }
            }
        }

    }

    /**
     * Returns the rescaled background, not the bitmap originally passed in.
     */
    public Bitmap getBgBmp() {
        return bgBmp;
    }

    /**
     * Deselects the item found by getSelected, if any, and redraws so its icons disappear; only
     * that first selected item is cleared.
     */
    public void save() {
        ImageObject item = getSelected();
        if (item != null) {
            item.setSelected(false);
        }
        invalidate();
    }


    /**
     * Handles every touch event on the view: one pointer goes to the drag and corner handler, two
     * or more to the pinch handler, then the view is invalidated.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pointer count is checked per event, so while two fingers are down events go to the
        // pinch handler, and later one-pointer events go to the single-touch handler, whose mode
        // flags still hold what the last ACTION_DOWN set.
        if (event.getPointerCount() == 1) {
            handleSingleTouchManipulateEvent(event);
        } else {
            handleMultiTouchManipulateEvent(event);
        }
        // Redraws after every event, including ones that changed nothing.
        invalidate();
        // Returning true for all events keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Current distance, a shared scratch value written by both touch handlers.
     */
    float diff;
    /**
     * Current finger angle in degrees, a shared scratch value written by both handlers.
     */
    float rot;

    /**
     * Pinch gesture on the selected item: ACTION_POINTER_DOWN stores the start distance, angle,
     * scale and rotation, and ACTION_MOVE turns the change in finger distance into scale or the
     * change in angle into rotation. Only pointer indices 0 and 1 are read, so further fingers
     * have no effect.
     */
    private void handleMultiTouchManipulateEvent(MotionEvent event) {
        // Masking strips the pointer index bits so ACTION_POINTER_DOWN matches whichever finger
        // went down second.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                float x0 = event.getX(0);
                float x1 = event.getX(1);
                float y0 = event.getY(0);
                float y1 = event.getY(1);

                // 两指距离
                diff = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
                // Baseline for the scale ratio. Example: fingers at (100, 300) and (400, 700) are
                // 500 px apart.
                mStartDistance = diff;

                // 两指角度
                float angle = (float) Math.toDegrees(Math.atan2(x1 - x0, y1 - y0));
                // Angle from atan2(dx, dy) with x first, so 0° points along +y and 90° along +x;
                // fingers at (0, 0) and (100, 0) give 90°. Move events use the same order, and
                // only the difference between the two angles is used.
                mPrevRot = angle;

                // Takes the start values from the first selected item in list order; if none is
                // selected, mStartScale and mStartRot keep the previous gesture's values.
                Iterator<ImageObject> it = imgLists.iterator();
                ImageObject item = null;
                // 查找选中图
                while (it.hasNext()) {
                    item = it.next();
                    if (item.isSelected()) {
                        // 记录缩放信息
                        mStartScale = item.getScale();
                        // 记录角度信息
                        mStartRot = item.getRotation();
                        // Only the first selected item supplies start values.
                        break;
                    }

                }
            }
            break;
            // Recomputes distance and angle on each move against the baseline stored at
            // ACTION_POINTER_DOWN.
            case MotionEvent.ACTION_MOVE: {
                float x0 = event.getX(0);
                float x1 = event.getX(1);
                float y0 = event.getY(0);
                float y1 = event.getY(1);
                //两指距离
                diff = (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
                //缩放比例
                float scale = (diff / mStartDistance);
                // Scale relative to the gesture start. Example: baseline 200 px, now 300 px and
                // start scale 1.2 give 1.2 × 1.5 = 1.8.
                scale = mStartScale * scale;

                //旋转角度
                rot = (float) (Math.toDegrees(Math.atan2((x1 - x0), (y1 - y0))));
                // Total turn since the second finger went down, positive when the angle decreased.
                // Example: start 90°, now 60° gives 30.
                float ang = mPrevRot - rot;

                Iterator<ImageObject> it = imgLists.iterator();
                ImageObject item = null;
                // Walks the list to find the selected item; items that are not selected are left
                // unchanged.
                while (it.hasNext()) {
                    item = it.next();
                    if (item.isSelected()) {
                        // Scales outside the open range 0.1 to 10 are refused for this event, and
                        // then neither scale nor rotation changes.
                        if ((scale < 10) && (scale > 0.1f)) {
                            // Target rotation rounded to whole degrees. Example: start rotation 10
                            // and a 30° turn give 40.
                            float newRot = Math.round(((ang + mStartRot) / 1));

                            // Applies only one change per event: scale if twice the scale change
                            // exceeds the rotation change in degrees, otherwise rotation. Example:
                            // scale 1.0 → 1.5 scores 1.0; a 0.4° turn loses so scale is applied,
                            // while a 5° turn wins so rotation is applied and scale stays.
                            if (Math.abs(ROTATION_STEP * (scale - item.getScale()))
                                    > Math.abs((newRot - item.getRotation()))) {

                                // The redraw for this change comes from the invalidate in
                                // onTouchEvent.
                                item.setScale(scale);
                            } else {
                                // Java's % keeps the sign, so the result lies between −360 and 360
                                // exclusive; e.g. 370 becomes 10 and −370 becomes −10.
                                float rotation = newRot % 360;
                                item.setRotation(rotation);
                            }

                        }
                        // Stops after the first selected item so only one item responds.
                        break;
                    }
                }
            }
            break;
            // Pointer-up and other actions change nothing here; mode flags are reset only by the
            // single-touch handler.
            default:
                break;
        }
    }

    /**
     * Scans from index 0 and returns the first selected item, or null when none is selected; after
     * a touch-down at most one item is selected.
     */
    public ImageObject getSelected() {
        ImageObject item = null;

        Iterator<ImageObject> it = imgLists.iterator();
        while (it.hasNext()) {
            item = it.next();
            if (item.isSelected()) {
                return item;
            }
        }

        return null;

    }

    /**
     * Returns the bottom-most item (drawn first), or null for an empty list.
     */
    public ImageObject getFirst() {
        if (imgLists != null && imgLists.size() > 0) {
            return imgLists.get(0);
        }
        return null;
    }

    /**
     * Time in milliseconds of the last down event that hit an item; compared with the next hit to
     * detect a double tap.
     */
    private long selectTime = 0;

    // 角标：1 删除，2 编辑，3 缩放旋转，4 旋转
    private void handleSingleTouchManipulateEvent(MotionEvent event) {
        // The raw action is enough here because events with one pointer carry index 0 in the
        // pointer bits.
        int action = event.getAction();
        switch (action) {
            // Touch-down selects the topmost item under the finger, brings it to the front,
            // deselects all others and then picks a mode from which part of that item was hit.
            case MotionEvent.ACTION_DOWN: {
                // Resetting the modes first means a tap on empty space leaves no mode active, so
                // the following moves do nothing.
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                mResizeAndRotate = false;
                //选择图ID
                int selectImageViewIndex = -1;
                // Scans from the top of the drawing order down so the visible topmost item wins
                // when items overlap.
                for (int k = imgLists.size() - 1; k >= 0; k--) {
                    ImageObject item = imgLists.get(k);
                    // An item counts as hit when contains or any of the four pointOnCorner checks
                    // accepts the point, so a touch on a corner icon selects the item even where
                    // contains returns false.
                    if (item.contains(event.getX(), event.getY())
                            || item.pointOnCorner(event.getX(), event.getY(), 3)
                            || item.pointOnCorner(event.getX(), event.getY(), 1)
                            || item.pointOnCorner(event.getX(), event.getY(), 2)
                            || item.pointOnCorner(event.getX(), event.getY(), 4)) {
                        item.setSelected(true);
                        // Removing and re-appending moves the item to the end of the list, drawing
                        // it on top; the loop stops right after, so the shifted indices are not
                        // read again.
                        imgLists.remove(k);
                        imgLists.add(item);
                        // Index of the moved item, now the last, used below to keep it selected.
                        selectImageViewIndex = imgLists.size() - 1;
                        long timeMillis = System.currentTimeMillis();
                        // Double tap: a second hit within 300 ms of the previous one calls
                        // myListener.onClick, and only for text items. The timestamp is shared by
                        // all items, so the two taps need not land on the same item.
                        if (timeMillis - selectTime < 300) {
                            if (myListener != null) {
                                if (item.isTextObject()) {
                                    myListener.onClick((TextObject) item);
                                }
                            }
                        }
                        // Updated on every hit, whether or not the listener fired; three taps 200
                        // ms apart on a text item fire onClick on the second and the third.
                        selectTime = timeMillis;
                        break;
                    }
                }

                if (selectImageViewIndex < 0) {
                    for (int k = imgLists.size() - 1; k >= 0; k--) {
                        ImageObject item = imgLists.get(k);
                        if (item.contains(event.getX(), event.getY())
                                || item.pointOnCorner(event.getX(), event.getY(), 3)
                                || item.pointOnCorner(event.getX(), event.getY(), 1)
                                || item.pointOnCorner(event.getX(), event.getY(), 2)
                                || item.pointOnCorner(event.getX(), event.getY(), 4)) {
                            item.setSelected(true);
                            imgLists.remove(k);
                            imgLists.add(item);
                            selectImageViewIndex = imgLists.size() - 1;
                            break;
                        }

                    }
                }

                // Deselects all but the chosen index; with no hit the index is −1 and every item
                // is deselected, so tapping empty space clears the selection.
                for (int k = 0; k < imgLists.size(); k++) {
                    ImageObject item = imgLists.get(k);
                    if (k != selectImageViewIndex) {
                        item.setSelected(false);
                    }
                }

                // The only item still selected, i.e. the one just brought to the front, or null.
                ImageObject item = getSelected();

                if (item != null) {
                    // Corners are tested in the order 1, 3, 2, 4 with the body last, so where
                    // areas overlap the earlier test decides the action.
                    if (item.pointOnCorner(event.getX(), event.getY(), 1)) {
                        // Corner 1 deletes the item from the list; no mode is set, so the rest of
                        // the gesture does nothing.
                        imgLists.remove(item);
                    } else if (item.pointOnCorner(event.getX(), event.getY(), 3)) {
                        // Corner 3 starts scale-and-rotate, measured from the item's getPoint()
                        // position to the finger.
                        mResizeAndRotateSinceDown = true;
                        float x = event.getX();
                        float y = event.getY();

                        // 中心点距离
                        diff = (float) Math.sqrt((x - item.getPoint().x) * (x - item.getPoint().x)
                                + (y - item.getPoint().y) * (y - item.getPoint().y));
                        // Example: getPoint() at (300, 300) and the finger at (300, 400) give a
                        // 100 px baseline; moving the finger to 150 px away later gives 1.5 times
                        // the start scale.
                        mStartDistance = diff;
                        // 中心点角度
                        float angle = (float) Math.toDegrees(Math.atan2((x - item.getPoint().x), (y - item.getPoint().y)));
                        // Same atan2(dx, dy) order as the pinch handler; a finger straight below
                        // the point gives 0°.
                        mPrevRot = angle;

                        // Start scale and rotation are read here so move events compute from fixed
                        // values.
                        mStartScale = item.getScale();
                        mStartRot = item.getRotation();

                        // This mode sets the item's setIsneedRote flag to false; the rotate-only
                        // path sets it to true on each move.
                        item.setIsneedRote(false);

                    } else if (item.pointOnCorner(event.getX(), event.getY(), 2)) {
                        // Corner 2 only reports the item's getCurrentIndex() to the edit listener,
                        // if one is set; no drag, scale or rotation follows.
                        if (onEditClickListener != null) {
                            onEditClickListener.OnEditClick(item.getCurrentIndex());
                        }
                    } else if (item.pointOnCorner(event.getX(), event.getY(), 4)) {
                        // Corner 4 starts rotate-only mode; the finger's angle around getPoint()
                        // and the item's current rotation are stored as the baseline.
                        mResizeAndRotate = true;
                        float x = event.getX();
                        float y = event.getY();
                        // Finger offset from the item's getPoint() position, fed to atan2 in the
                        // same x-first order as elsewhere.
                        float pointX = x - item.getPoint().x;
                        float pointY = y - item.getPoint().y;
                        // 中心点角度
                        float angle = (float) Math.toDegrees(Math.atan2(pointX, pointY));
                        float r1 = item.getRotation();

                        mPrevRot = angle;
                        mStartRot = r1;
                        // Logs the start rotation and start finger angle through LogUtils.
                        LogUtils.e("r1:" + r1);
                        LogUtils.e("r2:" + mPrevRot);

                    } else if (item.contains(event.getX(), event.getY())) {
                        // Body touch starts drag mode; the position is truncated to whole pixels
                        // to match the int Point used for step deltas.
                        mMovedSinceDown = true;
                        mPreviousPos.x = (int) event.getX();
                        mPreviousPos.y = (int) event.getY();
                        LogUtils.e("3x:" + event.getX() + "y:" + event.getY());
                    }
                }
            }
            break;
            // Ends all modes so move events before the next down do nothing.
            case MotionEvent.ACTION_UP: {
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                mResizeAndRotate = false;
            }
            break;
            // Each mode flag is checked separately, but ACTION_DOWN sets at most one, so at most
            // one branch runs.
            case MotionEvent.ACTION_MOVE: {
                // Drag: the step since the last event is applied only if it keeps the item's
                // getPosition() point inside mCanvasLimits.
                if (mMovedSinceDown) {
                    int curX = (int) event.getX();
                    int curY = (int) event.getY();

                    // Step in whole pixels. Example: previous (100, 100) and current (112, 95)
                    // give moveBy(12, −5).
                    int xDif = curX - mPreviousPos.x;
                    int yDif = curY - mPreviousPos.y;

                    // Stored before the bounds check, so a refused step is dropped rather than
                    // carried into the next move.
                    mPreviousPos.x = curX;
                    mPreviousPos.y = curY;
                    ImageObject item = getSelected();
                    final Point p = item.getPosition();
                    final int resX = p.x;
                    final int resY = p.y;
                    // Inclusive bounds on the moved position. Example: right limit 960, position x
                    // 955 and a step of +10 give 965, so the whole step, y included, is refused; a
                    // +5 step reaching 960 is allowed.
                    if (((resX + xDif) >= (mCanvasLimits.left)) && ((resX + xDif) <= (mCanvasLimits.right))
                            && ((resY + yDif) >= (mCanvasLimits.top))
                            && ((resY + yDif) <= (mCanvasLimits.bottom))) {
                        // The item translates itself; this view only supplies the delta.
                        item.moveBy(xDif, yDif);
                    }

                }
                // Scale-and-rotate from corner 3, computed like the pinch but with distance and
                // angle taken from the item's getPoint() position to the single finger.
                if (mResizeAndRotateSinceDown) {
                    ImageObject item = getSelected();
                    float x = event.getX();
                    float y = event.getY();

                    //中心点距离
                    diff = (float) Math.sqrt((x - item.getPoint().x) * (x - item.getPoint().x)
                            + (y - item.getPoint().y) * (y - item.getPoint().y));
                    // 缩放比例
                    float scale = (diff / mStartDistance);
                    // Example: baseline 100 px, finger now 150 px from the point and start scale
                    // 0.8 give 1.2.
                    scale = mStartScale * scale;

                    // 中心点角度
                    rot = (float) Math.toDegrees(Math.atan2((x - item.getPoint().x), (y - item.getPoint().y)));
                    // 点击原点与当前角度
                    float ang = mPrevRot - rot;

                    // Same open range 0.1 to 10 and the same one-change-per-event rule as the
                    // pinch handler: scale wins only when twice the scale change exceeds the
                    // rotation change in degrees.
                    if ((scale < 10) && (scale > 0.1f)) {
                        float newRot = Math.round(((ang + mStartRot) / 1));

                        if (Math.abs(ROTATION_STEP * (scale - item.getScale()))
                                > Math.abs((newRot - item.getRotation()))) {
                            item.setScale(scale);
                        } else {
                            float rotation = newRot % 360;
                            item.setRotation(rotation);
                        }

                    }


                }
                // Rotate-only from corner 4: no distance or scale is computed, so the item's scale
                // does not change in this mode.
                if (mResizeAndRotate) {
                    ImageObject item = getSelected();
                    float x = event.getX();
                    float y = event.getY();
                    // 中心点角度
                    rot = (float) Math.toDegrees(Math.atan2((x - item.getPoint().x), (y - item.getPoint().y)));
                    // 点击原点与当前角度
                    float ang = mPrevRot - rot;


                    // Example: start finger angle 90°, current 45° and start rotation 20 give
                    // round(45 + 20) = 65.
                    float newRot = Math.round(((ang + mStartRot) / 1));
                    // 角度
                    int rotation = (int) newRot;

                    // Integer remainder keeps the sign, so values stay between −359 and 359; e.g.
                    // −400 becomes −40.
                    int newrotation = rotation % 360;
                    // Rotates through rotateImage, whereas the corner 3 path uses setRotation.
                    item.rotateImage(newrotation);
                    item.setIsneedRote(true);

                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Called after every single-touch event so a pending long press is cancelled while items
        // are being handled.
        cancelLongPress();
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0 using the usual atan2(dy, dx)
     * order, unlike the handlers above, and logs it; e.g. a difference of (100, 100) gives 45°.
     * The event must hold at least two pointers.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        float rot = (float) Math.toDegrees(radians);
        LogUtils.e("roate:" + rot);
        return rot;
    }

    /**
     * Receives corner 2 taps; while null those taps are ignored.
     */
    private OnEditClickListener onEditClickListener;

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    /**
     * Callback for a tap on corner 2 of the selected item.
     */
    public interface OnEditClickListener {
        /**
         * Receives whatever the item's getCurrentIndex() returns.
         */
        void OnEditClick(int index);
    }

    /**
     * Draws every non-null item in list order, so later items cover earlier ones; called inside
     * the clip set by onDraw.
     */
    private void drawImages(Canvas canvas) {
        ImageObject item = null;
        Iterator<ImageObject> it = imgLists.iterator();
        while (it.hasNext()) {
            item = it.next();
            if (item != null) {
                item.draw(canvas);
            }
        }
    }

    /**
     * Double-tap callback for text items; while null double taps do nothing.
     */
    MyListener myListener;

    /**
     * Replaces any earlier double-tap listener.
     */
    public void setOnListener(MyListener myListener) {
        this.myListener = myListener;
    }

    /**
     * Called with the text item that received a second hit within 300 ms of the previous hit.
     */
    public interface MyListener {
        void onClick(TextObject item);
    }

    // 按布局类型排列图片
    public void setmPic(List<Bitmap> bmps, int type, OperateUtils operateUtils) {
        // Current laid-out size of the view; both are 0 before layout, so every cell computed
        // below would be empty or at the origin.
        final int w = this.getWidth();
        final int h = this.getHeight();
        // type picks a template; each case clears the list, then walks bmps and handles only the
        // indices its template defines, so extra bitmaps are ignored and missing ones leave their
        // cells empty. Each bitmap is resized with setImgSize to the cell's target size, tinted,
        // turned into an item with getImageObjectNew at a computed point with its index, and added
        // through addItem.
        switch (type) {
            // Case 0: one bitmap resized toward the whole view and placed at the centre (w/2,
            // h/2); bmps must hold at least one bitmap, since index 0 is read without a size
            // check.
            case 0:
                imgLists.clear();
                Bitmap bitmap1 = ImageUtil.setImgSize(bmps.get(0), w, h);
                // Every bitmap in this method is tinted with Color.WHITE right after resizing.
                bitmap1 = ImageUtil.tintBitmap(bitmap1, Color.WHITE);
                // Throughout this method the point passed to getImageObjectNew is written as a
                // left or top offset plus half the resized bitmap's width or height, which is the
                // bitmap's centre when its corner sits at that offset.
                ImageObject item = operateUtils.getImageObjectNew(bitmap1, w / 2, h / 2, 0);
                // Every item goes through addItem, so with isMultiAdd false each add clears the
                // list and only the last item stays, and non-text items take picScale as their
                // scale.
                addItem(item);
                break;
            // Case 1: two half-size cells side by side and vertically centred; item 0 is flush
            // with the right edge, item 1 ends at the vertical centre line. Example w = h = 960
            // with 480 × 480 bitmaps: centres (720, 480) and (240, 480).
            case 1:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                    bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                    if (i == 0) {
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w - bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 - bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 2: two half-size cells stacked and horizontally centred; item 0 at the top,
            // item 1 directly below, starting at item 0's height. Example with 480 × 480 bitmaps:
            // centres (480, 240) and (480, 720).
            case 2:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                    bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                    if (i == 0) {
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, (w - bitmap.getWidth()) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w - bitmap.getWidth()) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 3: item 0 fills the right half at full height, vertically centred; items 1 and
            // 2 are quarter cells in the left half, top and bottom.
            case 3:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        // Anchored at the view's top-left corner.
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        // Starts where item 1's own height ends, so its position depends on the
                        // resized bitmap's actual height rather than on h / 2.
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 4: right half as in case 3; the left half holds squares of 40 % and 60 % of h,
            // stacked and each horizontally centred in the left half.
            case 4:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        // Example w = h = 960: size 384, left offset (480 − 384) / 2 = 48, so a
                        // 384 px bitmap gets centre x 240.
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        // Example w = h = 960: size 576, offset (480 − 576) / 2 = −48, centre x
                        // still 240; its top sits at 384, i.e. 40 % of h, giving centre y 672.
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, (int) (h * 0.4) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 5: like case 4 with the 60 % square on top and the 40 % square below it from
            // 0.6 h.
            case 5:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, (int) (h * 0.6) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 6: items 0 and 1 are quarter cells in the right half, top and bottom; item 2
            // fills the left half at full height.
            case 6:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, h / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 7: the right half holds 40 % then 60 % squares of h, centred there by the
            // offset w/2 + (w/2 − size)/2; item 2 fills the left half.
            case 7:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, (int) (h * 0.4) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 8: like case 7 with the 60 % square on top and the 40 % square below.
            case 8:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, (int) (h * 0.6) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 9: four quarter cells in index order top-right, bottom-right, top-left,
            // bottom-left.
            case 9:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, h / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, h / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 10: four quarter cells in index order top-right, top-left, bottom-left,
            // bottom-right.
            case 10:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, h / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, h / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 11: right half 60 % over 40 % squares, left half 40 % over 60 %, each square
            // centred horizontally in its half.
            case 11:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, (int) (h * 0.6) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, (int) (h * 0.4) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 12: the reverse of case 11: right half 40 % over 60 %, left half 60 % over 40
            // %.
            case 12:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, (int) (h * 0.4) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, (int) (h * 0.6) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 13: items 0 to 2 are w/3 × h/3 cells in rows starting at 0, h/3 and 2·h/3,
            // centred in the right half; item 3 fills the left half.
            case 13:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        // Horizontal centring in the right half uses the offset w/2 + (w/2 −
                        // w/3)/2. Example w = 960: left edge 480 + 80 = 560, so a 320 px bitmap
                        // gets centre x 720.
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        // h / 3 * 2 is integer arithmetic: for h = 1000 it gives 666.
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 14: item 0 fills the right half; items 1 to 3 are thirds stacked in the left
            // half, centred there by the offset (w/2 − w/3)/2.
            case 14:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, (h - bitmap.getHeight()) / 2 + bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 15: three thirds in the right half as in case 13; items 3 and 4 are w/2 squares
            // stacked in the left half from the top, the second starting at w/2.
            case 15:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        // Both sides come from w; when w equals h the two squares together span
                        // the full height.
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, w / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, w / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, w / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 16: right-half thirds as in case 13; the left half holds 40 % over 60 % squares
            // of h.
            case 16:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, (int) (h * 0.4) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 17: right-half thirds; the left half holds 60 % over 40 % squares.
            case 17:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - size) / 2 + bitmap.getWidth() / 2, (int) (h * 0.6) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 18: the right half holds two quarter cells, top and bottom; the left half holds
            // three thirds.
            case 18:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 2, h / 2);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + bitmap.getWidth() / 2, h / 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 19: the right half holds 40 % over 60 % squares of h; the left half holds three
            // thirds.
            case 19:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, (int) (h * 0.4) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 20: the right half holds 60 % over 40 % squares; the left half holds three
            // thirds.
            case 20:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        int size = (int) (h * 0.6);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        int size = (int) (h * 0.4);
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, size, size);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - size) / 2) + bitmap.getWidth() / 2, (int) (h * 0.6) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 21: six w/3 × h/3 cells, items 0 to 2 down the right half and items 3 to 5 down
            // the left half.
            case 21:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 2 + ((w / 2 - w / 3) / 2) + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 5) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, h / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, (w / 2 - w / 3) / 2 + bitmap.getWidth() / 2, h / 3 * 2 + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }
                break;
            // Case 22: three columns and two rows of w/3 squares filled column by column from the
            // right: items 0 and 1 at x from 2·w/3, 2 and 3 at x from w/3, 4 and 5 at x from 0,
            // each pair top then bottom.
            case 22:
                imgLists.clear();
                for (int i = 0; i < bmps.size(); i++) {
                    Bitmap bmp = bmps.get(i);
                    if (i == 0) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, w / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        // Each square is centred vertically in its half of the height by the
                        // offset (h/2 − w/3)/2. Example w = h = 960: 320 px squares, offset 80, so
                        // the top row's centre y is 80 + 160 = 240.
                        ImageObject item1 = operateUtils.getImageObjectNew(bitmap, w / 3 * 2 + bitmap.getWidth() / 2, ((h / 2 - w / 3) / 2) + bitmap.getHeight() / 2, i);
                        addItem(item1);
                    } else if (i == 1) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, w / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        // Bottom row adds h/2 to the same offset; with w = h = 960 the centre y is
                        // 480 + 80 + 160 = 720.
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 3 * 2 + bitmap.getWidth() / 2, h / 2 + ((h / 2 - w / 3) / 2) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 2) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, w / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 3 + bitmap.getWidth() / 2, ((h / 2 - w / 3) / 2) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 3) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, w / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, w / 3 + bitmap.getWidth() / 2, h / 2 + ((h / 2 - w / 3) / 2) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 4) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, w / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, ((h / 2 - w / 3) / 2) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    } else if (i == 5) {
                        Bitmap bitmap = ImageUtil.setImgSize(bmp, w / 3, w / 3);
                        bitmap = ImageUtil.tintBitmap(bitmap, Color.WHITE);
                        ImageObject item2 = operateUtils.getImageObjectNew(bitmap, bitmap.getWidth() / 2, h / 2 + ((h / 2 - w / 3) / 2) + bitmap.getHeight() / 2, i);
                        addItem(item2);
                    }
                }

                break;
            // Any other type does nothing: the list is not cleared and nothing is redrawn.
            default:
                break;
        }
    }

}
