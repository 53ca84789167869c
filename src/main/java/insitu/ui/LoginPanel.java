/*
 * Login form that collects a server address, a user name and a password, prefilled from
 * ConnectionData's remembered values and from GlobalParams overrides. Pressing Connect stores the
 * three fields in ConnectionData and runs a ConnectCommand for the stored address. It then saves
 * ConnectionData and refills the address box from the history in reverse order. The address box is
 * also rebuilt from the history stack on construction and each time the panel is shown.
 */
package insitu.ui;

import insitu.ConnectionData;
import insitu.GlobalParams;
import insitu.commands.ConnectCommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Objects;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JComboBox comboBoxAddress;
	private JTextField textFieldUsername;
	private JPasswordField passwordField;
	private Color bgcolor = new Color(128, 220, 220);
	private JButton buttonOK;

	public LoginPanel() {
		super();

		// createComponents must run first, because setLayout and updateAddressList use the fields
		// it creates.
		createComponents();
		setLayout();
		updateAddressList();

		passwordField.requestFocus();
	}

	public String getLastPassword() {
		// The typed password is used only if it is non-blank after trimming; for example, "  "
		// falls back to the remembered password.
		if (!"".equals(getPassword()))
			return getPassword();
		else
			return ConnectionData.getLastPassword();
	}

	@SuppressWarnings("unchecked")
	private void createComponents() {
		setBackground(bgcolor);

		// create components

		textFieldUsername = new JTextField();
		passwordField = new JPasswordField();
		comboBoxAddress = new JComboBox();
		comboBoxAddress.setEditable(true);

		updateAddressList();

		comboBoxAddress.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (comboBoxAddress.getSelectedItem() == null)
					return;
			}
		});

		// set initial values
		String username = ConnectionData.getLastUsername();
		// A "user" value in GlobalParams overrides the remembered name, which serves only as the
		// default.
		username = GlobalParams.get("user", username);

		textFieldUsername.setText(username);
		passwordField.setText(GlobalParams.get("passwd", ConnectionData.getLastPassword()));

		buttonOK = new JButton("Connect");

		buttonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doConnect();
				// The save runs after doConnect, so it stores the address, name and password that
				// doConnect just recorded.
				ConnectionData.save();
				refreshAddressList();
			}
		});
	}

	public void doConnect() {
		// If nothing is selected or typed, the address is stored as "" instead of null.
		ConnectionData.setLastAddress(Objects.toString(comboBoxAddress.getSelectedItem(), ""));
		ConnectionData.setLastUsername(textFieldUsername.getText());
		ConnectionData.setLastPassword(String.valueOf(passwordField.getPassword()));
		// The command is built from the address just stored, so it always matches what the combo
		// box showed.
		ConnectCommand connect = new ConnectCommand(ConnectionData.getLastAddress());
		connect.execute();
	}

	@SuppressWarnings("unchecked")
    private void refreshAddressList() {
		
		comboBoxAddress.removeAllItems();

		Vector<String> addresses = ConnectionData.getAddressHistory();

		// Reversing puts the last history entry at the top of the list.
		Collections.reverse(addresses);
		
		for (String address : addresses) {
			comboBoxAddress.addItem(address);
		}
	}

	@Override
	public void setVisible(boolean flag) {
		super.setVisible(flag);
		if (flag == true) {
			passwordField.requestFocusInWindow();
			passwordField.selectAll();
			// The address list is refilled whenever the panel becomes visible, not only on
			// construction.
			this.updateAddressList();
		}
	}

	@SuppressWarnings("unchecked")
    private void updateAddressList() {
		System.out.println("updating address list");
		comboBoxAddress.removeAllItems();

		Stack addresses = ConnectionData.getAddressHistory();

		// Popping empties the returned stack and adds the most recently pushed address first.
		while (addresses.isEmpty() == false)
			comboBoxAddress.addItem(addresses.pop());

		// An "ip" parameter only becomes the last address in ConnectionData; it does not add an
		// item to the box.
		String ip = GlobalParams.getString("ip");

		if (ip == null)
			return;

		ConnectionData.setLastAddress(ip);
	}

	// utility method for adding JLabel and component
	private void add(Container panel, Component comp) {
		// Wraps the component so that it sits at the left, with a blank label above it as spacing
		// and a background matching the container.
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.add(comp, BorderLayout.WEST);
		p.add(new JLabel(" "), BorderLayout.NORTH);
		panel.add(p);
		p.setBackground(panel.getBackground());
	}

	private void setLayout() {
		// This no-argument setLayout is a private overload; the call here goes to the inherited
		// setLayout(LayoutManager).
		setLayout(new BorderLayout(0, 0));
		JPanel pLogin = new JPanel();
		pLogin.setLayout(new BoxLayout(pLogin, BoxLayout.Y_AXIS));
		pLogin.setBackground(bgcolor);
		// Because the second argument is a String, this resolves to Container.add(Component,
		// Object) and places the form at the top of this panel. The helper above is used only when
		// the second argument is a Component.
		add(pLogin, BorderLayout.NORTH);

		pLogin.add(UI.getIconLabel());

		add(pLogin, new JLabel("Server address:"));
		pLogin.add(comboBoxAddress);

		add(pLogin, new JLabel("User name:"));
		pLogin.add(textFieldUsername);

		add(pLogin, new JLabel("Password: "));
		pLogin.add(passwordField);

		pLogin.add(new JLabel(" "));
		pLogin.add(buttonOK);
	}

	private String getPassword() {
		// Builds the password from the field's char array and trims it, so a password of only
		// spaces reads as "".
		StringBuffer password = new StringBuffer();
		for (char c : passwordField.getPassword())
			password.append(c);

		return password.toString().trim();
	}
}
