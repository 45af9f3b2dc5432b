package com.telvetro.seal.view.cust;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

/**
 * A picture placed on an OperateView: its centre, scale and rotation, whether it is selected, and
 * the four corner icons a selected picture shows: 1 delete (top left), 2 edit (top right),
 * 3 scale and rotate (bottom right), 4 rotate (bottom left).
 */
public class ImageObject {
    protected Bitmap srcBm;
    protected final Point mPoint = new Point();
    protected float mScale = 1f;
    protected float mRotation = 0f;
    protected boolean mSelected;
    protected boolean isTextObject;
    protected boolean isneedRote;
    protected int currentIndex;
    private final Bitmap[] icons;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * @param icons the corner icons, in corner order 1 to 4
     */
    public ImageObject(Bitmap srcBm, int centerX, int centerY, int index, Bitmap[] icons) {
        this.srcBm = srcBm;
        this.mPoint.set(centerX, centerY);
        this.currentIndex = index;
        this.icons = icons;
    }

    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(mPoint.x, mPoint.y);
        canvas.rotate(mRotation);
        canvas.scale(mScale, mScale);
        canvas.drawBitmap(srcBm, -srcBm.getWidth() / 2f, -srcBm.getHeight() / 2f, paint);
        canvas.restoreToCount(save);
    }

    /** The frame and the corner icons of a selected picture. */
    public void drawIcon(Canvas canvas) {
        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.GRAY);
        frame.setStrokeWidth(2);
        PointF[] c = corners();
        for (int i = 0; i < 4; i++) {
            PointF a = c[i], b = c[(i + 1) % 4];
            canvas.drawLine(a.x, a.y, b.x, b.y, frame);
        }
        for (int i = 0; i < 4; i++) {
            Bitmap icon = icons[i];
            canvas.drawBitmap(icon, c[i].x - icon.getWidth() / 2f, c[i].y - icon.getHeight() / 2f, paint);
        }
    }

    /** Corners 1 to 4 at indices 0 to 3: top left, top right, bottom right, bottom left. */
    private PointF[] corners() {
        float hw = srcBm.getWidth() * mScale / 2f, hh = srcBm.getHeight() * mScale / 2f;
        float[] pts = {-hw, -hh, hw, -hh, hw, hh, -hw, hh};
        Matrix m = new Matrix();
        m.setRotate(mRotation);
        m.postTranslate(mPoint.x, mPoint.y);
        m.mapPoints(pts);
        return new PointF[]{new PointF(pts[0], pts[1]), new PointF(pts[2], pts[3]),
                new PointF(pts[4], pts[5]), new PointF(pts[6], pts[7])};
    }

    /** Whether the point lies on the picture as it is drawn. */
    public boolean contains(float x, float y) {
        float[] p = {x, y};
        Matrix m = new Matrix();
        m.setTranslate(-mPoint.x, -mPoint.y);
        m.postRotate(-mRotation);
        m.mapPoints(p);
        return Math.abs(p[0]) <= srcBm.getWidth() * mScale / 2f && Math.abs(p[1]) <= srcBm.getHeight() * mScale / 2f;
    }

    /** Whether the point lies on the icon of corner 1 to 4. */
    public boolean pointOnCorner(float x, float y, int corner) {
        PointF c = corners()[corner - 1];
        Bitmap icon = icons[corner - 1];
        float r = Math.max(icon.getWidth(), icon.getHeight()) / 2f;
        return (x - c.x) * (x - c.x) + (y - c.y) * (y - c.y) <= r * r;
    }

    public void moveBy(int dx, int dy) {
        mPoint.offset(dx, dy);
    }

    /** Turns the picture to the given angle in degrees. */
    public void rotateImage(int degrees) {
        mRotation = degrees;
    }

    public Point getPoint() {
        return mPoint;
    }

    public Point getPosition() {
        return mPoint;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isTextObject() {
        return isTextObject;
    }

    public void setIsneedRote(boolean isneedRote) {
        this.isneedRote = isneedRote;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Bitmap getSrcBm() {
        return srcBm;
    }

    public void setSrcBm(Bitmap srcBm) {
        this.srcBm = srcBm;
    }
}
