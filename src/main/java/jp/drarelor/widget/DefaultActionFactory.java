/*
 * Builds an Action from the class given at construction: each getAction call creates a new
 * instance through the inherited newAction for the target, then passes it to initAction with the
 * definition and component.
 */
package jp.drarelor.widget;

import java.awt.Component;

import javax.swing.Action;

public class DefaultActionFactory extends AbstractActionFactory {

    private Class actionClass;

    public DefaultActionFactory(Class actionClass) {
        this.actionClass = actionClass;
    }

    public Action getAction(ActionDef actionDef, Object actionTarget,
                Component component) throws WidgetException,
                NoSuchMethodException {
        Action action = newAction(actionClass, actionTarget);
        initAction(action, actionDef, component);
        return action;
    }
}
