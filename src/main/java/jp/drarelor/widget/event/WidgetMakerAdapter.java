/*
 * Abstract no-op base for WidgetMakerListener, so a listener can override only the callbacks it
 * needs.
 */
package jp.drarelor.widget.event;

/**

    WidgetMakerListenerのアダプタ
 */
public abstract class WidgetMakerAdapter implements WidgetMakerListener {
    public void widgetRestructed( WidgetMakerEvent event ){}

    public void widgetAppended( WidgetMakerEvent event ){}

    public void widgetRemoved( WidgetMakerEvent event ){}

    public void widgetChanged( WidgetMakerEvent event ){}

    public void componentRegistered( WidgetMakerEvent event ){}

    public void componentUnregistered( WidgetMakerEvent event ){}
}
