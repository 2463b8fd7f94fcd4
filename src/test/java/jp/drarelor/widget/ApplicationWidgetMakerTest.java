/*
 * Tests the config loader and ApplicationWidgetMaker together against the test.xml resource next
 * to TestTarget. The loader caches one ApplicationConfig per URL. The maker turns a config's menu
 * bars, toolbars and popups into Swing widgets, makes Actions per action id and target, and keeps
 * built widgets in step with later config edits until they are released. setUp loads the shared
 * config and registers a second target under the id "other"; tearDown unloads it, so edits one
 * test makes to the cached config do not reach the next. Tests that rewrite XML work on copies in
 * a temporary folder.
 */
package jp.drarelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.drarelor.widget.event.ApplicationConfigAdapter;
import jp.drarelor.widget.event.ApplicationConfigEvent;
import jp.drarelor.widget.event.WidgetMakerAdapter;
import jp.drarelor.widget.event.WidgetMakerEvent;

public class ApplicationWidgetMakerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApplicationConfigLoader loader = ApplicationConfigLoader.getInstance();
    private ApplicationConfig config;
    /**
     * JUnit makes a new test object for each test, so both targets start with count zero and no
     * command.
     */
    private TestTarget target = new TestTarget();
    private TestTarget other = new TestTarget();
    private ApplicationWidgetMaker maker;

    @Before
    public void setUp() {
        config = loader.load(TestTarget.class, "test.xml");
        maker = new ApplicationWidgetMaker(target, WidgetMaker.PLASTIC, config);
        // Items whose target id is "other" send their actions to this second object; the rest go
        // to target.
        maker.setActionTargetObject("other", other);
    }

    @After
    public void tearDown() {
        loader.unload(config);
    }

    private URL write(String xml) throws Exception {
        // A fresh file each time gives a URL the loader has never cached.
        File file = folder.newFile();
        write(file, xml);
        return file.toURI().toURL();
    }

    private String testXml() throws Exception {
        // This needs the config's source URL to be a file; the bytes are decoded as SJIS, the
        // encoding write uses, so a rewritten copy keeps its Japanese text.
        return new String(Files.readAllBytes(new File(config.getSourceURL().toURI()).toPath()), "SJIS");
    }

    @Test
    public void w1LoadReadsTheConfigOncePerUrl() {
        ActionDef open = config.getAction("OPEN");
        assertEquals("開く", open.getText());
        assertEquals(79, open.getMnemonic());
        assertEquals(79, open.getKey());
        assertEquals(2, open.getModifier());
        assertEquals("icon.png", open.getIcon());
        assertEquals("ファイルを開きます", open.getToolTips());
        Menu file = config.getMenuBar("main").getMenu(0);
        // These sizes and positions are what the build and edit tests below rely on when they
        // index into the built widgets.
        assertEquals(5, file.getSize());
        assertTrue(file.getMenuItem(1).isSeparator());
        assertEquals("checkBoxButtonMenuItem", file.getMenuItem(2).getType());
        assertEquals("other", ((Menu) file.getMenuItem(4)).getMenuItem(0).getTargetId());
        assertEquals(ToolBarItem.BUTTON, config.getToolBar("main").getItem(0).getType());
        assertEquals(3, config.getPopupMenu("popup").getSize());
        assertNull(config.getMenuBar("none"));
        // Both the resource lookup and the URL lookup hit the cache and return the same instance.
        assertSame(config, loader.load(TestTarget.class, "test.xml"));
        assertSame(config, loader.load(config.getSourceURL()));
    }

    @Test
    public void w1LoadFailuresAreApplicationConfigExceptions() throws Exception {
        // A missing resource also surfaces as ApplicationConfigException.
        try {
            loader.load(TestTarget.class, "missing.xml");
            fail();
        } catch (ApplicationConfigException e) {
        }
        // An unclosed element, a repeated action id and an unknown action class are each rejected
        // at load time, and the failed URL is not cached.
        String[] broken = {
            "<config><action id=\"A\"></config>",
            "<config><action id=\"A\"/><action id=\"A\"/></config>",
            "<config><action id=\"A\" class=\"no.such.Action\"/></config>",
        };
        for (String xml : broken) {
            URL url = write(xml);
            try {
                loader.load(url);
                fail(xml);
            } catch (ApplicationConfigException e) {
                assertFalse(loader.hasConfig(url));
            }
        }
    }

    @Test
    public void w2ReloadRebuildsWidgetsInPlaceAndUnloadDropsTheCache() throws Exception {
        // The copy lives at a temporary URL, so rewriting it leaves test.xml and its cached config
        // untouched.
        URL url = write(testXml());
        ApplicationConfig copy = loader.load(url);
        ApplicationWidgetMaker m = new ApplicationWidgetMaker(target, WidgetMaker.PLASTIC, copy);
        m.setActionTargetObject("other", other);
        // The menu bar is built before the listener is added, so only the event from the reload is
        // recorded.
        JMenuBar bar = m.createMenuBar("main");
        final List<String> events = new ArrayList<String>();
        m.addWidgetMakerListener(new WidgetMakerAdapter() {
            public void widgetRestructed(WidgetMakerEvent event) {
                events.add("restructed");
            }
        });
        // Dropping the OPEN menu item shortens the file menu from five entries to four.
        write(new File(url.toURI()), testXml().replace("<menuitem id=\"OPEN\"/>", ""));
        // reload refills the same config object, and the maker rebuilds the existing menu bar in
        // place rather than making a new one, firing one restructed event.
        assertSame(copy, loader.reload(copy));
        assertSame(bar, m.getMenuBar("main"));
        assertEquals(4, bar.getMenu(0).getMenuComponentCount());
        assertEquals("[restructed]", events.toString());

        // Unloading by config forgets the URL, so the next load parses again and gives a new
        // object; unloading by URL then clears that one too.
        loader.unload(copy);
        assertFalse(loader.hasConfig(url));
        assertNotSame(copy, loader.load(url));
        loader.unload(url);
    }

    private static void write(File file, String xml) throws Exception {
        Files.write(file.toPath(), xml.getBytes("SJIS"));
    }

    @Test
    public void w3BuildMakesTheWidgetsOfTheConfig() {
        // Each create call builds new widgets from the current definitions of the config.
        JMenu file = maker.createMenuBar("main").getMenu(0);
        assertEquals("ファイル", file.getText());
        assertEquals('F', file.getMnemonic());
        Component[] items = file.getMenuComponents();
        assertEquals(5, items.length);
        JMenuItem open = (JMenuItem) items[0];
        assertEquals("開く", open.getText());
        assertEquals('O', open.getMnemonic());
        assertEquals(KeyStroke.getKeyStroke(79, 2), open.getAccelerator());
        assertTrue(open.getIcon() != null);
        // The action's tooltip is not put on the menu item, while the toolbar button below does
        // show it.
        assertNull(open.getToolTipText());
        assertTrue(items[1] instanceof JPopupMenu.Separator);
        assertTrue(items[2] instanceof JCheckBoxMenuItem);
        assertTrue(items[3] instanceof JRadioButtonMenuItem);
        assertEquals("リスナー", ((JMenu) items[4]).getItem(0).getText());

        Component[] buttons = maker.createToolBar("main").getComponents();
        assertEquals(4, buttons.length);
        // The OPEN button has an icon and shows empty text; a button whose action has no icon
        // keeps its text, as w6ActionEditsFireAndReachTheWidgets shows.
        assertEquals("", ((JButton) buttons[0]).getText());
        assertEquals("ファイルを開きます", ((JButton) buttons[0]).getToolTipText());
        assertTrue(buttons[1] instanceof JToolBar.Separator);
        assertTrue(buttons[2] instanceof JToggleButton);
        assertEquals("なにもしない", ((JButton) buttons[3]).getText());

        Component[] popup = maker.createPopupMenu("popup").getComponents();
        assertEquals(3, popup.length);
        assertTrue(popup[1] instanceof JPopupMenu.Separator);
        assertEquals("なにもしない", ((JMenu) popup[2]).getItem(0).getText());

        // A component builder on a menu item definition takes the action and the item and replaces
        // the default build; it applies to widgets built after it is set, here the second menu
        // bar.
        config.getMenuBar("main").getMenu(0).getMenuItem(3).setComponentBuilder(
            (action, item) -> new JMenuItem("built " + item.getId()));
        file = maker.createMenuBar("main").getMenu(0);
        assertEquals("built RADIO", file.getItem(3).getText());
    }

    @Test
    public void w4ActionsAreMadePerTargetAndCached() throws Exception {
        JMenuBar bar = maker.createMenuBar("main");
        JMenuItem open = bar.getMenu(0).getItem(0);
        // CountAction runs on target and records the action command, which is the action id.
        open.doClick();
        assertEquals(1, target.count);
        assertEquals("OPEN", target.lastCommand);
        ((JMenu) bar.getMenu(0).getItem(4)).getItem(0).doClick();
        // The submenu item clicked above targets other, whose PlainListener adds 100, while
        // target's count stays at 1.
        assertEquals(100, other.count);
        // Actions are cached per target: the same object comes back for target, a different one
        // for other.
        assertSame(open.getAction(), maker.getActionObject(bar, "OPEN"));
        assertNotSame(open.getAction(), maker.getActionObject(bar, other, "OPEN"));
        ((JButton) maker.createToolBar("main").getComponent(3)).doClick();
        assertEquals(1, target.count);

        // A target the action class cannot take: the failure is shown and nothing is cached.
        DialogAnswer answer = DialogAnswer.next(DialogAnswer::ok);
        // A String target matches no CountAction constructor, so the maker shows the
        // NoSuchMethodException in a dialog and returns null.
        assertNull(maker.getActionObject(bar, "wrong target", "OPEN"));
        assertTrue(answer.text().contains("NoSuchMethodException"));
        // With false the lookup returns null here, confirming that the failed call above cached
        // nothing for that target.
        assertNull(maker.getActionObject(bar, "wrong target", "OPEN", false));
    }

    @Test
    public void w5SelectedValueDrivesCheckAndToggleItems() throws Exception {
        JMenuBar bar = maker.createMenuBar("main");
        Action check = maker.getActionObject(bar, "CHECK");
        // The value is set before the toolbar exists, so the new toggle button takes its first
        // state from the action.
        check.putValue(ApplicationWidgetMaker.SELECTED_ACTION_KEY, Boolean.TRUE);
        JToolBar toolBar = maker.createToolBar("main");
        JToggleButton toggle = (JToggleButton) toolBar.getComponent(2);
        JMenuItem item = bar.getMenu(0).getItem(2);
        // The toggle button and the check item share the CHECK action and both follow its selected
        // value.
        assertTrue(toggle.isSelected());
        assertTrue(item.isSelected());
        check.putValue(ApplicationWidgetMaker.SELECTED_ACTION_KEY, Boolean.FALSE);
        assertFalse(toggle.isSelected());
        assertFalse(item.isSelected());
        // A released button no longer follows its action.
        maker.releaseToolBar("main");
        check.putValue(ApplicationWidgetMaker.SELECTED_ACTION_KEY, Boolean.TRUE);
        assertFalse(toggle.isSelected());
        assertTrue(item.isSelected());
        // ... and the maker lets it go.
        WeakReference<JToggleButton> released = new WeakReference<JToggleButton>(toggle);
        toggle = null;
        toolBar = null;
        // Up to 50 collections with 20 ms pauses, about a second; the reference clears once
        // nothing reachable, including the maker and the action's listeners, still holds the
        // button.
        for (int i = 0; i < 50 && released.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(released.get());
        maker.releaseMenuBar("main");
        check.putValue(ApplicationWidgetMaker.SELECTED_ACTION_KEY, Boolean.FALSE);
        // Releasing the menu bar detaches its check item too, so it stays selected after the value
        // turns false.
        assertTrue(item.isSelected());
    }

    @Test
    public void w6MenuEditsReachTheBuiltMenus() {
        JMenuBar bar = maker.createMenuBar("main");
        JMenu file = bar.getMenu(0);
        Menu fileDef = config.getMenuBar("main").getMenu(0);
        // Appending a definition puts a built item at the end of the file menu, index 5.
        fileDef.addMenuItem(new MenuItem(MenuItem.MENUITEM, "NOTHING"));
        assertEquals("なにもしない", file.getItem(5).getText());
        // Inserting at 0 shifts the rest: the menu becomes check box, OPEN, separator, CHECK,
        // RADIO, submenu, NOTHING, seven entries.
        fileDef.addMenuItem(0, new MenuItem(MenuItem.CHECKBOX_BUTTON_MENUITEM, "RADIO"));
        assertTrue(file.getMenuComponent(0) instanceof JCheckBoxMenuItem);
        // setMenuItem swaps the entry in place, so the count stays at seven.
        fileDef.setMenuItem(0, new MenuItem(MenuItem.MENUITEM, "NOTHING"));
        assertEquals(7, file.getMenuComponentCount());
        assertFalse(file.getMenuComponent(0) instanceof JCheckBoxMenuItem);
        assertEquals("なにもしない", file.getItem(0).getText());
        // Separators, built or added, go and come like other items.
        fileDef.removeMenuItem(2);
        // The removal above took index 2, the original separator, leaving six entries;
        // addSeparator appends one at index 6.
        fileDef.addSeparator();
        assertEquals(7, file.getMenuComponentCount());
        assertTrue(file.getMenuComponent(6) instanceof JPopupMenu.Separator);
        assertEquals(1, countSeparators(file.getMenuComponents()));
        fileDef.removeMenuItem(6);
        assertEquals(0, countSeparators(file.getMenuComponents()));

        // A menu added to the bar definition appears on the built bar with its configured text.
        config.getMenuBar("main").addMenu(new Menu("SUB"));
        assertEquals("サブ", bar.getMenu(1).getText());
        config.getMenuBar("main").removeMenu(1);
        assertEquals(1, bar.getMenuCount());
    }

    /**
     * Counts both separator kinds, so the same helper serves menus, popups and toolbars.
     */
    private static int countSeparators(Component[] components) {
        int n = 0;
        for (Component c : components) {
            if (c instanceof JPopupMenu.Separator || c instanceof JToolBar.Separator) n++;
        }
        return n;
    }

    @Test
    public void w6ToolBarAndPopupEditsReachTheBuiltWidgets() {
        JToolBar toolBar = maker.createToolBar("main");
        ToolBar toolBarDef = config.getToolBar("main");
        // The toolbar starts as OPEN button, separator, CHECK toggle, NOTHING button, so the added
        // separator lands at index 4.
        toolBarDef.addSeparator();
        assertTrue(toolBar.getComponent(4) instanceof JToolBar.Separator);
        // Removing index 1 drops the built separator; the added one then sits at 3, and removing
        // it leaves none.
        toolBarDef.removeItem(1);
        toolBarDef.removeItem(3);
        assertEquals(0, countSeparators(toolBar.getComponents()));
        // Replacing item 0 with a toggle definition swaps the built button for a toggle; adding
        // OPEN afterwards brings the count back to four.
        toolBarDef.setItem(0, new ToolBarItem(ToolBarItem.TOGGLE_BUTTON, "CHECK"));
        assertTrue(toolBar.getComponent(0) instanceof JToggleButton);
        toolBarDef.addItem("OPEN", ToolBarItem.BUTTON);
        assertEquals(4, toolBar.getComponentCount());

        JPopupMenu popup = maker.createPopupMenu("popup");
        PopupMenu popupDef = config.getPopupMenu("popup");
        // The popup goes from three entries to four and back to three, losing its only separator
        // at index 1.
        popupDef.addMenuItem(new MenuItem(MenuItem.MENUITEM, "NOTHING"));
        popupDef.removeMenuItem(1);
        assertEquals(3, popup.getComponentCount());
        assertEquals(0, countSeparators(popup.getComponents()));
    }

    @Test
    public void w6ActionEditsFireAndReachTheWidgets() {
        final List<Integer> types = new ArrayList<Integer>();
        config.addApplicationConfigListener(new ApplicationConfigAdapter() {
            public void actionAppended(ApplicationConfigEvent event) {
                types.add(event.getType());
            }
            public void actionRemoved(ApplicationConfigEvent event) {
                types.add(event.getType());
            }
            public void actionChanged(ApplicationConfigEvent event) {
                types.add(event.getType());
            }
        });
        JMenu file = maker.createMenuBar("main").getMenu(0);
        JToolBar toolBar = maker.createToolBar("main");
        // The random id carries the given prefix and is not yet used by any action.
        ActionDef def = new ActionDef(config.getNewRandomActionID("NEW_"));
        assertTrue(def.getId().startsWith("NEW_"));
        assertNull(config.getAction(def.getId()));
        def.setText("新規");
        // The factory makes CountAction instances, so a click reaches target just as OPEN does.
        def.setActionFactory(new DefaultActionFactory(TestTarget.CountAction.class));
        config.addAction(def);
        config.getMenuBar("main").getMenu(0).addMenuItem(new MenuItem(MenuItem.MENUITEM, def.getId()));
        config.getToolBar("main").addItem(def.getId(), ToolBarItem.BUTTON);
        // Definitions added after the widgets were built still reach them: the new item is sixth
        // in the file menu and the new button fifth on the toolbar.
        assertEquals("新規", file.getItem(5).getText());
        // Changing the definition's text updates both the built item and the built button.
        def.setText("変更");
        assertEquals("変更", file.getItem(5).getText());
        // A button whose action has no icon keeps showing its text.
        assertEquals("変更", ((JButton) toolBar.getComponent(4)).getText());
        file.getItem(5).doClick();
        assertEquals(def.getId(), target.lastCommand);
        config.removeAction(def.getId());
        assertNull(config.getAction(def.getId()));
        // Three events in the order of the edits, one each for addAction, setText and
        // removeAction.
        assertEquals("[1, 3, 2]", types.toString());
    }

    @Test
    public void w7LookUpsAndEvents() {
        final List<Integer> types = new ArrayList<Integer>();
        final List<Component> changed = new ArrayList<Component>();
        // changed collects only the appended, removed and changed events, while registration
        // events add to types alone, so the indexes of the two lists do not line up.
        maker.addWidgetMakerListener(new WidgetMakerAdapter() {
            public void widgetAppended(WidgetMakerEvent event) {
                widgetChanged(event);
            }
            public void widgetRemoved(WidgetMakerEvent event) {
                widgetChanged(event);
            }
            public void widgetChanged(WidgetMakerEvent event) {
                types.add(event.getType());
                changed.add(event.getComponent());
            }
            public void componentRegistered(WidgetMakerEvent event) {
                types.add(event.getType());
            }
            public void componentUnregistered(WidgetMakerEvent event) {
                types.add(event.getType());
            }
        });
        JMenuBar bar = maker.createMenuBar("main");
        JToolBar toolBar = maker.createToolBar("main");
        JPopupMenu popup = maker.createPopupMenu("popup");
        assertSame(bar, maker.getMenuBar("main"));
        assertSame(toolBar, maker.getToolBar("main"));
        assertSame(popup, maker.getPopupMenu("popup"));
        assertNull(maker.getToolBar("none"));
        // Three built components use OPEN across the menu bar, toolbar and popup; filtering by
        // class narrows this and returns an array of that class.
        assertEquals(3, maker.getComponentsByActionID("OPEN").length);
        Component[] buttons = maker.getComponentsByActionID("OPEN", JButton.class);
        assertTrue(buttons instanceof JButton[]);
        assertEquals(1, buttons.length);
        assertSame(buttons[0], maker.getComponentByActionID("OPEN", JButton.class));
        assertNull(maker.getComponentByActionID("none"));
        // With false the lookup finds the action the button already has.
        assertSame(((JButton) buttons[0]).getAction(), maker.getActionObject(toolBar, "OPEN", false));
        assertTrue(maker.getActionTargetSet().contains(target));
        assertTrue(maker.getActions().containsAll(maker.getActions(target)));
        assertTrue(maker.getActions().contains(((JButton) buttons[0]).getAction()));
        try {
            // A class that is not a component is refused with WidgetRuntimeException.
            maker.getComponentsByActionID("OPEN", String.class);
            fail();
        } catch (WidgetRuntimeException e) {
        }
        types.clear();
        // Releasing forgets the toolbar and unregisters its components, so OPEN no longer finds a
        // button.
        maker.releaseToolBar("main");
        assertNull(maker.getToolBar("main"));
        assertEquals(0, maker.getComponentsByActionID("OPEN", JButton.class).length);
        assertEquals("[6, 6, 6, 6]", types.toString());
        // A released bar takes no more config edits.
        int count = toolBar.getComponentCount();
        // The new definition item is neither added to the released bar nor registered with the
        // maker.
        config.getToolBar("main").addItem(new ToolBarItem(ToolBarItem.BUTTON, "OPEN"));
        assertEquals(count, toolBar.getComponentCount());
        assertEquals(0, maker.getComponentsByActionID("OPEN", JButton.class).length);

        // Live edits of a built menu tell what they added, put in place and removed.
        types.clear();
        // Four edits give nine events; the replacement made by setMenuItem is reported in two
        // change entries, and the item added last in one.
        Menu fileDef = config.getMenuBar("main").getMenu(0);
        fileDef.addMenuItem(new MenuItem(MenuItem.MENUITEM, "NOTHING"));
        fileDef.setMenuItem(5, new MenuItem(MenuItem.MENUITEM, "OPEN"));
        Component replacement = bar.getMenu(0).getMenuComponent(5);
        fileDef.removeMenuItem(5);
        fileDef.addMenuItem(new MenuItem(MenuItem.MENUITEM, "NOTHING"));
        assertEquals("[5, 1, 6, 5, 3, 6, 2, 5, 1]", types.toString());
        assertSame(replacement, changed.get(1));
        assertSame(replacement, changed.get(2));
        assertSame(bar.getMenu(0).getMenuComponent(5), changed.get(3));
    }
}
