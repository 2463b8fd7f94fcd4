/*
 * Keeps the Swing components built from widget definitions findable in both directions. The
 * lookups are by definition, by component, by action ID (optionally filtered by class) and, for
 * root definitions, through a separate root table. registerComponent fills the tables and then
 * fires an event through the owning ApplicationWidgetMaker. unregisterComponent undoes the same
 * steps and then walks down the definition's children. clear empties every table at once without
 * firing any events.
 */
package jp.drarelor.widget;

import java.awt.Component;
import java.lang.reflect.Array;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.drarelor.widget.event.WidgetMakerEvent;

/**
 * コンポーネントテーブル
 */
public class ComponentTable {

    /**
     * Definition to its most recently registered component, for both root and non-root items.
     */
    private Map<WidgetItem, Component> componentDefTable;
    /**
     * Reverse of componentDefTable, so a component received in a Swing event can be traced back to
     * its definition.
     */
    private Map<Component, WidgetItem> componentRevTable;
    /**
     * Action ID to every non-root component registered under that ID; several definitions may
     * share one ID.
     */
    private Map<String, ComponentSet> componentIdTable;
    /**
     * Holds only items whose isRoot() is true; MenuBar and ToolBar return true.
     */
    private Map<WidgetItem, Component> rootComponentTable; // MenuBarとToolBar

    /**
     * Used both as the event source and as the dispatcher for register and unregister events.
     */
    private ApplicationWidgetMaker widgetMaker;

    /**
     * Wraps a HashSet, so adding the same component twice keeps one copy and iteration order is
     * unspecified.
     */
    private static class ComponentSet {

        private Set<Component> componentSet;

        public ComponentSet() {
            componentSet = new HashSet<Component>();
        }

        public void addComponent(Component component) {
            componentSet.add(component);
        }

        public Component[] getComponents() {
            return componentSet.toArray(new Component[componentSet.size()]);
        }

        public Set getComponentSet() {
            return componentSet;
        }

        public Iterator iterator() {
            return componentSet.iterator();
        }

        /**
         * Returns whichever element the hash set yields first, or null when the set is empty;
         * callers must not rely on which one.
         */
        public Component getComponent() {
            Iterator it = componentSet.iterator();
            if (!it.hasNext()) {
                return null;
            }
            return (Component) it.next();
        }

        public boolean removeComponent(Component component) {
            return componentSet.remove(component);
        }

        public boolean isEmpty() {
            return componentSet.isEmpty();
        }

        public int size() {
            return componentSet.size();
        }
    }

    public ComponentTable(ApplicationWidgetMaker widgetMaker) {
        componentDefTable = new HashMap<WidgetItem, Component>();
        componentRevTable = new HashMap<Component, WidgetItem>();
        componentIdTable = new HashMap<String, ComponentSet>();
        rootComponentTable = new HashMap<WidgetItem, Component>();
        this.widgetMaker = widgetMaker;
    }

    protected ApplicationWidgetMaker getApplicationWidgetMaker() {
        return widgetMaker;
    }

    /**
     * コンポーネントの登録
     */
    public void registerComponent(WidgetItem widgetItem, Component component) {

        // Root items go only to the root table, and a second registration of the same root
        // definition throws. Non-root items are grouped by ID instead.
        if (widgetItem.isRoot()) {
            if (rootComponentTable.containsKey(widgetItem)) {
                throw new WidgetRuntimeException(
                    "Internal Error: double registered component: "
                                + widgetItem.getClass() + ":"
                                + widgetItem.getId());
            }
            rootComponentTable.put(widgetItem, component);
        } else {

            ComponentSet componentSet;
            // The set for an ID is created lazily on first use; unregisterComponent removes it
            // again when it becomes empty.
            if (componentIdTable.containsKey(widgetItem.getId())) {
                componentSet = componentIdTable
                            .get(widgetItem.getId());
            } else {
                componentSet = new ComponentSet();
                componentIdTable.put(widgetItem.getId(), componentSet);
            }
            componentSet.addComponent(component);

        }

        // Both directions are filled for every registration, root or not, so
        // getComponentByDefinition and getWidgetItemByComponent work for roots too.
        componentDefTable.put(widgetItem, component);
        componentRevTable.put(component, widgetItem);

        // Fired only after all tables are updated, so listeners can already look the component up.
        fireComponentRegistered(widgetItem, component);
    }

    protected void fireComponentRegistered(
                WidgetItem widgetItem, Component component) {
        // The event carries code 5, the widget maker as source, and the definition/component pair.
        getApplicationWidgetMaker().fireWidgetMakerEvent(
            new WidgetMakerEvent(getApplicationWidgetMaker(),
                        5,
                        widgetItem, component));
    }

