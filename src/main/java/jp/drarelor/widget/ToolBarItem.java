/*
 * Defines one tool bar entry by a type string and an ID, with constants for the known types.
 * isSeparator compares against the separator type constant and returns false when the type is
 * null.
 */
package jp.drarelor.widget;

public class ToolBarItem extends WidgetItem {

    public static String BUTTON = "button";
    public static String TOGGLE_BUTTON = "togglebutton";
    public static String CHECKBOX_BUTTON = "checkbox";
    public static String SEPARATOR = "-";

    private String type;

    public ToolBarItem(String type, String id) {
        super(id);
        this.type = type;
    }

    public boolean isSeparator() {
        return SEPARATOR.equals(getType());
    }

    public String getType() {
        return type;
    }

}
