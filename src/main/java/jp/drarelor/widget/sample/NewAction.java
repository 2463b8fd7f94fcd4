/*
 * Menu action that asks the sample frame's Application for another frame and shows it at 800 by
 * 600.
 */
package jp.drarelor.widget.sample;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

public class NewAction extends AbstractAction {
    private SampleFrame frame;
    public NewAction( SampleFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        JFrame newframe = frame.getApplication().createFrame();
        newframe.setSize( 800, 600 );
        newframe.setVisible( true );
    }
}
