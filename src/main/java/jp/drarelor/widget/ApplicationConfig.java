/*
 * Reads an XML description of actions, menu bars, tool bars and popup menus into one config and
 * notifies ApplicationConfigListeners of changes. load parses the stream and walks the elements
 * two levels below the parser's root. It builds new bar and menu maps off to the side, while the
 * shared ActionDefTable is cleared and refilled in place. After the walk the new maps replace the
 * old ones, each built item is given this config, and the reload event fires. Lookups by id then
 * read these maps. addAction, removeAction and getNewRandomActionID work through the
 * ActionDefTable.
 */
package jp.drarelor.widget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.swing.event.EventListenerList;

import jp.drarelor.toolbox.xml.parser2.Node;
import jp.drarelor.toolbox.xml.parser2.ParserException;
import jp.drarelor.toolbox.xml.parser2.XMLParser;
import jp.drarelor.widget.event.ApplicationConfigEvent;
import jp.drarelor.widget.event.ApplicationConfigListener;

/**
 * アプリケーション設定。アクション定義、メニューバー、ツールバー、ポップアップメニューを保持します。
 */
public class ApplicationConfig {

    private URL sourceURL;
    private ActionDefTable actionDefTable = new ActionDefTable(this);
    /**
     * LinkedHashMap keeps document order, so iterating the maps visits bars in the order they
     * appear.
     */
    private Map<String, MenuBar> menuBarMap = new LinkedHashMap<String, MenuBar>();
    private Map<String, ToolBar> toolBarMap = new LinkedHashMap<String, ToolBar>();
    private Map<String, PopupMenu> popupMenuMap = new LinkedHashMap<String, PopupMenu>();
    private EventListenerList listenerList = new EventListenerList();
    private Random random = new Random();

    /**
     * Replaces everything this config held with what the stream defines, then fires the reload
     * event (type 0).
     */
    public void load(InputStream is, String encoding) throws IOException, ParserException {
        // Parsing comes first, so a malformed stream throws before any state is touched.
        Node root = new XMLParser(is, encoding).parse();
        Map<String, MenuBar> menuBars = new LinkedHashMap<String, MenuBar>();
        Map<String, ToolBar> toolBars = new LinkedHashMap<String, ToolBar>();
        Map<String, PopupMenu> popupMenus = new LinkedHashMap<String, PopupMenu>();
        // The action table is cleared in place, unlike the maps. If an action class later fails to
        // load, the actions are left partly reloaded while the old bars stay.
        actionDefTable.clear();
        // The root's children are the document elements. Their children named action, menubar,
        // popupmenu or toolbar are read, and any other name is skipped.
        for (int i = 0; i < root.getChildrenSize(); i++) {
            Node top = root.getChild(i);
            for (int j = 0; j < top.getChildrenSize(); j++) {
                Node node = top.getChild(j);
                // A missing id attribute reads as null and files the bar under the null key. A
                // repeated id replaces the earlier entry but keeps that entry's first position.
                String id = node.getString("id");
                if ("action".equals(node.getName())) {
                    actionDefTable.add(createActionDef(node));
                } else if ("menubar".equals(node.getName())) {
                    MenuBar menuBar = new MenuBar(id);
                    for (int k = 0; k < node.getChildrenSize(); k++) {
                        Node child = node.getChild(k);
                        if ("menu".equals(child.getName())) {
                            // Only menu children become entries of a menu bar; readMenu fills each
                            // one recursively.
                            menuBar.addMenu(readMenu(child, new Menu(child.getString("id"))));
                        }
                    }
                    menuBars.put(id, menuBar);
                } else if ("popupmenu".equals(node.getName())) {
                    // The cast holds because readMenu returns the same menu object it was given.
                    popupMenus.put(id, (PopupMenu) readMenu(node, new PopupMenu(id)));
                } else if ("toolbar".equals(node.getName())) {
                    ToolBar toolBar = new ToolBar(id);
                    for (int k = 0; k < node.getChildrenSize(); k++) {
                        Node child = node.getChild(k);
                        if ("item".equals(child.getName())) {
                            String type = child.getString("type");
                            // A missing type attribute falls back to ToolBarItem.BUTTON.
                            ToolBarItem item = new ToolBarItem(type == null ? ToolBarItem.BUTTON : type, child.getString("id"));
                            item.setTargetId(child.getString("target"));
                            toolBar.addItem(item);
                        }
                    }
                    toolBars.put(id, toolBar);
                }
            }
        }
        // The maps are replaced only after the full walk, so the getters keep returning the old
        // bars until the new set is complete.
        menuBarMap = menuBars;
        toolBarMap = toolBars;
        popupMenuMap = popupMenus;
        // Items get this config before listeners hear about the reload.
        for (MenuBar menuBar: menuBars.values()) menuBar.setApplicationConfig(this);
        for (ToolBar toolBar: toolBars.values()) toolBar.setApplicationConfig(this);
        for (PopupMenu popupMenu: popupMenus.values()) popupMenu.setApplicationConfig(this);
        fireApplicationConfigEvent(new ApplicationConfigEvent(this));
    }

