/*
 * Declares the argument-less "Validate logcat access" command, whose result is a String.
 */
package com.cyrarix.sdk.monitors.log.command;

import com.cyrarix.sdk.monitors.commands.BaseCommand;
import com.cyrarix.sdk.monitors.commands.annotations.Command;

@Command(
        category = "CyraRix",
        value = "Validate logcat access"
)
public class ValidateLogcatCommand extends BaseCommand<String> {}
