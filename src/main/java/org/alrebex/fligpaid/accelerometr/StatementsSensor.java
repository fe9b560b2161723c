/*
 * Keeps a rolling history of 3D samples, their timestamps and their moving averages. addStatement
 * is the entry point: it replaces bad values, stores the sample, trims each list to 100 entries,
 * computes Last, stores it in SA and notifies Listener. Calibration keeps an average of the
 * current history in Calibr. Recycle empties the three lists, but Last, Calibr and CalibrMod keep
 * their values.
 */
package org.alrebex.fligpaid.accelerometr;

import java.util.ArrayList;
import java.util.List;

import org.alrebex.fligpaid._3dspace._3DVector;

public class StatementsSensor
{
	public interface  AverageChangeListener {
		public void onAverageChange(_3DVector average);
	}
	public AverageChangeListener Listener = null;
	public float CalibrMod=0;
	public _3DVector Calibr=new _3DVector(0,0,0);
	public _3DVector Last=new _3DVector(0,0,0);
	public List<_3DVector> SE=new ArrayList<_3DVector>();//Текущие значения
	public List<_3DVector> SA=new ArrayList<_3DVector>();//Среднее значение по точкам
	public List<long[]> ET=new ArrayList<long[]>();//всемя изменения значения
	public _3DVector addStatement(_3DVector Stat,long NanoSec,int AverPeriod)
	{
		//Заменим бесконечные и неопределенные значения
		if(Float.isInfinite(Stat.X)||Float.isNaN(Stat.X) ||
				Float.isInfinite(Stat.Y)||Float.isNaN(Stat.Y) ||
				Float.isInfinite(Stat.Z)||Float.isNaN(Stat.Z))
		{
			// Stat is changed in place, so the caller's vector also becomes zero.
			Stat.set(0, 0, 0);
		}
		SE.add(Stat);
		// Each time is a one-element array in milliseconds, so 2,500,000,000 ns is stored as 2500.
		ET.add(new long[]{NanoSec/1000000});
		// SE and ET are trimmed together, which keeps their indices matched, at 100 entries at
		// most.
		if(SE.size()>100)
		{
			SE.remove(0);
			ET.remove(0);
		}
		// Periods of 1 or less copy the sample, so Last is never the same object that SE holds.
		if(AverPeriod>1)
			Last=AverMove(AverPeriod);
		else
			Last=new _3DVector(Stat.X,Stat.Y,Stat.Z);
		SA.add(Last);
		if(SA.size()>100)
		{
			SA.remove(0);
		}
		if(Listener!=null)
			Listener.onAverageChange(Last);
		return Last;
	}
	/// <param name="Period">период усреднения</param>
	/// <param name="Mod">вычислить и модуль</param>
	public void Calibration(int Period,boolean Mod)
	{
		Calibr=AverMove(Period);
		if(Mod)
			CalibrMod=Calibr.thisModul();
	}
	/// <param name="Period">период усреднения</param>
	/// <returns>усредненное значение по последним точкам</returns>
	public _3DVector AverMove(int Period)
	{
		// The period is cut down to the history length, so asking for 20 with 5 samples averages
		// 5. With an empty history the period becomes 0, and 1f/0 times 0 gives NaN components.
		if(Period>=SE.size())
			Period=SE.size();
		_3DVector Aver=new _3DVector(0,0,0);
		int EndIndex=SE.size()-1;
		int StartIndex=EndIndex-Period+1;
		for( int i=StartIndex;i<=EndIndex;i++)
		{
			if(i<0) continue;
			Aver.thisSum(SE.get(i));
		}
		// Divides the sum by the count. For example, X values 1, 2 and 6 over a period of 3 give X
		// = 3.
		Aver.thisMultipByScalar(1f/Period);
		return Aver;
	}
	/// <summary>
	/// Сбрасывает данные
	/// </summary>
	public void Recycle()
	{
		SE.clear();
		SA.clear();
		ET.clear();
	}

	public void setAverageChangeListener(AverageChangeListener Listener)
	{
		this.Listener=Listener;
	}
}
