/*
 * Static helpers for common dialogs: warning and error message boxes, a stack-trace dialog, and
 * file-open choosers. Every file-open overload fills in defaults and funnels into the
 * seven-argument showOpenMultiFileDialog. The single-file variants request single selection and
 * unwrap the first element. A cancelled chooser yields null.
 */
package jp.drarelor.widget;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * メッセージ等の共通のダイアログ処理をサポートする。
 */
public class DialogUtils {

    private DialogUtils() {}

    /** 警告メッセージダイアログ */
    public static void showWarningMessageDialog(String message) {
        // A null parent lets JOptionPane fall back to its default frame.
        showWarningMessageDialog(null, message);
    }

    /** 警告メッセージダイアログ */
    public static void showWarningMessageDialog(
                Component parentComponent, String message) {
        // The message is wrapped in a JLabel, so it is rendered as a label component rather than
        // passed as a plain string.
        JOptionPane.showMessageDialog(parentComponent,
                    new JLabel(message),
                    "警告",
                    JOptionPane.WARNING_MESSAGE);
    }

    /** エラーメッセージダイアログ */
    public static void showErrorMessageDialog(String message) {
        showErrorMessageDialog(null, message);
    }

    /** エラーメッセージダイアログ */
    public static void showErrorMessageDialog(
                Component parentComponent, String message) {
        JOptionPane.showMessageDialog(parentComponent,
                    new JLabel(message),
                    "エラー",
                    JOptionPane.ERROR_MESSAGE);
    }

    /** 例外ダイアログ */
    public static void showExceptionDialog(Throwable e) {
        showExceptionDialog(null, e);
    }

    /** 例外ダイアログ */
    public static void showExceptionDialog(
                Component parentComponent, Throwable e) {
        // Without a parent the dialog gets a null owner frame; otherwise getFrameForComponent
        // finds the enclosing Frame.
        Frame frame = null;
        if (parentComponent != null) {
            frame = JOptionPane.getFrameForComponent(parentComponent);
        }
        ExceptionDialog dialog = new ExceptionDialog(frame, e);
        // The dialog is disposed right after showMessage returns, so each call builds and releases
        // its own dialog.
        dialog.showMessage();
        dialog.dispose();
    }

    /** ファイルオープン */
    public static File showOpenFileDialog(Component parentComponent,
                File currentDirectory,
                final String[] exts,
                final String description)
    {
        return showOpenFileDialog(parentComponent, currentDirectory, null, exts, description);
    }

    /** ファイルオープン */
    public static File showOpenFileDialog(Component parentComponent,
            File currentDirectory,
            File selectedFile,
            final String[] exts,
            final String description)
    {
        // A filter is built only when at least one extension is given; otherwise the chooser shows
        // only its accept-all filter.
        FileFilter fileFilter = null;
        if (exts != null && exts.length > 0) {
            fileFilter = new FileFilter() {
                public String getDescription() {
                    return description;
                }
                public boolean accept(File f) {
                    // Directories always pass so the user can still navigate into them.
                    if (f.isDirectory()) {
                        return true;
                    }
                    if (exts == null || exts.length == 0) {
                        return true;
                    }
                    for (int i = 0; i < exts.length; i++) {
                        // Only the file name is lower-cased, so extensions must be given in lower
                        // case. For example, {".txt"} accepts "Notes.TXT", because "notes.txt"
                        // ends with ".txt".
                        if (f.getName().toLowerCase().endsWith(exts[i])) {
                            return true;
                        }
                    }
                    return false;
                }
            };
        }
        if (fileFilter == null) {
            // With no extensions, an empty filter array is passed, with no default and the
            // accept-all filter on.
            return showOpenFileDialog(parentComponent,
                                        currentDirectory,
                                        selectedFile,
                                        new FileFilter[] {},
                                        null,
                                        true);
        }
        // The one filter is both added and made the default, while accept-all stays available.
        return showOpenFileDialog(parentComponent,
                                    currentDirectory,
                                    selectedFile,
                                    new FileFilter[] { fileFilter },
                                    fileFilter,
                                    true);
    }

