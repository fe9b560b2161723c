/*
 * Checks the 3D vector arithmetic and rotations, and the sensor statement store. The store
 * averages readings, scales time stamps, keeps at most 100 entries and calibrates. It also checks
 * the accelerometer wrapper fed by a Robolectric shadow sensor. The get methods return new
 * vectors, while the this methods change the vector in place.
 */
package org.alrebex.fligpaid.accelerometr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.alrebex.fligpaid._3dspace._3DCoordinat;
import org.alrebex.fligpaid._3dspace._3DVector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorTest
{
	private _3DVector heard = null;

	private static void assertVector(float x, float y, float z, _3DCoordinat v)
	{
		assertEquals(x, v.X, 0.0001f);
		assertEquals(y, v.Y, 0.0001f);
		assertEquals(z, v.Z, 0.0001f);
	}

	@Test
	public void vectorOperations()
	{
		_3DVector a = new _3DVector(1, 2, 3), b = new _3DVector(4, -5, 6);
		assertVector(5, -3, 9, a.getSum(b));
		assertVector(-3, 7, -3, a.getDiff(b));
		assertVector(2, 4, 6, a.getMultipByScalar(2));
		// The get methods left a untouched.
		assertVector(1, 2, 3, a);
		// The dot product is 4 - 10 + 18 = 12.
		assertEquals(12, a.getMultipScalar(b), 0);
		assertVector(0, 0, 1, new _3DVector(1, 0, 0).getMultipVector(new _3DVector(0, 1, 0)));
		assertEquals(5, new _3DVector(3, 4, 0).thisModul(), 0);
		assertVector(0.6f, 0.8f, 0, new _3DVector(3, 4, 0).getNormal());
		assertVector(-2, 1, 3, a.getOrtoXtoY());
		// A quarter turn in the XY plane keeps Z: (1, 2) goes to (-2, 1) one way and to (2, -1)
		// the other.
		assertVector(2, -1, 3, a.getOrtoYtoX());
		assertEquals(2, a.thisAngleK(), 0);

		a.thisSum(b);
		a.thisDiff(new _3DVector(1, 1, 1));
		a.thisMultipByScalar(2);
		// In place, (1,2,3) + (4,-5,6) = (5,-3,9); subtracting (1,1,1) gives (4,-4,8), and
		// doubling gives (8,-8,16).
		assertVector(8, -8, 16, a);
		a.thisNormal();
		assertEquals(1, a.thisModul(), 0.0001f);
	}

	@Test
	public void rotationsBuildOnEachOtherOnlyInPlace()
	{
		float q = (float) (Math.PI / 2);
		_3DVector v = new _3DVector(0, 1, 0);
		// All-zero angles return null rather than a vector.
		assertNull(v.getRotate(0, 0, 0));
		assertVector(-1, 0, 0, v.getRotate(0, 0, q));
		// getRotate turns the original vector for each angle: the last one shows
		assertVector(0, 1, 0, v.getRotate(q, q, 0));
		v.thisRotate(q, q, 0);
		// thisRotate applies the angles one after another to the same vector, reaching (1, 0, 0).
		assertVector(1, 0, 0, v);
	}

	@Test
	public void statementsAverageAndCalibrate()
	{
		StatementsSensor s = new StatementsSensor();
		s.setAverageChangeListener(average -> heard = average);
		s.addStatement(new _3DVector(1, 0, 0), 2500000000L, 20);
		s.addStatement(new _3DVector(3, 6, 0), 0, 20);
		// The two readings average to (2, 3, 0), and the listener gets that same object.
		assertVector(2, 3, 0, s.Last);
		assertSame(heard, s.Last);
		// The time stamp 2500000000 is stored as 2500, that is, divided by a million.
		assertEquals(2500, s.ET.get(0)[0]);
		s.addStatement(new _3DVector(Float.NaN, 1, 1), 0, 1);
		// A reading with NaN counts as zero, so Last becomes (0, 0, 0) and the three stored
		// readings average to (4/3, 2, 0).
		assertVector(0, 0, 0, s.Last);
		assertVector(4f / 3, 2, 0, s.AverMove(3));

		s.Calibration(2, true);
		// Calibration over the last 2 readings, (3, 6, 0) and (0, 0, 0), gives (1.5, 3, 0).
		assertVector(1.5f, 3, 0, s.Calibr);
		assertEquals(s.Calibr.thisModul(), s.CalibrMod, 0);

		for (int i = 0; i < 105; i++) s.addStatement(new _3DVector(i, 0, 0), i, 1);
		assertEquals(100, s.SE.size());
		assertEquals(100, s.SA.size());
		assertEquals(100, s.ET.size());
		// With 108 readings in all, the oldest 8 are dropped, and the first one kept has X = 5.
		assertVector(5, 0, 0, s.SE.get(0));
	}

	@Test
	public void accelerometerAveragesTheHostsReadingsWhileRegistered()
	{
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The shadow sensor is added before the wrapper is built and registered.
		shadowOf(sm).addSensor(sensor);
		StatementsAccelerometr a = new StatementsAccelerometr(app);
		a.Register();
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, 9}).setTimestamp(1000000).build());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {2, 0, 9}).setTimestamp(2000000).build());
		assertVector(1, 0, 9, a.Last);
		// Readings (0,0,9) and (2,0,9) average to (1,0,9), and the time stamp 2000000 is stored as
		// 2.
		assertEquals(2, a.ET.get(1)[0]);

		a.UnRegister();
		assertTrue(a.SE.isEmpty());
		assertFalse(shadowOf(sm).hasListener(a.SacE));
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {2, 0, 9}).build());
		// After UnRegister the stored readings are cleared, the listener is gone and later events
		// are not stored.
		assertTrue(a.SE.isEmpty());
	}
}
