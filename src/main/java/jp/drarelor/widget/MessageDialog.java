/*
 * Modal dialog showing read-only text in a 20-row, 60-column scrolling area, with a single close
 * button that disposes it.
 */
package jp.drarelor.widget;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * スクロールできるテキストを表示するモーダルダイアログ
 */
public class MessageDialog extends JDialog {

    private JTextArea textArea = new JTextArea(20, 60);

    public MessageDialog(Frame owner, String title) {
        super(owner, title, true);
        // Closing the window disposes the dialog, the same as the button does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        textArea.setEditable(false);
        JButton closeButton = new JButton("閉じる");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(closeButton);
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // pack runs before setLocationRelativeTo because centring on the owner needs the final
        // size.
        pack();
        setLocationRelativeTo(owner);
    }

    public void setText(String text) {
        textArea.setText(text);
        // Moves the caret to the start so that the scroll pane shows the top of a long text.
        textArea.setCaretPosition(0);
    }

    /**
     * Shows the dialog and returns once it is closed.
     */
    public void showMessage() {
        setVisible(true);
    }
}
