/*
 * Builds Swing menu bars, tool bars and popup menus from the definitions in an ApplicationConfig
 * and keeps them in step with that config. Each built item gets an Action from its definition's
 * factory, cached per target object and action id in actionObjectTable, and is recorded against
 * its definition in componentTable so later config events can find it. A listener on the config
 * patches the built widgets when items are appended, removed or changed, swaps actions when an
 * action definition changes, and rebuilds every registered root on reload. Each change is reported
 * to WidgetMakerListeners through fireWidgetMakerEvent, and selectable items mirror the action's
 * selected value through per-button listeners kept in statusChangeListenerMap.
 */
package jp.drarelor.widget;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.EventListenerList;

import jp.drarelor.toolbox.xml.parser2.ParserException;
import jp.drarelor.widget.event.ApplicationConfigAdapter;
import jp.drarelor.widget.event.ApplicationConfigEvent;
import jp.drarelor.widget.event.ApplicationConfigListener;
import jp.drarelor.widget.event.WidgetMakerAdapter;
import jp.drarelor.widget.event.WidgetMakerEvent;
import jp.drarelor.widget.event.WidgetMakerListener;

/**
 * This class helps building JMenuBar, JToolBar and 
 * JPopupMenu defined in an ApplicationConfig.
 */
public class ApplicationWidgetMaker{
    /**
     * Name of the Action property whose Boolean value drives the selected state of toggle, check
     * box and radio items; only property changes with this name update an item.
     */
    public static final String SELECTED_ACTION_KEY = "selected";

    /**
     * Current config; configListener stays attached to it while it is current, and
     * setApplicationConfig moves that listener when it is replaced.
     */
    private ApplicationConfig config;
    /**
     * Look-and-feel settings chosen once in the constructor from the short name and used when
     * creating empty root widgets.
     */
    private WidgetSettings settings;
    /**
     * Maps a target id to the object actions are created for; the null key holds the default
     * target used by items without a target id and by the overloads that take no target.
     */
    private Map<String, Object> actionTargetTable = new HashMap<String, Object>();

    // action objects by action target and action id
    private ActionObjectTable actionObjectTable = new ActionObjectTable();
    // components by widget definition
    private ComponentTable componentTable = new ComponentTable(this);

    /**
     * Holds WidgetMakerListener registrations, including unregisteredListener, which every
     * constructor adds.
     */
    private EventListenerList listenerList = new EventListenerList();

