/*
 * Stand-in for the SlideAndDragListView library (com.yydcdut.sdlv), which no registry serves: a
 * small replacement written from the app's calls. A ListView whose rows slide open their menu
 * buttons (swipe left for the right-hand buttons, right for the left-hand ones; a tap on a button
 * calls OnMenuItemClickListener), and whose rows can be long-pressed and dragged to another place
 * (OnDragDropListener: start, moved, down).
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SlideAndDragListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * The value returned here is ignored and a tapped menu always closes, unlike the library,
         * where the returned code decides whether the row scrolls back or is removed.
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnDragDropListener {
        void onDragViewStart(int position);

        void onDragDropViewMoved(int fromPosition, int toPosition);

        void onDragViewDown(int position);
    }

    private Menu menu;
    private OnMenuItemClickListener menuItemClickListener;
    private OnDragDropListener dragDropListener;
    private MenuAdapter menuAdapter;
    private final int touchSlop;
    private int openPosition = INVALID_POSITION;
    private int openDirection;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean dragging;
    private int dragPosition = INVALID_POSITION;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (dragDropListener == null) {
                    return false;
                }
                closeMenu();
                dragging = true;
                dragPosition = position;
                dragDropListener.onDragViewStart(position);
                return true;
            }
        });
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnDragDropListener(OnDragDropListener listener) {
        this.dragDropListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        }
        // No floating copy of the row follows the finger while dragging, unlike the library; the
        // list only re-binds after each onDragDropViewMoved, so the app's own data swap is what
        // shows the move.
        if (dragging) {
            if (action == MotionEvent.ACTION_MOVE) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != dragPosition) {
                    dragDropListener.onDragDropViewMoved(dragPosition, to);
                    dragPosition = to;
                    menuAdapter.notifyDataSetChanged();
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                dragDropListener.onDragViewDown(dragPosition);
                menuAdapter.notifyDataSetChanged();
            }
            return true;
        }
        // A menu opens only once the finger lifts after a horizontal swipe, all at once, unlike
        // the library, whose rows slide with the finger.
        if (action == MotionEvent.ACTION_UP && menu != null && downPosition != INVALID_POSITION) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                int direction = dx < 0 ? MenuItem.DIRECTION_RIGHT : MenuItem.DIRECTION_LEFT;
                if (openPosition == downPosition && openDirection != direction) {
                    closeMenu();
                } else if (!menu.getItems(direction).isEmpty()) {
                    openPosition = downPosition;
                    openDirection = direction;
                    menuAdapter.notifyDataSetChanged();
                }
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void closeMenu() {
        if (openPosition != INVALID_POSITION) {
            openPosition = INVALID_POSITION;
            menuAdapter.notifyDataSetChanged();
        }
    }

    /** Wraps each row of the app's adapter between its left-hand and right-hand buttons. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            View old = row == null ? null : (View) row.getTag();
            if (row != null) {
                row.removeAllViews();
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
            }
            View content = inner.getView(position, old, row);
            row.setTag(content);
            boolean open = position == openPosition;
            if (open && openDirection == MenuItem.DIRECTION_LEFT) {
                addButtons(row, position, MenuItem.DIRECTION_LEFT);
            }
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (open && openDirection == MenuItem.DIRECTION_RIGHT) {
                addButtons(row, position, MenuItem.DIRECTION_RIGHT);
            }
            return row;
        }

        private void addButtons(LinearLayout row, final int position, final int direction) {
            List<MenuItem> items = menu.getItems(direction);
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.get(i);
                TextView button = new TextView(row.getContext());
                button.setText(item.text);
                button.setTextColor(item.textColor);
                if (item.textSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                }
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                final int buttonPosition = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPosition = INVALID_POSITION;
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(v, position, buttonPosition, direction);
                        }
                        notifyDataSetChanged();
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
