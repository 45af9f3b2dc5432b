/*
 * Lets the user trace by hand over a faded copy of an image passed in as bytes, then turns the
 * tracing into a square output picture. init shows the image at reduced opacity and sizes the
 * PhotoEditor's transparent drawing layer to match it, so white strokes line up with the picture.
 * The tool grid switches between brush and eraser, and reset rebuilds the same empty layer. Saving
 * first writes the layer to a timestamped PNG. SaveImageTask then tints it white, centres it on a
 * square canvas, writes a second PNG and opens SelectBgPicActivity with that path.
 */
package com.telvetro.seal.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.WordToolAdapter;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.ui.activity.base.BaseAppCompatActivity;
import com.telvetro.seal.ui.activity.fragment.PropertiesBSFragment;
import com.telvetro.seal.util.Contast;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EditPicWordActivity extends BaseAppCompatActivity implements PropertiesBSFragment.Properties, View.OnClickListener {

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_reset)
    TextView tv_reset;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.tv_tool)
    GridView tv_tool;

    /**
     * The drawing layer. Its source bitmap is replaced by a scaled transparent image whenever the
     * canvas is rebuilt.
     */
    @Bind(R.id.photoEditorView)
    PhotoEditorView mPhotoEditorView;
    /**
     * Created in init. Every drawing, clearing and saving call goes through it, so the click
     * handlers depend on init having run first.
     */
    private PhotoEditor mPhotoEditor;
    /**
     * Replaced on reset and in simpleTarget. Each new instance is given this activity as its
     * listener, so size changes keep reaching onBrushSizeChanged.
     */
    private PropertiesBSFragment mPropertiesBSFragment;

    @Bind(R.id.iv_background)
    ImageView iv_background;

    WordToolAdapter toolAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_editpicword;
    }

    @Override
    protected void init() {
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true)
                .build();
        // The "imgbitmap" extra must hold encoded image bytes. It is decoded here, and its size
        // drives the layer size below.
        byte[] byteArray = getIntent().getByteArrayExtra("imgbitmap");
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(byteArray,0,byteArray.length);//从Intent取出Bitmap
        // The guide image is drawn at 70% opacity so the white strokes stay visible over it.
        iv_background.setAlpha(0.7f);
        iv_background.setImageBitmap(sourceBitmap);
        // The transparent resource is scaled to the source's exact width and height, so stroke
        // positions correspond to pixels of the guide image.
        Bitmap bitmap = ImageUtil.zoomImg(BitmapFactory.decodeResource(getResources(), R.mipmap.trans),
                sourceBitmap.getWidth(), sourceBitmap.getHeight());
        mPhotoEditor.clearAllViews();
        mPhotoEditorView.getSource().setImageBitmap(bitmap);
        mPhotoEditor.setBrushColor(Color.WHITE);
        mPropertiesBSFragment = new PropertiesBSFragment();
        mPropertiesBSFragment.setPropertiesChangeListener(this);
        toolAdapter = new WordToolAdapter(ctx, Contast.wordToolList());
        tv_tool.setAdapter(toolAdapter);
        tv_tool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The highlight moves for any tapped position. Only positions 0 and 1 also change
                // the editor.
                toolAdapter.setSel(i);
                switch (i){
                    case 0:
                        // Brush mode is turned on before the size sheet opens. The colour is
                        // forced back to white in case the eraser was active.
                        mPhotoEditor.setBrushDrawingMode(true);
                        mPropertiesBSFragment.show(getSupportFragmentManager(), mPropertiesBSFragment.getTag());
                        //设置笔的颜色
                        mPhotoEditor.setBrushColor(Color.WHITE);
                        break;
                    case 1:
                        mPhotoEditor.brushEraser();
                        break;
                }
            }
        });
        ll_bottom.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        //设置笔的大小
        mPhotoEditor.setBrushSize(brushSize);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_bottom:
                // An empty cache means nothing has been drawn yet, so a toast is shown instead of
                // saving an empty layer.
                if(mPhotoEditor.isCacheEmpty()){
                    ToastUtils.show(EditPicWordActivity.this, "您还没有手写临摹！");
                } else {
                    saveImage();
                }
                break;
            case R.id.tv_cancel:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_reset:
                mPhotoEditor.clearAllViews();
                // As in init, reset sizes the layer to the source image and sets the brush white.
                Bitmap source = ((BitmapDrawable) iv_background.getDrawable()).getBitmap();
                Bitmap bitmap = ImageUtil.zoomImg(BitmapFactory.decodeResource(getResources(), R.mipmap.trans),
                        source.getWidth(), source.getHeight());
                mPhotoEditor.clearAllViews();
                mPhotoEditorView.getSource().setImageBitmap(bitmap);
                mPhotoEditor.setBrushColor(Color.WHITE);
                // A fresh sheet is built so later brush-size changes start from a new instance
                // that is still wired to this activity.
                mPropertiesBSFragment = new PropertiesBSFragment();
                mPropertiesBSFragment.setPropertiesChangeListener(this);
                break;
        }
    }

    @Override
    public void isPermissionGranted(boolean isGranted, String permission) {
        // When called with isGranted true, an empty drawing just returns RESULT_OK and closes.
        // Otherwise it re-enters saveImage, which repeats the permission check.
        if(isGranted){
            if(mPhotoEditor.isCacheEmpty()){
                setResult(RESULT_OK);
                AppManager.getAppManager().finishActivity(this);
            } else {
                saveImage();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void saveImage() {
        // Without the storage permission the method exits before showing the progress HUD. The
        // retry happens through isPermissionGranted.
        if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
            showProgressHUD("正在保存……");
            // The name comes from the current time in milliseconds and is written in the external
            // storage root.
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + System.currentTimeMillis() + ".png";
            File file = new File(path);
            try {
                file.createNewFile();
                // Views are cleared after saving, and transparency is kept, so only the strokes
                // carry pixels into the tinting step.
                SaveSettings saveSettings = new SaveSettings
                        .Builder()
                        .setClearViewsEnabled(true)
                        .setTransparencyEnabled(true)
                        .build();
                // Saving is asynchronous. The HUD stays up through SaveImageTask and is closed
                // either in onFailure or in onPostExecute.
                mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        //去转换图像

                        new SaveImageTask(EditPicWordActivity.this).execute(imagePath);
                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        closeProgressHUD();
                        showSnackbar("保存失败");
                    }
                });

            } catch (IOException e) {
                // If the file cannot be created, the HUD is closed and the exception message is
                // shown, and saveAsFile is never called.
                e.printStackTrace();
                closeProgressHUD();
                showSnackbar(e.getMessage());
            }
    }

    /**
     * 异步转换为印章
     */
    class SaveImageTask extends AsyncTask<String, Void, String> {

        /**
         * The activity, used to build the next Intent and to show the failure toast.
         */
        private Context ctx;

        public SaveImageTask(Context ctx){
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty string signals failure to onPostExecute. It is returned unchanged when any
            // step below throws.
            String result = "";
            try {
                // ARGB_8888 keeps an alpha channel, so the square starts fully transparent around
                // the centred strokes.
                Bitmap bitbg = Bitmap.createBitmap(Contast.OUTPUT_IMAGESIZE, Contast.OUTPUT_IMAGESIZE, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitbg);

                Bitmap bitmap1 = BitmapFactory.decodeFile(params[0]);

                // All drawn pixels are recoloured white, whatever brush colour was used.
                Bitmap bitmap = ImageUtil.tintBitmap(bitmap1, Color.WHITE);

                // The layer is resized to fit the square output size before it is placed.
                bitmap = ImageUtil.setImgSize(bitmap, Contast.OUTPUT_IMAGESIZE, Contast.OUTPUT_IMAGESIZE);

                // Integer centring: for example, a 300-wide bitmap on a 400-wide square gives left
                // = 50. An odd difference such as 401 − 300 = 101 also gives 50, so the extra
                // pixel ends up on the right.
                int left = (Contast.OUTPUT_IMAGESIZE-bitmap.getWidth())/2;
                int top = (Contast.OUTPUT_IMAGESIZE-bitmap.getHeight())/2;

                canvas.drawBitmap(bitmap, left, top, null);

                canvas.save();
                canvas.restore();
                String imgpath = Environment.getExternalStorageDirectory()
                        + File.separator + System.currentTimeMillis() + ".png";
                // Only the composed square is written here. The PNG from saveAsFile is left where
                // it is.
                ImageUtil.saveBitmapToPath(bitbg, imgpath);
                result = imgpath;
            } catch (Exception e) {
                LogUtils.e("er3:"+e.getMessage());
            }
            return result;
        }

        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(String result) {
            closeProgressHUD();
            // Any non-empty path counts as success and is passed on under the "img" extra.
            if (result != null && !result.equals("")) {
                startActivity(new Intent(ctx, SelectBgPicActivity.class).putExtra("img", result));
            } else {
                ToastUtils.show(ctx, "保存失败");
            }
        }
    }

    /**
     * Returns null when the URI cannot be opened. Otherwise it returns whatever decodeStream
     * produces.
     */
    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Glide callback for a loaded bitmap. It tints the bitmap with a fixed colour and shows it as
     * the guide, then rebuilds an empty white-brush layer sized to it, the same way init does.
     */
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            bitmap = ImageUtil.tintBitmap(bitmap, Color.parseColor("#f9aca4"));
            iv_background.setImageBitmap(bitmap);
            Bitmap bitbg = ImageUtil.zoomImg(BitmapFactory.decodeResource(getResources(), R.mipmap.trans),
                    bitmap.getWidth(), bitmap.getHeight());
            mPhotoEditor.clearAllViews();
            mPhotoEditorView.getSource().setImageBitmap(bitbg);
            mPhotoEditor.setBrushColor(Color.WHITE);
            mPropertiesBSFragment = new PropertiesBSFragment();
            mPropertiesBSFragment.setPropertiesChangeListener(EditPicWordActivity.this);
        }
    };
}
