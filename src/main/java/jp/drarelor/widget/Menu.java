/*
 * Defines a menu as an ordered list of MenuItem children; because Menu is itself a MenuItem, menus
 * can nest. Every add, set and remove passes the menu's ApplicationConfig to the incoming item and
 * clears it on the outgoing one. It then fires the matching append, change or remove event with
 * the affected index. clone copies the child list recursively.
 */
package jp.drarelor.widget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * メニュー定義
 */
public class Menu extends MenuItem implements Serializable {

    private List<MenuItem> list = new ArrayList<MenuItem>();

    public Menu(String id) {
        super(MENU, id);
    }

    public Object clone() {
        Menu menu = (Menu) super.clone();
        // A fresh list so the copy does not share child storage with the original; each child is
        // cloned in turn.
        menu.list = new ArrayList<MenuItem>();
        for (MenuItem item: list) {
            menu.list.add((MenuItem) item.clone());
        }
        return menu;
    }

    public int getSize() {
        return list.size();
    }

    public MenuItem getMenuItem(int i) {
        return list.get(i);
    }

    public void addMenuItem(MenuItem item) {
        // The size before adding is the new item's index, e.g. a menu with 3 items fires the
        // append event with index 3.
        int size = list.size();
        if (list.add(item)) {
            if (getApplicationConfig() != null) {
                item.setApplicationConfig(getApplicationConfig());
            }
            fireItemAppendEvent(this, item, size);
        }
    }

    public void addMenuItem(int index, MenuItem item) {
        // Throws IndexOutOfBoundsException for an index outside 0..size, before any config change
        // or event.
        list.add(index, item);
        if (getApplicationConfig() != null) {
            item.setApplicationConfig(getApplicationConfig());
        }
        fireItemAppendEvent(this, item, index);
    }

    public void setMenuItem(int index, MenuItem item) {
        MenuItem oldItem = list.set(index, item);
        if (getApplicationConfig() != null) {
            item.setApplicationConfig(getApplicationConfig());
        }
        // The replaced item is detached from the config after the new one is attached.
        oldItem.setApplicationConfig(null);
        fireItemChangeEvent(this, item, oldItem, index);
    }

    public MenuItem removeMenuItem(int index) {
        // Throws for an invalid index before the item is detached or any event fires.
        MenuItem removedItem = list.remove(index);
        removedItem.setApplicationConfig(null);
        fireItemRemoveEvent(this, removedItem, index);
        return removedItem;
    }

    public boolean removeMenuItem(MenuItem menuItem) {
        // indexOf matches by equals, so the first equal item is the one removed.
        int index = list.indexOf(menuItem);
        if (index < 0) {
            return false;
        }
        removeMenuItem(index);
        return true;
    }

    public boolean removeAll() {
        if (getChildrenCount() == 0) {
            return false;
        }
        // Removes from the front one at a time, so one remove event fires per child, each with
        // index 0; returns false when the menu was already empty.
        while(getChildrenCount() > 0) {
            removeMenuItem(0);
        }
        return true;
    }

    public void addSeparator() {
        // Separators are created with a null ID.
        addMenuItem(new MenuItem(MenuItem.SEPARATOR, null));
    }

    public WidgetItem[] getChildren() {
        return list.toArray(new MenuItem[list.size()]);
    }

    public int getChildrenCount() {
        return list.size();
    }

    public boolean hasChildren() {
        return (! list.isEmpty());
    }

}
