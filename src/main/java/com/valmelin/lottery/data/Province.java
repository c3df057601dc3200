/*
 * Serializable, so it can be put into an Intent or Bundle; cities stays null until it is assigned.
 */
package com.valmelin.lottery.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A province where a bank account can be opened, with its cities. */
public class Province implements Serializable {

	public int id;

	public String name;

	public ArrayList<String> cities;
}
