/*
 * One callback for each kind of config change; fireApplicationConfigEvent calls exactly one per
 * event, picking by type 0 through 6 in declaration order.
 */
package jp.drarelor.widget.event;

import java.util.EventListener;

/**

    ApplicationConfigの変更を受け取るイベントリスナーです。
 */
public interface ApplicationConfigListener extends EventListener {
    void configReloaded( ApplicationConfigEvent event );

    void actionAppended( ApplicationConfigEvent event );

    void actionRemoved( ApplicationConfigEvent event );

    void actionChanged( ApplicationConfigEvent event );

    void itemApppended( ApplicationConfigEvent event );

    void itemRemoved( ApplicationConfigEvent event );

    void itemChanged( ApplicationConfigEvent event );
}
