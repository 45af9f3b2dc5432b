/*
 * Runs the collection tab and the steps after it. Glyphs are collected through SealJobsTest's
 * search helpers. The list is then swiped, dragged and clicked, typeset in rows and columns, given
 * a background and saved as a result. Touches are sent as raw MotionEvents, so the views' own
 * gesture code handles them, and the stored WordPicEntity rows, ordered by sort, are checked after
 * changes.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.WordPicEntity;
import com.telvetro.seal.ui.activity.ChooseBgActivity;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.ResultActivity;
import com.telvetro.seal.ui.activity.SearchActivity;
import com.telvetro.seal.ui.activity.TypeSetActivity;
import com.telvetro.seal.util.FileUtil;
import com.telvetro.seal.util.ImageUtil;
import com.telvetro.seal.view.HorizontalListView;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The character collection, typesetting, background and result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionJobsTest extends JobSupport {

    /** Collects the glyphs of the text through a search, then opens the collection tab. */
    private static MainActivity collectionOf(String text) throws Exception {
        // Starts the search from the home screen and picks entry 0 for the text before opening a
        // fresh main screen.
        SealJobsTest.pickAndGoOn(SealJobsTest.searchFromHome(), text, 0);
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_sou);
        SlideAndDragListView list = main.findViewById(R.id.list_news);
        // Waits until the list shows one row per character, for example three rows for "印章书".
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == text.length());
        return main;
    }

    private static String caption(SlideAndDragListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_info)).getText().toString();
    }

    /**
     * A one-pointer event stamped with the current uptime. It is recycled after dispatch because
     * obtain takes events from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sorting by "sort" gives the order the collection shows.
     */
    private static List<WordPicEntity> rows() {
        return DatabaseManager.getInstance().getQueryAll(WordPicEntity.class, "sort");
    }

    @Test
    public void collectionDeletesReordersAndReplacesRows() throws Exception {
        MainActivity main = collectionOf("印章书");
        SlideAndDragListView list = main.findViewById(R.id.list_news);
        assertEquals("东晋.王羲之", caption(list, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_paiban).getVisibility());

        // A right-to-left swipe across the middle row reveals its delete button, and pause lets
        // the row settle.
        View first = list.getChildAt(1);
        float y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 20, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y);
        touch(list, MotionEvent.ACTION_UP, 40, y);
        pause();
        List<View> delete = new java.util.ArrayList<>();
        list.getChildAt(1).findViewsWithText((java.util.ArrayList<View>) delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        waitUntil(() -> list.getChildCount() == 2);
        // Deleting the middle row, 章, leaves 印 and 书 in the database.
        assertEquals("印书", rows().get(0).getWord() + rows().get(1).getWord());

        View top = list.getChildAt(0), second = list.getChildAt(1);
        // Holding the press for one looper second turns it into a drag. Moving onto the second row
        // and releasing swaps their sort values, which gives 书印.
        touch(list, MotionEvent.ACTION_DOWN, 60, top.getTop() + top.getHeight() / 2f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(list, MotionEvent.ACTION_MOVE, 60, second.getTop() + second.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, 60, second.getTop() + second.getHeight() / 2f);
        assertEquals("书印", rows().get(0).getWord() + rows().get(1).getWord());
        // The "updateinfo" broadcast makes the tab reload from the database, so the adapter's
        // first item becomes 书.
        main.sendBroadcast(new Intent("updateinfo"));
        waitUntil(() -> list.getAdapter().getCount() == 2
                && ((WordPicEntity) list.getAdapter().getItem(0)).getWord().equals("书"));

        // Clicking the 印 row opens SearchActivity for that one character, and picking grid entry 2
        // finishes it at once.
        list.performItemClick(list.getChildAt(1), 1, 1);
        SearchActivity replace = follow(main, SearchActivity.class);
        assertEquals("印", replace.getIntent().getStringExtra("text"));
        GridView glyphs = SealJobsTest.glyphs(replace);
        glyphs.performItemClick(glyphs.getChildAt(2), 2, 2);
        assertTrue(replace.isFinishing());
        // The result is delivered by hand. The row is replaced in place, so there are still two
        // rows, and 印 now has the author 米芾.
        shadowOf(main).receiveResult(new Intent(main, SearchActivity.class), Activity.RESULT_OK, shadowOf(replace).getResultIntent());
        List<WordPicEntity> after = rows();
        assertEquals(2, after.size());
        assertEquals("书", after.get(0).getWord());
        assertEquals("米芾", after.get(1).getAuthorname());
        assertEquals("印", after.get(1).getWord());

        // After the table is emptied and reloaded, the no-data view shows and the typeset button
        // is hidden.
        for (WordPicEntity row : after) {
            DatabaseManager.getInstance().delete(row);
        }
        main.sendBroadcast(new Intent("updateinfo"));
        waitUntil(() -> main.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.btn_paiban).getVisibility());
    }

    @Test
    public void typesetInRowsAndColumnsThenBackgroundAndResult() throws Exception {
        // Three glyphs start as a single row of three.
        MainActivity main = collectionOf("永和九");
        tap(main, R.id.btn_paiban);
        TypeSetActivity typeset = follow(main, TypeSetActivity.class);
        LinearLayout parent = typeset.findViewById(R.id.parent);
        assertEquals(1, parent.getChildCount());
        assertEquals(3, ((ViewGroup) parent.getChildAt(0)).getChildCount());
        tap(typeset, R.id.iv_vertical);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) parent.getChildAt(0)).getOrientation());

        // Back in horizontal layout, the first entry of the size dialog puts two glyphs in a row.
        tap(typeset, R.id.iv_horizontal);
        tap(typeset, R.id.iv_bg);
        Dialog sizes = ShadowDialog.getLatestDialog();
        GridView grid = sizes.findViewById(R.id.gv_size);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Two a row: two rows, each followed by its divider.
        assertEquals(4, parent.getChildCount());
        assertEquals(2, ((ViewGroup) parent.getChildAt(0)).getChildCount());

        // OK in the glyph dialog writes a new picture file and points the activity's copy at it.
        // Reset restores the stored path.
        String before = rows().get(0).getImgurl();
        ((ViewGroup) parent.getChildAt(0)).getChildAt(0).performClick();
        Dialog word = ShadowDialog.getLatestDialog();
        word.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> !before.equals(typesetUrl(typeset)));
        assertTrue(new File(typesetUrl(typeset)).isFile());
        ((ViewGroup) parent.getChildAt(0)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset).performClick();
        assertEquals(before, typesetUrl(typeset));

        // Create writes the arrangement to a file and passes its path as "imagePath".
        tap(typeset, R.id.btn_create);
        ChooseBgActivity choose = follow(typeset, ChooseBgActivity.class);
        String arrangement = choose.getIntent().getStringExtra("imagePath");
        assertTrue(new File(arrangement).isFile());

        HorizontalListView backgrounds = choose.findViewById(R.id.hlv_list);
        // There are four backgrounds. Picking index 1 shows one whose pixel at (5, 5) is rgb(190,
        // 30, 30).
        assertEquals(4, backgrounds.getAdapter().getCount());
        backgrounds.performItemClick(backgrounds.getChildAt(1), 1, 1);
        ImageView bg = choose.findViewById(R.id.iv_bg);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) bg.getDrawable()).getBitmap();
        assertEquals(Color.rgb(190, 30, 30), shown.getPixel(5, 5));
        ImageView matrix = choose.findViewById(R.id.iv_matrix);
        Matrix start = new Matrix(matrix.getImageMatrix());
        // Dragging the arrangement by (60, 30) must change its image matrix.
        touch(matrix, MotionEvent.ACTION_DOWN, 100, 100);
        touch(matrix, MotionEvent.ACTION_MOVE, 160, 130);
        touch(matrix, MotionEvent.ACTION_UP, 160, 130);
        assertNotEquals(start, matrix.getImageMatrix());

        tap(choose, R.id.btn_next);
        ResultActivity result = follow(choose, ResultActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("imagePath")).isFile());
        // Saving puts exactly one file in DCIM/Camera, with no insert into the content resolver.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/");
        tap(result, R.id.btn_save);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, camera.list().length);
        assertTrue("the gallery gets the copy by the scan alone",
                shadowOf(result.getContentResolver()).getInsertStatements().isEmpty());
    }

    /** The picture of the first glyph of the typesetting, as TypeSetActivity keeps it. */
    private static String typesetUrl(TypeSetActivity typeset) throws Exception {
        // Reads the private field "list" by reflection. Renaming the field makes getDeclaredField
        // throw NoSuchFieldException.
        java.lang.reflect.Field field = TypeSetActivity.class.getDeclaredField("list");
        field.setAccessible(true);
        return ((List<WordPicEntity>) field.get(typeset)).get(0).getImgurl();
    }
}
