/*
 * Tests the sample Swing application by driving it through its menus. setUp resets the loaded
 * config and builds a Sample with one frame. Each test clicks menu items by action ID and answers
 * the dialogs they open through DialogAnswer. It then checks the menus, the actions in the shared
 * ApplicationConfig, and the window state. tearDown removes every frame the test left registered.
 */
package jp.drarelor.widget.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import jp.drarelor.widget.ApplicationConfig;
import jp.drarelor.widget.ApplicationConfigLoader;
import jp.drarelor.widget.DialogAnswer;

public class SampleTest {
    /**
     * The application under test, which owns the list of frames that tearDown empties.
     */
    private Sample sample;
    /**
     * The first frame, made in setUp; it already counts in getFrameCount, so opening one more
     * window gives a count of 2.
     */
    private SampleFrame frame;

    @Before
    public void setUp() {
        // Every test starts from config.xml as shipped.
        ApplicationConfigLoader.getInstance().unload(SampleFrame.class.getResource("config.xml"));
        sample = new Sample();
        frame = (SampleFrame) sample.createFrame();
    }

    @After
    public void tearDown() {
        // removeFrame takes frames out of the list being walked, so the loop walks a copy made
        // beforehand.
        for (Object w : new ArrayList<Object>(sample.getFrameList())) {
            sample.removeFrame((JFrame) w);
        }
    }

    /**
     * The menu bound to the TEST action, where appended and inserted items land.
     */
    private static JMenu testMenu(SampleFrame f) {
        return (JMenu) f.getWidgetMaker().getComponentByActionID("TEST");
    }

    /** Chooses the menu item of the action, answers the dialog it opens, and returns its text. */
    private String choose(String actionId, Consumer<JDialog> how) throws Exception {
        // The answer is prepared before the click that opens the dialog, and its text is read only
        // after the click returns.
        DialogAnswer answer = DialogAnswer.next(how);
        ((AbstractButton) frame.getWidgetMaker().getComponentByActionID(actionId, JMenuItem.class)).doClick();
        return answer.text();
    }

    private String append(String actionId) throws Exception {
        String message = choose(actionId, DialogAnswer::ok);
        // Keeps the text from "CUSTOM_" to the end, which is the new action ID; for example "added
        // CUSTOM_1" gives "CUSTOM_1".
        return message.substring(message.indexOf("CUSTOM_"));
    }

