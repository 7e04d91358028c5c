package com.raltedex.hybrid.event;

/**
 * Posted when the web page's progress reaches 100%.
 */
public class EPageProgressFinish
{
}
