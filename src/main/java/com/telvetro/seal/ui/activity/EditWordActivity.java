/*
 * Lets the user redraw one character image from the stored word list and save the result back to
 * the database. init loads every WordEntity and picks the entry given by the intent's position
 * extra. It shows that entry's saved image, tinted, behind a transparent drawing layer, or a blank
 * transparent layer when the entry has none; tapping another grid cell does the same for the new
 * index. The bottom bar either stores the list unchanged when nothing was drawn, or exports the
 * strokes to a file and hands it to SaveImageTask. That task recolours and centres the strokes on
 * a square bitmap, records the path on the entry and rewrites the whole table; wordList and index
 * are shared by all these callbacks.
 */
package com.telvetro.seal.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvetro.seal.R;
import com.telvetro.seal.adapter.EditWordAdapter;
import com.telvetro.seal.adapter.WordToolAdapter;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.entity.WordPicEntity;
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
import java.io.IOException;
import java.util.List;

/**
 * 说明：编辑单字
 */

public class EditWordActivity extends BaseAppCompatActivity implements PropertiesBSFragment.Properties ,View.OnClickListener{

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_reset)
    TextView tv_reset;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.gv_word)
    GridView gv_word;
    /**
     * Despite its prefix this is a GridView, and it holds the drawing tools.
     */
    @Bind(R.id.tv_tool)
    GridView tv_tool;
    @Bind(R.id.photoEditorView)
    PhotoEditorView mPhotoEditorView;
    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_editword;
    }
    private PhotoEditor mPhotoEditor;
    EditWordAdapter wordAdapter;
    WordToolAdapter toolAdapter;
    /**
     * Every WordEntity row, loaded in init; edits change these objects in memory, and only the
     * save paths write the whole list back.
     */
    List<WordEntity> wordList = null;
    /**
     * Position of the edited entry in wordList; set from the intent in init and from grid taps,
     * and read by every save, reset and load path.
     */
    private int index = 0;
    /**
     * Brush properties sheet; each background load replaces it with a fresh instance whose
     * listener is this activity, so onBrushSizeChanged keeps reaching mPhotoEditor.
     */
    private PropertiesBSFragment mPropertiesBSFragment;
    @Override
    protected void init() {
        wordList = DatabaseManager.getInstance().getQueryAll(WordEntity.class);
        // Callers must pass the position under the key "positon", spelt exactly as here.
        index = getIntent().getIntExtra("positon", -1);
        // Attaches the editor to mPhotoEditorView; pinch gestures can resize text added to it.
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build();
        mPropertiesBSFragment = new PropertiesBSFragment();
        mPropertiesBSFragment.setPropertiesChangeListener(EditWordActivity.this);
        // An entry with a saved pick loads its image asynchronously; simpleTarget sets up both
        // layers once Glide delivers the bitmap.
        if (wordList.get(index).getSelWord() != null) {
            Glide.with(ctx).load(wordList.get(index).getSelWord().getImgurl()).asBitmap().fitCenter().into(simpleTarget);
        } else {
            // Without a saved pick, a transparent resource scaled to an OUTPUT_IMAGESIZE square
            // becomes the drawing source, and the brush is black.
            Bitmap bitmap = ImageUtil.zoomImg(BitmapFactory.decodeResource(getResources(), R.mipmap.trans), Contast.OUTPUT_IMAGESIZE, Contast.OUTPUT_IMAGESIZE);
            mPhotoEditor.clearAllViews();
            mPhotoEditorView.getSource().setImageBitmap(bitmap);
            mPhotoEditor.setBrushColor(Color.BLACK);
            mPropertiesBSFragment = new PropertiesBSFragment();
            mPropertiesBSFragment.setPropertiesChangeListener(EditWordActivity.this);
        }
        wordAdapter = new EditWordAdapter(ctx, wordList);
        // Highlights the current entry in the word grid.
        wordAdapter.setSel(index);
        gv_word.setAdapter(wordAdapter);
        gv_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching cells discards unsaved strokes, because both branches clear the editor
                // views before showing the new entry.
                index = position;
                wordAdapter.setSel(index);
                // Unlike init, this branch also needs a non-null image URL before it loads through
                // Glide.
                if (wordList.get(index).getSelWord() != null && wordList.get(index).getSelWord().getImgurl() != null) {
                    LogUtils.e("11111:"+wordList.get(index).getSelWord().getImgurl());
                    LogUtils.e("2222:"+wordList.get(index).getSelWord().getOrginalImgurl());
                    Glide.with(ctx).load(wordList.get(index).getSelWord().getImgurl()).asBitmap().fitCenter().into(simpleTarget);
                } else {
                    Bitmap bitmap = ImageUtil.zoomImg(BitmapFactory.decodeResource(getResources(), R.mipmap.trans), Contast.OUTPUT_IMAGESIZE, Contast.OUTPUT_IMAGESIZE);
                    // Removes the tinted background left by the previously selected entry; init
                    // needs no such step because nothing was shown yet.
                    iv_background.setImageDrawable(null);
                    mPhotoEditor.clearAllViews();
                    mPhotoEditorView.getSource().setImageBitmap(bitmap);
                    mPhotoEditor.setBrushColor(Color.BLACK);
                    mPropertiesBSFragment = new PropertiesBSFragment();
                    mPropertiesBSFragment.setPropertiesChangeListener(EditWordActivity.this);
                }
            }
        });
        toolAdapter = new WordToolAdapter(ctx, Contast.wordToolList());
        tv_tool.setAdapter(toolAdapter);
        tv_tool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 turns on brush mode, opens the properties sheet and paints white;
                // position 1 switches to the eraser; any other position only moves the highlight.
                toolAdapter.setSel(position);
                switch (position) {
                    case 0:
                        mPhotoEditor.setBrushDrawingMode(true);
                        mPropertiesBSFragment.show(getSupportFragmentManager(), mPropertiesBSFragment.getTag());
                        // White is set after the sheet opens and overrides the black used for
                        // blank entries; SaveImageTask later passes the export through tintBitmap
                        // with black.
                        mPhotoEditor.setBrushColor(Color.WHITE);
                        break;
                    case 1:
                        //橡皮
                        mPhotoEditor.brushEraser();
                        break;
                }
            }
        });
        ll_bottom.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
    }
    /**
     * Glide callback for an entry's current or original image; the tinted copy becomes the
     * background, and a transparent layer sized to it becomes the drawing source, so strokes line
     * up with the image underneath.
     */
    SimpleTarget<Bitmap> simpleTarget= new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
            // Tints the loaded bitmap with a fixed colour and shows it in iv_background behind the
            // drawing layer.
            Bitmap fit = ImageUtil.tintBitmap(resource, Color.parseColor("#f9aca4"));
            iv_background.setImageBitmap(fit);
            // The transparent source is scaled to the tinted bitmap's size, so a 300x200 image
            // gives a 300x200 drawing layer, instead of the OUTPUT_IMAGESIZE square used for blank
            // entries.
            Bitmap bitmap = ImageUtil.zoomImg(BitmapFactory.decodeResource(getResources(), R.mipmap.trans), fit.getWidth(), fit.getHeight());
            mPhotoEditor.clearAllViews();
            mPhotoEditorView.getSource().setImageBitmap(bitmap);
            mPhotoEditor.setBrushColor(Color.WHITE);
            mPropertiesBSFragment = new PropertiesBSFragment();
            mPropertiesBSFragment.setPropertiesChangeListener(EditWordActivity.this);
        }
    };
    @Override
    public void onBrushSizeChanged(int brushSize) {
        mPhotoEditor.setBrushSize(brushSize);
    }

    /**
     * The bottom bar saves, cancel closes without writing anything, and reset reloads the entry's
     * original image.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                // With no strokes drawn, the entry reverts to its original image and nothing is
                // rendered. The whole WordEntity table is deleted and rewritten from wordList, so
                // every entry's in-memory state is persisted, not only this one.
                if (mPhotoEditor.isCacheEmpty()){
                    if (wordList.get(index).getSelWord() != null)
                        wordList.get(index).getSelWord().setImgurl( wordList.get(index).getSelWord().getOrginalImgurl());
                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(WordEntity.class));
                    DatabaseManager.getInstance().insertAll(wordList);
                    setResult(RESULT_OK);
                    AppManager.getAppManager().finishActivity(EditWordActivity.this);
                } else {
                    saveImage();
                }
                break;
            case R.id.tv_cancel:
                // Cancel leaves the database untouched, so any in-memory changes to wordList are
                // dropped with the activity.
                AppManager.getAppManager().finishActivity(EditWordActivity.this);
                break;
            case R.id.tv_reset:
                // Reset drops the strokes; an entry with a pick reloads getOrginalImgurl rather
                // than its current image URL, so a drawing saved earlier is no longer shown.
                mPhotoEditor.clearAllViews();
                if (wordList.get(index).getSelWord()!= null) {
                    Glide.with(ctx).load(wordList.get(index).getSelWord().getOrginalImgurl()).asBitmap().fitCenter().into(simpleTarget);
                } else {
                    Bitmap bitmap = ImageUtil.zoomImg(BitmapFactory.decodeResource(getResources(), R.mipmap.trans), Contast.OUTPUT_IMAGESIZE, Contast.OUTPUT_IMAGESIZE);
                    mPhotoEditor.clearAllViews();
                    mPhotoEditorView.getSource().setImageBitmap(bitmap);
                    mPhotoEditor.setBrushColor(Color.BLACK);
                    mPropertiesBSFragment = new PropertiesBSFragment();
                    mPropertiesBSFragment.setPropertiesChangeListener(EditWordActivity.this);
                }
                break;
        }
    }

    /**
     * Receives the result of requestPermission; on a grant it repeats the bottom-bar logic, and a
     * denial saves nothing.
     */
    @Override
    public void isPermissionGranted(boolean isGranted, String permission) {
        if (isGranted) {
            if (mPhotoEditor.isCacheEmpty()){
                if (wordList.get(index).getSelWord() != null)
                    wordList.get(index).getSelWord().setImgurl( wordList.get(index).getSelWord().getOrginalImgurl());
                DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(WordEntity.class));
                DatabaseManager.getInstance().insertAll(wordList);
                setResult(RESULT_OK);
                AppManager.getAppManager().finishActivity(EditWordActivity.this);
            } else {
                saveImage();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void saveImage() {
        // Nothing is saved unless requestPermission returns true; isPermissionGranted runs the
        // save again when a grant is reported.
        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showProgressHUD("正在保存……");
            // The file name is the current time in milliseconds under the external storage root.
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + System.currentTimeMillis() + ".png");
            try {
                // Creates the empty file before the editor writes into it; an IOException here
                // reaches the catch, which hides the progress indicator and shows the message.
                file.createNewFile();

                // With transparency on, the export has only the strokes and no background;
                // clearing views empties the editor once the export is done.
                SaveSettings saveSettings = new SaveSettings.Builder()
                        .setClearViewsEnabled(true)
                        .setTransparencyEnabled(true)
                        .build();

                mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        // The exported file is processed off the main thread in SaveImageTask,
                        // which also closes the progress indicator.
                        new SaveImageTask(EditWordActivity.this).execute(imagePath);
                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        closeProgressHUD();
                        showSnackbar("保存失败");
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                closeProgressHUD();
                showSnackbar(e.getMessage());
            }
        }
    }


    /**
     * Inner class so that onPostExecute can reach wordList, index and the activity's views; it
     * takes the path of the exported strokes and returns the path of the final square image, or an
     * empty string on failure.
     */
    class SaveImageTask extends AsyncTask<String, Void, String> {
        private Context ctx;

        public SaveImageTask(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            String path = "";
            try {
                // Square target of OUTPUT_IMAGESIZE on each side; areas the strokes do not cover
                // stay transparent.
                Bitmap ret = Bitmap.createBitmap(Contast.OUTPUT_IMAGESIZE, Contast.OUTPUT_IMAGESIZE, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(ret);
                Bitmap bitmap = BitmapFactory.decodeFile(strings[0]);

                // The strokes are recoloured black and then resized by setImgSize to the square
                // size.
                bitmap = ImageUtil.tintBitmap(bitmap, Color.BLACK);
                bitmap = ImageUtil.setImgSize(bitmap, Contast.OUTPUT_IMAGESIZE, Contast.OUTPUT_IMAGESIZE);
                // Centres the bitmap with integer division: a 300x400 bitmap on a 400 square is
                // drawn at x = (400-300)/2 = 50 and y = 0.
                canvas.drawBitmap(bitmap, (Contast.OUTPUT_IMAGESIZE - bitmap.getWidth()) / 2, (Contast.OUTPUT_IMAGESIZE - bitmap.getHeight()) / 2, null);

                canvas.save();
                canvas.restore();

                // Writes a second file with a timestamp name; the file exported by the editor
                // stays in place.
                path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png";
                ImageUtil.saveBitmapToPath(ret, path);
            } catch (Exception e) {
                LogUtils.e("er3:"+e.getMessage());
                // Any exception leaves an empty path, which onPostExecute treats as a failure.
                path = "";
            }


            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            closeProgressHUD();
            if (path != null && !path.equals("")) {
                // Shows the final image in the editor's source view before the activity closes.
                mPhotoEditorView.getSource().setImageURI(Uri.fromFile(new File(path)));
                // An entry without a pick gets a new WordPicEntity so the path can be stored; only
                // the current image URL is set here, not the original one.
                if (wordList.get(index).getSelWord() == null) wordList.get(index).setSelWord(new WordPicEntity());
                wordList.get(index).getSelWord().setImgurl(path);
                // As on the no-strokes path, the whole table is deleted and inserted again from
                // wordList.
                DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(WordEntity.class));
                DatabaseManager.getInstance().insertAll(wordList);
                setResult(RESULT_OK);
                AppManager.getAppManager().finishActivity(EditWordActivity.this);
            } else {
                // On failure the activity stays open, so the user can try the save again.
                ToastUtils.show( ctx, "保存失败");
            }

        }
    }

}
