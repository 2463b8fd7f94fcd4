/*
 * Stores Swing Action objects in a map of maps, the first level keyed by target and the second by
 * action id. An inner map is made on the first put for its target and is dropped only by clear.
 */
package jp.drarelor.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;

/**
 * アクションターゲットとアクションIDごとのアクションオブジェクトのテーブル。ターゲットには null も使えます。
 */
public class ActionObjectTable {

    private Map<Object, Map<String, Action>> table = new HashMap<Object, Map<String, Action>>();

    public boolean containActionObject(Object target, String id) {
        Map<String, Action> actions = table.get(target);
        return actions != null && actions.containsKey(id);
    }

    public Action getActionObject(Object target, String id) {
        Map<String, Action> actions = table.get(target);
        return actions == null ? null : actions.get(id);
    }

    public void putActionObject(Object target, String id, Action action) {
        Map<String, Action> actions = table.get(target);
        if (actions == null) {
            actions = new HashMap<String, Action>();
            table.put(target, actions);
        }
        actions.put(id, action);
    }

    public void clear() {
        table.clear();
    }

    public Set getActionTargetSet() {
        // This is the table's live key set, so removing a target from it also drops that target's
        // actions.
        return table.keySet();
    }

    /**
     * Builds a new list across all targets in HashMap order, so changing the result does not touch
     * the table.
     */
    public Collection getActions() {
        Collection<Action> result = new ArrayList<Action>();
        for (Map<String, Action> actions: table.values()) {
            result.addAll(actions.values());
        }
        return result;
    }

    public Collection getActions(Object target) {
        Map<String, Action> actions = table.get(target);
        if (actions == null) {
            return Collections.EMPTY_LIST;
        }
        // Returns the inner map's live values view, so later puts for this target show through it.
        return actions.values();
    }
}
