package jp.drarelor.widget.sample;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jp.drarelor.widget.ApplicationWidgetMaker;

public class CheckBoxAction extends AbstractAction {
    private SampleFrame frame;
    public CheckBoxAction( SampleFrame frame ){
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // フレームのチェック状態を反転して，チェックボックスとトグルボタンに反映します．
        frame.toggleCheck();
        updateStatus();
    }

    /**
     * The check box item and toggle button follow the "selected" value put here.
     */
    public void updateStatus(){
        putValue( ApplicationWidgetMaker.SELECTED_ACTION_KEY, Boolean.valueOf( frame.isCheck() ) );
    }
}
