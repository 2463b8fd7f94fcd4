/*
 * Event sent to ApplicationConfigListeners, with the config as its source. Which fields are set
 * depends on the constructor. The config-only constructor makes a reload, and the ActionDef
 * constructor carries one action. The item constructors carry a parent, the item, optionally the
 * replaced item, and a position. Fields a constructor does not set stay null, and index stays -1.
 */
package jp.drarelor.widget.event;

import java.util.EventObject;

import jp.drarelor.widget.ActionDef;
import jp.drarelor.widget.ApplicationConfig;
import jp.drarelor.widget.WidgetItem;

/**

    ApplicationConfigListener準拠のイベント
 */
public class ApplicationConfigEvent extends EventObject {
    /**
     * Values of getType(): 0 reloaded; 1 action appended, 2 removed, 3 changed; 4 item appended,
     * 5 removed, 6 changed.
     */
    private int type;
    private ActionDef actionDef;
    private WidgetItem parentItem;
    private WidgetItem item;
    private WidgetItem oldItem;
    /**
     * -1 marks events without a position, such as reloads and action events.
     */
    private int index = -1;

    public ApplicationConfigEvent( ApplicationConfig config ){
        super( config );
        this.type = 0;
    }

    public ApplicationConfigEvent( ApplicationConfig config, int type, ActionDef actionDef ){
        super( config );
        this.type = type;
        this.actionDef = actionDef;
    }

    public ApplicationConfigEvent( ApplicationConfig config, int type, WidgetItem parentItem, WidgetItem item, int index ){
        // Delegates with a null old item, so getOldWidgetItem returns null for events built this
        // way.
        this( config, type, parentItem, item, null, index );
    }

    public ApplicationConfigEvent( ApplicationConfig config, int type, WidgetItem parentItem, WidgetItem item, WidgetItem oldItem, int index ){
        super( config );
        this.type = type;
        this.parentItem = parentItem;
        this.item = item;
        this.oldItem = oldItem;
        this.index = index;
    }

    public int getType(){
        return type;
    }

    public ActionDef getActionDef(){
        return actionDef;
    }

    public WidgetItem getParentWidgetItem(){
        return parentItem;
    }

    public WidgetItem getWidgetItem(){
        return item;
    }

    public WidgetItem getOldWidgetItem(){
        return oldItem;
    }

    public int getIndex(){
        return index;
    }
}
