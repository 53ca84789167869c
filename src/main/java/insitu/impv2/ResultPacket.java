/*
 * Server RESULT packet: the body holds four three-digit fields, the last question's points and
 * maximum, then the total points and maximum, and the packet goes to onResultsReceived.
 */
package insitu.impv2;

public class ResultPacket extends IncomingPacket {
    public static final String command = "RESULT";
    private int lastPoints;
    private int lastMaxPoints;
    private int totalPoints;
    private int totalMaxPoints;

    public IncomingPacket create() {
        return new ResultPacket();
    }

    public int getLastPoints() {
        return this.lastPoints;
    }
    
    public int getLastMaxPoints() {
        return this.lastMaxPoints;
    }

    public int getTotalPoints() {
        return this.totalPoints;
    }

    public int getTotalMaxPoints() {
        return this.totalMaxPoints;
    }

    public String getCommand() {
        return ResultPacket.command;
    }

    public void onReceived(IncomingPacketListener p) {
        p.onResultsReceived(this);
    }

    /**
     * Example: "005010045090" gives 5 of 10 and a total of 45 of 90. A body under 12 characters
     * throws from substring, and extra characters are ignored.
     */
    protected void parseData() {
        this.lastPoints = readInt(3);
        this.lastMaxPoints = readInt(3);
        this.totalPoints = readInt(3);
        this.totalMaxPoints = readInt(3);
    }
}
