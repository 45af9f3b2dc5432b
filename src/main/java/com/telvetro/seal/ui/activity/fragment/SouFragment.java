/*
 * Shows the stored WordPicEntity records ordered by "sort". A record can be deleted by swiping to
 * a right-hand delete button, reordered by drag and drop, or replaced by a result chosen in the
 * search screen. Every reload goes through getData, which queries on a background thread and posts
 * to handler, and handler rebuilds the adapter and listeners on the handler's thread. The sort
 * field is the stored order: rows with sort <= 0 take their id, a drag swaps sort values between
 * two rows, and a replacement takes the old row's sort. An "updateinfo" broadcast triggers a
 * reload, and the layout button opens typesetting only when the list is non-empty.
 */
package com.telvetro.seal.ui.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetro.seal.R;
import com.telvetro.seal.adapter.NewJiziAdapter;
import com.telvetro.seal.db.DatabaseManager;
import com.telvetro.seal.entity.WordPicEntity;
import com.telvetro.seal.ui.activity.SearchActivity;
import com.telvetro.seal.ui.activity.TypeSetActivity;
import com.telvetro.seal.ui.activity.fragment.base.BaseFragment;
import com.telvetro.seal.util.DialogUtils;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.List;

public class SouFragment extends BaseFragment{

    @Bind(R.id.btn_paiban)
    Button btn_paiban;
    @Bind(R.id.list_news)
    SlideAndDragListView lv_jizi;
    private NewJiziAdapter jiziAdapter;
    /**
     * Assigned on the getData worker thread and read by handler, the list listeners and
     * onActivityResult; its indexes match adapter positions because the adapter is built from this
     * same list.
     */
    private List<WordPicEntity> list;
    DialogUtils dialogUtils;
    /**
     * Entity picked up when a drag starts, written back at the drop position in onDragViewDown.
     */
    WordPicEntity mDraggedEntity;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    public static SouFragment newInstance() {
        SouFragment fragment = new SouFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_jizi, container, false);
        ButterKnife.bind(this, view);
        dialogUtils = new DialogUtils(getActivity());
        btn_paiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typesetting needs at least one stored entry, so a null or empty list ignores the
                // click.
                if (list!=null && list.size()>0){
                    startActivity(new Intent(getActivity(),TypeSetActivity.class));
                }
            }
        });
        //初始化Menu
        Menu menu = new Menu(true, 0);
        //添加一个菜单项 ---删除
        menu.addItem(new MenuItem.Builder()
                .setWidth(180)//设置宽度
                .setBackground(new ColorDrawable(Color.RED))//背景
                .setText("删除")//文字
                .setTextColor(Color.WHITE)//文字颜色
                .setTextSize(20) //文字大小
                .setDirection(MenuItem.DIRECTION_RIGHT) //方向，左 or 右
                .build());//创建

        //为ListView设置Menu
        lv_jizi.setMenu(menu);
        //添加滑动菜单监听
        lv_jizi.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                // Only the single delete button added above is handled, that is direction
                // DIRECTION_RIGHT and button 0. Any other press returns 0 without changing
                // anything.
                if (direction != MenuItem.DIRECTION_RIGHT) {
                    return 0;
                }
                if (buttonPosition != 0) {
                    return 0;
                }
                //删除在第一个位置
                Del(list.get(itemPosition));
                return 2;
            }
        });
        getData();
        registerMessageReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(updateInfoReceiver);
        super.onDestroy();
    }

    UpdateInfoReceiver updateInfoReceiver;
    public void registerMessageReceiver() {
        if (updateInfoReceiver != null) getActivity().unregisterReceiver(updateInfoReceiver);
        updateInfoReceiver = new UpdateInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateinfo");
        getActivity().registerReceiver(updateInfoReceiver, filter);
    }
    public class UpdateInfoReceiver extends BroadcastReceiver {
        public UpdateInfoReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("updateinfo".equals(intent.getAction())) {
                getData();
            }
        }
    }

    /**
     * Shows the progress HUD, deletes on the calling thread and reloads; handler closes the HUD
     * once the reload is posted.
     */
    private void Del(WordPicEntity entity) {
        dialogUtils.showProgressHUD("正在删除……");
        DatabaseManager.getInstance().delete(entity);
        getData();
    }

    /**
     * Each call starts a new thread that replaces list with a fresh query sorted by "sort" and
     * then posts message 0 to handler for the UI update.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                list = DatabaseManager.getInstance().getQueryAll(WordPicEntity.class,"sort");
                handler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * A Handler made without a Looper uses the Looper of the thread that creates it, here the
     * thread constructing the fragment, so the view updates run on that thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The HUD is closed before the isAdded check, so a HUD opened by Del is dismissed even
            // when the fragment is no longer attached.
            dialogUtils.closeProgressHUD();
            if (!isAdded()) return;
            if (list != null && list.size() > 0) {
                btn_paiban.setVisibility(View.VISIBLE);
                for (WordPicEntity entity : list) {
                    // Example: an entity with id 7 and sort 0 is given sort 7 and saved. The
                    // in-memory order from this query is kept until the next load.
                    if(entity.getSort()<=0){
                        entity.setSort(entity.getId());
                        DatabaseManager.getInstance().update(entity);
                    }
                }
                tv_nodata.setVisibility(View.GONE);
                lv_jizi.setVisibility(View.VISIBLE);
                jiziAdapter = new NewJiziAdapter(getActivity(), list);
                lv_jizi.setAdapter(jiziAdapter);

                lv_jizi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                        long id) {
                                // Sends the tapped position and word to the search screen under
                                // request code 1, which onActivityResult handles.
                                startActivityForResult(new Intent(getActivity(), SearchActivity.class)
                                                .putExtra("postion", position)
                                                .putExtra("text",list.get(position).getWord())
                                , 1);
                                }
                });
                lv_jizi.setOnDragDropListener(new SlideAndDragListView.OnDragDropListener() {
                    @Override
                    public void onDragViewStart(int position) {
                        mDraggedEntity = list.get(position);
                    }

                    @Override
                    public void onDragDropViewMoved(int fromPosition, int toPosition) {
                        // Example: dragging from 2 (sort 30) to 0 (sort 10) gives row 2 sort 10
                        // and row 0 sort 30, saves both, then moves the entry from index 2 to
                        // index 0 so the list matches the new order.
                        int  sortfrom=list.get(fromPosition).getSort();
                        list.get(fromPosition).setSort(list.get(toPosition).getSort());
                        list.get(toPosition).setSort(sortfrom);
                        DatabaseManager.getInstance().update(list.get(fromPosition));
                        DatabaseManager.getInstance().update(list.get(toPosition));
                        WordPicEntity tt = list.remove(fromPosition);
                        list.add(toPosition, tt);
                    }

                    @Override
                    public void onDragViewDown(int position) {
                        //松开手的时候更换
                        list.set(position, mDraggedEntity);
                    }
                });
            } else {
                btn_paiban.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
                lv_jizi.setVisibility(View.GONE);
            }
        };
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen (request 1) is handled; a missing "position"
        // extra reads as -1 and changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int index = data.getIntExtra("position", -1);
            if (index > -1) {
                // The returned entity takes the replaced row's sort, is inserted while the old row
                // is deleted, and replaces it in list in place, so the adapter refreshes without a
                // reload.
                WordPicEntity entity = (WordPicEntity) data.getSerializableExtra("entity");
                WordPicEntity oldentiy = list.get(index);
                entity.setSort(oldentiy.getSort());
                list.set(index, entity);
                DatabaseManager.getInstance().insert(entity);
                DatabaseManager.getInstance().delete(oldentiy);
                jiziAdapter.notifyDataSetChanged();
            }
        }
    }

}
