/*
 * Extends JTable so that right-click and double-click gestures reach the registered TableListeners
 * as model objects rather than row numbers. A right click selects the clicked cell and passes the
 * objects of all selected rows, plus the click point. A left double click passes the single object
 * under the cursor. setTableModel must be called before update() or any double click, because both
 * use the stored model.
 */
package insitu.ui;

import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;

public class DataTable<E> extends JTable {
	
	private ArrayList<TableListener<E>> listeners = new ArrayList<TableListener<E>>();
	private BaseTableModel<E> model;

	public DataTable(){
		super();
		
		addMouseListener(new MouseAdapter() {
			
			public void mouseClicked(MouseEvent e) {
				
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) {
					Point p = e.getPoint();
					int row = rowAtPoint(p);
					// The point is shifted down by the header height before the column lookup, and
					// listeners receive this shifted point.
					p.y += getTableHeader().getHeight();
					int col = columnAtPoint(p);
					changeSelection(row, col, false, false);

					// A click below the last row gives row -1, which is never selected, so no
					// popup is raised.
					if(getSelectionModel().isSelectedIndex(row))
						onPopupTrigger(p);
				}

				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					Point p = e.getPoint();
					int row = rowAtPoint(p);
					onDoubleClick(row);
				}
			}
		});

		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				
			}
		});
	}
	
	public void setTableModel(BaseTableModel<E> model) {
		this.model = model;
		super.setModel(model);
	}
	
	public void addListener(TableListener<E> listener) {
		listeners.add(listener);
	}
	
	private void onPopupTrigger(Point p) {		
		if(model == null)
			return;
		ArrayList<E> objects = new ArrayList<E>();
		// Selected view row indices go straight to the model in the ascending order that
		// getSelectedRows returns.
		for(int row : this.getSelectedRows())
			objects.add(this.model.getObjectAt(row));
		for(TableListener<E> listener : this.listeners)
			listener.onPopupTrigger(objects, p);
	}

	private void onDoubleClick(int row) {		
		// rowAtPoint returns -1 when the click misses every row.
		if(row < 0)
			return;
		for(TableListener<E> listener : this.listeners)
			listener.onDoubleClick(this.model.getObjectAt(row));
	}
	
	public void update() {
		// The model rebuilds its cell grid first, then updateUI makes the table pick up the new
		// row count and values.
		model.update();
		updateUI();
	}
}
