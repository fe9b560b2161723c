/*
 * Two kinds of polygon, stored in _2DPoligon.Type: Inside or Outside.
 */
package org.alrebex.fligpaid._2dspace;

public enum _2DPoligonType {
	Inside,
	Outside
}
