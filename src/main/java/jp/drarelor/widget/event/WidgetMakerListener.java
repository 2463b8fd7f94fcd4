/*
 * Callback interface with six methods, each taking a WidgetMakerEvent; an implementer must define
 * all six, even those it ignores, since none has a default body.
 */
package jp.drarelor.widget.event;

import java.util.EventListener;

/**

    ApplicationWidgetMakerのイベントリスナーです。
 */
public interface WidgetMakerListener extends EventListener {
    void widgetRestructed( WidgetMakerEvent event );

    void widgetAppended( WidgetMakerEvent event );

    void widgetRemoved( WidgetMakerEvent event );

    void widgetChanged( WidgetMakerEvent event );

    void componentRegistered( WidgetMakerEvent event );

    void componentUnregistered( WidgetMakerEvent event );
}
