/*
 * Has no fields, so ABSIO.decodeSchema returns it empty whatever the JSON.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class Account_Schema {
}
