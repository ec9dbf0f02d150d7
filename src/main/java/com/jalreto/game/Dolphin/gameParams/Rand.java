package com.jalreto.game.Dolphin.gameParams;

/**
 * Two shared generators with fixed seeds; reset restarts the same sequence.
 */
public class Rand {
	public static Rand decors = new Rand();
	public static Rand levels = new Rand();
	int m_z = 1111;
	int m_w = 1387;
	
	public void reset(){
		m_z = 1111;
		m_w = 1387;
	}
	public synchronized int next()
	{
	    m_z = 36969 * (m_z & 65535) + (m_z >> 16);
	    m_w = 18000 * (m_w & 65535) + (m_w >> 16);
	    return (m_z << 16) + m_w;  /* 32-bit result */
	}
	public int nextInt(int max){
		return (int) (nextFloat() * max);
	}
	
	public float nextFloat(){
		int i1 = next();
		int i2 = next();
		if (i1 < 0) i1 = -i1;
		if (i2 < 0) i2 = -i2;
		// Dividing the smaller absolute draw by the larger gives a ratio up to one, which nextInt
		// scales by max.
		if (i1<i2)
			return (float)i1/(float)i2;
		return (float)i2/(float)i1;
	}
	public boolean nextBoolean() {
		return (next()%2 != 0);
	
	}
}
