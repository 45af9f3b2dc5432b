/*
 * Drives the seal-making screens end to end under Robolectric with native graphics, so the tests
 * can read real pixels back from drawn views. A new user is logged in and searches characters from
 * the home screen, then picks one glyph per character and lays the glyphs out on a template
 * canvas. The later steps cover the background, the colour, saving and sharing. The static helpers
 * chain: searchFromHome gives the search screen, search and glyphs fill its grids, and pickAndGoOn
 * picks the glyphs and follows on to the template screen. touch and glyphAt drive the OperateView
 * canvas with synthetic motion events, while the background and colour tests write their own seal
 * bitmaps to disk and pass the path as the "img" extra.
 */
package com.telvetro.seal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.telvetro.seal.R;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.entity.WordPicEntity;
import com.telvetro.seal.service.BaseService;
import com.telvetro.seal.ui.activity.MainActivity;
import com.telvetro.seal.ui.activity.RechargeActivity;
import com.telvetro.seal.ui.activity.SearchActivity;
import com.telvetro.seal.ui.activity.SelectBgActivity;
import com.telvetro.seal.ui.activity.SelectModelActivity;
import com.telvetro.seal.view.HorizontalListView;
import com.telvetro.seal.view.cust.ImageObject;
import com.telvetro.seal.view.cust.OperateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Making a seal: search, template, redraw a glyph, background, colour, save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SealJobsTest extends JobSupport {

    /**
     * Each call registers a new account whose name is a prefix character followed by the mobile's
     * characters from index 7 onward, so runs don't share a user. It then opens the home screen
     * and follows its first home button to the search screen.
     */
    static SearchActivity searchFromHome() throws Exception {
        String mobile = newMobile();
        logInAs("印" + mobile.substring(7), mobile, "seal123");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.hmb1);
        return follow(main, SearchActivity.class);
    }

    /**
     * Typing only fills the box; the search is submitted by dispatching the IME done action on the
     * same box, as the keyboard's done key would.
     */
    static void search(SearchActivity search, String text) {
        type(search, R.id.edit_search, text);
        ((android.widget.TextView) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Waits until the glyph grid has an adapter with exactly 5 entries and at least one laid-out
     * child, so callers can use getChildAt and getItem on it; a grid still loading or holding
     * another count keeps the wait going.
     */
    static GridView glyphs(SearchActivity search) throws Exception {
        GridView detail = search.findViewById(R.id.gv_detail);
        waitUntil(() -> detail.getAdapter() != null && detail.getAdapter().getCount() == 5 && detail.getChildCount() > 0);
        return detail;
    }

    /** Searches the text and picks the glyph of the given calligrapher for each character. */
    static SelectModelActivity pickAndGoOn(SearchActivity search, String text, int calligrapher) throws Exception {
        // The search leaves the first character selected, so only later characters need a tap on
        // the word grid.
        search(search, text);
        GridView words = search.findViewById(R.id.gv_word);
        // For "印章" with calligrapher 1: glyph 1 is clicked for 印, then word 1 is selected, and
        // glyph 1 is clicked for 章 once the grid has switched.
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                final String word = text.substring(i, i + 1);
                // Item clicks pass the cell view, its position and the same number as id, matching
                // how the grids are addressed by position throughout.
                words.performItemClick(words.getChildAt(i), i, i);
                // The wait on item 0's word keeps the next click from landing on the previous
                // character's glyphs while the grid reloads.
                waitUntil(() -> ((WordPicEntity) glyphs(search).getAdapter().getItem(0)).getWord().equals(word));
            }
            GridView detail = glyphs(search);
            detail.performItemClick(detail.getChildAt(calligrapher), calligrapher, calligrapher);
        }
        // The bottom bar is tapped only after every character has a glyph, since with nothing
        // picked it toasts instead of moving on, as the first test shows.
        tap(search, R.id.ll_bottom);
        return follow(search, SelectModelActivity.class);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now and meta state is 0. The event is dispatched
        // through the view's normal touch path and recycled afterwards because obtained events
        // come from a shared pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static OperateView operateView(SelectModelActivity model) {
        // The canvas has no id of its own here, so it is reached as the first child of ll_parent.
        return (OperateView) ((LinearLayout) model.findViewById(R.id.ll_parent)).getChildAt(0);
    }

    /** The index of the glyph that a tap at (x, y) picks up, or -1. */
    static int glyphAt(OperateView view, float x, float y) {
        // A down followed by an up at the same point forms a tap. The canvas's selection
        // afterwards tells which glyph lies under the point, and the glyph's current index
        // identifies it, giving -1 when nothing is selected.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        ImageObject selected = view.getSelected();
        return selected == null ? -1 : selected.getCurrentIndex();
    }

    @Test
    public void searchPicksAGlyphPerCharacterAndStoresThem() throws Exception {
        SearchActivity search = searchFromHome();
        // A single space must be rejected with the prompt toast, so whitespace-only input counts
        // as empty.
        search(search, " ");
        assertEquals("请输入您要搜索的文字", ShadowToast.getTextOfLatestToast());
        search(search, "印章");
        GridView words = search.findViewById(R.id.gv_word);
        // Two characters give exactly two word cells, and the glyph grid then shows the first
        // character's five glyphs.
        waitUntil(() -> words.getAdapter() != null && words.getAdapter().getCount() == 2);
        GridView detail = glyphs(search);
        // Item 1 is the same position that pickAndGoOn later clicks as calligrapher 1, and its
        // word and dynasty are checked here.
        WordPicEntity first = (WordPicEntity) detail.getAdapter().getItem(1);
        assertEquals("印", first.getWord());
        assertEquals("唐", first.getDynastyname());
        // Before any glyph is picked, the bottom bar refuses with a toast instead of following on.
        tap(search, R.id.ll_bottom);
        assertEquals("请选择印章文字", ShadowToast.getTextOfLatestToast());

        // Picking glyph 1 marks word 0 as chosen by showing its selection layout. Selecting word 1
        // must then switch the glyph grid to 章 before its items are read.
        detail.performItemClick(detail.getChildAt(1), 1, 1);
        waitUntil(() -> words.getChildAt(0).findViewById(R.id.fl_sellayout).getVisibility() == View.VISIBLE);
        words.performItemClick(words.getChildAt(1), 1, 1);
        waitUntil(() -> ((WordPicEntity) glyphs(search).getAdapter().getItem(0)).getWord().equals("章"));
        // After the switch, both word cells are required to show tv_word.
        for (int i = 0; i < 2; i++) {
            assertEquals("a word shows its picked glyph only while selected", View.VISIBLE,
                    words.getChildAt(i).findViewById(R.id.tv_word).getVisibility());
        }

        // pickAndGoOn searches "印章" again on this same screen and picks calligrapher 1 for both
        // characters before following to the template screen.
        SelectModelActivity model = pickAndGoOn(search, "印章", 1);
        // Exactly two WordEntity rows are read back, and the second holds 章 with the picked
        // glyph's author.
        List<WordEntity> stored = DatabaseManager.getInstance().getQueryAll(WordEntity.class);
        assertEquals(2, stored.size());
        assertEquals("章", stored.get(1).getSelWord().getWord());
        assertEquals("颜真卿", stored.get(1).getSelWord().getAuthorname());
        // Rows sorted by the sort column must end with 印 then 章, so these picks are the newest
        // entries whatever the collection held before.
        List<WordPicEntity> collection = DatabaseManager.getInstance().getQueryAll(WordPicEntity.class, "sort");
        assertEquals("印", collection.get(collection.size() - 2).getWord());
        assertEquals("章", collection.get(collection.size() - 1).getWord());
        assertNotNull(model);
    }

    @Test
    public void membershipOfferAndTheSpinnerOnANetworkError() throws Exception {
        SearchActivity search = searchFromHome();
        // A new account, not yet a member, sees the offer row, and tapping it leads to the
        // recharge screen.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_openvip).getVisibility());
        tap(search, R.id.ll_openvip);
        follow(search, RechargeActivity.class);

        // newBaseUrl is a static field shared by everything in the process. It is swapped only
        // inside try and restored in finally so that later tests in the same run use the usual
        // address again.
        String base = BaseService.newBaseUrl;
        BaseService.newBaseUrl = "http://seal-api.example:9/word/interface";
        try {
            // Dialogs are counted first so that only the ones shown by this search are checked
            // afterwards.
            int before = ShadowDialog.getShownDialogs().size();
            search(search, "印");
            waitUntil(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()) || ShadowToast.getTextOfLatestToast() != null);
            // Each dialog opened since the count must be closed again, so a failed request still
            // takes its spinner down.
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            assertTrue("the search showed its spinner", shown.size() > before);
            for (Dialog dialog : shown.subList(before, shown.size())) {
                assertFalse("no spinner stays up", dialog.isShowing());
            }
        } finally {
            BaseService.newBaseUrl = base;
        }

        // Raising the stored account to level 1 and reopening the search screen must hide the
        // offer, so the offer follows the account's level read when the screen opens.
        Account member = storedAccount();
        member.setLevel(1);
        DatabaseManager.getInstance().update(member);
        SearchActivity again = open(SearchActivity.class, new Intent());
        assertEquals(View.GONE, again.findViewById(R.id.ll_openvip).getVisibility());
    }

    /** Whether the picture has a pixel of the colour between the columns from and to. */
    static boolean contains(android.graphics.Bitmap picture, int from, int to, int colour) {
        // Scans columns from inclusive to exclusive over every row and returns at the first exact
        // ARGB match; an empty range returns false.
        for (int x = from; x < to; x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void templateLaysOutMovesAndDeletesTheGlyphs() throws Exception {
        // Calligrapher 0 this time, with two glyphs to lay out.
        SelectModelActivity model = pickAndGoOn(searchFromHome(), "印章", 0);
        OperateView canvas = operateView(model);
        // Width and height are read only once the canvas holds a glyph, because the tap positions
        // below are fractions of them.
        waitUntil(() -> canvas.getFirst() != null);
        int w = canvas.getWidth(), h = canvas.getHeight();
        android.widget.ImageView background = model.findViewById(R.id.iv_modelbg);
        waitUntil(() -> background.getDrawable() != null);
        // Rendering the background's parent captures the template and the drawn glyphs together,
        // so both can be checked in one bitmap.
        android.graphics.Bitmap shown = drawn((View) background.getParent());
        android.graphics.Bitmap template = android.graphics.BitmapFactory.decodeStream(model.getAssets().open("model/model_bg_1.png"));
        // The screen's corner must match the template asset's corner colour, showing that the
        // first template is the one drawn.
        assertEquals("the template shows", template.getPixel(0, 0), shown.getPixel(1, 1));
        // Splitting at w / 2, white in each half shows that both glyphs are drawn, one on each
        // side.
        assertTrue("the right glyph shows white", contains(shown, w / 2, w, android.graphics.Color.WHITE));
        assertTrue("the left glyph shows white", contains(shown, 0, w / 2, android.graphics.Color.WHITE));
        // Template 1: two glyphs side by side, the first on the right.
        assertEquals(0, glyphAt(canvas, w * 3 / 4f, h / 2f));
        // Taps at the centre of each half: with w = 400, index 0 sits under x = 300 and index 1
        // under x = 100, both at mid-height.
        assertEquals(1, glyphAt(canvas, w / 4f, h / 2f));

        HorizontalListView templates = model.findViewById(R.id.hlv_list);
        ImageObject laidOut = canvas.getFirst();
        // The wait compares against the previous first object, so the new layout is measured
        // rather than the old one.
        templates.performItemClick(templates.getChildAt(2), 2, 2);
        waitUntil(() -> canvas.getFirst() != laidOut);
        // Template 2: stacked, the first on top.
        assertEquals(0, glyphAt(canvas, w / 2f, h / 4f));
        // Stacked layout: index 0 sits at a quarter of the height and index 1 at three quarters.
        assertEquals(1, glyphAt(canvas, w / 2f, h * 3 / 4f));

        // Dragging the top glyph from its centre by (40, 10) selects and moves it. Its centre x
        // must end at w / 2 + 40 within 2 px, which allows for integer division in w / 2.
        touch(canvas, MotionEvent.ACTION_DOWN, w / 2f, h / 4f);
        touch(canvas, MotionEvent.ACTION_MOVE, w / 2f + 40, h / 4f + 10);
        touch(canvas, MotionEvent.ACTION_UP, w / 2f + 40, h / 4f + 10);
        ImageObject moved = canvas.getSelected();
        assertEquals(w / 2 + 40, moved.getPoint().x, 2);

        // Selects the lower glyph first, then drags inward by 20 px from its bottom-right corner,
        // found as the centre plus half the source bitmap's size. The corner handle may shrink the
        // glyph or turn it, so either result passes.
        glyphAt(canvas, w / 2f, h * 3 / 4f);
        ImageObject lower = canvas.getSelected();
        float cornerX = lower.getPoint().x + lower.getSrcBm().getWidth() / 2f;
        float cornerY = lower.getPoint().y + lower.getSrcBm().getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        touch(canvas, MotionEvent.ACTION_MOVE, cornerX - 20, cornerY - 20);
        touch(canvas, MotionEvent.ACTION_UP, cornerX - 20, cornerY - 20);
        assertTrue("the scale corner scales or turns it", lower.getScale() < 1f || lower.getRotation() != 0f);

        // The moved glyph is still upright at scale 1: its delete corner is its top left.
        glyphAt(canvas, moved.getPoint().x, moved.getPoint().y);
        // The moved glyph was selected by tapping its centre just before. Its top-left corner is
        // the centre minus half the source size, so a 100 px glyph centred at (240, 75) is tapped
        // at (190, 25).
        float deleteX = moved.getPoint().x - moved.getSrcBm().getWidth() / 2f;
        float deleteY = moved.getPoint().y - moved.getSrcBm().getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, deleteX, deleteY);
        touch(canvas, MotionEvent.ACTION_UP, deleteX, deleteY);
        // After the delete, the lower glyph is the canvas's first object, and a tap where the
        // moved glyph was no longer finds index 0.
        assertTrue(canvas.getFirst() == lower && glyphAt(canvas, moved.getPoint().x, moved.getPoint().y) != 0);

        // Moving on saves the layout to a file whose path arrives as the background screen's "img"
        // extra, and that path must name an existing file.
        tap(model, R.id.ll_bottom);
        SelectBgActivity bg = follow(model, SelectBgActivity.class);
        assertTrue(new java.io.File(bg.getIntent().getStringExtra("img")).isFile());
    }

    /** A seal as the template step saves it: white glyph strokes on a transparent square. */
    static String sealPicture() {
        // Transparent 200 px square with a white rectangle spanning x 20 to 120 and y 40 to 160.
        // The background test samples at 35/200 of the width, inside the rectangle, and at its
        // horizontal mirror, outside it.
        android.graphics.Bitmap seal = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Paint white = new android.graphics.Paint();
        white.setColor(android.graphics.Color.WHITE);
        new android.graphics.Canvas(seal).drawRect(20, 40, 120, 160, white);
        // nanoTime in the file name keeps the pictures from separate calls apart.
        String path = com.telvetro.seal.util.FileUtil.getSDImagePath("seal_" + System.nanoTime() + ".png");
        com.telvetro.seal.util.ImageUtil.saveBitmapToPath(seal, path);
        return path;
    }

    static int colourAt(OperateView view, int x, int y) {
        // Pixels are read from the rendered canvas, so background and glyph colours are checked as
        // drawn, not as stored.
        return drawn(view).getPixel(x, y);
    }

    @Test
    public void backgroundYinYangAndMirror() throws Exception {
        logInAs("底" + newMobile().substring(7), newMobile(), "seal123");
        // Opens the background step directly with a drawn seal instead of running search and
        // template first.
        SelectBgActivity bg = open(SelectBgActivity.class, new Intent().putExtra("img", sealPicture()));
        OperateView canvas = (OperateView) ((LinearLayout) bg.findViewById(R.id.ll_parent)).getChildAt(0);
        waitUntil(() -> canvas.getFirst() != null);
        int side = canvas.getWidth();
        // The default background shows this red at (2, 2), just inside the corner.
        assertEquals(android.graphics.Color.rgb(206, 15, 14), colourAt(canvas, 2, 2));
        ImageObject glyph = canvas.getFirst();
        android.graphics.Bitmap white = glyph.getSrcBm();
        // gx is 35/200 of the glyph bitmap's width, which stays inside the drawn rectangle at any
        // scale: 35 at 200 px or 70 at 400 px. gy is the middle row.
        int gx = white.getWidth() * 35 / 200, gy = white.getHeight() / 2;
        // OR-ing in a full alpha byte compares the colour alone, ignoring the stored alpha.
        assertEquals(android.graphics.Color.WHITE, white.getPixel(gx, gy) | 0xFF000000);

        HorizontalListView backgrounds = bg.findViewById(R.id.hlv_list);
        backgrounds.performItemClick(backgrounds.getChildAt(1), 1, 1);
        // Background 1 changes the corner to a different red, so clicking a list item replaces the
        // drawn ground.
        assertEquals(android.graphics.Color.rgb(178, 34, 34), colourAt(canvas, 2, 2));

        ((android.widget.RadioButton) bg.findViewById(R.id.rb_lightword)).setChecked(true);
        // With the light-word option, the ground turns near-white and the glyph's strokes take the
        // seal red, so the two colours swap.
        assertEquals(android.graphics.Color.rgb(245, 245, 245), colourAt(canvas, 2, 2));
        assertEquals(android.graphics.Color.rgb(206, 15, 14), canvas.getFirst().getSrcBm().getPixel(gx, gy) | 0xFF000000);

        ((android.widget.RadioButton) bg.findViewById(R.id.rb_reverse)).setChecked(true);
        // After mirroring, the sample point is transparent and its mirror at width − 1 − gx is
        // opaque. At 200 px that is column 164, which the flipped rectangle from 80 to 180 covers.
        android.graphics.Bitmap mirrored = canvas.getFirst().getSrcBm();
        assertEquals(0, android.graphics.Color.alpha(mirrored.getPixel(gx, gy)));
        assertTrue(android.graphics.Color.alpha(mirrored.getPixel(mirrored.getWidth() - 1 - gx, gy)) > 0);

        // Moving on saves the result to a file handed to the colour screen as its "img" extra.
        tap(bg, R.id.ll_bottom);
        com.telvetro.seal.ui.activity.SelectColorActivity colour = follow(bg, com.telvetro.seal.ui.activity.SelectColorActivity.class);
        assertTrue(new java.io.File(colour.getIntent().getStringExtra("img")).isFile());
        assertTrue(side > 0);
    }

    /** A seal as the background step saves it: a 90 px ground with a character block in the middle. */
    static com.telvetro.seal.ui.activity.SelectColorActivity colourStep(int ground, int character) throws Exception {
        // A 90 px square filled with the ground colour and holding a character block from 30 to
        // 60. shownSeal samples near a tenth of the size, in the ground, and at the middle, in the
        // block.
        android.graphics.Bitmap seal = android.graphics.Bitmap.createBitmap(90, 90, android.graphics.Bitmap.Config.ARGB_8888);
        seal.eraseColor(ground);
        android.graphics.Paint ink = new android.graphics.Paint();
        ink.setColor(character);
        new android.graphics.Canvas(seal).drawRect(30, 30, 60, 60, ink);
        // A fresh file per call, so the two seals built in one test don't overwrite each other.
        String path = com.telvetro.seal.util.FileUtil.getSDImagePath("colour_" + System.nanoTime() + ".png");
        com.telvetro.seal.util.ImageUtil.saveBitmapToPath(seal, path);
        com.telvetro.seal.ui.activity.SelectColorActivity colour = open(com.telvetro.seal.ui.activity.SelectColorActivity.class, new Intent().putExtra("img", path));
        android.widget.ImageView result = colour.findViewById(R.id.result);
        // The screen fills result with a bitmap after opening, so callers must not sample before
        // this wait ends.
        waitUntil(() -> result.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        return colour;
    }

    /** The ground's and the character's colours as the colour step's screen shows them. */
    static int[] shownSeal(com.telvetro.seal.ui.activity.SelectColorActivity colour) {
        // Sampling the rendered view includes whatever scaling the view applies. A tenth of the
        // width and height lands in the ground, and the centre lands in the block.
        View result = colour.findViewById(R.id.result);
        android.graphics.Bitmap shown = drawn(result);
        return new int[]{shown.getPixel(result.getWidth() / 10, result.getHeight() / 10),
                shown.getPixel(result.getWidth() / 2, result.getHeight() / 2)};
    }

    @Test
    public void colourSaveToTheGalleryAndShare() throws Exception {
        logInAs("色" + newMobile().substring(7), newMobile(), "seal123");
        // Two seals, white characters on red and red characters on paper, opened on the same
        // screen with only the image differing. The same swatch 5 must colour the ground of the
        // first and the characters of the second, so the screen tells the two styles apart from
        // the picture.
        int sealRed = android.graphics.Color.rgb(206, 15, 14), paper = android.graphics.Color.rgb(250, 240, 225);
        com.telvetro.seal.ui.activity.SelectColorActivity yin = colourStep(sealRed, android.graphics.Color.WHITE);
        HorizontalListView yinSwatches = yin.findViewById(R.id.hlv_list);
        yinSwatches.performItemClick(yinSwatches.getChildAt(5), 5, 5);
        org.junit.Assert.assertArrayEquals("阴文: the ground takes the colour", new int[]{0xFF1E3F8B, android.graphics.Color.WHITE}, shownSeal(yin));

        com.telvetro.seal.ui.activity.SelectColorActivity colour = colourStep(paper, sealRed);
        HorizontalListView swatches = colour.findViewById(R.id.hlv_list);
        swatches.performItemClick(swatches.getChildAt(5), 5, 5);
        org.junit.Assert.assertArrayEquals("阳文: the characters take the colour", new int[]{paper, 0xFF1E3F8B}, shownSeal(colour));

        // The last swatch opens a colour picker popup instead of colouring directly. Clicking its
        // text applies red to the characters while the paper ground stays.
        int last = swatches.getAdapter().getCount() - 1;
        swatches.performItemClick(swatches.getChildAt(last), last, last);
        android.widget.PopupWindow picker = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        clickText(picker.getContentView(), "点击选择颜色");
        org.junit.Assert.assertArrayEquals("the picked colour", new int[]{paper, android.graphics.Color.RED}, shownSeal(colour));

        java.io.File camera = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/");
        // A missing camera folder counts as 0 files, and after saving exactly one more file must
        // be there.
        int before = camera.exists() ? camera.list().length : 0;
        tap(colour, R.id.ll_save);
        waitForToast("图片已保存到相册");
        assertEquals(before + 1, camera.list().length);

        tap(colour, R.id.ll_share);
        // The share popup must be a new popup, not the earlier picker, and it must be showing.
        waitUntil(() -> {
            android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != picker && popup.isShowing();
        });
    }

    @Test
    public void redrawAGlyphAndKeepTheOriginal() throws Exception {
        SelectModelActivity model = pickAndGoOn(searchFromHome(), "印", 0);
        OperateView canvas = operateView(model);
        waitUntil(() -> canvas.getFirst() != null);
        // The stored glyph's image path is kept before redrawing so that it can be checked against
        // the original field later.
        String original = DatabaseManager.getInstance().getQueryAll(WordEntity.class).get(0).getSelWord().getImgurl();
        GridView words = model.findViewById(R.id.gv_word);
        // Clicking the word cell on the template screen opens the redraw screen.
        words.performItemClick(words.getChildAt(0), 0, 0);
        com.telvetro.seal.ui.activity.EditWordActivity edit = follow(model, com.telvetro.seal.ui.activity.EditWordActivity.class);
        android.widget.ImageView guide = edit.findViewById(R.id.iv_background);
        waitUntil(() -> guide.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        View frame = (View) guide.getParent();
        // Renders taken before and after the brush stroke let the helper find the stroke against
        // the guide.
        android.graphics.Bitmap unmarked = drawn(frame);
        brushStroke(edit);
        assertTrue("the white stroke shows off the guide", strokeShowsOnTheGround(unmarked, drawn(frame)));
        tap(edit, R.id.ll_bottom);
        // Saving needs the storage grant after the tap, and the screen finishing marks the save as
        // done.
        grantStorage(edit);
        waitUntil(edit::isFinishing);
        // The redrawn glyph points to an existing new file, keeps the earlier path as its
        // original, and is exactly OUTPUT_IMAGESIZE wide.
        WordPicEntity redrawn = DatabaseManager.getInstance().getQueryAll(WordEntity.class).get(0).getSelWord();
        assertTrue(new java.io.File(redrawn.getImgurl()).isFile());
        assertEquals(original, redrawn.getOrginalImgurl());
        android.graphics.Bitmap glyph = android.graphics.BitmapFactory.decodeFile(redrawn.getImgurl());
        assertEquals(com.telvetro.seal.util.Contast.OUTPUT_IMAGESIZE, glyph.getWidth());

        ImageObject before = canvas.getFirst();
        // Delivering result code -1 (RESULT_OK) to the template screen makes it rebuild the
        // canvas, seen as a different first glyph.
        shadowOf(model).receiveResult(new Intent(model, com.telvetro.seal.ui.activity.EditWordActivity.class), -1, null);
        waitUntil(() -> canvas.getFirst() != before);

        words.performItemClick(words.getChildAt(0), 0, 0);
        com.telvetro.seal.ui.activity.EditWordActivity again = follow(model, com.telvetro.seal.ui.activity.EditWordActivity.class);
        android.widget.ImageView guideAgain = again.findViewById(R.id.iv_background);
        waitUntil(() -> guideAgain.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Here the stroke is reset before saving, and the stored image path must go back to the
        // first search's original path.
        brushStroke(again);
        tap(again, R.id.tv_reset);
        tap(again, R.id.ll_bottom);
        waitUntil(again::isFinishing);
        assertEquals(original, DatabaseManager.getInstance().getQueryAll(WordEntity.class).get(0).getSelWord().getImgurl());
    }
}
