/*
 * Composes one square seal image from a list of bitmaps and shows it in this ImageView. setmPic
 * stores the bitmaps and a layout mode, then runs a prioritized async task whose completion calls
 * updateFrame. updateFrame rejects a null or empty list with a toast; otherwise composeBitmap
 * takes the output size from Contast.OUTPUT_IMAGESIZE, and picFactory draws the listed bitmaps,
 * passed through ImageUtil sizing and white tinting, into the cells the mode assigns to each list
 * position. The list, mode, size and result live in fields shared by these steps, so mode and
 * bitList must be set before composing. The result is kept in mFinalPic, which showBitmap hands to
 * the view and getmFinalPic exposes.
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

import com.telvetro.seal.R;
import com.telvetro.seal.util.Contast;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.ToastUtils;
import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.task.PriorityAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SealImageView extends AppCompatImageView {

    /**
     * Layout number read by the switch in picFactory; only 0 to 22 have a case, and any other
     * value yields just the background.
     */
    int mode = 0;
    /**
     * Source bitmaps in drawing order. setmPic stores the caller's list reference rather than a
     * copy, so later changes the caller makes to that list show up in the next composition.
     */
    List<Bitmap> bitList = new ArrayList<>();
    Context context;
    /**
     * These three are recycled and cleared by recycleBitmap at the end of every picFactory call.
     */
    private Bitmap mPaperPic, mFramePic, mFrameBottomPic;
    /**
     * Output width in x and height in y; initFrameLayout sets both to the same constant, so the
     * seal is square.
     */
    private Point framePoint;

    /**
     * Last composed result, written by composeBitmap or setmFinalPic and handed to the view by
     * showBitmap.
     */
    private Bitmap mFinalPic;//印章图

    /**
     * Code-only constructor; the view stays empty until setmPic or updateFrame supplies bitmaps.
     */
    public SealImageView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Constructor used for XML inflation; the attributes go to the ImageView parent.
     */
    public SealImageView(Context context, AttributeSet as) {
        super(context, as);
        this.context = context;
    }

    /**
     * 布局配置
     */
    private void initFrameLayout() {
        // Creates the Point once and rewrites both sides on every call, so setmPic, updateFrame
        // and composeBitmap can each run first without a null framePoint.
        if (framePoint == null) {
            framePoint = new Point();
        }
        framePoint.x = Contast.OUTPUT_IMAGESIZE;
        framePoint.y = Contast.OUTPUT_IMAGESIZE;
    }


    /**
     * 图片工厂，用于拼接印章
     */
    private Bitmap picFactory(int w, int h) {
        // Builds a new w by h ARGB_8888 bitmap, fills it with a background, then draws the list
        // items into the cells chosen by mode. Each item is sized by ImageUtil.setImgSize and
        // recolored by ImageUtil.tintBitmap with white before it is drawn. A null bitList throws
        // at the loop. An empty list leaves just the background, because every division by the
        // list size sits inside a loop body that never runs.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        Rect r = new Rect();
        r.set(0, 0, w, h);
        paint.setAntiAlias(true);
        // The anti-aliased paint fills the whole rect r with this color resource, so any cell the
        // mode leaves unused keeps that color.
        paint.setColor(getResources().getColor(R.color.transparent));
        canvas.drawRect(r, paint);//透明背景

        // Fewer items than a mode has cells leaves cells empty. Modes 0 to 2 take any count, while
        // the others skip items past their last cell. Cell sizes use integer division, so a side
        // not divisible by 2 or 3 leaves a few pixels uncovered.
        switch (mode) {
            // Mode 0: one horizontal row in list order. Each of n items gets a box of w/n by h/n,
            // is centered vertically, and is placed right after the previous item. For a 300 px
            // square and 3 items the boxes are 100 by 100, so if setImgSize returns that size the
            // items land at x 0, 100 and 200, with y = (300 - 100) / 2 = 100.
            case 0:
                int j = 0;
                for (Bitmap bit : bitList) {
                    Bitmap bp = ImageUtil.setImgSize(bit, w / bitList.size(), h / bitList.size());
                    bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                    // The x offset multiplies the returned width, not w / n, so the row tiles
                    // evenly only when setImgSize returns the requested width.
                    canvas.drawBitmap(bp, bp.getWidth() * j++, (h - bp.getHeight()) / 2, null);
                }
                break;
            // Mode 1: the same row as mode 0, but walked from the last item back to the first, so
            // the last bitmap of the list ends up leftmost.
            case 1:
                int a = 0;
                for (int i = bitList.size() - 1; i >= 0; i--) {
                    Bitmap bp = ImageUtil.setImgSize(bitList.get(i), w / bitList.size(), h / bitList.size());
                    bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                    canvas.drawBitmap(bp, bp.getWidth() * a++, (h - bp.getHeight()) / 2, null);
                }
                break;
            // Mode 2: one vertical column in list order, using the same w/n by h/n boxes. Each
            // item is stacked below the previous one by its returned height and centered
            // horizontally.
            case 2:
                int k = 0;
                for (Bitmap bit : bitList) {
                    Bitmap bp = ImageUtil.setImgSize(bit, w / bitList.size(), h / bitList.size());
                    bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                    canvas.drawBitmap(bp, (w - bp.getWidth()) / 2, bp.getHeight() * k++, null);
                }
                break;
            // Mode 3, three cells: item 0 fills the right half in a w/2 by h box, centered
            // vertically. Item 1 takes the top-left quarter and item 2 the bottom-left quarter.
            case 3:
                int m = 0;
                for (Bitmap bit : bitList) {
                    if (m == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, (h - bp.getHeight()) / 2, null);
                    } else if (m == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, 0, null);
                    } else if (m == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        // Item 2 starts at its own returned height, which equals h/2 only when
                        // setImgSize returns the requested height.
                        canvas.drawBitmap(bp, 0, bp.getHeight(), null);
                    }
                    m++;
                }
                break;
            // Mode 4: item 0 fills the right half. The left half holds a 0.4h square on top and a
            // 0.6h square starting at y = 0.4h, each centered by (w/2 - side) / 2. With w = h =
            // 300 the top square is 120 px at x = (150 - 120) / 2 = 15.
            case 4:
                int i = 0;
                for (Bitmap bit : bitList) {
                    if (i == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, (h - bp.getHeight()) / 2, null);
                    } else if (i == 1) {
                        // The cast truncates, so for h = 301 the side is 120 rather than 120.4.
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.4)) / 2, 0, null);
                    } else if (i == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.6)) / 2, (int) (h * 0.4), null);
                    }
                    i++;
                }
                break;
            // Mode 5: mode 4 with the left column flipped, the 0.6h square on top and the 0.4h
            // square starting at y = 0.6h.
            case 5:
                int n = 0;
                for (Bitmap bit : bitList) {
                    if (n == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, (h - bp.getHeight()) / 2, null);
                    } else if (n == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.6)) / 2, 0, null);
                    } else if (n == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.4)) / 2, (int) (h * 0.6), null);
                    }
                    n++;
                }
                break;
            // Mode 6: item 0 goes in the top-right quarter and item 1 in the bottom-right quarter.
            // Item 2 spans the left half, centered vertically.
            case 6:
                int x = 0;
                for (Bitmap bit : bitList) {
                    if (x == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, 0, null);
                    } else if (x == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, h / 2, null);
                    } else if (x == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, (h - bp.getHeight()) / 2, null);
                    }
                    x++;
                }
                break;
            // Mode 7: mode 4 mirrored. The 0.4h and 0.6h squares stack in the right half, offset
            // by w/2 plus the centering gap, and item 2 fills the left half. With w = h = 300 the
            // small square lands at x = 150 + 15 = 165.
            case 7:
                int y = 0;
                for (Bitmap bit : bitList) {
                    if (y == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.4)) / 2, 0, null);
                    } else if (y == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.6)) / 2, (int) (h * 0.4), null);
                    } else if (y == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, (h - bp.getHeight()) / 2, null);
                    }
                    y++;
                }
                break;
            // Mode 8: mode 5 mirrored, with the 0.6h square on top of the right half and the 0.4h
            // square below at y = 0.6h. Item 2 fills the left half.
            case 8:
                int z = 0;
                for (Bitmap bit : bitList) {
                    if (z == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.6)) / 2, 0, null);
                    } else if (z == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.4)) / 2, (int) (h * 0.6), null);
                    } else if (z == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, (h - bp.getHeight()) / 2, null);
                    }
                    z++;
                }
                break;
            // Mode 9: four quarters, filled right column first from top to bottom, then the left
            // column from top to bottom.
            case 9:
                int p = 0;
                for (Bitmap bit : bitList) {
                    if (p == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, 0, null);
                    } else if (p == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, h / 2, null);
                    } else if (p == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, 0, null);
                    } else if (p == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, h / 2, null);
                    }
                    p++;
                }
                break;
            // Mode 10: four quarters filled in the order top-right, top-left, bottom-left,
            // bottom-right.
            case 10:
                int q = 0;
                for (Bitmap bit : bitList) {
                    if (q == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, 0, null);
                    } else if (q == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, 0, null);
                    } else if (q == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, h / 2, null);
                    } else if (q == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, h / 2, null);
                    }
                    q++;
                }
                break;
            // Mode 11: two stacked squares per half. The right half takes items 0 and 1 as 0.6h
            // over 0.4h, and the left half takes items 2 and 3 as 0.4h over 0.6h.
            case 11:
                int s = 0;
                for (Bitmap bit : bitList) {
                    if (s == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.6)) / 2, 0, null);
                    } else if (s == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.4)) / 2, (int) (h * 0.6), null);
                    } else if (s == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.4)) / 2, 0, null);
                    } else if (s == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.6)) / 2, (int) (h * 0.4), null);
                    }
                    s++;
                }
                break;
            // Mode 12: the stacking of mode 11 reversed, with 0.4h over 0.6h on the right and 0.6h
            // over 0.4h on the left.
            case 12:
                int t = 0;
                for (Bitmap bit : bitList) {
                    if (t == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.4)) / 2, 0, null);
                    } else if (t == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.6)) / 2, (int) (h * 0.4), null);
                    } else if (t == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.6)) / 2, 0, null);
                    } else if (t == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.4)) / 2, (int) (h * 0.6), null);
                    }
                    t++;
                }
                break;
            // Mode 13: items 0 to 2 form a right column of three w/3 by h/3 cells at y = 0, h/3
            // and h/3 * 2, centered in the right half. Item 3 fills the left half. With w = h =
            // 300 the cells sit at x = 150 + (150 - 100) / 2 = 175 and y = 0, 100 and 200.
            case 13:
                int u = 0;
                for (Bitmap bit : bitList) {
                    if (u == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, 0, null);
                    } else if (u == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (u == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        // Dividing before multiplying matters: for h = 302 this gives 100 * 2 =
                        // 200, where 2 * 302 / 3 would give 201.
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    } else if (u == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, (h - bp.getHeight()) / 2, null);
                    }
                    u++;
                }
                break;
            // Mode 14: mode 13 mirrored. Item 0 fills the right half, and items 1 to 3 form the
            // left column of thirds at x = (w/2 - w/3) / 2, which is 25 for w = 300.
            case 14:
                int v = 0;
                for (Bitmap bit : bitList) {
                    if (v == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, (h - bp.getHeight()) / 2, null);
                    } else if (v == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, 0, null);
                    } else if (v == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (v == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    }
                    v++;
                }
                break;
            // Mode 15: items 0 to 2 form the right column of thirds. Items 3 and 4 are two squares
            // of side w/2 in the left half, at y = 0 and y = w/2.
            case 15:
                int bb = 0;
                for (Bitmap bit : bitList) {
                    if (bb == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, 0, null);
                    } else if (bb == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (bb == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    } else if (bb == 3) {
                        // These boxes and the lower offset use w for the vertical size too, which
                        // fits the left half exactly because initFrameLayout makes w equal h.
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, w / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, 0, null);
                    } else if (bb == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, w / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, 0, w / 2, null);
                    }
                    bb++;
                }
                break;
            // Mode 16: the right column of thirds, then a 0.4h square over a 0.6h square in the
            // left half.
            case 16:
                int cc = 0;
                for (Bitmap bit : bitList) {
                    if (cc == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, 0, null);
                    } else if (cc == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (cc == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    } else if (cc == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.4)) / 2, 0, null);
                    } else if (cc == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.6)) / 2, (int) (h * 0.4), null);
                    }
                    cc++;
                }
                break;
            // Mode 17: the right column of thirds, then a 0.6h square over a 0.4h square in the
            // left half.
            case 17:
                int ax = 0;
                for (Bitmap bit : bitList) {
                    if (ax == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, 0, null);
                    } else if (ax == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (ax == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    } else if (ax == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.6)) / 2, 0, null);
                    } else if (ax == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - (int) (h * 0.4)) / 2, (int) (h * 0.6), null);
                    }
                    ax++;
                }
                break;
            // Mode 18: items 0 and 1 take the two right quarters, and items 2 to 4 form the left
            // column of thirds.
            case 18:
                int b = 0;
                for (Bitmap bit : bitList) {
                    if (b == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, 0, null);
                    } else if (b == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 2, h / 2);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2, h / 2, null);
                    } else if (b == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, 0, null);
                    } else if (b == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (b == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    }
                    b++;
                }
                break;
            // Mode 19: a 0.4h square over a 0.6h square in the right half, then items 2 to 4 in
            // the left column of thirds.
            case 19:
                int g = 0;
                for (Bitmap bit : bitList) {
                    if (g == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.4)) / 2, 0, null);
                    } else if (g == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.6)) / 2, (int) (h * 0.4), null);
                    } else if (g == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, 0, null);
                    } else if (g == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (g == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    }
                    g++;
                }
                break;
            // Mode 20: a 0.6h square over a 0.4h square in the right half, then items 2 to 4 in
            // the left column of thirds.
            case 20:
                int gg = 0;
                for (Bitmap bit : bitList) {
                    if (gg == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.6), (int) (h * 0.6));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.6)) / 2, 0, null);
                    } else if (gg == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, (int) (h * 0.4), (int) (h * 0.4));
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - (int) (h * 0.4)) / 2, (int) (h * 0.6), null);
                    } else if (gg == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, 0, null);
                    } else if (gg == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (gg == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    }
                    gg++;
                }
                break;
            // Mode 21: six cells of one third each. Items 0 to 2 fill the right column top to
            // bottom, then items 3 to 5 fill the left column top to bottom.
            case 21:
                int zb = 0;
                for (Bitmap bit : bitList) {
                    if (zb == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, 0, null);
                    } else if (zb == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (zb == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 2 + (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    } else if (zb == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, 0, null);
                    } else if (zb == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3, null);
                    } else if (zb == 5) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, h / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 2 - w / 3) / 2, h / 3 * 2, null);
                    }
                    zb++;
                }
                break;
            // Mode 22: a three by two grid of w/3 squares, filled column by column from the right,
            // top row before bottom row. Each row is centered in its half of the height by (h/2 -
            // w/3) / 2. With w = h = 300 the columns start at x 200, 100 and 0, and the rows at y
            // 25 and 175.
            case 22:
                int mn = 0;
                for (Bitmap bit : bitList) {
                    if (mn == 0) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, w / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        // The (w / 3 - w / 3) / 2 term is always 0, so x is just the column start.
                        canvas.drawBitmap(bp, w / 3 * 2 + (w / 3 - w / 3) / 2, (h / 2 - w / 3) / 2, null);
                    } else if (mn == 1) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, w / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 3 * 2 + (w / 3 - w / 3) / 2, h / 2 + (h / 2 - w / 3) / 2, null);
                    } else if (mn == 2) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, w / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 3 + (w / 3 - w / 3) / 2, (h / 2 - w / 3) / 2, null);
                    } else if (mn == 3) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, w / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, w / 3 + (w / 3 - w / 3) / 2, h / 2 + (h / 2 - w / 3) / 2, null);
                    } else if (mn == 4) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, w / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 3 - w / 3) / 2, (h / 2 - w / 3) / 2, null);
                    } else if (mn == 5) {
                        Bitmap bp = ImageUtil.setImgSize(bit, w / 3, w / 3);
                        bp = ImageUtil.tintBitmap(bp, Color.WHITE);
                        canvas.drawBitmap(bp, (w / 3 - w / 3) / 2, h / 2 + (h / 2 - w / 3) / 2, null);
                    }
                    mn++;
                }
                break;
        }
        canvas.save();
        canvas.restore();
        // Runs after every composition. The list bitmaps and the returned bitmap are not passed to
        // it.
        recycleBitmap();
        return bitmap;
    }

    //释放内存
    private void recycleBitmap() {
        // Each field is recycled only when non-null and then set to null, so repeat calls skip it
        // and no field keeps pointing at a recycled bitmap.
        if (mFramePic != null) {
            mFramePic.recycle();
            mFramePic = null;
        }

        if (mPaperPic != null) {
            mPaperPic.recycle();
            mPaperPic = null;
        }

        if (mFrameBottomPic != null) {
            mFrameBottomPic.recycle();
            mFrameBottomPic = null;
        }
    }

    /**
     * 显示印章
     */
    private void showBitmap() {
        // Shows whatever mFinalPic holds at that moment, which is null if nothing has been
        // composed or set yet.
        setImageBitmap(mFinalPic);
    }


    /**
     * 组合印章
     */
    public Bitmap composeBitmap() {
        //初始化布局大小：默认配置，
        initFrameLayout();

        // Because initFrameLayout runs first, this may be called without setmPic. It does need a
        // non-null bitList, since picFactory iterates it unchecked. It does not display the
        // result; updateFrame does that through showBitmap.
        mFinalPic = picFactory(framePoint.x, framePoint.y);
        return mFinalPic;
    }

    /**
     * Returns the last composed or set bitmap, or null before either has happened.
     */
    public Bitmap getmFinalPic() {
        return mFinalPic;
    }

    /**
     * Adds nothing to the ImageView drawing; the seal reaches the screen only through
     * setImageBitmap in showBitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Only replaces the stored bitmap without displaying it, and the next composeBitmap overwrites
     * it.
     */
    public void setmFinalPic(Bitmap mFinalPic) {
        this.mFinalPic = mFinalPic;
    }

    /**
     * 设置数据
     */
    public void setmPic(List<Bitmap> bitList, int mode) {
        // Mode and list are stored at once, before the task runs. Until the task completes,
        // composeBitmap already sees the new list while getmFinalPic still returns the old result.
        this.mode = mode;
        this.bitList = bitList;
        // The background step only resets the frame size. The composing happens in onPostExecute,
        // through updateFrame.
        PriorityAsyncTask<String, String, String> task = new PriorityAsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                initFrameLayout();
                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The fields are read at completion time, so if setmPic ran again in between, this
                // task uses the newer list and mode. A null or empty list shows a toast asking the
                // user to choose again and composes nothing.
                if (SealImageView.this.bitList == null || SealImageView.this.bitList.size() <= 0) {
                    ToastUtils.show(getContext(), "请重新选择!");
                    return;
                }
                updateFrame(SealImageView.this.mode);
            }

        };
        // The priority is assigned before execute is called, since execute is what starts the
        // task.
        task.setPriority(Priority.UI_TOP);
        task.execute();
    }


    /**
     * Re-composes the stored list under the given mode and shows the result. The null-or-empty
     * check here is what keeps picFactory from running on a missing list.
     */
    public void updateFrame(int mode) {
        this.mode = mode;
        initFrameLayout();
        if (bitList == null || bitList.size() <= 0) {
            ToastUtils.show(getContext(), "请重新选择!");
            return;
        }
        composeBitmap();
        showBitmap();
    }
}
