/*
 * Sample action that shows a message dialog naming the action command that triggered it.
 */
package jp.drarelor.widget.sample;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class TestAction extends AbstractAction {
    /**
     * Passed to JOptionPane as the parent, so the dialog is placed over this frame.
     */
    private SampleFrame frame;
    public TestAction( SampleFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // アクションコマンドは選ばれたメニューのアクションIDです．
        JOptionPane.showMessageDialog( frame, "テストアクションを実行しました:"+e.getActionCommand() );
    }
}
