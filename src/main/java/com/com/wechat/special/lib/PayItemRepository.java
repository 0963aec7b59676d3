/*
 * Holds one shared, lazily built list of selectable pay items and tracks which single item is
 * selected. getItems must run before select or getPayItem, because only getItems builds the list.
 */
package com.com.wechat.special.lib;

import java.util.List;

public class PayItemRepository {
    private static PayItemRepository instance;

    private List<SelectableItem> items = null;

    public static PayItemRepository getInstance() {
        if (instance == null)
            instance = new PayItemRepository();

        return instance;
    }


    public List<SelectableItem> getItems() {
        if (items == null) {
            items = ItemLists.buildDefaultSelection();
        }

        return items;
    }

    /**
     * Clears every flag, then sets the one at index, so at most one item stays selected.
     */
    public void select(int index) {
        for (SelectableItem option : items) {
            option.selected  = false;
        }

        items.get(index).selected = true;
    }


    /**
     * Any failure, including an out-of-range position or an unbuilt list, is printed and turned
     * into a null return.
     */
    public SelectableItem getPayItem(int position) {
        try {
            return items.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
