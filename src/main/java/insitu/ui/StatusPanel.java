/*
 * Shows a score summary and a wait message in one panel, with only one of the two boxes visible at
 * a time. Every point setter stores its value and calls update, which rewrites both score labels
 * and switches back to the score box, so the next score change hides any wait message. showMessage
 * does the reverse switch. The constructor ends with update, so a new panel starts with scores of
 * 0/0 showing.
 */
package insitu.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class StatusPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Three spaces padded on both sides of every label text set later.
	 */
	private static String sfill = "   ";

	private int lastPoints, lastMaxPoints, totalPoints, totalMaxPoints;
	private JLabel labelLastPoints, labelTotalPoints;
	private Color bgcolor = new Color(128, 220, 220);
	private Font font = new Font("Arial", Font.BOLD, 15);
	private JPanel panelPoints = new JPanel(), panelWait = new JPanel();
	private JLabel labelWait = new JLabel("Answer send! Wait ...");

	/**
	 * Sets the shared font and centers the label on the x-axis, which a Y_AXIS BoxLayout uses to
	 * line up its children.
	 */
	private void add(Container panel, JLabel comp) {
		comp.setFont(font);
		comp.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(comp);
	}

	public StatusPanel() {
		setBackground(bgcolor);
		setLayout(new BorderLayout(0, 0));

		JPanel pStatus = new JPanel();

		pStatus.setLayout(new BoxLayout(pStatus, BoxLayout.Y_AXIS));
		pStatus.setBackground(bgcolor);

		this.add(pStatus, BorderLayout.NORTH);

		pStatus.add(UI.getIconLabel());
		labelLastPoints = new JLabel("Points for last question: 0/0");
		labelTotalPoints = new JLabel("Points for this session: 0/0");
		
		JLabel fill1 = new JLabel("");
		fill1.setPreferredSize(new Dimension(100, 50));
		pStatus.add(fill1);
		
		panelPoints.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null,
				null, null));
		panelPoints.setLayout(new BoxLayout(panelPoints, BoxLayout.Y_AXIS));
		pStatus.add(panelPoints);
		
		
		// Blank labels above, between and below the score lines act as spacing inside the lowered
		// border.
		panelPoints.add(new JLabel(" "));
		
		add(panelPoints, labelLastPoints);
		panelPoints.add(new JLabel(" "));
		
		add(panelPoints, labelTotalPoints);
		panelPoints.add(new JLabel(" "));

		panelWait.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null,
				null, null));
		panelWait.setLayout(new BoxLayout(panelWait, BoxLayout.Y_AXIS));
		
		pStatus.add(panelWait);
		
		panelWait.add(new JLabel(" "));
		add(panelWait, labelWait);

		panelWait.add(new JLabel(" "));
		JPanel fill2 = new JPanel();
		fill2.setBackground(bgcolor);

		pStatus.add(fill2);

		// Overwrites the placeholder texts set above and leaves the wait box hidden.
		update();
	}

	public void setLastPoints(int lastPoints) {
		this.lastPoints = lastPoints;
		update();
	}

	public void setLastMaxPoints(int lastMaxPoints) {
		this.lastMaxPoints = lastMaxPoints;
		update();
	}

	public void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
		update();
	}

	public void setTotalMaxPoints(int totalMaxPoints) {
		this.totalMaxPoints = totalMaxPoints;
		update();
	}
	
	
	
	public void showMessage(String message) {
		panelPoints.setVisible(false);
		panelWait.setVisible(true);
		// With null the boxes are still switched, but the previous wait text stays.
		if (message!=null)
			labelWait.setText(sfill + message+ sfill);
	}
	
	

	private void update() {
		labelLastPoints.setText(sfill + "Points for last question: " + lastPoints + "/" + lastMaxPoints + sfill);
		labelTotalPoints.setText(sfill + "Points for this session: " + totalPoints + "/" + totalMaxPoints + sfill);
		panelWait.setVisible(false);
		panelPoints.setVisible(true);
	}

}
