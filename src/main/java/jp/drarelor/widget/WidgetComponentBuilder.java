/*
 * Single-method hook that takes an action and its item definition and returns the component to
 * place.
 */
package jp.drarelor.widget;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * メニューアイテムのJComponentを生成するビルダー。ApplicationWidgetMaker は結果を JMenuItem として扱います。
 */
public interface WidgetComponentBuilder {
    public JComponent buildComponent(Action action, MenuItem item);
}
