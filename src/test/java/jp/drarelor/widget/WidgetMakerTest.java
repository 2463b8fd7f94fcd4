/*
 * Checks the static helpers of WidgetMaker: choosing a look and feel, styling bars and popups,
 * loading images, building image buttons, opening config streams and showing alerts. selectThemes
 * changes the global UIManager state, so the look and feel left by one test stays in place for
 * later code in the same JVM.
 */
package jp.drarelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

public class WidgetMakerTest {

    @Test
    public void w8SelectThemesInstallsTheLookAndFeelAndStylesWidgets() {
        // selectThemes accepts a short name, a WidgetMaker constant or a full look-and-feel class
        // name, installs the result in UIManager and returns the settings it used.
        WidgetSettings settings = WidgetMaker.selectThemes("plasticxp");
        assertTrue(UIManager.getLookAndFeel() instanceof PlasticXPLookAndFeel);
        assertSame(settings.getSelectedLookAndFeel(), UIManager.getLookAndFeel());
        WidgetMaker.selectThemes(WidgetMaker.PLASTIC3D);
        assertTrue(UIManager.getLookAndFeel() instanceof Plastic3DLookAndFeel);
        WidgetMaker.selectThemes(MetalLookAndFeel.class.getName());
        assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
        try {
            // An unknown class name comes back as WidgetRuntimeException.
            WidgetMaker.selectThemes("no.such.LookAndFeel");
            fail();
        } catch (WidgetRuntimeException e) {
        }
        // Each widget carries the very style objects of the settings as client properties,
        // compared here by identity.
        assertSame(settings.getToolBarHeaderStyle(),
            WidgetMaker.createToolBar(settings).getClientProperty("jgoodies.headerStyle"));
        assertSame(settings.getMenuBarPlasticBorderStyle(),
            WidgetMaker.createMenuBar(settings).getClientProperty("Plastic.borderStyle"));
        assertSame(settings.getMenuBar3DHint(),
            WidgetMaker.createPopupMenu(settings).getClientProperty("Plastic.is3D"));
    }

    @Test
    public void w8ImagesButtonsAndConfigStreams() throws Exception {
        JPanel panel = new JPanel();
        // An empty name and a missing resource both give null rather than throwing.
        assertNull(WidgetMaker.getImage(panel, ""));
        assertNull(WidgetMaker.getImage(panel, "missing.png"));
        // icon.png sits beside the WidgetMaker class and is 16 pixels wide; the file path form
        // must load the same image.
        assertEquals(16, WidgetMaker.getImage(panel, "icon.png").getWidth(null));
        String path = new File(WidgetMaker.class.getResource("icon.png").toURI()).getPath();
        assertEquals(16, WidgetMaker.getImageFile(panel, path).getWidth(null));

        final int[] clicks = {0};
        // When the image is missing the button falls back to the alternative text; both buttons
        // are added to the panel, and a null tooltip and null listener are accepted.
        JButton text = WidgetMaker.createImageButton(panel, "missing.png", "代替", "ヒント", e -> clicks[0]++);
        JButton image = WidgetMaker.createImageButton(panel, "icon.png", "代替", null, null);
        assertEquals("代替", text.getText());
        assertEquals("ヒント", text.getToolTipText());
        assertTrue(image.getIcon() != null);
        assertEquals(2, panel.getComponentCount());
        text.doClick();
        assertEquals(1, clicks[0]);

        try (InputStream in = WidgetMaker.getWidgetConfig(TestTarget.class, "test.xml")) {
            // The stream is the raw config file, so its first byte is the XML '<'.
            assertEquals('<', in.read());
        }
    }

    @Test
    public void w8AlertShowsTheMessage() throws Exception {
        // Armed before alert, whose modal dialog would otherwise block the test.
        DialogAnswer answer = DialogAnswer.next(DialogAnswer::ok);
        WidgetMaker.alert(null, "注意してください");
        assertEquals("注意してください", answer.text());
    }
}
