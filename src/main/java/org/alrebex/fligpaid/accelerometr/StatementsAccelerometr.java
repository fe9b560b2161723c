/*
 * Feeds accelerometer readings into the inherited sample history. The constructor looks up the
 * default accelerometer and builds the listener. Register starts delivery at the fastest rate, and
 * each event adds its three values with a moving average over 20 samples. UnRegister stops
 * delivery and clears the history. Accur holds a text label for the latest accuracy report.
 */
package org.alrebex.fligpaid.accelerometr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.alrebex.fligpaid._3dspace._3DVector;

public class StatementsAccelerometr extends StatementsSensor
{
	SensorManager SM;
	Sensor Sac;
	SensorEventListener SacE;
	String Accur;
	public StatementsAccelerometr(Context Cont)
	{
		super();
		SM = (SensorManager) Cont.getSystemService(Context.SENSOR_SERVICE);
		Sac = SM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SacE = new SensorEventListener()
		{
			public void onSensorChanged(SensorEvent se)
			{
				// The event timestamp is in nanoseconds, and addStatement turns it into
				// milliseconds.
				StatementsAccelerometr.super.addStatement(new _3DVector(se.values[0], se.values[1], se.values[2]),se.timestamp,20);}
			public void onAccuracyChanged(Sensor sensor,
					int accuracy)
			{
				// Accuracy codes outside these four cases leave Accur unchanged.
				switch (accuracy)
				{
					case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
						Accur = "Высокая";
						break;
					case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
						Accur = "Средняя";
						break;
					case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
						Accur = "Низкая";
						break;
					case SensorManager.SENSOR_STATUS_UNRELIABLE:
						Accur = "Хуже некуда";
						break;
				}
			}
		};
	}

	public void Register()
	{
		SM.registerListener(SacE, Sac, SensorManager.SENSOR_DELAY_FASTEST);
	}
	public void UnRegister()
	{
		SM.unregisterListener(SacE);
		// Clearing after unregistering means the next Register starts from an empty history.
		Recycle();
	}
	public float getGravity()
	{
		// константа ускорения свободного падения
		return SensorManager.GRAVITY_EARTH;
	}

}