    /**
     * Reacts to config events by editing the already built Swing widgets in place; only a reload
     * rebuilds whole roots.
     */
    private ApplicationConfigListener configListener = new ApplicationConfigAdapter(){
        public void configReloaded(ApplicationConfigEvent event){
            // Rebuilds every registered root into its existing Swing component from the reloaded
            // definitions.
            restruct();
        }
        public void itemApppended(ApplicationConfigEvent event){
            // Only a parent that was built and registered can receive the new item; items under an
            // unbuilt parent are ignored.
            Component parentComponent = componentTable.getComponentByDefinition(event.getParentWidgetItem());
            if(parentComponent == null || !(parentComponent instanceof Container))
                return;
            Component component = appendItem((Container)parentComponent, event.getWidgetItem(), event.getIndex());
            // The event is fired even when appendItem returned null for a definition type it does
            // not build.
            fireWidgetMakerEvent(new WidgetMakerEvent(ApplicationWidgetMaker.this, 1, event.getWidgetItem(), component));
        }
        public void itemRemoved(ApplicationConfigEvent event){
            Component parentComponent = componentTable.getComponentByDefinition(event.getParentWidgetItem());
            Component component = componentTable.getComponentByDefinition(event.getWidgetItem());
            if(parentComponent == null || component == null)
                return;
            if(!(parentComponent instanceof Container))
                return;
            Container container = (Container)parentComponent;
            // For a JMenu parent, remove on the JMenu takes the item out of its popup menu.
            container.remove(component);
            componentTable.unregisterComponent(event.getWidgetItem());
            fireWidgetMakerEvent(new WidgetMakerEvent(ApplicationWidgetMaker.this, 2, event.getWidgetItem(), component));
        }
        public void itemChanged(ApplicationConfigEvent event){
            Component parentComponent = componentTable.getComponentByDefinition(event.getParentWidgetItem());
            Component component = componentTable.getComponentByDefinition(event.getOldWidgetItem());
            if(parentComponent == null || component == null)
                return;
            if(!(parentComponent instanceof Container))
                return;
            Container container = (Container)parentComponent;
            // The old component's position is found first so the replacement lands at the same
            // index; if it is not a direct child the index is -1, nothing is replaced and no event
            // fires.
            int index = componentIndexOf(container, component);
            if(index >= 0){
                container.remove(component);
                componentTable.unregisterComponent(event.getOldWidgetItem());

                // For a JMenu, adding at an index inserts into its popup menu, which is where
                // componentIndexOf measured the index.
                Component newComponent = appendItem(container, event.getWidgetItem(), index);
                fireWidgetMakerEvent(new WidgetMakerEvent(ApplicationWidgetMaker.this, 3, event.getWidgetItem(), newComponent));
            }
        }
        // Builds one item of the kind its definition describes and inserts it at index; separators
        // are checked first because separator definitions are also MenuItem or ToolBarItem
        // instances. Any other definition type adds nothing and returns null.
        private Component appendItem(Container container, WidgetItem itemDefinition, int index){
            if(isSeparator(itemDefinition)){
                return addSeparator(container, itemDefinition, index);
            }else if(itemDefinition instanceof MenuItem){
                JMenuItem m = createMenuItem(container, (MenuItem)itemDefinition);
                container.add(m, index);
                return m;
            }else if(itemDefinition instanceof ToolBarItem){
                AbstractButton b = createToolBarItem(container,(ToolBarItem)itemDefinition);
                container.add(b, index);
                return b;
            }
            return null;
        }
        private int componentIndexOf(Container container, Component component){
            // A JMenu keeps its items in its popup menu.
            if(container instanceof JMenu)
                container = ((JMenu)container).getPopupMenu();
            // Compares by identity, so an equal but different component does not match; returns -1
            // when absent.
            int cnt = container.getComponentCount();
            for(int i = 0; i < cnt;i++){
                if(container.getComponent(i) == component)
                    return i;
            }
            return -1;
        }
        public void actionChanged(ApplicationConfigEvent event){
            // Every registered component built for this action id gets a new action, each one
            // resolving its own target again.
            Component[] components = componentTable.getComponentsByActionID(event.getActionDef().getId());
            updateAction(event.getActionDef(), components);
            fireWidgetMakerEvent(new WidgetMakerEvent(ApplicationWidgetMaker.this, event.getActionDef().getId()));
        }
        private void updateAction(ActionDef actionDef, Component[] components){
            for(int i = 0; i < components.length;i++){
                // Separators and other non-button components registered under the id are skipped.
                if(components[i] instanceof AbstractButton){
                    updateAction(actionDef, (AbstractButton)components[i]);
                }
            }
        }
        // This asks the factory for a new action and does not use the cache. If the factory
        // throws, the failure is shown and the button keeps its previous action.
        private void updateAction(ActionDef actionDef, AbstractButton button){
            try{
                WidgetItem itemDef = componentTable.getWidgetItemByComponent(button);
                // The target is looked up again by the item's target id, so an object set with
                // setActionTargetObject after the button was built is used here.
                Object target = actionTargetTable.get(itemDef.getTargetId());
                Action action = actionDef.getActionFactory().getAction(actionDef, target, button);
                Action oldAction = button.getAction();
                button.setAction(action);
                if(button instanceof JCheckBoxMenuItem ||
                   button instanceof JToggleButton){
                    // The selection listener moves from the old action to the new one.
                    if(oldAction != null)
                        oldAction.removePropertyChangeListener(statusChangeListenerMap.get(button));
                    // The new action's current selected value is applied to the button at once.
                    initSelectableActionItem(action, button.getParent(), button);
                }
                // Menu items keep their text but drop the tooltip. Toolbar buttons whose action has
                // an icon drop their text and show only the icon.
                if(button instanceof JMenuItem)
                    button.setToolTipText(null);
                else if(action.getValue(Action.SMALL_ICON) != null)
                    button.setText("");
            }catch(WidgetException ex){
                new ExceptionDialog(ex).showMessage();
            }catch(NoSuchMethodException ex){
                new ExceptionDialog(ex).showMessage();
            }
        }
    };
    /**
     * Button to the selection listener registered on its action, so the listener can be taken off
     * when the button gets a new action or is unregistered. A later registration for the same
     * button replaces the earlier entry.
     */
    private Map<AbstractButton, PropertyChangeListener> statusChangeListenerMap = new HashMap<AbstractButton, PropertyChangeListener>();
    /**
     * Detaches the selection listener from the action when a button is unregistered.
     */
    private WidgetMakerListener unregisteredListener = new WidgetMakerAdapter(){
        // Only buttons with a recorded selection listener are touched; the entry is removed from
        // the map and its listener from the button's current action.
        public void componentUnregistered(WidgetMakerEvent event){
            Component component = event.getComponent();
            if(!(event.getComponent() instanceof AbstractButton))
                return;
            if(statusChangeListenerMap.containsKey(component)){
                PropertyChangeListener listener = statusChangeListenerMap.remove(component);
                AbstractButton button = (AbstractButton)event.getComponent();
                Action action = button.getAction();
                if(action != null)
                    action.removePropertyChangeListener(listener);
            }
        }
    };

