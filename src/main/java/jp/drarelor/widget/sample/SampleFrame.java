/*
 * Builds a sample Swing window whose menu bar and toolbar come from a loaded configuration, with a
 * scrolling text area in the center. The constructor loads config.xml, creates an
 * ApplicationWidgetMaker bound to this frame, installs the close handler and lays out the widgets.
 * A listener re-syncs the TEST_CHECKBOX action whenever the widget maker reports a restructure.
 * The frame also keeps a check flag that toggleCheck flips and isCheck reports.
 */
package jp.drarelor.widget.sample;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jp.drarelor.widget.Application;
import jp.drarelor.widget.ApplicationConfig;
import jp.drarelor.widget.ApplicationConfigException;
import jp.drarelor.widget.ApplicationConfigLoader;
import jp.drarelor.widget.ApplicationWidgetMaker;
import jp.drarelor.widget.ExceptionDialog;
import jp.drarelor.widget.WidgetMaker;
import jp.drarelor.widget.event.WidgetMakerAdapter;
import jp.drarelor.widget.event.WidgetMakerEvent;

public class SampleFrame extends JFrame {
	private Application application;
	private ApplicationWidgetMaker widgetMaker;
	private boolean check = false;

	public SampleFrame(Application application) {
		this.application = application;
		try {
			// A load failure jumps to the first catch, leaving widgetMaker null and the frame
			// empty.
			ApplicationConfig config = ApplicationConfigLoader.getInstance().load(getClass(), "config.xml");
			widgetMaker = new ApplicationWidgetMaker(this, WidgetMaker.PLASTICXP, config);
			addWindowListener(new SampleFrameWindowAdapter(application, this));
			setJMenuBar(widgetMaker.createMenuBar("default"));

			Container cont = getContentPane();
			cont.setLayout(new BorderLayout());
			cont.add("North", widgetMaker.createToolBar("default"));
			cont.add("Center", createMainPanel());

			// The cast assumes the action registered under TEST_CHECKBOX for this frame is a
			// CheckBoxAction; anything else throws ClassCastException inside the listener.
			widgetMaker.addWidgetMakerListener(new WidgetMakerAdapter() {
				public void widgetRestructed(WidgetMakerEvent event) {
					CheckBoxAction checkBoxAction =
							(CheckBoxAction)widgetMaker.getActionObject(SampleFrame.this, "TEST_CHECKBOX");
					checkBoxAction.updateStatus();
				}
			});
		} catch (ApplicationConfigException e) {
			new ExceptionDialog(this, e).setVisible(true);
		} catch (Throwable e) {
			new ExceptionDialog(this, e).setVisible(true);
		}
	}

	public Application getApplication() {
		return application;
	}

	public JComponent createMainPanel() {
		JTextArea textArea = new JTextArea();
		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		return scrollPane;
	}

	public ApplicationWidgetMaker getWidgetMaker() {
		return widgetMaker;
	}

	/**
	 * Returns false unconditionally, so SampleFrameWindowAdapter takes its direct hide-and-remove
	 * path.
	 */
	public boolean isEditFlag() {
		return false;
	}

	/**
	 * The flag starts false, so the first call makes it true.
	 */
	public void toggleCheck() {
		if (check) {
			check = false;
		} else {
			check = true;
		}
	}

	public boolean isCheck() {
		return check;
	}
}
