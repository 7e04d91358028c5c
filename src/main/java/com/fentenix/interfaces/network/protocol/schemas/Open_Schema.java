/*
 * No fields, so decoding through ABSIO copies no JSON values into it.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class Open_Schema {
}
