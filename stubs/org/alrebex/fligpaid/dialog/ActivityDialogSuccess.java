// Stand-in for the success dialog, which is not in this source: the plain dialog of ActivityDialogAbout.
package org.alrebex.fligpaid.dialog;

public class ActivityDialogSuccess extends ActivityDialogAbout
{
}
