/*
 * Exercises how Application makes, lists and removes the frames and windows it builds from a
 * window class given to its constructor. Each test wraps one class in an Application through the
 * application helper, asks it to create a window, and checks the counts, lists and listener
 * events. The nested classes are minimal window types whose constructors take the Application, and
 * optionally an argument array, so a test can see which constructor createFrame picked. A window
 * class whose config cannot be loaded must end with a dialog, no widget maker and a hidden frame.
 */
package jp.drarelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JWindow;

import org.junit.Test;

import jp.drarelor.widget.event.ApplicationFrameEvent;
import jp.drarelor.widget.event.ApplicationFrameListener;
import jp.drarelor.widget.sample.SampleFrame;

public class ApplicationTest {

    /**
     * Keeps the array passed to createFrame; the one-argument constructor leaves args null, so a
     * test can tell which constructor ran.
     */
    public static class ArgsFrame extends JFrame {
        public String[] args;
        public ArgsFrame(Application application, String[] args) {
            this.args = args;
        }
        public ArgsFrame(Application application) {
            this.args = null;
        }
    }

    public static class PlainWindow extends JWindow {
        public PlainWindow(Application application) {
        }
    }

    /** Looks for config.xml beside this test, where there is none. */
    public static class MisplacedSampleFrame extends SampleFrame {
        public MisplacedSampleFrame(Application application) {
            super(application);
        }
    }

    /**
     * The empty braces make an anonymous subclass, and the raw Class parameter lets a non-window
     * class such as String be passed in as well.
     */
    private static Application application(Class windowClass) {
        return new Application(WidgetMaker.PLASTIC, windowClass) {};
    }

    @Test
    public void w9FramesAndWindowsAreMadeListedAndRemoved() {
        Application app = application(ArgsFrame.class);
        final List<String> events = new ArrayList<String>();
        app.addApplicationFrameListener(new ApplicationFrameListener() {
            public void frameAppended(ApplicationFrameEvent ev) {
                events.add("appended " + ev.getJFrame().getClass().getSimpleName());
            }
            public void frameRemoved(ApplicationFrameEvent ev) {
                events.add("removed");
            }
        });
        // Passing an argument array makes createFrame use the two-argument constructor, so args
        // holds {"a"}.
        ArgsFrame frame = (ArgsFrame) app.createFrame(new String[] {"a"});
        assertEquals("a", frame.args[0]);
        assertEquals(1, app.getFrameCount());
        assertSame(frame, app.getFrameList().get(0));
        app.removeFrame(frame);
        assertEquals(0, app.getFrameCount());
        // The listener saw one append, which named the frame's class, and then one removal.
        assertEquals("[appended ArgsFrame, removed]", events.toString());

        Application windows = application(PlainWindow.class);
        Window window = windows.createWindow();
        assertTrue(window instanceof PlainWindow);
        assertEquals(1, windows.getWindowCount());
        windows.removeWindow(window);
        assertEquals(0, windows.getWindowList().size());

        // String is not a window class, so createFrame gives null and registers nothing.
        Application none = application(String.class);
        assertNull(none.createFrame());
        assertEquals(0, none.getFrameCount());
    }

    @Test
    public void s9AConfigThatCannotBeLoadedIsShown() throws Exception {
        // The answer is armed before createFrame, because the error dialog shown while the frame
        // loads its config is modal and would otherwise block this thread.
        DialogAnswer answer = DialogAnswer.next(DialogAnswer::ok);
        Application app = application(MisplacedSampleFrame.class);
        SampleFrame frame = (SampleFrame) app.createFrame();
        assertTrue(answer.text().contains("Resource not found"));
        assertTrue(answer.text().contains("ApplicationConfigException"));
        // After the failed load the frame has no widget maker and is left hidden.
        assertNull(frame.getWidgetMaker());
        assertFalse(frame.isVisible());
        app.removeFrame(frame);
    }
}
