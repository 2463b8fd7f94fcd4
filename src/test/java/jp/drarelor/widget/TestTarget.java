package jp.drarelor.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * Action target of test.xml; its actions record what they were run with.
 */
public class TestTarget {
    public int count;
    public String lastCommand;

    public static class CountAction extends AbstractAction {
        private TestTarget target;
        public CountAction(TestTarget target) {
            this.target = target;
        }
        public void actionPerformed(ActionEvent e) {
            target.count++;
            target.lastCommand = e.getActionCommand();
        }
    }

    /** A plain listener, which the factory wraps in an Action. */
    public static class PlainListener implements ActionListener {
        private TestTarget target;
        public PlainListener(TestTarget target) {
            this.target = target;
        }
        public void actionPerformed(ActionEvent e) {
            target.count += 100;
        }
    }
}
