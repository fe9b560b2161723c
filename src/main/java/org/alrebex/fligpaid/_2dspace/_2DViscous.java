/*
 * Damps velocity on polygon contact, halving X and dividing Y by three on every call, and always
 * returns true.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DViscous {

    static float DistanceTouch;
    static _2DSegment D;

    public static boolean Comput(_2DObjectPhisic O, _2DPoligon P, _2DCollision C) {
        DistanceTouch = (O.W / 2f) * O.S * O.SP;
        D = C.Distance;
        O.V.X = O.V.X / 2;
        O.V.Y = O.V.Y / 3;
        return true;
    }
}