    /**
     * Loads the config through ApplicationConfigLoader with the target's class, so actionTarget
     * must not be null; the target becomes the default one.
     */
    public ApplicationWidgetMaker(Object actionTarget, String lafShortName, String configFilename)
            throws IOException, ParserException{
        this(
            actionTarget,
            lafShortName,
            ApplicationConfigLoader.getInstance().load(actionTarget.getClass(), configFilename));
    }
    public ApplicationWidgetMaker(Object actionTarget, String lafShortName, ApplicationConfig config){
        settings = WidgetMaker.selectThemes(lafShortName);
        // The null key marks this object as the default target.
        actionTargetTable.put(null, actionTarget);
        // Added before setApplicationConfig so it is in place before any component is built or
        // released.
        addWidgetMakerListener(unregisteredListener);
        setApplicationConfig(config);
    }
    public ApplicationWidgetMaker(String lafShortName, ApplicationConfig config){
        // The cast selects the single-target constructor, so the empty map itself becomes the
        // default target object under the null key.
        this((Object)Collections.emptyMap(), lafShortName, config);
    }
    public ApplicationWidgetMaker(Map<String, Object> actionTargetTable, String lafShortName, ApplicationConfig config){
        settings = WidgetMaker.selectThemes(lafShortName);

        // Entries are copied, so later changes to the caller's map are not seen; a default target
        // exists only if that map has a null key.
        this.actionTargetTable.putAll(actionTargetTable);

        addWidgetMakerListener(unregisteredListener);

        setApplicationConfig(config);
    }
    public void addWidgetMakerListener(WidgetMakerListener listener){
        listenerList.add(WidgetMakerListener.class, listener);
    }
    public void removeWidgetMakerListener(WidgetMakerListener listener){
        listenerList.remove(WidgetMakerListener.class, listener);
    }
    /**
     * Dispatches by the event's type code: 0 restructed, 1 appended, 2 removed, 3 changed, 5
     * registered, 6 unregistered. Any other type reaches no listener. getListeners returns a new
     * array, so listeners added or removed during dispatch do not change the current loop.
     */
    protected void fireWidgetMakerEvent(WidgetMakerEvent event){
        WidgetMakerListener[] l = listenerList.getListeners(WidgetMakerListener.class);
        switch(event.getType()){
        case 0:
            for(int i = 0; i < l.length;i++){
                l[i].widgetRestructed(event);
            }
            break;
        case 1:
            for(int i = 0; i < l.length;i++){
                l[i].widgetAppended(event);
            }
            break;
        case 2:
            for(int i = 0; i < l.length;i++){
                l[i].widgetRemoved(event);
            }
            break;
        case 3:
            for(int i = 0; i < l.length;i++){
                l[i].widgetChanged(event);
            }
            break;
        case 5:
            for(int i = 0; i < l.length;i++){
                l[i].componentRegistered(event);
            }
            break;
        case 6:
            for(int i = 0; i < l.length;i++){
                l[i].componentUnregistered(event);
            }
            break;
        }
    }

