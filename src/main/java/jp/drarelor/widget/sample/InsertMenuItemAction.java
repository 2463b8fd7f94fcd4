/*
 * Menu action that inserts a new test item at a position the user picks. It gathers the ids of the
 * TEST menu's items that start with CUSTOM_ and offers them in a selection dialog. It finds the
 * position of the first item with the chosen id, then registers a fresh CUSTOM_ action backed by
 * TestAction and inserts a menu item with that id at that position. Cancelling the dialog, or
 * choosing an id that no longer matches, leaves the menu and config unchanged.
 */
package jp.drarelor.widget.sample;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import jp.drarelor.widget.ActionDef;
import jp.drarelor.widget.ActionFactory;
import jp.drarelor.widget.ApplicationConfig;
import jp.drarelor.widget.ApplicationWidgetMaker;
import jp.drarelor.widget.DefaultActionFactory;
import jp.drarelor.widget.Menu;
import jp.drarelor.widget.MenuBar;
import jp.drarelor.widget.MenuItem;
import jp.drarelor.widget.WidgetItem;

public class InsertMenuItemAction extends AbstractAction {
    private SampleFrame frame;
    public InsertMenuItemAction( SampleFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        ApplicationWidgetMaker wm = frame.getWidgetMaker();
        ApplicationConfig config = wm.getApplicationConfig();
        MenuBar menuBar = config.getMenuBar( "default" );
        Menu menu = (Menu) menuBar.getChildByActionID( "TEST" );
        List<String> keys = new ArrayList<String>();
        // The cast only succeeds if Menu.getChildren returns an array actually created as
        // MenuItem[].
        MenuItem[] mis = (MenuItem[]) menu.getChildren();
        for( int i=0; i<mis.length; i++ ){
            String mid = mis[i].getId();
            // Only items added at run time (CUSTOM_ ids) are offered, so entries that were already
            // in TEST cannot be chosen as anchors.
            if( mid != null && mid.startsWith("CUSTOM_") ) keys.add( mid );
        }
        // 選択ダイアログを表示します．
        Object response = JOptionPane.showInputDialog( frame,"挿入位置のメニューのアクションIDを選択してください",
                "メニューの挿入",
                JOptionPane.INFORMATION_MESSAGE,
                null,
                keys.toArray(), null
        );
        // Null means the dialog was cancelled, or no choice was possible because the list was
        // empty.
        if( response == null ) return;
        // 選択されたIDを持つメニューを取得します．
        String idref = (String) response;
        WidgetItem[] items = menu.getChildrenByActionID( idref );
        // Guards against the chosen id having vanished from the menu between listing and lookup.
        if( items.length < 1 ) return;
        // 変更対象のメニューの位置を見つけます．
        int pos = menu.indexOf( items[0] );
        // すでに存在するアクションIDとかぶらない新しいIDを取得します．
        String id = config.getNewRandomActionID( "CUSTOM_" );
        // ActionFactoryを作成して，action要素のファクトリを登録します．
        ActionFactory actionFactory = new DefaultActionFactory( TestAction.class );
        // アクションを作成して，アプリケーションに登録します．
        ActionDef actionDef = new ActionDef( id );
        actionDef.setText( "テスト" );
        actionDef.setMnemonic(KeyEvent.VK_T);
        actionDef.setToolTips( "テストです" );
        actionDef.setActionFactory( actionFactory );
        config.addAction( actionDef );
        // The new item takes the selected item's index; for example, choosing the third child
        // passes 2.
        menu.addMenuItem( pos, new MenuItem( MenuItem.MENUITEM, id ) );
        JOptionPane.showMessageDialog( frame, "メニューとアクションを指定した位置に挿入しました:"+id );
    }
}
