/*
 * Shows one timed question with numbered check boxes and sends an answer string when the user
 * presses Send or Enter, or when the time runs out. Digit keys, on the top row or the numpad,
 * toggle the choice with the same number. For ordered questions the answer lists choice indices in
 * the order they were picked; otherwise it lists the checked indices in ascending order. A
 * one-second Timer fills the progress bar and counts down the remaining seconds. Sending runs a
 * SendAnswerCommand and reports this panel to the UI.
 */
package insitu.ui;

import insitu.Question;
import insitu.commands.SendAnswerCommand;
import insitu.impv2.QuestionPacket;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;

public class QuestionSelectPanel extends JPanel {

	private Color bgcolor = new Color(128, 220, 220);

	private Font font = new Font("Arial", Font.BOLD, 13);

	private Question question;

	/**
	 * Entry i is the key for choice i, and the binding loops index these arrays by choice number,
	 * so only choices 0 to 9 get keys.
	 */
	private static final int keys[] = { KeyEvent.VK_0, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4, KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9 };

	private static final int numKeys[] = { KeyEvent.VK_NUMPAD0, KeyEvent.VK_NUMPAD1, KeyEvent.VK_NUMPAD2, KeyEvent.VK_NUMPAD3, KeyEvent.VK_NUMPAD4, KeyEvent.VK_NUMPAD5, KeyEvent.VK_NUMPAD6,
			KeyEvent.VK_NUMPAD7, KeyEvent.VK_NUMPAD8, KeyEvent.VK_NUMPAD9 };

	private JScrollPane scrollPaneQuestionText;

	private JTextArea textAreaQuestionText;

	private ArrayList<JCheckBox> checkBoxes;

	private JButton buttonAnswer;

	private JProgressBar progressBar;
	private JLabel progressLabel;
	private JScrollPane scrollPaneChoices;
	private JPanel choicesPanel;
	/**
	 * Choice indices in the order they were picked; this list drives the answer for ordered
	 * questions.
	 */
	private ArrayList<Integer> selected;
	private JLabel labelSelected;
	private int remainingTime;
	private AbstractAction sendAction;
	private ArrayList<AbstractAction> selectActions;
	/**
	 * Seconds elapsed since the panel was built, shown as the progress bar's value.
	 */
	private int time;
	/**
	 * Set by either sendAnswer; the timer sends on its own only while this is still false.
	 */
	private boolean answered;
	private Timer timer;

	public static final String FRAME = "frame_name";

