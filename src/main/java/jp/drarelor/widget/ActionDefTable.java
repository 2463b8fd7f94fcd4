/*
 * Keeps action definitions by id and reports changes to the owning ApplicationConfig as numbered
 * events. set and remove fire events themselves and attach or detach a shared property listener. A
 * later property change on a definition stored through set therefore fires type 3 with that
 * definition.
 */
package jp.drarelor.widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.drarelor.widget.event.ApplicationConfigEvent;

public class ActionDefTable
implements Serializable
{
	/**
	 * アクション定義テーブル
	 */
    private Map<String, ActionDef> table;
    
    private ApplicationConfig config;
    
    /**
     * One instance is shared by every definition registered through set. evt.getSource() is cast
     * to ActionDef, so only definitions may fire it.
     */
    private PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            getApplicationConfig().fireApplicationConfigEvent(
                new ApplicationConfigEvent(
                    getApplicationConfig(),
                    3,
                    (ActionDef)evt.getSource()));
        }
    };
	
	public ActionDefTable(ApplicationConfig config) {
        this.config = config;
        table = new HashMap<String, ActionDef>();
	}
    
    public ApplicationConfig getApplicationConfig() {
        return config;
    }
	
	protected void clear() {
		// Detaches the listener from every entry before emptying the map; no events are fired.
		for (ActionDef def : table.values()) {
			def.removePropertyChangeListener(propertyChangeListener);
		}
		table.clear();
	}
	
	public ActionDef get(String id) {
		return table.get(id);
	}
	
	public Set getActionIDSet() {
		return table.keySet();
	}
	
	/**
	 * Unlike set, add fires nothing and does not attach the property listener. A repeated id
	 * throws WidgetRuntimeException instead of replacing the entry.
	 */
	public void add(ActionDef def) {
        checkDuplication(def.getId());
		table.put(def.getId(), def);
	}
    
    private void checkDuplication(String id) {
        if (table.containsKey(id)) {
            throw new WidgetRuntimeException("Duplication action id: " + id);
        }
    }
    
    public boolean containsId(String id) {
        return table.containsKey(id);
    }
    
    public void set(ActionDef def) {
        // Fires type 3 when the id already existed and type 1 when it is new. The old definition
        // is detached, so it fires nothing after being replaced, and the listener is attached to
        // the new one only after the event.
        ActionDef oldDef = get(def.getId());
        table.put(def.getId(), def);
        if (oldDef != null) {
            oldDef.removePropertyChangeListener(propertyChangeListener);
            getApplicationConfig().fireApplicationConfigEvent(
                new ApplicationConfigEvent(
                    getApplicationConfig(),
                    3,
                    def));
        } else {
            getApplicationConfig().fireApplicationConfigEvent(
                new ApplicationConfigEvent(
                    getApplicationConfig(),
                    1,
                    def));
        }
        def.addPropertyChangeListener(propertyChangeListener);
    }
    
    public void remove(ActionDef def) {
        remove(def.getId());
    }
    
    /**
     * Fires type 2 only when the id was present; an unknown id does nothing. The removed
     * definition's later changes fire nothing.
     */
    public void remove(String id) {
        ActionDef def = table.remove(id);
        if (def != null) {
            def.removePropertyChangeListener(propertyChangeListener);
            getApplicationConfig().fireApplicationConfigEvent(
                new ApplicationConfigEvent(
                    getApplicationConfig(),
                    2,
                    def));
        }
    }
}
