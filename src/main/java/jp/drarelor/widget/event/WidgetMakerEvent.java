/*
 * Event whose source is an ApplicationWidgetMaker and whose meaning comes from its type code. The
 * maker-only constructor makes type 0 and the action-id constructor makes type 4. The general
 * constructor takes any type along with an item and a component.
 */
package jp.drarelor.widget.event;

import java.awt.Component;
import java.util.EventObject;

import jp.drarelor.widget.ApplicationWidgetMaker;
import jp.drarelor.widget.WidgetItem;

/**

    WidgetMakerListener準拠のイベント
 */
public class WidgetMakerEvent extends EventObject {
    /**
     * Values of getType(): 0 restructed; 1 appended, 2 removed, 3 changed; 4 action changed;
     * 5 component registered, 6 unregistered.
     */
    private int type;
    /**
     * Only type and component have getters in this class.
     */
    private String actionId;
    private WidgetItem item;
    private Component component;

    public WidgetMakerEvent( ApplicationWidgetMaker maker ){
        super( maker );
        this.type = 0;
    }

    public WidgetMakerEvent( ApplicationWidgetMaker maker, String actionId ){
        super( maker );
        this.type = 4;
        this.actionId = actionId;
    }

    public WidgetMakerEvent( ApplicationWidgetMaker maker, int type, WidgetItem item, Component component ){
        super( maker );
        this.type = type;
        this.item = item;
        this.component = component;
    }

    public int getType(){
        return type;
    }

    public Component getComponent(){
        return component;
    }
}
