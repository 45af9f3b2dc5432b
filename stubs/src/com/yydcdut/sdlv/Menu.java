/* Stand-in for the SlideAndDragListView library (see SlideAndDragListView): a row's buttons. */
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    private final List<MenuItem> items = new ArrayList<>();

    public Menu(boolean wannaOver, int viewType) {
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    /** The buttons on one side: direction -1 (right, opened by swiping left) or 1 (left). */
    List<MenuItem> getItems(int direction) {
        List<MenuItem> side = new ArrayList<>();
        for (MenuItem item : items) {
            if (item.direction == direction) {
                side.add(item);
            }
        }
        return side;
    }
}
