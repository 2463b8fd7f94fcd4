/*
 * Menu action that adds a new check-box test item at run time. It takes the frame's
 * ApplicationConfig, reserves an unused action id with the CUSTOM_ prefix and registers an
 * ActionDef whose factory builds CheckBoxTestAction. It then appends a check-box menu item
 * carrying that same id to the TEST menu of the "default" menu bar, and confirms the id in a
 * dialog. The action is registered before the item that refers to it by id.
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

public class AppendCheckBoxMenuItemAction extends AbstractAction {
    private SampleFrame frame;
    public AppendCheckBoxMenuItemAction( SampleFrame frame ){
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
        ActionFactory actionFactory = new DefaultActionFactory( CheckBoxTestAction.class );
        // アクションを作成して，アプリケーションに登録します．
        ActionDef actionDef = new ActionDef( id );
        actionDef.setText( "チェックボックスのテスト" );
        actionDef.setMnemonic(KeyEvent.VK_T);
        actionDef.setToolTips( "チェックボックスのテストです" );
        actionDef.setActionFactory( actionFactory );
        config.addAction( actionDef );
        MenuBar menuBar = config.getMenuBar( "default" );
        // TEST is found among the menu bar's direct children, and the first match is used.
        Menu menu = (Menu) menuBar.getChildByActionID( "TEST" );
        // アクションを持つメニューを作成して，TESTメニューに追加します．
        MenuItem mi = new MenuItem( MenuItem.CHECKBOX_BUTTON_MENUITEM,id );
        menu.addMenuItem( mi );
        JOptionPane.showMessageDialog( frame, "メニューとアクションを追加しました:"+id );
    }
}