    @Test
    public void s1StartShowsTheWindowOfConfigXml() throws Exception {
        // The window started by main is found among all AWT frames as a visible SampleFrame; if
        // several match, the last one found is used.
        Sample.main(new String[0]);
        SampleFrame shown = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof SampleFrame && f.isVisible()) shown = (SampleFrame) f;
        }
        assertEquals(new Dimension(800, 600), shown.getSize());
        assertTrue(UIManager.getLookAndFeel() instanceof PlasticXPLookAndFeel);
        JMenuBar bar = shown.getJMenuBar();
        assertEquals("ファイル", bar.getMenu(0).getText());
        assertEquals("テスト", bar.getMenu(1).getText());
        BorderLayout layout = (BorderLayout) shown.getContentPane().getLayout();
        assertSame(shown.getWidgetMaker().getToolBar("default"), layout.getLayoutComponent(BorderLayout.NORTH));
        JScrollPane center = (JScrollPane) layout.getLayoutComponent(BorderLayout.CENTER);
        assertTrue(center.getViewport().getView() instanceof JTextArea);
        // A closing event must leave the window no longer displayable, which shows it was
        // disposed.
        shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
        assertFalse(shown.isDisplayable());
    }

    @Test
    public void s2NewOpensAnotherWindowOnTheSameConfig() throws Exception {
        ((AbstractButton) frame.getWidgetMaker().getComponentByActionID("NEW", JMenuItem.class)).doClick();
        // One is the frame from setUp, the other the one NEW opened; both must hold the very same
        // config object.
        assertEquals(2, sample.getFrameCount());
        SampleFrame second = (SampleFrame) sample.getFrameList().get(1);
        assertTrue(second.isVisible());
        assertSame(frame.getWidgetMaker().getApplicationConfig(), second.getWidgetMaker().getApplicationConfig());
    }

    @Test
    public void s3AppendAddsAnItemToEveryWindowThatRunsTestAction() throws Exception {
        // The second window exists before the append, so the test shows that windows already open
        // receive the new item too.
        SampleFrame second = (SampleFrame) sample.createFrame();
        String id = append("APPEND_MENUITEM");
        assertTrue(id.length() > "CUSTOM_".length());
        for (SampleFrame f : new SampleFrame[] {frame, second}) {
            JMenu menu = testMenu(f);
            JMenuItem item = menu.getItem(menu.getItemCount() - 1);
            assertEquals("テスト", item.getText());
            assertEquals(id, item.getActionCommand());
        }
        DialogAnswer answer = DialogAnswer.next(DialogAnswer::ok);
        // Clicking the item in the second window runs the new action, whose dialog text ends with
        // its ID.
        testMenu(second).getItem(testMenu(second).getItemCount() - 1).doClick();
        assertTrue(answer.text().endsWith(id));
    }

    @Test
    public void s4AppendCheckBoxAddsAnItemWhoseCheckFollowsItsAction() throws Exception {
        append("APPEND_CHECKBOX_MENUITEM");
        JMenu menu = testMenu(frame);
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) menu.getItem(menu.getItemCount() - 1);
        assertFalse(item.isSelected());
        item.doClick();
        assertTrue(item.isSelected());
        // The check state is kept in the action's "selected" value, not only in the menu item.
        assertEquals(Boolean.TRUE, item.getAction().getValue("selected"));
        item.doClick();
        assertFalse(item.isSelected());
    }

    @Test
    public void s5InsertPutsANewItemAtTheChosenPlace() throws Exception {
        append("APPEND_MENUITEM");
        // Two appends make the second ID the last item, with another custom item before it.
        String place = append("APPEND_MENUITEM");
        JMenu menu = testMenu(frame);
        int count = menu.getItemCount();
        assertEquals(place, menu.getItem(count - 1).getActionCommand());
        final DialogAnswer[] inserted = new DialogAnswer[1];
        // The first dialog picks the place; the next answer is prepared inside the handler because
        // the insert then opens a second dialog that reports the new ID.
        choose("INSERT_MENUITEM", d -> {
            DialogAnswer.choose(place).accept(d);
            inserted[0] = DialogAnswer.next(DialogAnswer::ok);
        });
        String message = inserted[0].text();
        String id = message.substring(message.indexOf("CUSTOM_"));
        // The new item goes just before the chosen place, so it takes index count-1 and the place
        // moves to index count.
        assertEquals(count + 1, menu.getItemCount());
        assertEquals(id, menu.getItem(count - 1).getActionCommand());
        assertEquals(place, menu.getItem(count).getActionCommand());

        // Cancelling the choice must insert nothing.
        choose("INSERT_MENUITEM", DialogAnswer::cancel);
        assertEquals(count + 1, menu.getItemCount());
    }

    @Test
    public void s6RemoveTakesAwayTheChosenItemAndItsAction() throws Exception {
        String id = append("APPEND_MENUITEM");
        JMenu menu = testMenu(frame);
        int count = menu.getItemCount();
        choose("REMOVE_MENUITEM", DialogAnswer::cancel);
        assertEquals(count, menu.getItemCount());
        // Removing by ID must drop the menu item, the action in the config and every component
        // bound to it.
        choose("REMOVE_MENUITEM", DialogAnswer.choose(id));
        assertEquals(count - 1, menu.getItemCount());
        ApplicationConfig config = frame.getWidgetMaker().getApplicationConfig();
        assertNull(config.getAction(id));
        assertEquals(0, frame.getWidgetMaker().getComponentsByActionID(id).length);
    }

    @Test
    public void s7CheckToggleIsShownAlsoAfterReload() throws Exception {
        ((AbstractButton) frame.getWidgetMaker().getComponentByActionID("TEST_CHECKBOX", JCheckBoxMenuItem.class)).doClick();
        assertTrue(frame.isCheck());
        assertCheckShown(true);
        // The check state must survive a reload of the config, and then the toolbar toggle must be
        // able to clear it.
        ApplicationConfigLoader.getInstance().reload(frame.getWidgetMaker().getApplicationConfig());
        assertCheckShown(true);
        ((AbstractButton) frame.getWidgetMaker().getComponentByActionID("TEST_CHECKBOX", JToggleButton.class)).doClick();
        assertFalse(frame.isCheck());
        assertCheckShown(false);
    }

    private void assertCheckShown(boolean check) {
        // An empty array would pass this loop without any check, so the length is asserted as
        // well.
        for (Component c : frame.getWidgetMaker().getComponentsByActionID("TEST_CHECKBOX")) {
            assertEquals(check, ((AbstractButton) c).isSelected());
        }
        // Two components are expected, the check menu item and the toolbar toggle button.
        assertEquals(2, frame.getWidgetMaker().getComponentsByActionID("TEST_CHECKBOX").length);
    }

    @Test
    public void s8CloseHidesRemovesAndDisposesTheWindow() {
        // The frame is made visible first so that the test can see the close hide it.
        frame.setVisible(true);
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isVisible());
        assertEquals(0, sample.getFrameCount());
        assertFalse(frame.isDisplayable());
    }
}
