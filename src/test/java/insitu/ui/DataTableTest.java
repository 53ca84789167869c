/*
 * Builds a DataTable over a model whose data provider returns three strings, and checks its rows,
 * column names and cell values. It then dispatches a double click and a right click, and checks
 * that the listener receives the row objects, not row indices.
 */
package insitu.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** A DataTable shows a provider's rows and reports clicks on them as row objects. */
public class DataTableTest {
	/**
	 * Filled on the event thread inside invokeAndWait and read only after that call returns.
	 */
	private final List<String> events = new ArrayList<String>();

	@Test
	public void tableShowsProviderRowsAndReportsClicksAsRowObjects() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final ArrayList<String> rows = new ArrayList<String>(Arrays.asList("ant", "bee", "cat"));
			BaseTableModel<String> model = new BaseTableModel<String>() {
				{
					// The model takes its rows from the provider, and onUpdate turns each row into
					// its cells: the string and its length.
					setDataProvider(() -> rows);
				}

				protected String[] getColumnNames() {
					return new String[] { "Name", "Length" };
				}

				protected Object[] onUpdate(Object o) {
					return new Object[] { o, ((String) o).length() };
				}
			};
			DataTable<String> table = new DataTable<String>();
			table.setTableModel(model);
			table.addListener(new TableListener<String>() {
				public void onDoubleClick(String item) {
					events.add("double " + item);
				}

				public void onPopupTrigger(Iterable<String> items, Point point) {
					events.add("popup " + items);
				}
			});
			table.setSize(200, 100);
			table.update();
			assertEquals(3, table.getRowCount());
			assertEquals("Name", table.getColumnName(0));
			// Row 2 is "cat", so its Length cell is 3.
			assertEquals(3, table.getValueAt(2, 1));

			int rowHeight = table.getRowHeight();
			// y = rowHeight + 2 falls inside row 1, "bee", and a click count of 2 reports it as a
			// double click.
			click(table, rowHeight + 2, 2, MouseEvent.BUTTON1);
			// 2 * rowHeight + 2 falls in row 2, "cat"; button 3 makes a popup trigger with the
			// item list [cat].
			click(table, 2 * rowHeight + 2, 1, MouseEvent.BUTTON3);
		});
		assertEquals(Arrays.asList("double bee", "popup [cat]"), events);
	}

	private static void click(DataTable<?> table, int y, int count, int button) {
		// A MOUSE_CLICKED event at x 10 is sent straight to the table, with no press or release
		// before it.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 10, y, count, false, button));
	}
}
