/*
 * Holds the properties of one action under an id fixed at construction and notifies
 * PropertyChangeListeners of each change. Each setter first stores the new value, then fires an
 * event named after the property with the old and new values. PropertyChangeSupport skips the
 * event when the two values are equal and non-null, so setting the same value twice notifies
 * listeners only once.
 */
package jp.drarelor.widget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * アクション定義
 */
public class ActionDef {

    private String id;
    private String text;
    private int mnemonic;
    private int key;
    private int modifier;
    private String icon;
    private String toolTips;
    private ActionFactory actionFactory;

    /**
     * Every setter fires a PropertyChangeEvent whose source is this definition.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The id has no setter, so it stays fixed for the definition's life.
     */
    public ActionDef(String id) {
        this.id = id;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        String old = this.text;
        this.text = text;
        // Fired after the field is set, so a listener that calls getText sees the new value.
        changeSupport.firePropertyChange("text", old, text);
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(int mnemonic) {
        int old = this.mnemonic;
        this.mnemonic = mnemonic;
        // The int overload of firePropertyChange fires only when the values differ; for example,
        // setMnemonic(0) on a new definition fires nothing because the field already starts at 0.
        changeSupport.firePropertyChange("mnemonic", old, mnemonic);
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        int old = this.key;
        this.key = key;
        changeSupport.firePropertyChange("key", old, key);
    }

    public int getModifier() {
        return modifier;
    }

    public void setModifier(int modifier) {
        int old = this.modifier;
        this.modifier = modifier;
        changeSupport.firePropertyChange("modifier", old, modifier);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        String old = this.icon;
        this.icon = icon;
        changeSupport.firePropertyChange("icon", old, icon);
    }

    public String getToolTips() {
        return toolTips;
    }

    public void setToolTips(String toolTips) {
        String old = this.toolTips;
        this.toolTips = toolTips;
        changeSupport.firePropertyChange("toolTips", old, toolTips);
    }

    public ActionFactory getActionFactory() {
        return actionFactory;
    }

    public void setActionFactory(ActionFactory actionFactory) {
        ActionFactory old = this.actionFactory;
        this.actionFactory = actionFactory;
        changeSupport.firePropertyChange("actionFactory", old, actionFactory);
    }
}
