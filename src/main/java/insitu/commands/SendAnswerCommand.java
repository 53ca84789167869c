/*
 * Carries an answer text and question ID to the queue; when run, it sends them as an ANSWER packet
 * over the shared connection.
 */
package insitu.commands;

import insitu.Connection;
import insitu.impv2.AnswerPacket;

public class SendAnswerCommand extends Command {
    private String answer;
    private int questionID;

    public SendAnswerCommand(String answer, int questionID) {
        this.answer = answer;
        this.questionID = questionID;
    }

    protected void onExecute() throws Exception {
        Connection.getConnection().send(new AnswerPacket(this.answer, this.questionID));
    }
}
