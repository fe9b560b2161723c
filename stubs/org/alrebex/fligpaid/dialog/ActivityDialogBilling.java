// Stand-in for the billing dialog: no billing service is here, so it buys nothing and unlocks
// nothing (the answer is always unpaid); it is the plain dialog of ActivityDialogAbout.
package org.alrebex.fligpaid.dialog;

public class ActivityDialogBilling extends ActivityDialogAbout
{
}
