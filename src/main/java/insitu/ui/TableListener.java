/*
 * Receives a double-clicked item, or several items with a point for a popup.
 */
package insitu.ui;

import java.awt.Point;

public interface TableListener<E> {
	  public abstract void onDoubleClick(E item);
	  public abstract void onPopupTrigger(Iterable<E> items, Point point);
	}
