/*
 * Presents a received question packet to the UI. Each getter reads the wrapped packet, and
 * isOrdered is true when the packet's command equals the ordering packet's command.
 */
package insitu;

import insitu.impv2.QuestionOrderPacket;
import insitu.impv2.QuestionPacket;

public class Question {
	
	public boolean isOrdered() {
		return QuestionOrderPacket.command.equals(packet.getCommand());
	}
	
	private QuestionPacket packet;
	
	public Question(QuestionPacket packet) {
		this.packet = packet;
	}
	
	public String[] getChoices() {
		return packet.getAlternatives();
	}
	
	public String getQuestionText() {
		return packet.getQuestionText();
	}
	
	public int getMinChoices() {
		return packet.getMinAlternatives();
	}
	
	public int getMaxChoices() {
		return packet.getMaxAlternatives();
	}
	
	public int getDurationSeconds() {
		return packet.getAnswerTime();
	}
	
	public int getQuestionId() {
		return packet.getId();
	}
	
	public int getQuestionType() {
		return packet.getType();
	}
}
