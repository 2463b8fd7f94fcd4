/*
 * Menu action that adds a plain test item at run time. It reserves a fresh CUSTOM_ action id in
 * the frame's ApplicationConfig and registers an ActionDef with a factory for TestAction. It then
 * appends an ordinary menu item with the same id to the TEST menu of the "default" menu bar. A
 * dialog reports the new id. The ActionDef is added first so that the item's id already names a
 * registered action.
 */
package jp.drarelor.widget.sample;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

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

public class AppendMenuItemAction extends AbstractAction {
    private SampleFrame frame;
    public AppendMenuItemAction( SampleFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // いまウィジットを作っているフレームのウィジットメーカーを取得します．
        ApplicationWidgetMaker wm = frame.getWidgetMaker();
        // ウィジットメーカーからアプリケーションの設定を取得します．
        ApplicationConfig config = wm.getApplicationConfig();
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
        MenuBar menuBar = config.getMenuBar( "default" );
        Menu menu = (Menu) menuBar.getChildByActionID( "TEST" );
        // アクションを持つメニューを作成して，TESTメニューに追加します．
        MenuItem mi = new MenuItem( MenuItem.MENUITEM, id );
        menu.addMenuItem( mi );
        JOptionPane.showMessageDialog( frame, "メニューとアクションを追加しました:"+id );
    }
}
