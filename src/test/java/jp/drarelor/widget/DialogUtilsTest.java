/*
 * Drives the message, exception and file dialogs of DialogUtils through DialogAnswer, which
 * answers each modal dialog from a watcher thread while the test thread is blocked inside the
 * DialogUtils call. Each answer is armed before the call it answers. Values an answer gathers into
 * arrays are read only after text() has waited for that answer to finish.
 */
package jp.drarelor.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void w10MessageAndExceptionDialogs() throws Exception {
        // Written by the answers on the dispatch thread and read here after text(), whose latch
        // makes the writes visible.
        final int[] types = new int[2];
        DialogAnswer answer = DialogAnswer.next(d -> {
            types[0] = DialogAnswer.find(d, JOptionPane.class).getMessageType();
            DialogAnswer.ok(d);
        });
        DialogUtils.showWarningMessageDialog("警告です");
        assertEquals("警告です", answer.text());
        answer = DialogAnswer.next(d -> {
            types[1] = DialogAnswer.find(d, JOptionPane.class).getMessageType();
            DialogAnswer.ok(d);
        });
        DialogUtils.showErrorMessageDialog(null, "エラーです");
        assertEquals("エラーです", answer.text());
        assertArrayEquals(new int[] {JOptionPane.WARNING_MESSAGE, JOptionPane.ERROR_MESSAGE}, types);

        // The dialog's own button closes it.
        answer = DialogAnswer.next(d -> ((JButton) ((Container) ((BorderLayout) d.getContentPane().getLayout())
            .getLayoutComponent(BorderLayout.SOUTH)).getComponent(0)).doClick());
        // The answer above finds the close button as the first component of the panel in the
        // BorderLayout south region of the content pane.
        DialogUtils.showExceptionDialog(new IllegalStateException("壊れました"));
        // The text begins like the exception's toString and holds its stack trace, including
        // frames of this test.
        assertTrue(answer.text().startsWith("java.lang.IllegalStateException: 壊れました"));
        assertTrue(answer.text().contains("at jp.drarelor.widget.DialogUtilsTest"));
    }

    @Test
    public void w10OpenFileDialogsFilterAndReturnTheChoice() throws Exception {
        final File dir = folder.getRoot();
        final File text = folder.newFile("a.txt");
        final File upper = folder.newFile("B.TXT");
        final File image = folder.newFile("c.png");
        // Slots: uppercase .TXT accepted, .png accepted, directory accepted, description matched.
        final boolean[] accepted = new boolean[4];
        DialogAnswer answer = DialogAnswer.next(d -> {
            JFileChooser chooser = DialogAnswer.find(d, JFileChooser.class);
            FileFilter filter = chooser.getFileFilter();
            accepted[0] = filter.accept(upper);
            accepted[1] = filter.accept(image);
            accepted[2] = filter.accept(dir);
            accepted[3] = "テキスト".equals(filter.getDescription());
            chooser.setSelectedFile(text);
            chooser.approveSelection();
        });
        // With one extension and a description, the filter accepts .txt in any letter case and
        // directories, rejects other files, and the chosen file is returned.
        assertEquals(text, DialogUtils.showOpenFileDialog(null, dir, new String[] {".txt"}, "テキスト"));
        // Called only to wait for the watcher, so the accepted array is complete before it is
        // checked.
        answer.text();
        assertTrue(accepted[0]);
        assertFalse(accepted[1]);
        assertTrue(accepted[2] && accepted[3]);

        answer = DialogAnswer.next(d -> DialogAnswer.find(d, JFileChooser.class).cancelSelection());
        // Null extensions and a null description are allowed; cancelling returns null.
        assertNull(DialogUtils.showOpenFileDialog(null, dir, null, null));
        answer.text();

        answer = DialogAnswer.next(d -> {
            JFileChooser chooser = DialogAnswer.find(d, JFileChooser.class);
            chooser.setSelectedFiles(new File[] {text, image});
            chooser.approveSelection();
        });
        // An empty filter array is accepted, and the chosen files come back in the order they were
        // selected.
        File[] files = DialogUtils.showOpenMultiFileDialog(null, dir, new FileFilter[0], null, true);
        answer.text();
        assertArrayEquals(new File[] {text, image}, files);
    }
}
