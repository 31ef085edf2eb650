package com.welvonex.dhl_app;

/*
 * The swipe viewer opened from the customer-service photo lists; the "customerservice" Checkflag
 * makes OperationswipeActivity load from the customer-service photo folder.
 */
public class OperationswipeActivityForCustomerService extends OperationswipeActivity {
}
