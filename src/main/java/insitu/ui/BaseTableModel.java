/*
 * Keeps a snapshot of a provider's list as a grid of cell values for a Swing table. Subclasses
 * supply the column names and turn each list element into one row's values through onUpdate.
 * update() must be called to rebuild the snapshot. getValueAt reads that snapshot, while
 * getObjectAt reads the provider's list as it is now, so the two can differ between updates.
 */
package insitu.ui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public abstract class BaseTableModel<E> extends AbstractTableModel {
	
	private Object[][] data;
	private DataProvider<E> dataProvider;

	protected abstract String[] getColumnNames();

	protected abstract Object[] onUpdate(Object o);

	private void setData(Object[][] data) {
		this.data = data;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getColumnClass(int c) {
		// The column type is taken from row 0, so this relies on at least one row existing and on
		// that row's cell being non-null.
		return getValueAt(0, c).getClass();
	}

	public int getColumnCount() {
		return getColumnNames().length;
	}

	@Override
	public String getColumnName(int column) {
		return getColumnNames()[column];
	}

	protected void setDataProvider(DataProvider provider) {
		this.dataProvider = provider;
	}

	@SuppressWarnings("rawtypes")
	public final void update() {

		if (this.dataProvider == null) {
			// With no provider the table is reset to zero rows rather than left with stale data.
			this.setData(new Object[0][this.getColumnCount()]);
			return;
		}

		ArrayList objects = this.dataProvider.getList();

		int size = objects.size();

		this.setData(new Object[size][this.getColumnCount()]);

		for (int i = 0; i < size; i++) {
			Object[] properties = this.onUpdate(objects.get(i));

			// Only as many cells are filled as onUpdate returns; any later columns of the row stay
			// null.
			for (int j = 0; j < properties.length; j++)
				data[i][j] = properties[j];
		}
	}

	public final E getObjectAt(int row) {
		if (this.dataProvider == null)
			return null;
		return this.dataProvider.getList().get(row);
	}

	public int getRowCount() {
		return data != null ? data.length : 0;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex];
	}
	
	public String getMessage() {
		return "";
	}
}
