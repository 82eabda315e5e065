/*
 * Declares the "Send test log" command, which yields no result and takes one optional text
 * argument.
 */
package com.cyrarix.sdk.monitors.log.command;

import com.cyrarix.sdk.monitors.commands.BaseCommand;
import com.cyrarix.sdk.monitors.commands.annotations.Argument;
import com.cyrarix.sdk.monitors.commands.annotations.Command;

/**
 * Command with no result, listed under the "CyraRix" category.
 */
@Command(
        category = "CyraRix",
        value = "Send test log"
)
public class SendTestLogCommand extends BaseCommand<Void> {

    /**
     * When no message is supplied, the annotation's default string is used instead.
     */
    @Argument(
            isRequired = false,
            defaultValue = "$CyraRix-DEBUG$"
    )
    public String message;
}
