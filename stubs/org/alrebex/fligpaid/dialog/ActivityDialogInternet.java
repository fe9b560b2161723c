// Stand-in for the internet dialog, which is not in this source: the plain dialog of ActivityDialogAbout.
package org.alrebex.fligpaid.dialog;

public class ActivityDialogInternet extends ActivityDialogAbout
{
}
