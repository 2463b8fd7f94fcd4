/*
 * Defines one menu entry by a type string and an ID, with constants for the known types. A
 * separator is recognised by its type alone. An optional WidgetComponentBuilder, null until set,
 * can be attached to create the entry's component.
 */
package jp.drarelor.widget;

/**
 * メニューアイテム定義
 */
public class MenuItem extends WidgetItem {

    public static final String SEPARATOR = "-";
    public static final String MENU = "menu";
    public static final String MENUITEM = "menuitem";
    public static final String CHECKBOX_BUTTON_MENUITEM = "checkBoxButtonMenuItem";
    public static final String RADIO_BUTTON_MENUITEM = "radioButtonMenuItem";

    private String type;

    private WidgetComponentBuilder componentBuilder = null;

    public MenuItem(String type, String id) {
        super(id);
        this.type = type;
    }

    public boolean isSeparator() {
        // Comparing from the constant keeps this false rather than throwing when the type is null.
        return SEPARATOR.equals(getType());
    }

    public String getType() {
        return type;
    }

    /**
     * JComponentを生成するビルダーをセットする。
     */
    public void setComponentBuilder(WidgetComponentBuilder componentBuilder) {
        this.componentBuilder = componentBuilder;
    }

    /**
     * JComponentを生成するビルダーを取得する。(未設定の場合はnull)
     */
    public WidgetComponentBuilder getComponentBuilder() {
        return this.componentBuilder;
    }

}
