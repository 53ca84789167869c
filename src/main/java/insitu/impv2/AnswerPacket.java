package insitu.impv2;

/**
 * This class represents the packet ANSWER which is sent from client to server
 */

public final class AnswerPacket extends OutgoingPacket {
    /**
     * For id 7 and answer "B": "ANSWER007B" has 10 characters, so the data is "00010ANSWER007B".
     */
    public AnswerPacket(String answer, int id) {
        String data = new StringBuffer("ANSWER").append(Util.toFormatted(id, 3)).append(answer).toString();
        data = new StringBuffer(Util.toFormatted(data.length(), 5)).append(data).toString();
        setData(data);
    }
}
