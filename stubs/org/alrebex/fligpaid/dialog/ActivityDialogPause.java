// Stand-in for the pause dialog, which is not in this source: the plain dialog of ActivityDialogAbout.
package org.alrebex.fligpaid.dialog;

public class ActivityDialogPause extends ActivityDialogAbout
{
}