	@SuppressWarnings({ "serial" })
	public QuestionSelectPanel(Question question) {
		super();

		this.setBackground(bgcolor);

		this.question = question;
		this.answered = false;
		this.remainingTime = question.getDurationSeconds();
		this.progressBar = new JProgressBar(0, question.getDurationSeconds());
		this.progressLabel = new JLabel();
		this.time = 0;
		this.selected = new ArrayList<Integer>();
		this.labelSelected = new JLabel("Answer: ");
		labelSelected.setPreferredSize(new Dimension(50, 20));
		this.buttonAnswer = new JButton();
		this.sendAction = new AbstractAction("Send") {
			public void actionPerformed(ActionEvent event) {
				sendAnswer();
			}
		};
		this.buttonAnswer.setAction(this.sendAction);
		this.textAreaQuestionText = new JTextArea(question.getQuestionText());
		this.textAreaQuestionText.setEditable(false);
		this.textAreaQuestionText.setFont(this.font);
		this.textAreaQuestionText.setSize(new Dimension(200, 200));
		this.textAreaQuestionText.setLineWrap(true);
		this.textAreaQuestionText.setWrapStyleWord(true);
		this.scrollPaneQuestionText = new JScrollPane(this.textAreaQuestionText);
		this.choicesPanel = new JPanel();
		this.checkBoxes = new ArrayList<JCheckBox>();
		// createCheckBoxes builds a fresh choicesPanel, so the scroll pane must be created after
		// this call to wrap the filled panel.
		this.createCheckBoxes();
		this.scrollPaneChoices = new JScrollPane(this.choicesPanel);
		this.textAreaQuestionText.setBackground(this.choicesPanel.getBackground());
		this.selectActions = new ArrayList<AbstractAction>();
		for (int i = 0; i < question.getChoices().length; i++) {
			final int index = i;
			selectActions.add(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					JCheckBox box = checkBoxes.get(index);
					// setSelected does not fire the box's ActionListener, so for ordered questions
					// the pick order is kept here. Unordered answers are read from the box states
					// instead.
					box.setSelected(!box.isSelected());
					if (question.isOrdered()) {
						if (box.isSelected())
							selected.add(index);
						else
							selected.remove((Integer) index);
					}
					update();
				}
			});
		}

		InputMap map = this.getInputMap(JComponent.WHEN_FOCUSED);
		// Enter and the digit keys are bound both when the panel has focus and anywhere in its
		// window, so they work whichever child has focus.
		map.put(KeyStroke.getKeyStroke("ENTER"), "send");
		for (int i = 0; i < question.getChoices().length; i++) {
			map.put(KeyStroke.getKeyStroke(keys[i], 0), "select_" + i);
			map.put(KeyStroke.getKeyStroke(numKeys[i], 0), "select_" + i);
		}

		map = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		map.put(KeyStroke.getKeyStroke("ENTER"), "send");
		for (int i = 0; i < question.getChoices().length; i++) {
			map.put(KeyStroke.getKeyStroke(keys[i], 0), "select_" + i);
			map.put(KeyStroke.getKeyStroke(numKeys[i], 0), "select_" + i);
		}

		ActionMap actionMap = this.getActionMap();
		actionMap.put("send", this.sendAction);
		for (int i = 0; i < question.getChoices().length; i++) {
			actionMap.put("select_" + i, selectActions.get(i));
		}

		this.setLayout();
		this.timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				time++;
				remainingTime--;
				if (remainingTime < 0)
					remainingTime = 0;
				progressBar.setValue(time);
				progressLabel.setText(Integer.toString(remainingTime));

				// The check uses greater-than, so with a 10-second question the answer is sent on
				// the 11th tick; remainingTime is held at 0 from the 10th tick on.
				if (time > question.getDurationSeconds()) {
					timer.stop();
					// The timer stops at timeout in every case, but it sends only if no answer
					// went out earlier.
					if (!answered)
						sendAnswer();
				}
			}
		});
		this.timer.start();
	}

	private void createCheckBoxes() {
		this.choicesPanel = new JPanel();
		this.choicesPanel.setLayout(new BoxLayout(this.choicesPanel, BoxLayout.Y_AXIS));
		int i = 0;
		for (String s : question.getChoices()) {
			// Each label is prefixed with its index so the user can see which digit key toggles
			// it.
			JCheckBox box = new JCheckBox(i + " " + s);
			this.choicesPanel.add(box);
			this.checkBoxes.add(box);
			box.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JCheckBox box = (JCheckBox) e.getSource();
					if (box.isSelected()) {
						// The contains check keeps each index in the list only once.
						if (!selected.contains(checkBoxes.indexOf(box))) {
							selected.add(checkBoxes.indexOf(box));
						}
					}
					else {
						if (selected.contains(checkBoxes.indexOf(box))) {
							selected.remove((Integer) checkBoxes.indexOf(box));
						}
					}
					update();
				}
			});
			i++;
		}
	}

	private void setLayout() {
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setAutocreateGaps(true);

		layout.setAutocreateContainerGaps(true);
		// Horizontally every part is stacked in one column, with the progress bar and its label
		// side by side; the button stretches to the full width.
		layout.setHorizontalGroup(layout.createParallelGroup().add(
				layout.createSequentialGroup().add(this.progressBar).add(this.progressLabel)).add(
				this.scrollPaneQuestionText).add(labelSelected).add(this.scrollPaneChoices).add(this.buttonAnswer,
				0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		layout
				.setVerticalGroup(layout.createSequentialGroup().add(
						layout.createParallelGroup().add(this.progressBar).add(this.progressLabel)).add(
						this.progressBar).add(this.scrollPaneQuestionText).add(labelSelected).add(
						this.scrollPaneChoices).add(this.buttonAnswer));
	}

	public String getAnswer() {
		StringBuffer answer = new StringBuffer();
		// Indices are joined with no separator. If choices 0 and 2 are checked, the result is "02"
		// however they were picked; for an ordered question picked as 2 then 0, it is "20".
		if (!question.isOrdered()) {
			for (JCheckBox box : this.checkBoxes) {
				if (box.isSelected()) {
					answer.append(this.checkBoxes.indexOf(box));
				}
			}
		}
		else {
			for (Integer i : selected) {
				answer.append(i);
			}
		}
		return answer.toString();
	}

	/**
	 * The timer keeps running after a manual send, but the answered flag stops it from sending a
	 * second time.
	 */
	public void sendAnswer() {
		SendAnswerCommand command = new SendAnswerCommand(this.getAnswer(), this.getId());
		command.execute();
		this.answered = true;
		UI.getUI().onAnswerSent(this);
	}

	/**
	 * Sends the given string in place of the current selections, with the same side effects.
	 */
	public void sendAnswer(String answ) {
		SendAnswerCommand command = new SendAnswerCommand(answ, this.getId());
		command.execute();
		this.answered = true;
		UI.getUI().onAnswerSent(this);
	}

	public int getId() {
		return this.question.getQuestionId();
	}

	public String getText() {
		return this.question.getQuestionText();
	}

	public int getTime() {
		return this.remainingTime;
	}

	public boolean isContinuous() {
		if (this.question.getQuestionType() == QuestionPacket.QUESTION_TYPE_CONTINUOUS)
			return true;
		return false;
	}

	private void update() {
		// Called after every toggle so the label always shows the answer string that would be
		// sent.
		labelSelected.setText("Answer: " + this.getAnswer());
	}
}
