/*
 * Resolves a collision between two round objects as elastic: each velocity is split along and
 * across the line of centres, the components along it are exchanged by the one-dimensional elastic
 * formulas, and B is set exactly one touch distance from A. The static fields hold the last call's
 * intermediates.
 */
package org.alrebex.fligpaid._2dspace;

public class _2DStrike {
    static float Distance;
    static float DistanceTouch;
    static _2DVector XX;
    static _2DVector YY;

    static _2DVector AX;
    static _2DVector AY;
    static _2DVector BX;
    static _2DVector BY;

    static _2DVector AXNew;
    static _2DVector BXNew;

    public static boolean Comput(_2DObjectPhisic A, _2DObjectPhisic B) {
        // Touch distance here uses half the height H, scaled by S and SP.
        DistanceTouch = (A.H / 2f) * A.S * A.SP
                + (B.H / 2f) * B.SP * B.S;
        Distance = A.Pos.getDistance(B.Pos);
        if (Distance <= DistanceTouch) {
            XX = A.Pos.getVectorBegining(B.Pos);
            XX.thisNormal();
            YY = XX.getOrtoClock();
            AX = XX.getMultipByScalar(A.V.getMultipScalar(XX));
            AY = YY.getMultipByScalar(A.V.getMultipScalar(YY));
            BX = XX.getMultipByScalar(B.V.getMultipScalar(XX));
            BY = YY.getMultipByScalar(B.V.getMultipScalar(YY));

            // Equal masses give AXNew = BX and BXNew = AX, a plain swap; with masses 1 and 3,
            // AXNew is -0.5·AX + 1.5·BX. Cross components AY and BY are kept.
            AXNew = AX.getMultipByScalar((A.M - B.M) / (A.M + B.M))
                    .getSum(BX.getMultipByScalar(2f * B.M / (A.M + B.M)));
            BXNew = AX.getMultipByScalar(2f * A.M / (A.M + B.M))
                    .getSum(BX.getMultipByScalar((B.M - A.M) / (A.M + B.M)));

            A.V = AXNew.getSum(AY);
            B.V = BXNew.getSum(BY);

            B.Pos = A.Pos.getSum(XX.getMultipByScalar(DistanceTouch));
            return true;
        } else return false;
    }

    public static boolean Comput(_2DObjectPhisic A, _2DObjectPhisic B, float kA, float kB) {
        DistanceTouch = (A.H / 2f) * A.S * A.SP
                + (B.H / 2f) * B.SP * B.S;
        Distance = A.Pos.getDistance(B.Pos);
        // Both velocities are scaled by kA and kB on every call, contact or not, and contact here
        // needs a strictly smaller distance.
        A.getVelocity().thisMultipByScalar(kA);
        B.getVelocity().thisMultipByScalar(kB);
        if (Distance < DistanceTouch) {
            XX = A.Pos.getVectorBegining(B.Pos);
            XX.thisNormal();
            YY = XX.getOrtoClock();
            AX = XX.getMultipByScalar(A.V.getMultipScalar(XX));
            AY = YY.getMultipByScalar(A.V.getMultipScalar(YY));
            BX = XX.getMultipByScalar(B.V.getMultipScalar(XX));
            BY = YY.getMultipByScalar(B.V.getMultipScalar(YY));

            AXNew = AX.getMultipByScalar((A.M - B.M) / (A.M + B.M))
                    .getSum(BX.getMultipByScalar(2f * B.M / (A.M + B.M)));
            BXNew = AX.getMultipByScalar(2f * A.M / (A.M + B.M))
                    .getSum(BX.getMultipByScalar((B.M - A.M) / (A.M + B.M)));

            A.setVelocity(AXNew.getSum(AY));
            B.setVelocity(BXNew.getSum(BY));

            B.Pos = A.Pos.getSum(XX.getMultipByScalar(DistanceTouch));
            return true;
        } else return false;
    }
}
