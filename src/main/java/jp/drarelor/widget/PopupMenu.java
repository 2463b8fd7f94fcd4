/*
 * Menu built the same way as any other, except that isRoot returns true.
 */
package jp.drarelor.widget;

/**
 * ポップアップメニュー定義。Menu と同じくメニューアイテムを保持するルート項目です。
 */
public class PopupMenu extends Menu {

    public PopupMenu(String id) {
        super(id);
    }

    public boolean isRoot() {
        return true;
    }
}
