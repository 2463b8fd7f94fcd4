/*
 * Defines the top-level menu bar as an ordered list of Menu definitions. isRoot returns true, so
 * ComponentTable keeps its component in the root table and rejects a second registration. Adds and
 * replacements give incoming menus the bar's ApplicationConfig; removals and replacements clear it
 * on the outgoing menu. Each change then fires an append, change or remove event with the index.
 * clone copies every menu recursively.
 */
package jp.drarelor.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * メニューバー定義
 */
public class MenuBar extends WidgetItem {

    private List<Menu> list = new ArrayList<Menu>();

    @Deprecated
    public MenuBar(ApplicationConfig config, String id) {
        super(id);
    }

    public MenuBar(String id) {
        super(id);
    }

    public Object clone() {
        MenuBar menuBar = (MenuBar) super.clone();
        // A fresh list so the clone and the original can change their menus independently.
        menuBar.list = new ArrayList<Menu>();
        for (Menu menu: list) {
            menuBar.list.add((Menu) menu.clone());
        }
        return menuBar;
    }

    public boolean isRoot() {
        return true;
    }

    public void addMenu(Menu menu) {
        // The pre-add size is the index reported in the append event.
        int size = list.size();
        if (list.add(menu)) {
            if (getApplicationConfig() != null) {
                menu.setApplicationConfig(getApplicationConfig());
            }
            fireItemAppendEvent(this, menu, size);
        }
    }

    public void addMenu(int index, Menu menu) {
        list.add(index, menu);
        if (getApplicationConfig() != null) {
            menu.setApplicationConfig(getApplicationConfig());
        }
        fireItemAppendEvent(this, menu, index);
    }

    public void setMenu(int index, Menu menu) {
        // Throws for an index outside the list before any config change or event.
        Menu oldMenu = list.set(index, menu);
        if (getApplicationConfig() != null) {
            menu.setApplicationConfig(getApplicationConfig());
        }
        oldMenu.setApplicationConfig(null);
        fireItemChangeEvent(this, menu, oldMenu, index);
    }

    public boolean removeMenu(Menu menu) {
        // Matches by equals; only the first equal menu is removed.
        int index = list.indexOf(menu);
        if (index < 0) {
            return false;
        }
        list.remove(index);
        menu.setApplicationConfig(null);
        fireItemRemoveEvent(this, menu, index);
        return true;
    }

    public Menu removeMenu(int index) {
        // An invalid index throws here; the null check only skips detaching and the event when a
        // null element was stored.
        Menu removedMenu = list.remove(index);
        if (removedMenu != null) {
            removedMenu.setApplicationConfig(null);
            fireItemRemoveEvent(this, removedMenu, index);
        }
        return removedMenu;
    }

    public boolean removeAll() {
        if (getChildrenCount() == 0) {
            return false;
        }
        // Each pass removes index 0, firing one remove event per menu; returns false when nothing
        // was there.
        while(getChildrenCount() > 0) {
            removeMenu(0);
        }
        return true;
    }

    public Menu getMenu(int i) {
        return list.get(i);
    }

    public int getSize() {
        return list.size();
    }

    public WidgetItem[] getChildren() {
        return list.toArray(new Menu[list.size()]);
    }

    public int getChildrenCount() {
        return list.size();
    }

    public boolean hasChildren() {
        return (! list.isEmpty());
    }
}
