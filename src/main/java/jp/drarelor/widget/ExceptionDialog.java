/*
 * Shows a Throwable's full stack trace in a MessageDialog titled "例外情報", with an optional owner
 * frame. The trace is printed into a StringWriter and passed to setText.
 */
package jp.drarelor.widget;

import java.awt.Frame;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 例外ダイアログ
 */
public class ExceptionDialog extends MessageDialog {

    public ExceptionDialog(Throwable th) {
        this(null, th);
    }

    public ExceptionDialog(Frame frame, Throwable th) {
        super(frame, "例外情報");
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            th.printStackTrace(pw);
            pw.close();
            sw.close();
            setText(sw.toString());
        } catch (IOException e) {
            e.printStackTrace(System.err);
        }
    }

}
