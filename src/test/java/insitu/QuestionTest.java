/*
 * Drives question screens against one client started for the whole class as alice. Each test
 * reconnects through login(), sends a question packet, waits for the QuestionSelectPanel carrying
 * that id, then answers it by clicks, bound keys or a timeout. It then reads the ANSWER packet:
 * the id as three digits, followed by the chosen indices as digits.
 */
package insitu;

import static insitu.ClientHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import insitu.ui.QuestionSelectPanel;
import insitu.ui.StatusPanel;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

/** Questions, answers and results. */
public class QuestionTest {

	@BeforeClass
	public static void startClient() throws Exception {
		start("user=alice", "passwd=secret");
	}

	// min 1, max 3, the text, type 0, response 1, id, seconds, then the choices Red, Blue and Green
	private static QuestionSelectPanel ask(Peer peer, String command, int id, int seconds) throws Exception {
		// A one-digit id such as 7 becomes "007", and 30 seconds becomes "030".
		peer.send(command, String.format("0103005Color01%03d%03d0303Red04Blue05Green", id, seconds));
		// Waiting for the id, not just the panel type, skips a panel still left from an earlier
		// question.
		waitFor(() -> screen() instanceof QuestionSelectPanel && ((QuestionSelectPanel) screen()).getId() == id);
		return (QuestionSelectPanel) screen();
	}

	private static void press(final QuestionSelectPanel panel, final int key) throws Exception {
		onEdt(() -> {
			// The action bound to the key in the WHEN_IN_FOCUSED_WINDOW map is run directly with a
			// null event, so keyboard focus plays no part.
			Object name = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key, 0));
			panel.getActionMap().get(name).actionPerformed(null);
		});
	}

	@Test
	public void selectQuestionSendsChosenIndicesInBoxOrder() throws Exception {
		Peer peer = login();
		QuestionSelectPanel panel = ask(peer, "QUESTS", 42, 30);
		String choices = "";
		for (JCheckBox box : find(panel, JCheckBox.class)) {
			choices += box.getText() + ",";
		}
		// Each box is labelled with its index and its choice, in the order the packet lists them.
		assertEquals("0 Red,1 Blue,2 Green,", choices);
		assertEquals("Color", find(panel, JTextArea.class).get(0).getText());
		assertEquals(30, find(panel, JProgressBar.class).get(0).getMaximum());

		click(find(panel, JCheckBox.class).get(2));
		press(panel, KeyEvent.VK_NUMPAD0);
		press(panel, KeyEvent.VK_ENTER);
		// Box 2 was clicked first and numpad 0 then ticked box 0, yet a select question sends its
		// indices in box order: id 042 followed by "02".
		assertEquals("ANSWER04202", peer.read());
		waitForScreen(StatusPanel.class);
		assertScreenShows("Answer sent!");
	}

	@Test
	public void orderedQuestionSendsIndicesInPickOrder() throws Exception {
		Peer peer = login();
		QuestionSelectPanel panel = ask(peer, "QUESTO", 43, 30);
		press(panel, KeyEvent.VK_2);
		click(find(panel, JCheckBox.class).get(0));
		click(button(panel, JButton.class, "Send"));
		// For an ordered question the pick order counts: key 2 and then box 0 give "20" after id
		// 043.
		assertEquals("ANSWER04320", peer.read());
	}

	@Test
	public void answerIsSentOnceWhenTimeRunsOut() throws Exception {
		Peer peer = login();
		QuestionSelectPanel panel = ask(peer, "QUESTS", 44, 1);
		click(find(panel, JCheckBox.class).get(1));
		// With one second to answer, box 1 goes out on its own as "1"; the 2.5-second silence that
		// follows shows it is sent only once.
		assertEquals("ANSWER0441", peer.read());
		assertNoPacket(peer, 2500);
	}

	@Test
	public void endQuestionMakesThePanelWithThatIdSendItsAnswer() throws Exception {
		Peer peer = login();
		click(find(ask(peer, "QUESTS", 7, 60), JCheckBox.class).get(1));
		ask(peer, "QUESTS", 8, 60);
		// ENDQUE's body is the three-digit id and then the message; it ends question 7 even though
		// panel 8 is on screen, so box 1 of question 7 is sent.
		peer.send("ENDQUE", "007Time is up");
		assertEquals("ANSWER0071", peer.read());
	}

	@Test
	public void resultShowsPointsOnStatusScreen() throws Exception {
		Peer peer = login();
		// Four three-digit fields: 005 and 010 give 5/10 for the last question, and 045 and 100
		// give 45/100 for the session.
		peer.send("RESULT", "005010045100");
		waitFor(() -> texts(screen()).contains("Points for this session: 45/100"));
		assertScreenShows("Points for last question: 5/10");
		assertTrue(screen() instanceof StatusPanel);
	}
}