    /**
     * コンポーネントの登録解除
     */
    public void unregisterComponent(WidgetItem widgetItem) {

        if (widgetItem.isRoot()) {
            rootComponentTable.remove(widgetItem);
        }
        // HashMap.remove returns null for a definition that was never registered; the
        // reverse-table removal with that null key then changes nothing.
        Component component = componentDefTable.remove(widgetItem);
        componentRevTable.remove(component);

        // Children are visited only when this definition had a component, so an unregistered
        // subtree is left alone.
        if (component != null) {

            ComponentSet componentSet = componentIdTable
                        .get(widgetItem.getId());
            if (componentSet != null) {
                // The unregister event fires only when the component was actually found in the set
                // for this ID. An emptied set is dropped so the ID no longer appears in lookups.
                if (componentSet.removeComponent(component)) {
                    if (componentSet.isEmpty()) {
                        componentIdTable.remove(widgetItem.getId());
                    }
                    fireComponentUnregistered(widgetItem, component);
                }
            }
            if (widgetItem.hasChildren()) {
                WidgetItem[] children = widgetItem.getChildren();
                for (int i = 0; i < children.length; i++) {
                    // Depth-first: the parent leaves the tables before its children do.
                    unregisterComponent(children[i]);
                }
            }
        }
    }

    protected void fireComponentUnregistered(
                WidgetItem widgetItem, Component component) {
        // Same shape as the register event but with code 6.
        getApplicationWidgetMaker().fireWidgetMakerEvent(
            new WidgetMakerEvent(
                getApplicationWidgetMaker(),
                6,
                widgetItem,
                component));
    }

    /**
     * ActionID からコンポーネントをすべて取得する。
     * 
     * @return ActionID に対するコンポーネントの配列。
     */
    public Component[] getComponentsByActionID(String actionID) {
        ComponentSet componentSet = componentIdTable.get(actionID);
        if (componentSet == null) {
            // A fresh empty array rather than null, so callers can loop over the result directly.
            return new Component[0];
        }
        return componentSet.getComponents();
    }
    
    /**
     * ActionID から コンポーネントを1つ取得する。
     * 
     * @return ActionID に対する最初のコンポーネント。 該当のActionIDがない場合は null を返す。
     */
    public Component getComponentByActionID(String actionID) {
        ComponentSet componentSet = componentIdTable.get(actionID);
        if (componentSet == null) {
            return null;
        }
        // With several components under one ID, the one returned is whichever the hash set
        // iterates first.
        return componentSet.getComponent();
    }

    public Component[] getComponentsByActionID(
                String actionID, Class componentClass) {
        // Checked up front because the class is later used to build the array that is returned.
        if (! Component.class.isAssignableFrom(componentClass)) {
            throw new WidgetRuntimeException(
                "Not java.awt.Component class: " + componentClass.getName());
        }
        Set<Component> componentSet = getComponentSetByActionID(actionID, componentClass);
        // Array.newInstance gives the result the runtime type componentClass[], e.g. asking for
        // JButton.class yields a JButton[] the caller can cast.
        return componentSet.toArray((Component[]) Array.newInstance(componentClass, componentSet.size()));
    }

    /**
     * ActionID から コンポーネントを1つ取得する。
     * 
     * @return ActionID に対する最初のコンポーネント。 該当のActionIDがない場合は null を返す。
     */
    public Component getComponentByActionID(String actionID, Class componentClass) {
        // Same filtering as the array version; with several matches the choice follows hash-set
        // order.
        Set componentSet = getComponentSetByActionID(actionID, componentClass);
        Iterator it = componentSet.iterator();
        if (! it.hasNext()) {
            return null;
        }
        return (Component) it.next();
    }

    public WidgetItem getWidgetItemByComponent(Component component) {
        return componentRevTable.get(component);
    }

    private Set<Component> getComponentSetByActionID(String actionID, Class<?> componentClass) {
        ComponentSet componentSet = componentIdTable
                    .get(actionID);
        if (componentSet == null) {
            // Collections.emptySet is immutable; callers here only read from it.
            return Collections.emptySet();
        }


        Component component;
        Set<Component> resultSet = new HashSet<Component>();
        for (Iterator it = componentSet.iterator(); it.hasNext();) {
            component = (Component) it.next();
            // isAssignableFrom keeps subclasses too: asking for AbstractButton returns both
            // JButton and JMenuItem instances.
            if (componentClass.isAssignableFrom(component.getClass())) {
                resultSet.add(component);
            }
        }
        return resultSet;
    }

    /**
     * WidgetItemに対するコンポーネントを取得する。 ただし一度もコンポーネントを生成したことがない場合は null.
     */
    public Component getComponentByDefinition(WidgetItem widgetItem) {
        return componentDefTable.get(widgetItem);
    }

    /**
     * WidgetItemに対するルートコンポーネントを取得する。 ただし一度もコンポーネントを生成したことがない場合は null.
     */
    public Component getRootComponentByDefinition(WidgetItem widgetItem) {
        return rootComponentTable.get(widgetItem);
    }

    /**
     * すべてのルートのWidgetItemの配列を返す。
     */
    public WidgetItem[] getRegisteredRootWidgetItems() {
        Set<WidgetItem> widgetItemSet = rootComponentTable.keySet();
        // A snapshot array; later registrations do not change it.
        return widgetItemSet.toArray(new WidgetItem[widgetItemSet.size()]);
    }

    public Component getRootComponent(WidgetItem widgetItem) {
        // Same lookup as getRootComponentByDefinition.
        return rootComponentTable.get(widgetItem);
    }

    /**
     * すべてクリアする。
     */
    public void clear() {
        // Only the tables are emptied: no unregister events fire and no children are visited.
        rootComponentTable.clear();
        componentIdTable.clear();
        componentDefTable.clear();
        componentRevTable.clear();
    }

}
