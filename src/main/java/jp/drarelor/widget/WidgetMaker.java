/*
 * Static helpers for the Swing front end, styled through JGoodies Looks. The create methods build
 * a toolbar, menu bar or popup menu and copy header style, border style and 3D hints from a
 * WidgetSettings into JGoodies client properties. getImage loads an image from the classpath and
 * getImageFile loads one from a file path, and both block on a MediaTracker until loading ends.
 * configureUI pushes global options and the theme, then installs the selected look and feel.
 * selectThemes maps a short name to a look-and-feel class, applies it through configureUI and
 * returns the settings it used. getWidgetConfig opens a configuration resource as a stream.
 */
package jp.drarelor.widget;

import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.image.ImageProducer;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**

    JGoodies Looks を利用したスタイルの変更は、ここに定義されたメソッドを使って実行されます。
 */
public class WidgetMaker {
    /**
     * Short names accepted by selectThemes, compared without regard to case.
     */
    public static String WINDOWS = "Windows";
    public static String PLASTIC = "Plastic";
    public static String PLASTIC3D = "Plastic3D";
    public static String PLASTICXP = "PlasticXP";

    public static void alert( Frame frame, String msg ) {
        JOptionPane.showMessageDialog(frame, msg );
    }

    /**

        設定に基づいたプロパティがセットされたJToolBarオブジェクトを作成して返します。
     */
    public static JToolBar createToolBar( WidgetSettings settings ){
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(true);
        toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

        // Apply the current settings to JGoodies components:
        toolBar.putClientProperty("jgoodies.headerStyle", settings.getToolBarHeaderStyle());
        // The Plastic and Windows border keys are both set, so the same toolbar is styled
        // whichever JGoodies look and feel is active.
        toolBar.putClientProperty("Plastic.borderStyle", settings.getToolBarPlasticBorderStyle());
        toolBar.putClientProperty("jgoodies.windows.borderStyle", settings.getToolBarWindowsBorderStyle());
        toolBar.putClientProperty("Plastic.is3D", settings.getToolBar3DHint());
        return toolBar;
    }

    /**

        設定に基づいたプロパティがセットされたJMenuBarオブジェクトを作成して返します。
     */
    public static JMenuBar createMenuBar( WidgetSettings settings ){
        JMenuBar mb = new JMenuBar();
        // Apply the current settings to JGoodies components:
        mb.putClientProperty("jgoodies.headerStyle", settings.getMenuBarHeaderStyle());
        mb.putClientProperty("Plastic.borderStyle", settings.getMenuBarPlasticBorderStyle());
        mb.putClientProperty("jgoodies.windows.borderStyle", settings.getMenuBarWindowsBorderStyle());
        mb.putClientProperty("Plastic.is3D", settings.getMenuBar3DHint());
        return mb;
    }

    /**

        設定に基づいたプロパティがセットされたJPopupMenuオブジェクトを作成して返します。
     */
    public static JPopupMenu createPopupMenu( WidgetSettings settings ){
        // Popup menus take their styling from the menu bar settings, as there are no separate
        // popup settings.
        JPopupMenu pm = new JPopupMenu();
        // Apply the current settings to JGoodies components:
        pm.putClientProperty("jgoodies.headerStyle", settings.getMenuBarHeaderStyle());
        pm.putClientProperty("Plastic.borderStyle", settings.getMenuBarPlasticBorderStyle());
        pm.putClientProperty("jgoodies.windows.borderStyle", settings.getMenuBarWindowsBorderStyle());
        pm.putClientProperty("Plastic.is3D", settings.getMenuBar3DHint());
        return pm;
    }

    /**

        設定に基づいたプロパティがセットされたJButtonオブジェクトを作成して返します。
     */
    public static JButton createImageButton( Container cont, String imageFile, String alt, String toolTipText, ActionListener listener ){
        Image image = getImage( cont, imageFile );
        // When the image cannot be loaded (empty name, missing resource or read error), the button
        // falls back to showing the alt text.
        JButton btn = ( image == null ) ? new JButton(alt) : new JButton(new ImageIcon(image));
        btn.setToolTipText(toolTipText);
        if( listener != null ) btn.addActionListener(listener);
        // The button is added to the container here, so callers must not add it again.
        cont.add(btn);
        return btn;
    }