    private ActionDef createActionDef(Node node) {
        ActionDef def = new ActionDef(node.getString("id"));
        def.setText(node.getString("text"));
        // Missing or non-numeric attributes read as 0 here.
        def.setMnemonic(node.getInteger("mnemonic"));
        def.setKey(node.getInteger("key"));
        def.setModifier(node.getInteger("modifier"));
        def.setIcon(node.getString("icon"));
        def.setToolTips(node.getString("toolTips"));
        String className = node.getString("class");
        try {
            // Without a class attribute the factory gets null. Class.forName loads and initializes
            // the named class; a missing class becomes the unchecked ApplicationConfigException,
            // which aborts load.
            def.setActionFactory(new DefaultActionFactory(className == null ? null : Class.forName(className)));
        } catch (ClassNotFoundException e) {
            throw new ApplicationConfigException(e);
        }
        return def;
    }

    /**
     * Fills the menu (or popup menu) with the menu and menuitem elements under the node.
     */
    private Menu readMenu(Node node, Menu menu) {
        // Used for popup menus too, since PopupMenu extends Menu.
        menu.setTargetId(node.getString("target"));
        for (int i = 0; i < node.getChildrenSize(); i++) {
            Node child = node.getChild(i);
            if ("menu".equals(child.getName())) {
                // Nested menus recurse, so the depth follows the XML nesting. A menuitem without a
                // type defaults to MenuItem.MENUITEM.
                menu.addMenuItem(readMenu(child, new Menu(child.getString("id"))));
            } else if ("menuitem".equals(child.getName())) {
                String type = child.getString("type");
                MenuItem item = new MenuItem(type == null ? MenuItem.MENUITEM : type, child.getString("id"));
                item.setTargetId(child.getString("target"));
                menu.addMenuItem(item);
            }
        }
        return menu;
    }

    public URL getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(URL sourceURL) {
        this.sourceURL = sourceURL;
    }

    public ActionDef getAction(String id) {
        return actionDefTable.get(id);
    }

    public MenuBar getMenuBar(String id) {
        return menuBarMap.get(id);
    }

    public ToolBar getToolBar(String id) {
        return toolBarMap.get(id);
    }

    public PopupMenu getPopupMenu(String id) {
        return popupMenuMap.get(id);
    }

    /**
     * Registers the action through ActionDefTable.set, so it fires and its later property changes
     * reach the widgets.
     */
    public void addAction(ActionDef def) {
        actionDefTable.set(def);
    }

    public void removeAction(String id) {
        actionDefTable.remove(id);
    }

    /**
     * Returns the prefix followed by a random number that no action of this config has.
     */
    public String getNewRandomActionID(String prefix) {
        String id;
        do {
            // nextInt(Integer.MAX_VALUE) gives 0 to 2147483646, so with the prefix "act" an id
            // looks like act12345; the loop retries only when the id is already taken.
            id = prefix + random.nextInt(Integer.MAX_VALUE);
        } while (actionDefTable.containsId(id));
        return id;
    }

    public void addApplicationConfigListener(ApplicationConfigListener listener) {
        listenerList.add(ApplicationConfigListener.class, listener);
    }

    public void removeApplicationConfigListener(ApplicationConfigListener listener) {
        listenerList.remove(ApplicationConfigListener.class, listener);
    }

    public void fireApplicationConfigEvent(ApplicationConfigEvent event) {
        // getListeners returns a new array, so a listener may add or remove listeners during
        // dispatch.
        ApplicationConfigListener[] l = listenerList.getListeners(ApplicationConfigListener.class);
        for (int i = 0; i < l.length; i++) {
            // A type outside 0 to 6 reaches no listener.
            switch (event.getType()) {
            case 0: l[i].configReloaded(event); break;
            case 1: l[i].actionAppended(event); break;
            case 2: l[i].actionRemoved(event); break;
            case 3: l[i].actionChanged(event); break;
            case 4: l[i].itemApppended(event); break;
            case 5: l[i].itemRemoved(event); break;
            case 6: l[i].itemChanged(event); break;
            }
        }
    }
}
