/*
 * A job starts at NEW. The live data loop moves it to RUNNING, then to exactly one end state, and
 * then posts it to the main thread.
 */
package com.ralvivia.obd.obd;

import com.github.pires.obd.commands.ObdCommand;

/**
 * One run of an OBD command on the adapter, with the state that tells how it went.
 */
public class ObdCommandJob {

    private final ObdCommand command;
    private ObdCommandJobState state;

    public ObdCommandJob(ObdCommand command) {
        this.command = command;
        this.state = ObdCommandJobState.NEW;
    }

    public ObdCommand getCommand() {
        return command;
    }

    public ObdCommandJobState getState() {
        return state;
    }

    public void setState(ObdCommandJobState state) {
        this.state = state;
    }

    /**
     * FINISHED means the command ran and its result can be read through getCommand. The other end
     * states mark an unsupported command, a broken connection, or any other failure.
     */
    public enum ObdCommandJobState {
        NEW,
        RUNNING,
        FINISHED,
        EXECUTION_ERROR,
        BROKEN_PIPE,
        NOT_SUPPORTED
    }
}
