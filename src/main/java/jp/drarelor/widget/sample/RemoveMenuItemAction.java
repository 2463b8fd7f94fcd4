/*
 * Menu action that deletes run-time test items. It lists the TEST menu's item ids that start with
 * CUSTOM_ and lets the user choose one. Every menu item with that id is removed, and then the
 * matching action is removed from the ApplicationConfig. Cancelling the dialog changes nothing.
 */
package jp.drarelor.widget.sample;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import jp.drarelor.widget.ApplicationConfig;
import jp.drarelor.widget.ApplicationWidgetMaker;
import jp.drarelor.widget.Menu;
import jp.drarelor.widget.MenuBar;
import jp.drarelor.widget.MenuItem;
import jp.drarelor.widget.WidgetItem;

public class RemoveMenuItemAction extends AbstractAction {
    private SampleFrame frame;
    public RemoveMenuItemAction( SampleFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        ApplicationWidgetMaker wm = frame.getWidgetMaker();
        ApplicationConfig config = wm.getApplicationConfig();
        MenuBar menuBar = config.getMenuBar( "default" );
        Menu menu = (Menu) menuBar.getChildByActionID( "TEST" );
        List<String> keys = new ArrayList<String>();
        MenuItem[] mis = (MenuItem[]) menu.getChildren();
        for( int i=0; i<mis.length; i++ ){
            String mid = mis[i].getId();
            if( mid != null && mid.startsWith("CUSTOM_") ) keys.add( mid );
        }
        // 選択ダイアログを表示します．
        Object response = JOptionPane.showInputDialog( frame,"削除するメニューのアクションIDを選択してください",
                "メニューの削除",
                JOptionPane.INFORMATION_MESSAGE,
                null,
                keys.toArray(), null
        );
        if( response == null ) return;
        // 選択されたIDを持つメニューを取得します．
        String id = (String) response;
        // The matches are collected into an array first, so removing items does not disturb the
        // loop below.
        WidgetItem[] items = menu.getChildrenByActionID( id );
        // All items sharing the id are removed, not only the first, so no entry is left pointing
        // at the action about to be removed.
        for( int i=0; i<items.length; i++ )
            menu.removeMenuItem( (MenuItem) items[i] );
        // The ActionDef is removed only after the menu items that refer to it are gone.
        config.removeAction( id );
    }
}
