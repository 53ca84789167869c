/*
 * Checks how PacketHandler.create parses a command and body from a string: every field of a
 * question packet, rejection of an unknown command, and the reason given for each login reject
 * code.
 */
package insitu.impv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import insitu.Question;

import org.junit.Test;

/** The wire format rules that the client rests on. */
public class PacketTest {

	@Test
	public void questionPacketReadsEveryField() throws Exception {
		// Trace: 01 min, 02 max, 005 "Color", type 0, response 1, id 042, 030 seconds, 02 choices,
		// "03Red", "04Blue"; the trailing "extra" is ignored.
		QuestionPacket p = (QuestionPacket) PacketHandler.create("QUESTS0102005Color010420300203Red04Blueextra");
		assertEquals(1, p.getMinAlternatives());
		assertEquals(2, p.getMaxAlternatives());
		assertEquals("Color", p.getQuestionText());
		assertEquals(0, p.getType());
		assertEquals(1, p.getResponseType());
		assertEquals(42, p.getId());
		assertEquals(30, p.getAnswerTime());
		assertEquals("Red,Blue", String.join(",", p.getAlternatives()));

		assertEquals(false, new Question(p).isOrdered());
		// The QUESTO command gives an ordered question, and QUESTS does not.
		assertEquals(true, new Question((QuestionPacket) PacketHandler.create("QUESTO0101001Q0000100101001A")).isOrdered());
	}

	@Test
	public void unknownCommandIsRejected() {
		try {
			PacketHandler.create("HELLO!body");
			fail();
		} catch (InvalidPacketException expected) {
			// The exception message names the unknown command.
			assertTrue(expected.getMessage().contains("HELLO!"));
		}
	}

	@Test
	public void loginRejectCodesGiveTheirReasons() throws Exception {
		String[] reasons = { "Unknown user", "Invalid password", "Anonymous not allowed", "Already logged in",
				"Unknown error (code 7)" };
		// Codes 0 to 3 have fixed reasons; any other code, such as 7, is reported with its number.
		String[] codes = { "0", "1", "2", "3", "7" };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(reasons[i], ((LoginRejectPacket) PacketHandler.create("LGNREJ" + codes[i])).getReason());
		}
	}
}
