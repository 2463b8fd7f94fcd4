/*
 * Defines a tool bar as an ordered list of ToolBarItem definitions and, like MenuBar, reports
 * itself as a root. Adds and replacements give incoming items the tool bar's ApplicationConfig;
 * removals and replacements clear it on the outgoing item. Each change then fires an append,
 * change or remove event with the index. clone copies every item.
 */
package jp.drarelor.widget;

import java.util.ArrayList;
import java.util.List;

public class ToolBar extends WidgetItem {

    private List<ToolBarItem> itemList = new ArrayList<ToolBarItem>();

    public ToolBar(String id) {
        super(id);
    }

    public Object clone() {
        ToolBar toolBar = (ToolBar) super.clone();
        // A fresh list keeps the clone's items separate from the original's.
        toolBar.itemList = new ArrayList<ToolBarItem>();
        for (ToolBarItem item: itemList) {
            toolBar.itemList.add((ToolBarItem) item.clone());
        }
        return toolBar;
    }

    /**
     * Root status makes ComponentTable store this in its root table and throw on a second
     * registration.
     */
    public boolean isRoot() {
        return true;
    }

    public void addItem(String id, String type) {
        // This method takes (id, type) while the ToolBarItem constructor takes (type, id); the
        // arguments are swapped on purpose here.
        addItem(new ToolBarItem(type, id));
    }

    public void addItem(ToolBarItem item) {
        // The size before adding is the index in the append event, e.g. 0 for the first item.
        int size = itemList.size();
        if (itemList.add(item)) {
            if (getApplicationConfig() != null) {
                item.setApplicationConfig(getApplicationConfig());
            }
            fireItemAppendEvent(this, item, size);
        }
    }

    public void addItem(int index, ToolBarItem item) {
        itemList.add(index, item);
        if (getApplicationConfig() != null) {
            item.setApplicationConfig(getApplicationConfig());
        }
        fireItemAppendEvent(this, item, index);
    }

    public void addSeparator() {
        // Separators carry a null ID.
        addItem(new ToolBarItem(ToolBarItem.SEPARATOR, null));
    }

    public ToolBarItem getItem(int i) {
        return itemList.get(i);
    }

    public void setItem(int index, ToolBarItem item) {
        // Throws for an index outside the list before the old item is detached or an event fires.
        ToolBarItem oldItem = itemList.set(index, item);
        if (getApplicationConfig() != null) {
            item.setApplicationConfig(getApplicationConfig());
        }
        oldItem.setApplicationConfig(null);
        fireItemChangeEvent(this, item, oldItem, index);
    }

    public ToolBarItem removeItem(int index) {
        ToolBarItem removedItem = itemList.remove(index);
        removedItem.setApplicationConfig(null);
        fireItemRemoveEvent(this, removedItem, index);
        return removedItem;
    }

    public boolean removeItem(ToolBarItem item) {
        // Matches by equals; the first equal item is removed through removeItem(int), so the same
        // event fires.
        int index = itemList.indexOf(item);
        if (index < 0) {
            return false;
        }
        removeItem(index);
        return true;
    }

    public boolean removeAll() {
        if (getChildrenCount() == 0) {
            return false;
        }
        // Removes from the front until empty, one remove event at index 0 per item; returns false
        // when already empty.
        while(getChildrenCount() > 0) {
            removeItem(0);
        }
        return true;
    }

    public int getSize() {
        return itemList.size();
    }

    public WidgetItem[] getChildren() {
        return itemList.toArray(new ToolBarItem[itemList.size()]);
    }

    public int getChildrenCount() {
        return itemList.size();
    }

    public boolean hasChildren() {
        return (! itemList.isEmpty());
    }
}
