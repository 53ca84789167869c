/*
 * Supplies the list of elements that a table model turns into rows.
 */
package insitu.ui;

import java.util.ArrayList;

public interface DataProvider<E> {
	
	public ArrayList<E> getList();
}
