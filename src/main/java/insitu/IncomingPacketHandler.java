/*
 * Receives each decoded server packet through one shared instance and forwards it to the UI.
 * Connection.processAll calls these methods on the main loop thread as packets are dispatched. A
 * login request is answered at once with the credentials kept in ConnectionData, and a disconnect
 * closes the connection before the UI is told.
 */
package insitu;

import insitu.impv2.DisconnectPacket;
import insitu.impv2.EndQuestionPacket;
import insitu.impv2.IncomingMessagePacket;
import insitu.impv2.IncomingPacketListener;
import insitu.impv2.LoginRejectPacket;
import insitu.impv2.LoginRequestPacket;
import insitu.impv2.LoginSuccessPacket;
import insitu.impv2.QuestionPacket;
import insitu.impv2.ResultPacket;
import insitu.ui.UI;

import javax.swing.JOptionPane;

public final class IncomingPacketHandler implements IncomingPacketListener {

	private static IncomingPacketHandler handler;

	protected IncomingPacketHandler() {}

	public static IncomingPacketHandler getHandler() {
		if (handler == null) {
			handler = new IncomingPacketHandler();
		}

		return handler;
	}

	public void onLoginRequest(LoginRequestPacket loginRequestPacket) {
		UI.getUI().onLoginRequested();
		
		OutgoingPacketHandler.sendLogin(ConnectionData.getLastUsername(), ConnectionData.getLastPassword());
	}

	public void onLoginSuccess(LoginSuccessPacket loginSuccessPacket) {
		UI.getUI().onLoginSuccess(loginSuccessPacket.getMessage());
	}

	public void onDisconnect(DisconnectPacket disconnectPacket) {
		// Closing first stops the Listener, which also sets the Reconnectable state before the UI
		// shows the message.
		Connection.getConnection().close();

		UI.getUI().onDisconnect(disconnectPacket.getMessage());
	}

	public void onLoginReject(LoginRejectPacket loginRejectPacket) {
		UI.getUI().onLoginReject(loginRejectPacket.getReason());
	}

	public void onQuestionAsk(QuestionPacket questionPacket) {
		// Question wraps the packet so the UI reads its fields through Question's getters.
		Question question = new Question(questionPacket);

		UI.getUI().onQuestionAsked(question);
	}

	public void onQuestionEnd(EndQuestionPacket endQuestionPacket) {
		int id = endQuestionPacket.getId();

		UI.getUI().onQuestionEnd(id);
	}

	public void onMessageReceived(IncomingMessagePacket messagePacket) {
		UI.getUI().showMessage(messagePacket.getMessage(), "Message", JOptionPane.INFORMATION_MESSAGE);
	}

	public void onResultsReceived(ResultPacket resultPacket) {
		UI.getUI().onResultsReceived(
			resultPacket.getLastPoints(), 
			resultPacket.getLastMaxPoints(), 
			resultPacket.getTotalPoints(), 
			resultPacket.getTotalMaxPoints()
		);
	}
}
