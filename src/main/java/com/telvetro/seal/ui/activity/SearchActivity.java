/*
 * Lets the user type text, splits it into single characters and, for the selected character,
 * fetches a list of glyph images through WordService to choose from. wordList holds one WordEntity
 * per character and piclist the images of the character last fetched; picking an image stores it
 * on the selected character with setSelWord. The bottom bar then saves every character that has a
 * pick, plus the picked images, to the local database and opens SelectModelActivity. When started
 * with a "postion" extra, picking an image instead returns it to the caller and closes the screen.
 * The cached Account decides whether the VIP entry shows and which account id each request sends.
 */
package com.telvetro.seal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.telvetro.seal.R;
import com.telvetro.seal.adapter.WordAdapter;
import com.telvetro.seal.adapter.WordPicAdapter;
import com.telvetro.seal.application.AppManager;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.Account;
import com.telvetro.seal.entity.WordEntity;
import com.telvetro.seal.entity.WordPicEntity;
import com.telvetro.seal.service.ICStringCallback;
import com.telvetro.seal.service.WordService;
import com.telvetro.seal.ui.activity.base.BaseActivity;
import com.telvetro.seal.util.DialogUtils;
import com.telvetro.seal.util.LogUtils;
import com.telvetro.seal.util.ToastUtils;
import com.telvetro.seal.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Bind(R.id.setting_close_button_id)
    ImageView setting_close_button_id;

    @Bind(R.id.edit_search)
    ClearEditText edit_search;

    @Bind(R.id.gv_word)
    GridView gv_word;

    @Bind(R.id.gv_detail)
    GridView gv_detail;

    @Bind(R.id.ll_openvip)
    LinearLayout ll_openvip;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * One entry per char of the trimmed search text, rebuilt by every search; a chosen image stays
     * on its entry until the next search replaces the list.
     */
    List<WordEntity> wordList = new ArrayList<>();
    /**
     * Images for the character last fetched; it is emptied and refilled only when a response
     * carries a non-empty list.
     */
    ArrayList<WordPicEntity> piclist = new ArrayList<>();
    WordAdapter wordAdapter;
    WordPicAdapter wordPicAdapter;
    private String text;


    /**
     * First stored Account, or null when none is stored; read in init and again when login or
     * recharge returns OK.
     */
    Account account;

    @Override
    protected void init() {

        // Focuses the search box and asks for the soft keyboard right away so typing can start
        // without a tap.
        edit_search.setFocusable(true);
        edit_search.setFocusableInTouchMode(true);
        edit_search.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) edit_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit_search, 0);

        // Only the first stored account counts; level 1 or higher hides the VIP entry, and with no
        // account the entry stays visible.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            if (account.getLevel() >= 1) {
                ll_openvip.setVisibility(View.GONE);
            }
        }

        ll_openvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no account a login prompt comes first; login and recharge both use request
                // code 2, so onActivityResult reloads the account after either.
                if (account == null) {
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 2);

                        }
                    });
                } else {
                    startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 2);
                }

            }
        });

        ll_bottom.setOnClickListener(this);

        tv_cancel.setOnClickListener(this);

        // dialogUtils has to exist before any getWord call, including the one below for a "text"
        // extra, because getWord shows its progress HUD through it.
        dialogUtils = new DialogUtils(this);
        setting_close_button_id.setOnClickListener(this);
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and then runs the same search as the Done action,
                // tv_cancel and the "text" extra.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Blank text only shows a toast and returns false, leaving the event
                    // unconsumed and both grids as they were.
                    if (edit_search.getText().toString().trim().equals("")) {
                        ToastUtils.show(ctx, "请输入您要搜索的文字");
                        return false;
                    }
                    wordList.removeAll(wordList);
                    // Each char becomes its own entry; for example, a three-char text gives three
                    // entries, and only the first is marked selected.
                    char[] chartext = edit_search.getText().toString().trim().toCharArray();
                    for (int i = 0; i < chartext.length; i++) {
                        WordEntity wordEntity = new WordEntity();
                        wordEntity.setWord(chartext[i] + "");
                        if (i == 0) {
                            wordEntity.setIssel(true);
                        }
                        wordList.add(wordEntity);
                    }
                    // A new adapter and item listener are attached on every search; tapping an
                    // entry marks it selected in the adapter and fetches its images.
                    wordAdapter = new WordAdapter(ctx, wordList);
                    gv_word.setAdapter(wordAdapter);
                    gv_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            wordAdapter.setSel(position);
                            getWord(wordList.get(position));
                        }
                    });

                    // The first character's images load at once to match its preselected state.
                    getWord(wordList.get(0));


                    // Returning true consumes the Enter event.
                    return true;
                }
                return false;
            }
        });


        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action searches, with the same steps as the Enter handler; any
                // other action returns false and is left to the system.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (edit_search.getText().toString().trim().equals("")) {
                        ToastUtils.show(ctx, "请输入您要搜索的文字");
                        return false;
                    }
                    wordList.removeAll(wordList);
                    char[] chartext = edit_search.getText().toString().trim().toCharArray();
                    for (int i = 0; i < chartext.length; i++) {
                        WordEntity wordEntity = new WordEntity();
                        wordEntity.setWord(chartext[i] + "");
                        if (i == 0) {
                            wordEntity.setIssel(true);
                        }
                        wordList.add(wordEntity);
                    }
                    wordAdapter = new WordAdapter(ctx, wordList);
                    gv_word.setAdapter(wordAdapter);
                    gv_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            wordAdapter.setSel(position);
                            getWord(wordList.get(position));
                        }
                    });

                    getWord(wordList.get(0));


                    return true;
                }
                return false;
            }
        });
        // When started with a "text" extra, that text fills the box and its search runs at once,
        // without waiting for Enter or Done.
        if (getIntent().getStringExtra("text") != null) {
            text = getIntent().getStringExtra("text");
            edit_search.setText(getIntent().getStringExtra("text"));

            wordList.removeAll(wordList);
            char[] chartext = edit_search.getText().toString().trim().toCharArray();
            for (int i = 0; i < chartext.length; i++) {
                WordEntity wordEntity = new WordEntity();
                wordEntity.setWord(chartext[i] + "");
                if (i == 0) {
                    wordEntity.setIssel(true);
                }
                wordList.add(wordEntity);
            }
            wordAdapter = new WordAdapter(ctx, wordList);
            gv_word.setAdapter(wordAdapter);
            gv_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    wordAdapter.setSel(position);
                    getWord(wordList.get(position));
                }
            });

            getWord(wordList.get(0));
        }


    }

    DialogUtils dialogUtils;


    /**
     * Shows a progress HUD, then requests the images for one character with the account id, or an
     * empty string when there is no account. onError and onResponse close the HUD; a retry after
     * re-login calls getWord again, which shows a new one.
     */
    public void getWord(final WordEntity wordEntity) {
        dialogUtils.showProgressHUD("正在加载……");
        WordService wordService = new WordService();
        String accountId = "";
        if (account != null) {
            accountId = account.getId() + "";
        }
        wordService.getPicListByWord(wordEntity.getWord(), accountId, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dialogUtils.closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Repeats the same character's request once the callback reports a successful
                // re-login.
                getWord(wordEntity);
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                LogUtils.i(s);
                dialogUtils.closeProgressHUD();
                try {
                    JSONObject object = new JSONObject(s);
                    // Only code "0" counts as success; any other code empties the image grid and
                    // shows the server's msg as a toast.
                    if (object.getString("code").equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("list");
                        // A successful but empty list leaves piclist and the grid untouched, so
                        // the images already shown stay on screen.
                        if (jsonArray != null && jsonArray.length() > 0) {


                            piclist.removeAll(piclist);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WordPicEntity wordPicEntity = new WordPicEntity();
                                // Spaces are stripped from author and dynasty names, and imgurl
                                // fills both the display url and the original url.
                                wordPicEntity.setAuthorname(jsonArray.getJSONObject(i).getString("authorname").replace(" ", ""));
                                wordPicEntity.setDynastyname(jsonArray.getJSONObject(i).getString("dynastyname").replace(" ", ""));
                                wordPicEntity.setImgurl(jsonArray.getJSONObject(i).getString("imgurl"));
                                wordPicEntity.setOrginalImgurl(jsonArray.getJSONObject(i).getString("imgurl"));
                                // An image is marked selected only when its url equals the one
                                // already chosen for this character, so going back to a character
                                // shows its earlier pick.
                                if (wordEntity.getSelWord() != null && wordEntity.getSelWord().getImgurl().equals(jsonArray.getJSONObject(i).getString("imgurl"))) {
                                    wordPicEntity.setIssel(true);
                                } else {
                                    wordPicEntity.setIssel(false);
                                }

                                // Each image records the character it was fetched for.
                                wordPicEntity.setWord(wordEntity.getWord());
                                piclist.add(wordPicEntity);
                            }

                            wordPicAdapter = new WordPicAdapter(SearchActivity.this.ctx, piclist);

                            gv_detail.setAdapter(wordPicAdapter);
                            // Picking an image selects it in this grid, stores it on the character
                            // at wordAdapter's selected position, then refreshes the character
                            // grid.
                            gv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    wordPicAdapter.setSel(position);
                                    wordList.get(wordAdapter.getselPostion()).setSelWord(piclist.get(position));
                                    wordAdapter.notifyDataSetChanged();
                                    // Started to replace a collection row: the picked glyph goes back to it.
                                    if (getIntent().hasExtra("postion")) {
                                        // The row index arrives as "postion" and goes back as
                                        // "position", with the chosen image as "entity".
                                        setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("postion", -1))
                                                .putExtra("entity", piclist.get(position)));
                                        AppManager.getAppManager().finishActivity(SearchActivity.this);
                                    }
                                }
                            });

                        }

                    } else {
                        // This local empty adapter only clears the grid on screen; the piclist
                        // field keeps its earlier entries.
                        ArrayList<WordPicEntity> data = new ArrayList<>();
                        WordPicAdapter wordPicAdapter = new WordPicAdapter(SearchActivity.this.ctx, data);
                        gv_detail.setAdapter(wordPicAdapter);
                        ToastUtils.show(SearchActivity.this.getActivity(), object.getString("msg"));
                    }


                } catch (Exception e) {
                    // The HUD was already closed above.
                    LogUtils.i(e.getMessage());
                    // Malformed JSON or a missing key such as "code", "list" or "imgurl" ends here
                    // with a general data-error toast.
                    ToastUtils.show(SearchActivity.this.getActivity(), getString(R.string.dataerr));
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                // Saving needs at least one character with a chosen image; otherwise only a toast
                // is shown and nothing is written.
                boolean isExist = false;
                for (WordEntity wordEntity : wordList) {
                    if (wordEntity.getSelWord() != null) {
                        isExist = true;
                        break;
                    }
                }

                if (isExist == false) {
                    ToastUtils.show(ctx, "请选择印章文字");
                } else {

                    // Every stored WordEntity is deleted first, so the table afterwards holds only
                    // this search's picks.
                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(WordEntity.class));
                    // Characters without a pick are skipped, so only picked characters are stored,
                    // in wordList order.
                    for (WordEntity wordEntity : wordList) {
                        if (wordEntity.getSelWord() != null) {
                            wordEntity.setIssel(true);
                            DatabaseManager.getInstance().insert(wordEntity);
                            // Each picked glyph also joins the collection, sorted after the rows before it.
                            DatabaseManager.getInstance().insert(wordEntity.getSelWord());
                            // The sort value is the id read back after the insert, so this update
                            // has to follow the insert.
                            wordEntity.getSelWord().setSort(wordEntity.getSelWord().getId());
                            DatabaseManager.getInstance().update(wordEntity.getSelWord());
                        }
                    }
                    // The "updateinfo" broadcast goes out only after every insert and update, so a
                    // receiver sees the whole saved set; SelectModelActivity then opens with
                    // request code 0, which onActivityResult does not handle.
                    sendBroadcast(new Intent("updateinfo"));
                    startActivityForResult(new Intent(ctx, SelectModelActivity.class), 0);

                }

                break;
            case R.id.tv_cancel:
                // tv_cancel reruns the search on the current text, with the same blank-text toast
                // as Enter and Done.
                if (edit_search.getText().toString().trim().equals("")) {
                    ToastUtils.show(ctx, "请输入您要搜索的文字");
                } else {

                    wordList.removeAll(wordList);
                    char[] chartext = edit_search.getText().toString().trim().toCharArray();
                    for (int i = 0; i < chartext.length; i++) {
                        WordEntity wordEntity = new WordEntity();
                        wordEntity.setWord(chartext[i] + "");
                        if (i == 0) {
                            wordEntity.setIssel(true);
                        }
                        wordList.add(wordEntity);
                    }
                    wordAdapter = new WordAdapter(ctx, wordList);
                    gv_word.setAdapter(wordAdapter);
                    gv_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            wordAdapter.setSel(position);
                            getWord(wordList.get(position));
                        }
                    });

                    getWord(wordList.get(0));

                }

                break;
            case R.id.setting_close_button_id:
                AppManager.getAppManager().finishActivity(SearchActivity.this);
                break;
        }

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login or recharge returns OK, the account is read again, and the entry is hidden
        // from level 1 as in init.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // With no stored account the field keeps its earlier value, and the VIP entry keeps
            // its current visibility.
            if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
                if (account.getLevel() >= 1) {
                    ll_openvip.setVisibility(View.GONE);
                }
            }
        }

    }

}
