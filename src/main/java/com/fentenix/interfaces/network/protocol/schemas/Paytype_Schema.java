/*
 * Declares no fields, so ABSIO.decodeSchema fills nothing from the JSON.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class Paytype_Schema {
}
