/*
 * Helpers for action factories. newAction builds a Swing Action by reflection from a listener
 * class and a target object, and initAction copies a definition's label, tooltip, command id, keys
 * and icon onto that action.
 */
package jp.drarelor.widget;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public abstract class AbstractActionFactory implements ActionFactory {
	protected Action initAction(Action action, ActionDef def, Component component) {
        // A zero mnemonic or key means none, so that key is left unset. The accelerator combines
        // the key with the definition's modifier.
        if (def.getMnemonic() != 0) {
            action.putValue(Action.MNEMONIC_KEY, new Integer(def.getMnemonic()));
        }
        
        if (def.getKey() != 0) {
            action.putValue(
                    Action.ACCELERATOR_KEY,
                    KeyStroke.getKeyStroke(
                            def.getKey(),
                            def.getModifier()));
        }
        
		Image iconImage = WidgetMaker.getImage(component, def.getIcon());
		// The icon is set only when WidgetMaker returns an image; name, tooltip and command id are
		// written in every case.
		if (iconImage != null) {
			action.putValue(Action.SMALL_ICON, new ImageIcon(iconImage));
		}
		
        action.putValue(Action.NAME, def.getText());
        action.putValue(Action.SHORT_DESCRIPTION, def.getToolTips());
        
        action.putValue(Action.ACTION_COMMAND_KEY, def.getId());
		
		return action;
	}
	
    /**
     * アクションを生成します。actionClassが null の場合は無処理のアクションが返されます。
     *
     * @param actionClass
     * @param actionTarget
     * @return 生成されたアクションが返されます
     * @throws WidgetException
     * @throws NoSuchMethodException アクション・リスナが適切なコンストラクタを備えていなかった場合
     */
    protected Action newAction(Class actionClass, Object actionTarget)
        throws WidgetException, NoSuchMethodException
    {
		// With no class, a do-nothing action is returned, so callers still get an Action to
		// decorate.
		if (actionClass == null) return new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
			}
		};
        try {
            Constructor[] cons = actionClass.getConstructors();
            Constructor con = null;
            for (int i = 0; i < cons.length; i++) {
                Class[] args = cons[i].getParameterTypes();
                // A constructor fits when it takes one parameter whose type accepts the target's
                // class; a parameter of type Object, for example, fits any target. There is no
                // break, so the last fitting constructor in getConstructors order wins.
                if (args.length == 1 && args[0].isAssignableFrom(actionTarget.getClass())) {
					con = cons[i];
                }
            }
			if (con == null) {
				throw new NoSuchMethodException(
					"This ActionListener doesn't have suitable constructor: " +
					actionClass.getName());
			}
            final ActionListener a = (ActionListener)con.newInstance(new Object[] {actionTarget});
			Action action;
			// A plain listener is wrapped so the result is an Action. The wrapper carries no
			// values until initAction sets them.
			if (a instanceof Action) {
				action = (Action)a;
			} else {
				action = new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						a.actionPerformed(e);
					}
				};
			}
            return action;
        } catch (SecurityException e) {
            // Reflection failures, including exceptions thrown by the listener's constructor, are
            // rethrown as WidgetException. Only the no-fit case surfaces as NoSuchMethodException.
            throw new WidgetException(e);
        } catch (IllegalArgumentException e) {
            throw new WidgetException(e);
        } catch (InstantiationException e) {
            throw new WidgetException(e);
        } catch (IllegalAccessException e) {
            throw new WidgetException(e);
        } catch (InvocationTargetException e) {
            throw new WidgetException(e);
        }
    }
}