    public void restruct(){
        // Roots and their components are collected before anything is unregistered, because these
        // lookups go through the registrations the loop below drops.
        WidgetItem[] items = componentTable.getRegisteredRootWidgetItems();
        Component[] components = new Component[items.length];
        for(int i = 0; i < items.length;i++){
            components[i] = componentTable.getRootComponentByDefinition(items[i]);
        }

        // Clearing the cache makes the rebuild create fresh actions from the current action
        // definitions instead of reusing ones made from the old config.
        actionObjectTable.clear();
        for(int i = 0; i < items.length;i++){
            if(items[i] instanceof MenuBar){
                ((Container)components[i]).removeAll();
                componentTable.unregisterComponent(items[i]);
                if(config.getMenuBar(items[i].getId()) != null){
                    createMenuBar((JMenuBar)components[i], items[i].getId());
                    // Revalidate and repaint so the changed child list is laid out and shown.
                    if(components[i] instanceof JComponent)
                        ((JComponent)components[i]).revalidate();
                    components[i].repaint();
                }
            }else if(items[i] instanceof ToolBar){
                ((Container)components[i]).removeAll();
                componentTable.unregisterComponent(items[i]);
                if(config.getToolBar(items[i].getId()) != null){
                    createToolBar((JToolBar)components[i], items[i].getId());
                    if(components[i] instanceof JComponent)
                        ((JComponent)components[i]).revalidate();
                    components[i].repaint();
                }
            }else if(items[i] instanceof PopupMenu){
                ((Container)components[i]).removeAll();
                componentTable.unregisterComponent(items[i]);
                if(config.getPopupMenu(items[i].getId()) != null){
                    createPopupMenu((JPopupMenu)components[i], items[i].getId());
                    if(components[i] instanceof JComponent)
                        ((JComponent)components[i]).revalidate();
                    components[i].repaint();
                }
            }
        }
        // Fired once after all roots are handled, even when none were registered, as on the first
        // call from a constructor.
        fireWidgetMakerEvent(new WidgetMakerEvent(this));
    }

    /**
     * Moves configListener from the old config to the new one and rebuilds every registered root;
     * a null config fails when the listener is attached.
     */
    public void setApplicationConfig(ApplicationConfig config){
        if(this.config != null)
            this.config.removeApplicationConfigListener(configListener);
        this.config = config;
        config.addApplicationConfigListener(configListener);
        restruct();
    }
    public ApplicationConfig getApplicationConfig(){
        return config;
    }
    public WidgetSettings getWidgetSettings(){
        return settings;
    }

    /**
     * A null targetId replaces the default target. Only actions created later use it; actions
     * already cached for the old object stay in the cache.
     */
    public void setActionTargetObject(String targetId, Object actionTarget){
        actionTargetTable.put(targetId, actionTarget);
    }
    public void removeActionTargetObject(String targetId){
        actionTargetTable.remove(targetId);
    }

    /**
     * Empty root widgets are styled from the settings chosen in the constructor.
     */
    public JToolBar createEmptyToolBar(){
        return WidgetMaker.createToolBar(settings);
    }
    public JMenuBar createEmptyMenuBar(){
        return WidgetMaker.createMenuBar(settings);
    }
    public JPopupMenu createEmptyPopupMenu(){
        return WidgetMaker.createPopupMenu(settings);
    }

