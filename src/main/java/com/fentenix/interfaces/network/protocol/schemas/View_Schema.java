/*
 * Fieldless, so any JSON decoded through ABSIO gives an empty instance.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class View_Schema {
}
