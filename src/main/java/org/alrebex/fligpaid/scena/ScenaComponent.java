package org.alrebex.fligpaid.scena;

/**
 * Common base of the parts that a scene owns (maps, particles).
 */
public abstract class ScenaComponent
{
}
