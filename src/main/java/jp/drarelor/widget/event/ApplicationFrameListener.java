/*
 * Callback for the appended and removed events of an Application's frames.
 */
package jp.drarelor.widget.event;

import java.util.EventListener;

/**

    イベントリスナーです。
 */
public interface ApplicationFrameListener extends EventListener {
    void frameAppended( ApplicationFrameEvent ev );

    void frameRemoved( ApplicationFrameEvent ev );
}