    /** ファイルオープン */
    public static File showOpenFileDialog(Component parentComponent,
                File currentDirectory,
                FileFilter[] fileFilters,
                FileFilter defaultFilter,
                boolean acceptAllFileFilter)
    {
        return showOpenFileDialog(parentComponent,
                    currentDirectory,
                    null,
                    fileFilters,
                    defaultFilter,
                    acceptAllFileFilter);
    }

    /** ファイルオープン */
    public static File showOpenFileDialog(Component parentComponent,
                File currentDirectory,
                File selectedFile,
                FileFilter[] fileFilters,
                FileFilter defaultFilter,
                boolean acceptAllFileFilter)
    {
        File[] selectedFiles = null;
        if (selectedFile != null) {
            // A single preselected file is wrapped so the multi-file path can call
            // setSelectedFiles.
            selectedFiles = new File[]{selectedFile};
        }
        File[] files = showOpenMultiFileDialog(parentComponent,
                    currentDirectory,
                    selectedFiles,
                    fileFilters,
                    defaultFilter,
                    acceptAllFileFilter,
                    false
        );
        // Null covers a cancelled dialog; an empty array is treated the same way so callers only
        // check for null.
        if (files == null) {
            return null;
        }
        if (files.length == 0) {
            return null;
        }
        return files[0];
    }

    /** ファイルオープン（マルチセレクト） */
    public static File[] showOpenMultiFileDialog(Component parentComponent,
                File currentDirectory,
                FileFilter[] fileFilters,
                FileFilter defaultFilter,
                boolean acceptAllFileFilter)
    {
        // These overloads always allow multiple selection.
        return showOpenMultiFileDialog(parentComponent,
                    currentDirectory,
                    null,
                    fileFilters,
                    defaultFilter,
                    acceptAllFileFilter,
                    true
        );
    }

    /** ファイルオープン（マルチセレクト） */
    public static File[] showOpenMultiFileDialog(Component parentComponent,
                File currentDirectory,
                File[] selectedFiles,
                FileFilter[] fileFilters,
                FileFilter defaultFilter,
                boolean acceptAllFileFilter)
    {
        return showOpenMultiFileDialog(parentComponent,
                    currentDirectory,
                    selectedFiles,
                    fileFilters,
                    defaultFilter,
                    acceptAllFileFilter,
                    true
        );
    }

    /** ファイルオープン */
    public static File[] showOpenMultiFileDialog(Component parentComponent,
                File currentDirectory,
                FileFilter[] fileFilters,
                FileFilter defaultFilter,
                boolean acceptAllFileFilter,
                boolean multiSelection)
    {
        // Defaults only the preselection to none and keeps the caller's multiSelection flag.
        return showOpenMultiFileDialog(parentComponent,
                    currentDirectory,
                    null,
                    fileFilters,
                    defaultFilter,
                    acceptAllFileFilter,
                    multiSelection);
    }

    /** ファイルオープン */
    public static File[] showOpenMultiFileDialog(Component parentComponent,
                File currentDirectory,
                File[] selectedFiles,
                FileFilter[] fileFilters,
                FileFilter defaultFilter,
                boolean acceptAllFileFilter,
                boolean multiSelection)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(multiSelection);
        // JFileChooser treats a null directory as the user's default directory.
        chooser.setCurrentDirectory(currentDirectory);
        if (selectedFiles != null) {
            chooser.setSelectedFiles(selectedFiles);
        }
        // fileFilters must not be null; pass an empty array when no filters are wanted.
        for (int i = 0; i < fileFilters.length; i++) {
            chooser.addChoosableFileFilter(fileFilters[i]);
        }
        chooser.setAcceptAllFileFilterUsed(acceptAllFileFilter);
        if (defaultFilter != null) {
            // Set after the filters are added and accept-all is configured, so the default filter
            // is the one left selected.
            chooser.setFileFilter(defaultFilter);
        }
        if (chooser.showOpenDialog(parentComponent) == JFileChooser.APPROVE_OPTION) {
            if (multiSelection) {
                // In single-selection mode getSelectedFile is wrapped into a one-element array, so
                // both modes return the same shape.
                return chooser.getSelectedFiles();
            } else {
                return new File[]{chooser.getSelectedFile()};
            }
        }
        // Reached for cancel, error or window close.
        return null;
    }
}
