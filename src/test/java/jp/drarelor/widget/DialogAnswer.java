/*
 * Lets a test answer a dialog that would otherwise block it. next starts a daemon thread that
 * polls all windows every 50 ms for up to 20 seconds; on the first showing JDialog it copies the
 * dialog's text and runs the given answer on the event dispatch thread. A test must call next
 * before the call that opens the dialog, then read text(), which waits on a latch for the watcher.
 * ok, cancel and choose are ready-made answers built on find, a depth-first search for the first
 * component of a type.
 */
package jp.drarelor.widget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Answers the next modal dialog from a watcher thread, as a person would, and keeps its text.
 */
public class DialogAnswer {
    /**
     * Counted down once the dialog is handled, so text() returns only after text is set; the latch
     * also makes the watcher's writes visible to the waiting thread.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile String text;

    public static DialogAnswer next(final Consumer<JDialog> how) {
        final DialogAnswer answer = new DialogAnswer();
        Thread watcher = new Thread(() -> {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        try {
                            // invokeAndWait runs the answer on the event dispatch thread, where
                            // Swing components are meant to be touched, and holds the watcher
                            // until the answer is done.
                            SwingUtilities.invokeAndWait(() -> {
                                // The text is read before the answer, because answering may
                                // dispose the dialog.
                                answer.text = textOf((JDialog) w);
                                how.accept((JDialog) w);
                                // A dialog the answer left open would block the test for good.
                                if (w.isShowing()) {
                                    answer.text = "left open: " + answer.text;
                                    w.dispose();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Counted down even when the answer threw, so text() does not sit out its
                        // full timeout.
                        answer.answered.countDown();
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, a watcher that never finds a dialog cannot keep the JVM running after the
        // tests end.
        watcher.setDaemon(true);
        watcher.start();
        return answer;
    }

    /** The text the dialog showed, once it has been answered; null when none came. */
    public String text() throws InterruptedException {
        // The 20-second wait matches how long the watcher searches.
        answered.await(20, TimeUnit.SECONDS);
        return text;
    }

    public static void ok(JDialog dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class);
        if (pane != null) {
            // Setting the value on the pane is what closes a dialog made by JOptionPane; a dialog
            // without a pane is simply disposed.
            pane.setValue(JOptionPane.OK_OPTION);
        } else {
            dialog.dispose();
        }
    }

    public static void cancel(JDialog dialog) {
        // Expects the dialog to contain a JOptionPane.
        find(dialog, JOptionPane.class).setValue(JOptionPane.CANCEL_OPTION);
    }

    public static Consumer<JDialog> choose(final Object value) {
        return dialog -> {
            JOptionPane pane = find(dialog, JOptionPane.class);
            // The input value is set first, so an input dialog returns it when OK closes it.
            pane.setInputValue(value);
            pane.setValue(JOptionPane.OK_OPTION);
        };
    }

    private static String textOf(JDialog dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class);
        if (pane != null) {
            Object message = pane.getMessage();
            // A JLabel message yields its text; any other message, such as a String, goes through
            // String.valueOf.
            return message instanceof JLabel ? ((JLabel) message).getText() : String.valueOf(message);
        }
        JTextArea area = find(dialog, JTextArea.class);
        // Without a pane, the first text area's contents are used, or the title when there is no
        // text area.
        return area == null ? dialog.getTitle() : area.getText();
    }

    public static <T> T find(Container container, Class<T> type) {
        // Children are searched in order, each child's subtree before its next sibling; the
        // container itself is not tested.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
