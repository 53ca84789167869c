/*
 * Checks that the autoanswer option makes the logged-in client answer each select question with 13
 * at once, with no input from the user, and then show the status screen.
 */
package insitu;

import static insitu.ClientHarness.*;
import static org.junit.Assert.assertEquals;

import insitu.ui.StatusPanel;

import org.junit.Test;

/** autoanswer answers each new question at once. */
public class AutoAnswerTest {

	@Test
	public void autoanswerAnswersEachQuestionAtOnce() throws Exception {
		start("autoanswer=13", "autoconnect=1");
		Peer peer = loginAccepted();
		for (int id = 5; id < 7; id++) {
			// Padding the id with "00" gives the three-digit id field only while the id has one
			// digit, as the loop's 5 and 6 do.
			peer.send("QUESTS", "0102005Color01" + "00" + id + "0300203Red04Blue");
			assertEquals("ANSWER00" + id + "13", peer.read());
		}
		waitForScreen(StatusPanel.class);
		assertScreenShows("Answer sent!");
	}
}
