/*
 * Bundle of look-and-feel options with fixed defaults. It covers header and border styles and 3D
 * hints for tool bars and menu bars, button and tab flags, a Plastic theme and tab style, and a
 * selected look and feel. The constructor is private, so instances come only from createDefault.
 * Every field except the look and feel keeps its initial value, because only the look and feel has
 * a setter. That field starts null and is set from a class name.
 */
package jp.drarelor.widget;

import javax.swing.LookAndFeel;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;

/**
 * WidgetMaker が JGoodies Looks の設定に使う値です。
 */
public class WidgetSettings {

    private HeaderStyle toolBarHeaderStyle = HeaderStyle.BOTH;
    private BorderStyle toolBarPlasticBorderStyle = BorderStyle.EMPTY;
    private BorderStyle toolBarWindowsBorderStyle = BorderStyle.EMPTY;
    private Boolean toolBar3DHint = Boolean.FALSE;

    private HeaderStyle menuBarHeaderStyle = HeaderStyle.BOTH;
    private BorderStyle menuBarPlasticBorderStyle = BorderStyle.EMPTY;
    private BorderStyle menuBarWindowsBorderStyle = BorderStyle.EMPTY;
    private Boolean menuBar3DHint = Boolean.FALSE;

    private boolean useNarrowButtons = true;
    private boolean tabIconsEnabled = true;
    private boolean popupDropShadowEnabled = false;

    /**
     * Made once for each instance, when the object is built, by Plastic's own default-theme
     * factory.
     */
    private PlasticTheme selectedTheme = PlasticLookAndFeel.createMyDefaultTheme();
    private String plasticTabStyle = PlasticLookAndFeel.TAB_STYLE_DEFAULT_VALUE;
    private boolean plasticHighContrastFocusEnabled = false;

    /**
     * Null until setSelectedLookAndFeel succeeds, so getSelectedLookAndFeel returns null before
     * then.
     */
    private LookAndFeel selectedLookAndFeel;

    private WidgetSettings() {
    }

    public static WidgetSettings createDefault() {
        return new WidgetSettings();
    }

    public HeaderStyle getToolBarHeaderStyle() {
        return toolBarHeaderStyle;
    }

    public BorderStyle getToolBarPlasticBorderStyle() {
        return toolBarPlasticBorderStyle;
    }

    public BorderStyle getToolBarWindowsBorderStyle() {
        return toolBarWindowsBorderStyle;
    }

    public Boolean getToolBar3DHint() {
        return toolBar3DHint;
    }

    public HeaderStyle getMenuBarHeaderStyle() {
        return menuBarHeaderStyle;
    }

    public BorderStyle getMenuBarPlasticBorderStyle() {
        return menuBarPlasticBorderStyle;
    }

    public BorderStyle getMenuBarWindowsBorderStyle() {
        return menuBarWindowsBorderStyle;
    }

    public Boolean getMenuBar3DHint() {
        return menuBar3DHint;
    }

    public boolean isUseNarrowButtons() {
        return useNarrowButtons;
    }

    public boolean isTabIconsEnabled() {
        return tabIconsEnabled;
    }

    public boolean isPopupDropShadowEnabled() {
        return popupDropShadowEnabled;
    }

    public PlasticTheme getSelectedTheme() {
        return selectedTheme;
    }

    public String getPlasticTabStyle() {
        return plasticTabStyle;
    }

    public boolean isPlasticHighContrastFocusEnabled() {
        return plasticHighContrastFocusEnabled;
    }

    public LookAndFeel getSelectedLookAndFeel() {
        return selectedLookAndFeel;
    }

    /**
     * The look and feel is made from the class name at once; a class that cannot be made is a
     * WidgetRuntimeException.
     */
    public void setSelectedLookAndFeel(String className) {
        try {
            // newInstance calls the public no-argument constructor. A class that is not a
            // LookAndFeel fails the cast with ClassCastException, and a null name makes
            // Class.forName throw NullPointerException; both are wrapped below.
            selectedLookAndFeel = (LookAndFeel) Class.forName(className).newInstance();
        } catch (Exception | LinkageError e) {
            throw new WidgetRuntimeException("Cannot create look and feel: " + className + ": " + e);
        }
    }
}
