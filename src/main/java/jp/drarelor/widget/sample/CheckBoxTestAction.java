package jp.drarelor.widget.sample;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jp.drarelor.widget.ApplicationWidgetMaker;

public class CheckBoxTestAction extends AbstractAction {
    /**
     * The frame is the action target; the state is kept in the action itself.
     */
    public CheckBoxTestAction( SampleFrame frame ){
    }

    public void actionPerformed(ActionEvent e) {
        // 自身の選択状態を反転して，チェックボックスのメニューに反映します．
        Boolean selected = (Boolean) getValue( ApplicationWidgetMaker.SELECTED_ACTION_KEY );
        putValue( ApplicationWidgetMaker.SELECTED_ACTION_KEY, Boolean.valueOf( !Boolean.TRUE.equals( selected ) ) );
    }
}
