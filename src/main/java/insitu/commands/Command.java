/*
 * Queues commands for deferred running: execute() only adds this to a static queue, and
 * processAll() later drains it first-in first-out, calling each onExecute on the caller's thread.
 */
package insitu.commands;

import java.util.LinkedList;
import java.util.Queue;

public abstract class Command {
    private static Queue<Command> commandQueue = new LinkedList<Command>();

    protected abstract void onExecute() throws Exception;

    public final void execute() {
        synchronized (Command.commandQueue) {
            Command.commandQueue.add(this);
        }
    }

    private void process() {
        try {
            onExecute();
        } catch (Exception ex) {
            System.out.println("Unhandled exception while executing " + toString() + ": " + ex.getMessage());
            ex.printStackTrace(System.out);
        }
    }

    public static final void processAll() {
        Command command = null;
        do {
            // The lock covers only the poll, so commands added meanwhile, even by a running
            // command, run in this same drain.
            synchronized(commandQueue) {
                command = commandQueue.poll();
            }
            if (command != null) {
                command.process();
            }
        } while(command != null);
    }
}
