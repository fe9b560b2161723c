package org.alrebex.fligpaid.account;

import java.io.Serializable;

/**
 * The device's id as DeviceData saves it under "flig_id".
 */
public class DeviceId implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Fixed at construction, with no setter. A null id is kept as given.
	 */
	private String id;

	public DeviceId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