    /**

        jarの内部から情報を読出すのに使用します。
     */
    public static Image getImage( Component component, String filename ){
        if( filename == null || filename.length() == 0 ) return null;
        Image image = null;
        try {
            Toolkit tk = Toolkit.getDefaultToolkit();
            // The name is resolved relative to WidgetMaker's package unless it starts with "/",
            // following Class.getResource.
            URL url = WidgetMaker.class.getResource(filename);
            if( url == null ) return null;
            MediaTracker mt = new MediaTracker(component);
            // The cast assumes the resource's content handler returns an ImageProducer, as it does
            // for the image formats the JDK recognises.
            image = tk.createImage((ImageProducer)url.getContent());
            mt.addImage(image, 0);
            try {
                // Blocks until loading completes or fails; an interrupt is swallowed and the
                // possibly incomplete image is still returned.
                mt.waitForID(0);
            } catch (InterruptedException ie)
            {
            }
        }catch( IOException ce ){
            // On a read error the user sees a dialog and null is returned, because image is still
            // unassigned.
            new ExceptionDialog( ce ).showMessage();
        }
        return image;
    }

    public static Image getImageFile( Component component, String filename ){
        if( filename == null || filename.length() == 0 ) return null;
        Image image = null;
        Toolkit tk = Toolkit.getDefaultToolkit();
        MediaTracker mt = new MediaTracker(component);
        // Unlike getImage, this reads from a file system path, not from the classpath.
        image = tk.createImage(filename);
        mt.addImage(image, 0);
        try {
            mt.waitForID(0);
        } catch (InterruptedException ie)
        {
        }
        return image;
    }

    /**

        JGoodies LookAndFeel のスタイルを変更する場合に使用します。
     */
    public static void configureUI( WidgetSettings settings ){
        Options.setDefaultIconSize(new Dimension(18, 18));
        Options.setUseNarrowButtons(settings.isUseNarrowButtons());
        Options.setTabIconsEnabled(settings.isTabIconsEnabled());
        // Global value involved in whether the setting popup menu drop shadows are used.
        UIManager.put("jgoodies.popupDropShadowEnabled", settings.isPopupDropShadowEnabled());

        // Update the theme in case it has changed.
        LookAndFeel selectedLaf = settings.getSelectedLookAndFeel();
        // instanceof also matches the Plastic3D and PlasticXP subclasses, so all three variants
        // receive the theme, tab style and focus colours.
        if (selectedLaf instanceof PlasticLookAndFeel) {
            PlasticLookAndFeel.setPlasticTheme(settings.getSelectedTheme());
            PlasticLookAndFeel.setTabStyle(settings.getPlasticTabStyle());
            PlasticLookAndFeel.setHighContrastFocusColorsEnabled(settings
                .isPlasticHighContrastFocusEnabled());
        } else if (selectedLaf.getClass() == MetalLookAndFeel.class) {
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        }

        // Uninstall the UI delegates of JRadioButton and JCheckBox before switching the LookAndFeel.
        JRadioButton rb = new JRadioButton();
        rb.getUI().uninstallUI(rb);
        JCheckBox cb = new JCheckBox();
        cb.getUI().uninstallUI(cb);

        try {
            // If the switch fails, an error dialog is shown and the previous look and feel stays
            // installed.
            UIManager.setLookAndFeel(selectedLaf);
        } catch (Exception e) {
            new ExceptionDialog(e).showMessage();
        }
    }

    public static WidgetSettings selectThemes( String shortName ){
        // Each call starts from the default settings, so options changed on an earlier settings
        // object are not carried over.
        WidgetSettings settings = WidgetSettings.createDefault();
        // JGoodies Looks のUIのクラス名
        //
        // JGoodies Windows LookAndFeel
        String className = null;
        if( WINDOWS.equalsIgnoreCase( shortName ) ){
            className = "com.jgoodies.looks.windows.WindowsLookAndFeel";
        }
        // PLASTIC
        else if( PLASTIC.equalsIgnoreCase( shortName ) ) {
            className = "com.jgoodies.looks.plastic.PlasticLookAndFeel";
        }
        // PLASTIC3D
        else if( PLASTIC3D.equalsIgnoreCase( shortName ) ) {
            className = "com.jgoodies.looks.plastic.Plastic3DLookAndFeel";
        }
        // PLASTICXP
        else if( PLASTICXP.equalsIgnoreCase( shortName ) ) {
            className = "com.jgoodies.looks.plastic.PlasticXPLookAndFeel";
        }
        else{
            // A name that is not one of the four short names is used as a full look-and-feel class
            // name. For example "plasticxp" becomes
            // com.jgoodies.looks.plastic.PlasticXPLookAndFeel, while
            // "javax.swing.plaf.metal.MetalLookAndFeel" passes through unchanged.
            className = shortName;
        }
        settings.setSelectedLookAndFeel( className );
        // The chosen look and feel is installed globally before the settings are returned.
        configureUI( settings );

        return settings;
    }

    public static InputStream getWidgetConfig( Class claz, String configName )
            throws IOException
    {
        // The name is resolved relative to claz, and the caller must close the returned stream. A
        // name that is not found gives FileNotFoundException.
        URL url = claz.getResource( configName );
        if( url == null )
            throw new FileNotFoundException( configName );
        return url.openStream();
    }
}
