package com.raltedex.hybrid.event;

/**
 * Marks that the next spec change must rebuild the combinations.
 */
public class ESetNull
{
}
