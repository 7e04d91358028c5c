/*
 * Has no public fields, so ABSIO decoding leaves its instances empty.
 */
package com.fentenix.interfaces.network.protocol.schemas;

public class User_Schema {
}
