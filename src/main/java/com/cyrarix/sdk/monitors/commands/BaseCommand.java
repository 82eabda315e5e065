/*
 * Base type for command parameter classes; R is the response value type.
 */
package com.cyrarix.sdk.monitors.commands;

public class BaseCommand<R> {}
