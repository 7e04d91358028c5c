package com.raltedex.hybrid.model;

/**
 * One answer of the refund dialog: 是 (value "1") or 否 (value "0"), as the pickup dialog's.
 */
public class RefundModel extends PickModel
{
}