    public JToolBar createToolBar(String id){
        JToolBar toolBar = createEmptyToolBar();
        return createToolBar(toolBar, id);
    }
    /**
     * Fills the given tool bar from the definition under id, dropping any earlier registration for
     * that id before registering this bar.
     */
    public JToolBar createToolBar(JToolBar toolBar, String id){
        releaseToolBar(id);

        ToolBar toolBarItem = config.getToolBar(id);
        componentTable.registerComponent(toolBarItem, toolBar);

        for(int i=0; i<toolBarItem.getSize(); i++){
            ToolBarItem item = toolBarItem.getItem(i);
            if(item.isSeparator()){
                addSeparator(toolBar, item, -1);
            }else{
                ActionDef actionDefinition = config.getAction(item.getId());
                if(actionDefinition != null){
                    AbstractButton b = createToolBarItem(toolBar, item);
                    toolBar.add(b);
                }else{
                    // Items whose id has no action definition are reported on standard output and
                    // skipped, so the rest of the bar is still built.
                    System.out.println("Undefined action:" + item.getId());
                }
            }
        }

        return toolBar;
    }
    private AbstractButton createToolBarItem(Container c, ToolBarItem item){
        // A null target id resolves to the default target.
        Object target = actionTargetTable.get(item.getTargetId());
        Action action = getActionObject(c, target, item.getId());

        if(action == null)
            throw new WidgetRuntimeException("Undefined action id" + item.getId());

        AbstractButton b;
        if(ToolBarItem.TOGGLE_BUTTON.equals(item.getType())){
            b = new JToggleButton(action);
            // Toggle buttons follow the action's selected value; plain buttons get no selection
            // listener.
            initSelectableActionItem(action, c, b);
        }else
            b = new JButton(action);

        // A button whose action has an icon shows only the icon.
        if(action.getValue(Action.SMALL_ICON) != null)
            b.setText("");

        // Registered so config events and action-id lookups can find this button.
        componentTable.registerComponent(item, b);
        return b;
    }


