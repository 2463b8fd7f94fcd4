/*
 * Handles closing a SampleFrame by hiding it and removing it from the owning Application, first
 * asking a yes/no question when the frame reports edits.
 */
package jp.drarelor.widget.sample;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import jp.drarelor.widget.Application;

public class SampleFrameWindowAdapter extends WindowAdapter {
	private Application parent;
	private SampleFrame frame;

	public SampleFrameWindowAdapter(Application parent, SampleFrame frame) {
		this.frame = frame;
		this.parent = parent;
	}

	public void windowClosing(WindowEvent we) {
		if (frame.isEditFlag()) {
			int ret = JOptionPane.showConfirmDialog(frame, "このマップは変更されています。保存しますか？", "終了", JOptionPane.YES_NO_OPTION);
			if (ret == JOptionPane.YES_OPTION) {
				frame.setVisible(false);
				parent.removeFrame(frame);
			} else if (ret == JOptionPane.NO_OPTION) {
				frame.setVisible(false);
				parent.removeFrame(frame);
			}
		} else {
			frame.setVisible(false);
			parent.removeFrame(frame);
		}
	}
}
