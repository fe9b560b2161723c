// Stand-in for the failure dialog, which is not in this source: the plain dialog of ActivityDialogAbout.
package org.alrebex.fligpaid.dialog;

public class ActivityDialogFailure extends ActivityDialogAbout
{
}
