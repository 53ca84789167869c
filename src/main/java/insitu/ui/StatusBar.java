/*
 * Single-line status strip: a lowered-bevel panel holding one left-aligned label, whose text is
 * read and replaced through getText and setText.
 */
package insitu.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatusBar extends JPanel {

	private JLabel label = new JLabel();

	public StatusBar() {
		super();
		this.setPreferredSize(new Dimension(300, 20));
		// The zero vertical gap keeps the 20-pixel label within the bar's 20-pixel preferred
		// height.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setFont(new Font("Arial", Font.PLAIN, 12));
		label.setPreferredSize(new Dimension(500, 20));
		add(label);

		this.setBorder(BorderFactory.createLoweredBevelBorder());
	}

	public String getText() {
		return label.getText();
	}

	public void setText(String s) {
		label.setText(s);
	}
}
