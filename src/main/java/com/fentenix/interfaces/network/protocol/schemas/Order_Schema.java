/*
 * Without fields, an ABSIO decode yields an empty instance for any input.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class Order_Schema {
}
