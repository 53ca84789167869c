package insitu.impv2;

/**
 * Listener interface for incoming packet events
 * 
 */
public interface IncomingPacketListener {
	
	/**
	 * Fired when login request is received from server
	 */
	public void onLoginRequest(LoginRequestPacket p);
	/**
	 * Fired when login has been successfully, after server has accepted the login 
	 */
	public void onLoginSuccess(LoginSuccessPacket p);
	/**
	 * Fired when client has been disconnected
	 */
	public void onDisconnect(DisconnectPacket p);
	/**
	 * Fired when login has been rejected by server
	 */
	public void onLoginReject(LoginRejectPacket p);
	/**
	 * Fired when a question has been asked
	 */
	public void onQuestionAsk(QuestionPacket p);
	/**
	 * Fired when a question has ended and can no longer be answered
	 */
	public void onQuestionEnd(EndQuestionPacket p);
	/**
	 * Fired when an incoming message has been received
	 */
	public void onMessageReceived(IncomingMessagePacket p);
    /**
     * Fired when results have been received from server
     * @param p Incoming packet with results information
     */
    void onResultsReceived(ResultPacket p);
}
