/*
 * Serializable pair of an int position and a name, with no logic.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;

public class LastSelect implements Serializable{
	public int position;
	public String name;
}
