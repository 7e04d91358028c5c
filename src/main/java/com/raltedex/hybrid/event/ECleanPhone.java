package com.raltedex.hybrid.event;

/**
 * Posted when a sale is done and the user bills again: the billing screen clears the phone.
 */
public class ECleanPhone
{
}
