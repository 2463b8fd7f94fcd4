package jp.drarelor.widget;

import java.awt.Component;

import javax.swing.Action;

/**
 * @see Action
 */
public interface ActionFactory {
    /**
     * アクション定義に対応するアクションを取得します。
     *
     * @param def
     * @param target
     * @param component
     * @return アクションが返されます
     */
	public Action getAction(ActionDef def, Object target, Component component)
		throws WidgetException, NoSuchMethodException;
}
