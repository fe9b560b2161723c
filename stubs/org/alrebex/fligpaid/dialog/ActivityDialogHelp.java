// Stand-in for the help dialog, which is not in this source: the plain dialog of ActivityDialogAbout.
package org.alrebex.fligpaid.dialog;

public class ActivityDialogHelp extends ActivityDialogAbout
{
}
