/*
 * A mutable value of three strings, with an empty constructor and one that sets all three.
 * DragAdapter resolves getDrawable() as a drawable resource name, so it should name an existing
 * drawable.
 */
package com.valmelin.lottery.pageddragdropgrid;

/** A lottery of the favourites grid: the id of its tile, its name and its logo's drawable name. */
public class Item {

	private String id;
	private String name;
	private String drawable;

	public Item() {
	}

	public Item(String id, String name, String drawable) {
		this.id = id;
		this.name = name;
		this.drawable = drawable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable(String drawable) {
		this.drawable = drawable;
	}
}
