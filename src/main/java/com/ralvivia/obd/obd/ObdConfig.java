/*
 * Builds a new list on each call holding two OBD commands, engine RPM first and vehicle speed
 * second, for callers to run in that order.
 */
package com.ralvivia.obd.obd;

import com.github.pires.obd.commands.ObdCommand;
import com.github.pires.obd.commands.SpeedCommand;
import com.github.pires.obd.commands.engine.RPMCommand;

import java.util.ArrayList;

public final class ObdConfig {

    public static ArrayList<ObdCommand> getCommands() {
        ArrayList<ObdCommand> cmds = new ArrayList<>();
        cmds.add(new RPMCommand());
        cmds.add(new SpeedCommand());
        return cmds;
    }

}
