/*
 * Builds a square, opaque white bitmap whose side is Contast.OUTPUT_IMAGESIZE and shows it as this
 * view's image. The attribute constructor, used for layout inflation, runs composeBitmap before
 * showBitmap, since showBitmap only displays whatever mFinalPic already holds.
 */
package com.telvetro.seal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.telvetro.seal.util.Contast;

/**
 * 图章view
 * 1.底部白色填充
 * 2.无边框
 */

public class WhiteImageView extends AppCompatImageView {

    private Bitmap mFinalPic;
    private Point framePoint;
    Context context;

    /**
     * Only stores the context, so no bitmap is built or shown here and mFinalPic stays null until
     * composeBitmap is called.
     */
    public WhiteImageView(Context context) {
        super(context);
        this.context=context;
    }

    public WhiteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // 创建成图view,并setImageBitmap
        composeBitmap();
        showBitmap();

    }

    private void initFrameLayout(){
        // Reuses the existing Point, so repeated composeBitmap calls do not allocate a new one.
        if(framePoint==null){
            framePoint=new Point();
        }
        framePoint.x= Contast.OUTPUT_IMAGESIZE;
        framePoint.y=Contast.OUTPUT_IMAGESIZE;

    }

    // 底部用白色填充的图章图片
    private Bitmap picFactory(int picWidth,int picHeight){
        // An ARGB_8888 bitmap starts fully transparent, and the white rectangle over its full
        // bounds makes every pixel opaque white.
        Bitmap picBack=Bitmap.createBitmap(picWidth,picHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(picBack);
        canvas1.drawBitmap(picBack, 0, 0, null);
        Paint paint=new Paint();
        Rect rect=new Rect();
        rect.set(0,0,picWidth,picHeight);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);//底部白色填充
        canvas1.drawRect(rect,paint);
        canvas1.save();
        canvas1.restore();
        recycleBitmap();
        return picBack;
    }
    // 显示图篇
    private void showBitmap(){
        setImageBitmap(mFinalPic);
    }

    // 按输出尺寸生成白色底图
    public Bitmap composeBitmap(){
        initFrameLayout();
        mFinalPic = picFactory(framePoint.x, framePoint.y);

        return mFinalPic;
    }

    private void recycleBitmap(){
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
