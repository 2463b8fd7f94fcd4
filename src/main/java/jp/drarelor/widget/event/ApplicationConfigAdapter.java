/*
 * Abstract base for ApplicationConfigListener in which every callback does nothing, so a subclass
 * overrides only the changes it cares about.
 */
package jp.drarelor.widget.event;

/**

    ApplicationConfigListenerのアダプタ
 */
public abstract class ApplicationConfigAdapter implements ApplicationConfigListener {
    public void configReloaded( ApplicationConfigEvent event ){}

    public void actionAppended( ApplicationConfigEvent event ){}

    public void actionRemoved( ApplicationConfigEvent event ){}

    public void actionChanged( ApplicationConfigEvent event ){}

    public void itemApppended( ApplicationConfigEvent event ){}

    public void itemRemoved( ApplicationConfigEvent event ){}

    public void itemChanged( ApplicationConfigEvent event ){}
}
