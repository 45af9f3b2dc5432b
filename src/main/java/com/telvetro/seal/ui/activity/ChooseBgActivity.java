/*
 * Lets the user place a picture, passed in by path, over one of four background images, then saves
 * the combined frame and opens the result screen with the saved file's path. init loads the
 * picture into a matrix-driven ImageView, fills a horizontal list with the backgrounds, and wires
 * the list, touch, next and close handlers. Choosing a background resizes the frame ll_parent to
 * the scaled background, and the inner TouchListener moves, scales and rotates the picture by
 * keeping matrix state across touch events. Pressing next snapshots ll_parent to a bitmap and
 * hands it to SaveWordImgTask, whose success callback starts ResultActivity and closes this
 * screen.
 */
package com.telvetro.seal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.PickImageAdapter;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.task.SaveWordImgTask;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.ScreenUtils;
import com.telvetro.seal.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ChooseBgActivity extends BaseActivity {
    /**
     * Each entry's word holds a drawable resource id written as a decimal string; the list
     * position equals the adapter position passed to the click handler.
     */
    List<WordEntity> picks = new ArrayList<>();
    PickImageAdapter pickImageAdapter;
    @Bind(R.id.hlv_list)
    HorizontalListView hlv_list;
    private String imagePath;
    @Bind(R.id.btn_next)
    ImageView btn_next;
    @Bind(R.id.iv_matrix)
    ImageView iv_matrix;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.setting_close_button_id)
    ImageView setting_close_button_id;
    @Bind(R.id.ll_parent)
    FrameLayout ll_parent;

    @Override
    protected void init() {
        imagePath = getIntent().getStringExtra("imagePath");
        // The picture is requested as a square of screen width on both sides, with the default
        // image shown while loading and on failure.
        Glide.with(this)
                .load(imagePath)
                .error(R.mipmap.default_img)
                .placeholder(R.mipmap.default_img)
                .override(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_matrix);


        // The background pictures: each pick's word holds a drawable id.
        for (int bg : new int[]{R.mipmap.bg_paper, R.mipmap.bg_red, R.mipmap.bg_gold, R.mipmap.bg_grey}) {
            WordEntity pick = new WordEntity();
            // Stored as text because WordEntity carries a word; the click handler turns it back
            // with Integer.parseInt.
            pick.setWord(String.valueOf(bg));
            picks.add(pick);
        }
        pickImageAdapter = new PickImageAdapter(ctx, picks);
        hlv_list.setAdapter(pickImageAdapter);

        hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pickImageAdapter.setSel(i);
                // Position i indexes picks, so the decoded drawable is the background shown in
                // that list cell.
                Bitmap bg = BitmapFactory.decodeResource(getResources(), Integer.parseInt(picks.get(i).getWord()));
                Bitmap bitmap = ImageUtil.zoomImg(bg, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
                iv_bg.setImageBitmap(bitmap);
                // The frame takes the scaled background's exact size, so the snapshot taken on
                // next covers the background and whatever part of the picture lies over it.
                ll_parent.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
            }
        });
        iv_matrix.setOnTouchListener(new TouchListener());

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 将view保存成Bitmap
                Bitmap viewBitmap = ImageUtil.loadBitmapFromView(ll_parent, ctx, false);
                // The listener is set before execute so it is in place whenever the task reports
                // success with the saved path.
                SaveWordImgTask saveWordImgTask = new SaveWordImgTask(ctx, false);
                saveWordImgTask.setOnLoadSuccessListener(new SaveWordImgTask.OnLoadSuccessListener() {
                    @Override
                    public void LoadSuccess(String path) {
                        startActivity(new Intent(ctx, ResultActivity.class).putExtra("imagePath", path));
                        // Closes this screen only after ResultActivity has been started with the
                        // path.
                        AppManager.getAppManager().finishActivity(ChooseBgActivity.this);
                    }
                });
                saveWordImgTask.execute(viewBitmap);
            }
        });
        setting_close_button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving anything.
                AppManager.getAppManager().finishActivity(ChooseBgActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_choosebg;
    }

    /**
     * Touch handling is a small state machine: mode 0 is idle, MODE_DRAG follows one finger and
     * MODE_ZOOM follows two. matrix is the transform last applied to iv_matrix, savedMatrix and
     * currentMatrix are the starting points of the current gesture, and matrix1 is a pinch
     * candidate copied to matrix only when matrixCheck accepts it.
     */
    private final class TouchListener implements View.OnTouchListener {
        private static final int MODE_DRAG = 1;
        private static final int MODE_ZOOM = 2;
        private int mode = 0;
        private PointF startPoint = new PointF();
        private Matrix matrix = new Matrix();
        private Matrix matrix1 = new Matrix();
        Matrix savedMatrix = new Matrix();
        private Matrix currentMatrix = new Matrix();
        private float startDis;
        /**
         * Stays null until a second finger lands more than 10 pixels from the first; while it is
         * null, two-finger moves change nothing.
         */
        private PointF midPoint;
        float oldDist = 1f;
        float oldRotation = 0;
        boolean matrixCheck = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking strips the pointer index, so a secondary finger going down or up arrives as
            // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    // Drag offsets are applied to the view's matrix as it was at touch-down, so
                    // each move replaces the previous offset rather than adding to it.
                    currentMatrix.set(iv_matrix.getImageMatrix());
                    startPoint.set(event.getX(), event.getY());
                    savedMatrix.set(matrix);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = MODE_ZOOM;
                    startDis = distance(event);
                    oldDist = spacing(event);
                    oldRotation = rotation(event);
                    savedMatrix.set(matrix);
                    //两点距离大于10时记录中点
                    if (startDis > 10f) {
                        midPoint = mid(event);
                        currentMatrix.set(iv_matrix.getImageMatrix());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // UP falls through to POINTER_UP, so lifting any finger ends the gesture; a
                    // remaining finger does nothing until all are lifted and a new touch begins.
                    mode = 0;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_DRAG) {
                        // Example: touch-down at (100, 200) and a move to (130, 180) give a
                        // translation of (30, -20) from currentMatrix.
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;
                        matrix.set(currentMatrix);
                        matrix.postTranslate(dx, dy);
                    } else if (mode == MODE_ZOOM && midPoint != null) {
                        // Each zoom move restarts from the matrix saved at the second touch,
                        // scaling by the ratio of finger spacings and rotating by the change in
                        // their angle, both about the recorded midpoint. Example: a spacing of 100
                        // grown to 150 gives scale 1.5, and an angle of 30 turned to 45 gives a 15
                        // degree rotation.
                        matrix1.set(savedMatrix);
                        float rotate = rotation(event) - oldRotation;
                        float scale = spacing(event) / oldDist;
                        matrix1.postScale(scale, scale, midPoint.x, midPoint.y);//縮放
                        matrix1.postRotate(rotate, midPoint.x, midPoint.y);//旋转
                        matrixCheck = matrixCheck();
                        // When the candidate is rejected, matrix keeps the last accepted
                        // transform, so the picture stops at the limit rather than snapping back.
                        if (matrixCheck == false) {
                            matrix.set(matrix1);
                        }
                    }
                    break;
            }
            //应用变换矩阵
            iv_matrix.setImageMatrix(matrix);
            // Returning true for ACTION_DOWN is what makes Android deliver the following move and
            // up events to this listener.
            return true;
        }

        /**
         * 计算两个触点间的距离
         */
        private float distance(MotionEvent event) {
            // Gives the same value as spacing; it is only compared with the 10 pixel threshold.
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            //使用勾股定理返回两点之间的距离
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        /**
         * 计算两个触点间的中间点
         */
        private PointF mid(MotionEvent event) {
            float midX = (event.getX(1) + event.getX(0)) / 2;
            float midY = (event.getY(1) + event.getY(0)) / 2;
            return new PointF(midX, midY);
        }

        /**
         * 触碰两点间距离
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 取手势中心点
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * 取旋转角度
         */
        private float rotation(MotionEvent event) {
            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            // atan2 yields the direction of the vector from the second finger to the first, in
            // degrees between -180 and 180.
            double radians = Math.atan2(delta_y, delta_x);
            return (float) Math.toDegrees(radians);
        }

        /**
         * 判断边界
         */
        private boolean matrixCheck() {
            // Returns true to reject matrix1. Each corner of the view's bounds, (0,0), (w,0),
            // (0,h) and (w,h), is mapped through the affine values x' = f0*x + f1*y + f2 and y' =
            // f3*x + f4*y + f5. The bounds come from the view's width and height, not the
            // drawable's size.
            float[] f = new float[9];
            matrix1.getValues(f);
            // 图片4个顶点的坐标
            float x1 = f[0] * 0 + f[1] * 0 + f[2];
            float y1 = f[3] * 0 + f[4] * 0 + f[5];
            float x2 = f[0] * iv_matrix.getWidth() + f[1] * 0 + f[2];
            float y2 = f[3] * iv_matrix.getWidth() + f[4] * 0 + f[5];
            float x3 = f[0] * 0 + f[1] * iv_matrix.getHeight() + f[2];
            float y3 = f[3] * 0 + f[4] * iv_matrix.getHeight() + f[5];
            float x4 = f[0] * iv_matrix.getWidth() + f[1] * iv_matrix.getHeight() + f[2];
            float y4 = f[3] * iv_matrix.getWidth() + f[4] * iv_matrix.getHeight() + f[5];
            // 图片现宽度
            double width = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
            // 缩放比率判断
            if (width < ScreenUtils.getScreenWidth() / 3 || width > ScreenUtils.getScreenWidth() * 3) {
                return true;
            }
            // 出界判断
            if ((x1 < ScreenUtils.getScreenWidth() / 3 && x2 < ScreenUtils.getScreenWidth() / 3
                    && x3 < ScreenUtils.getScreenWidth() / 3 && x4 < ScreenUtils.getScreenWidth() / 3)
                    || (x1 > ScreenUtils.getScreenWidth() * 2 / 3 && x2 > ScreenUtils.getScreenWidth() * 2 / 3
                    && x3 > ScreenUtils.getScreenWidth() * 2 / 3 && x4 > ScreenUtils.getScreenWidth() * 2 / 3)
                    || (y1 < ScreenUtils.getScreenHeight() / 3 && y2 < ScreenUtils.getScreenHeight() / 3
                    && y3 < ScreenUtils.getScreenHeight() / 3 && y4 < ScreenUtils.getScreenHeight() / 3)
                    || (y1 > ScreenUtils.getScreenHeight() * 2 / 3 && y2 > ScreenUtils.getScreenHeight() * 2 / 3
                    && y3 > ScreenUtils.getScreenHeight() * 2 / 3 && y4 > ScreenUtils.getScreenHeight() * 2 / 3)) {
                return true;
            }
            return false;
        }
    }
}
