/*
 * Event that an Application sends to ApplicationFrameListeners when a window is added or removed,
 * with type set to FRAME_APPENDED or FRAME_REMOVED. The JFrame constructor fills both the frame
 * and the window, while the Window constructor leaves getJFrame null.
 */
package jp.drarelor.widget.event;

import java.awt.Window;
import java.util.EventObject;

import javax.swing.JFrame;

import jp.drarelor.widget.Application;

/**

    ApplicationFrameListener準拠のイベント
 */
public class ApplicationFrameEvent extends EventObject {
    public static final int FRAME_APPENDED = 1;
    public static final int FRAME_REMOVED = 2;

    private int type;
    private Window window;

    private JFrame frame;

    public ApplicationFrameEvent( Application app, int type, JFrame frame ){
        super( app );
        this.type = type;
        this.frame = frame;
        this.window = frame;
    }

    public ApplicationFrameEvent( Application app, int type, Window window ){
        super( app );
        this.type = type;
        this.frame = null;
        this.window = window;
    }

    public int getType(){
        return type;
    }

    /**
     * Null when the event was built from a plain Window.
     */
    public JFrame getJFrame(){
        return frame;
    }

    public Window getWindow(){
        return window;
    }
}