    public JMenuBar createMenuBar(String id){
        JMenuBar menuBar = createEmptyMenuBar();
        return createMenuBar(menuBar, id);
    }
    /**
     * Top-level menus whose id has no action definition are skipped without a message, unlike tool
     * bar items.
     */
    public JMenuBar createMenuBar(JMenuBar menuBar, String id){
        releaseMenuBar(id);

        MenuBar menuBarItems = config.getMenuBar(id);
        componentTable.registerComponent(menuBarItems, menuBar);

        for(int i=0; i<menuBarItems.getSize(); i++){
            Menu topMenu = menuBarItems.getMenu(i);
            ActionDef action = config.getAction(topMenu.getId());
            if(action != null)
                menuBar.add(createMenu(menuBar, topMenu));
        }

        return menuBar;
    }
    /**
     * Builds a JMenu driven by the item's action and fills it through createMenuChildren, which
     * comes back here through createMenuItem for nested menus; the menu is registered only after
     * its children.
     */
    protected JMenu createMenu(Component parentComponent, Menu item){
        Object target = actionTargetTable.get(item.getTargetId());
        Action action = getActionObject(parentComponent, target, item.getId());

        if(action == null)
            throw new WidgetRuntimeException("Undefined action id" + item.getId());

        JMenu menu = new JMenu(action);
        createMenuChildren(menu, item);
        componentTable.registerComponent(item, menu);

        menu.setToolTipText(null);
        return menu;
    }
    protected void createMenuChildren(JMenu menu, Menu item){
        // Unlike createMenuBar, children without an action definition are not skipped:
        // createMenuItem throws for them.
        for(int j=0; j<item.getSize(); j++){
            MenuItem subItem = item.getMenuItem(j);
            if(subItem.isSeparator()){
                addSeparator(menu, subItem, -1);
            }else{
                menu.add(createMenuItem(menu, subItem));
            }
        }
    }
    /**
     * Builds one menu entry. The action is resolved first for every kind, so an undefined id
     * throws even for a submenu; a Menu definition goes to createMenu, and others become a check
     * box, radio or plain item unless the definition supplies its own builder, whose result must
     * be a JMenuItem.
     */
    protected JMenuItem createMenuItem(Container parentMenu, MenuItem item){
        JMenuItem menuItem;

        Object target = actionTargetTable.get(item.getTargetId());
        Action action = getActionObject(parentMenu, target, item.getId());

        if(action == null)
            throw new WidgetRuntimeException("Undefined action id:" + item.getId());

        if(item instanceof Menu){
            menuItem = createMenu(parentMenu, (Menu)item);
        }else{
            if(item.getComponentBuilder() == null){
                if(MenuItem.CHECKBOX_BUTTON_MENUITEM.equals(item.getType())){
                    menuItem = new JCheckBoxMenuItem(action);
                }else if(MenuItem.RADIO_BUTTON_MENUITEM.equals(item.getType())){
                    menuItem = new JRadioButtonMenuItem(action);
                }else
                    menuItem = new JMenuItem(action);
            }else
                menuItem = (JMenuItem)item.getComponentBuilder().buildComponent(action, item);

            // Every non-menu entry, plain items included, gets a selection listener, so an
            // action's selected value is mirrored on any of them.
            initSelectableActionItem(action, parentMenu, menuItem);
        }

        componentTable.registerComponent(item, menuItem);

        menuItem.setToolTipText(null);

        return menuItem;
    }
    private static boolean isSeparator(WidgetItem item){
        return (item instanceof MenuItem && ((MenuItem)item).isSeparator())
            || (item instanceof ToolBarItem && ((ToolBarItem)item).isSeparator());
    }
    /**
     * Separators are registered like other items, so removing or replacing one in the config
     * removes it from the built widget. An index of -1 appends.
     */
    private Component addSeparator(Container container, WidgetItem item, int index){
        // Tool bars get a tool bar separator; menus and popup menus both get a popup separator.
        Component separator = (container instanceof JToolBar) ? new JToolBar.Separator() : new JPopupMenu.Separator();
        container.add(separator, index);
        componentTable.registerComponent(item, separator);
        return separator;
    }
    /**
     * Keeps the button's selected state equal to the action's SELECTED_ACTION_KEY value: the
     * listener copies it on each change of that property, and the current value is applied once
     * now if set. The listener is recorded per button so updateAction and unregisteredListener can
     * remove it.
     */
    protected void initSelectableActionItem(final Action action, Container container, final AbstractButton item){
        PropertyChangeListener listener = new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){
                if(SELECTED_ACTION_KEY.equals(evt.getPropertyName())){
                    // The value is read from the action rather than the event, so the item gets
                    // the action's current state.
                    Boolean selected = (Boolean)action.getValue(SELECTED_ACTION_KEY);
                    item.setSelected(selected);
                }
            }
        };
        action.addPropertyChangeListener(listener);
        Boolean selected = (Boolean)action.getValue(SELECTED_ACTION_KEY);
        if(selected != null)
            item.setSelected(selected);
        statusChangeListenerMap.put(item, listener);
    }

    public JPopupMenu createPopupMenu(String id){
        JPopupMenu menu = createEmptyPopupMenu();
        return createPopupMenu(menu, id);
    }

    /**
     * Popup entries that are menus go straight to createMenu; separators and plain entries are
     * built as in menus, and any entry without an action definition throws.
     */
    public JPopupMenu createPopupMenu(JPopupMenu menu, String id){
        releasePopupMenu(id);

        PopupMenu popupMenuItems = config.getPopupMenu(id);
        componentTable.registerComponent(popupMenuItems, menu);

        for(int i=0; i<popupMenuItems.getSize(); i++){
            MenuItem menuItem = popupMenuItems.getMenuItem(i);
            if(menuItem.isSeparator()){
                addSeparator(menu, menuItem, -1);
            }else if(menuItem instanceof Menu){
                JMenu subMenu = createMenu(menu, (Menu)menuItem);
                menu.add(subMenu);
            }else{
                JMenuItem m = createMenuItem(menu, menuItem);
                menu.add(m);
            }
        }

        return menu;
    }

    /**
     * Drops the registration of the definition the current config holds under id; each create
     * method calls this first so a rebuild starts from a fresh registration.
     */
    public void releaseMenuBar(String id){ // remove components
        componentTable.unregisterComponent(config.getMenuBar(id));
    }
    public void releasePopupMenu(String id){ // remove components
        componentTable.unregisterComponent(config.getPopupMenu(id));
    }
    public void releaseToolBar(String id){ // remove components
        componentTable.unregisterComponent(config.getToolBar(id));
    }


    /**
     * Uses the default target stored under the null key.
     */
    public Action getActionObject(Component component, String id){
        Object defaultTarget = actionTargetTable.get(null);
        return getActionObject(component, defaultTarget, id);
    }
    public Action getActionObject(Component component, Object target, String id){
        return getActionObject(component, target, id, true);
    }
    public Action getActionObject(Component component, String id, boolean autoCreate){
        Object defaultTarget = actionTargetTable.get(null);
        return getActionObject(component, defaultTarget, id, autoCreate);
    }

    public Set getActionTargetSet(){
        return actionObjectTable.getActionTargetSet();
    }

    public Collection getActions(){
        return actionObjectTable.getActions();
    }
    public Collection getActions(Object target){
        return actionObjectTable.getActions(target);
    }

    /**
     * Returns null when the config has no definition for id. Otherwise actions are shared: the
     * first request for a target and id creates one through the factory with the given component,
     * and later requests for that pair return the same object whatever component they pass. With
     * autoCreate false only the cache is consulted. A factory failure is shown in a dialog and
     * yields null without caching, so the next request tries again.
     */
    public Action getActionObject(Component component, Object target, String id, boolean autoCreate){
        ActionDef actionDef = config.getAction(id);
        if(actionDef == null)
            return null;

        if(actionObjectTable.containActionObject(target, id))
            return actionObjectTable.getActionObject(target, id);
        else if(!autoCreate)
            return null;

        try{
            Action action = actionDef.getActionFactory().getAction(actionDef, target, component);
            actionObjectTable.putActionObject(target, id, action);
            return action;
        }catch(WidgetException e){
            new ExceptionDialog(e).showMessage();
        }catch(NoSuchMethodException e){
            new ExceptionDialog(e).showMessage();
        }

        return null;
    }

    /**
     * Component lookups by action id go straight to componentTable.
     */
    public Component getComponentByActionID(String actionID, Class classOfComponent){
        return componentTable.getComponentByActionID(actionID, classOfComponent);
    }
    public Component getComponentByActionID(String actionID){
        return componentTable.getComponentByActionID(actionID);
    }
    public Component[] getComponentsByActionID(String actionID, Class classOfComponent){
        return componentTable.getComponentsByActionID(actionID, classOfComponent);
    }
    public Component[] getComponentsByActionID(String actionID){
        return componentTable.getComponentsByActionID(actionID);
    }
    public Component getRootComponent(WidgetItem itemDef){
        return componentTable.getRootComponent(itemDef);
    }
    /**
     * Returns null when the config has no menu bar under id; otherwise the root component
     * registered for that definition.
     */
    public JMenuBar getMenuBar(String id){
        MenuBar bar = config.getMenuBar(id);
        if(bar == null)
            return null;
        return (JMenuBar)getRootComponent(bar);
    }
    public JPopupMenu getPopupMenu(String id){
        PopupMenu p = config.getPopupMenu(id);
        if(p == null)
            return null;
        return (JPopupMenu)getRootComponent(p);
    }
    public JToolBar getToolBar(String id){
        ToolBar t = config.getToolBar(id);
        if(t == null)
            return null;
        return (JToolBar)getRootComponent(t);
    }
}
