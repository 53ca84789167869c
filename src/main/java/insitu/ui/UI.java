/*
 * Builds and drives the single main window of the client, switching between a login view, a score
 * view and per-question views as connection events arrive. getUI creates the one instance, whose
 * constructor registers it with Core for state changes. build must run before any event, since the
 * handlers use the panels and window it creates. State changes pick the login or score view, a new
 * question pushes a fresh question view, and sent answers or results lead back to the score view.
 * Every view swap and dialog is queued onto the Swing event thread.
 */
package insitu.ui;

import insitu.ConnectionData;
import insitu.Core;
import insitu.GlobalParams;
import insitu.Question;
import insitu.State;
import insitu.StateChangeListener;
import insitu.commands.DisconnectCommand;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class UI implements StateChangeListener {
	/**
	 * Dialog types for showMessage, mapped one to one onto the JOptionPane constants.
	 */
	public final static int ERROR = JOptionPane.ERROR_MESSAGE;
	public final static int INFO = JOptionPane.INFORMATION_MESSAGE;
	public final static int WARNING = JOptionPane.WARNING_MESSAGE;

	private static UI instance = null;

	private JFrame mainWindow;
	private StatusBar statusBar;
	private JMenuBar menu;
	private AbstractAction exit;
	private UserAction disconnect;

	private ArrayList<QuestionSelectPanel> questions;
	private LoginPanel loginPanel;
	private StatusPanel statusPanel;

	private JComponent activeComponent;

	/**
	 * Set from GlobalParams at the end of build. A non-empty autoanswer is sent for each new
	 * question, and autoclose makes a disconnect or a login rejection stop the core.
	 */
	private String autoanswer = "";
	private boolean autoclose = false;

	protected UI() {
		Core.addStateChangeListener(this);
	}

	public void build() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			System.out.println("Warning: Could not set look and feel");
		}
		questions = new ArrayList<QuestionSelectPanel>();

		// Order matters: the menu needs the disconnect action, the window needs the status bar,
		// and showFrame installs the menu.
		createActions();
		createComponents();
		createMainWindow();
		createMenu();
		showFrame();

		autoanswer = GlobalParams.get("autoanswer", "");
		autoclose = GlobalParams.get("autoclose", false);

	}

	public static UI getUI() {
		if (instance == null) {
			instance = new UI();
		}

		return instance;
	}

	private void createComponents() {
		loginPanel = new LoginPanel();
		statusPanel = new StatusPanel();
		statusBar = new StatusBar();
	}

	private void createActions() {
		exit = new AbstractAction("Exit") {
			public void actionPerformed(ActionEvent e) {
				Core.stop();
			}
		};

		disconnect = new UserAction("Disconnect") {
			@Override
			public void onActionPerformed(ActionEvent e) {
				DisconnectCommand command = new DisconnectCommand();
				command.execute();
			}
		};

	}

	private void createMenu() {
		menu = new JMenuBar();

		JMenu fileMenu = new JMenu("File");

		fileMenu.add(new JMenuItem(disconnect));
		// The disconnect item is enabled only while the core is Connected or Reconnectable.
		disconnect.addState(State.Connected);
		disconnect.addState(State.Reconnectable);
		fileMenu.add(new JMenuItem(exit));

		menu.add(fileMenu);
	}

	private void createMainWindow() {
		mainWindow = new JFrame("InSitu");
		mainWindow.setSize(new Dimension(270, 450));
		// The window never closes by itself; windowClosing disconnects, saves connection data and
		// then stops the core, in that order.
		mainWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainWindow.add(statusBar, BorderLayout.SOUTH);
		mainWindow.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				DisconnectCommand command = new DisconnectCommand();
				command.execute();

				// save user data

				ConnectionData.save();

				Core.stop();
			}
		});
	}

	private void showFrame() {

		mainWindow.setJMenuBar(menu);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the frame: for example, a 1920x1080 screen and the 270x450 window give the
		// location (825, 315).
		mainWindow.setLocation(screenSize.width/2 - mainWindow.getWidth()/2, screenSize.height/2 - mainWindow.getHeight()/2);
		mainWindow.setVisible(true);
	}

	private void setActiveComponent(final JComponent c) {
		// Swaps only the screen; the status bar stays. Without validate and repaint the old view
		// can stay on screen. activeComponent changes at once; the swap runs on the event thread
		// later, in call order, since layout off that thread can deadlock with it.
		final JComponent old = activeComponent;
		activeComponent = c;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (old != null) mainWindow.remove(old);
				mainWindow.add(c);
				mainWindow.validate();
				mainWindow.repaint();
			}
		});
	}

	public void showMessage(final String message, final String title,
			final int type) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(mainWindow, message, title, type);
			}
		});
	}

	public void setStatusBarText(String text) {
		statusBar.setText(text);
	}

	public void onLoginRequested() {
		System.out.println("LOGIN REQEST RECEIVED");
	}

	public void onLoginSuccess(String message) {
		// Only the wait text is set here; showing the status panel is left to onStateChange for
		// the Connected state.
		statusPanel.showMessage("Login Succesful!\n  Wait...");
		Core.setState(State.Connected);
	}

	public void onDisconnect(String message) {
		if (autoclose) Core.stop();
		else showMessage(message, "Disconnected from server", INFO);
	}

	public void onLoginReject(String reason) {
		showMessage(reason, "Login Failed", WARNING);
		if (autoclose) Core.stop();
	}
	
	

	public void onQuestionEnd(int id) {
		// Only the first panel whose id matches sends its answer; an unknown id does nothing.
		for (QuestionSelectPanel q : questions) {
			if (id == q.getId()) {
				q.sendAnswer();
				break;
			}
		}
	}

	public void onQuestionAsked(Question question) {
		QuestionSelectPanel questionPanel = new QuestionSelectPanel(question);
		questions.add(questionPanel);
		setActiveComponent(questionPanel);
		// The automatic answer is sent while the view swap is still queued.
		if (autoanswer.length()>0) questionPanel.sendAnswer(autoanswer);
	}

	public void onResultsReceived(int lastPoints, int lastMaxPoints,
			int totalPoints, int totalMaxPoints) {
		// Each setter redraws the panel, so these four calls redraw it four times and end with the
		// score box shown.
		statusPanel.setLastPoints(lastPoints);
		statusPanel.setLastMaxPoints(lastMaxPoints);
		statusPanel.setTotalPoints(totalPoints);
		statusPanel.setTotalMaxPoints(totalMaxPoints);
	}

	public void onStateChange() {
		System.out.println("state changed");

		// Any other state leaves the current view in place.
		if (Core.getState() == State.Disconnected
				|| Core.getState() == State.Reconnectable) {

			setActiveComponent(loginPanel);

		} else if (Core.getState() == State.Connected) {
			setActiveComponent(statusPanel);
		}
	}

	public void onAnswerSent(QuestionSelectPanel panel) {
		// An answer from a panel that is no longer on screen changes nothing. Otherwise the wait
		// text is set at once, while the swap to the status panel is queued.
		if (activeComponent == panel) {
		  setActiveComponent(statusPanel);
		  statusPanel.showMessage("Answer sent!  Wait...");
		}
	}

	public void onQuestionEnded(QuestionSelectPanel panel) {
	}

	
	private static ImageIcon applicationIcon = null;
	
	public static ImageIcon getIcon() {
		// Loaded once and cached, even when neither lookup finds the image.
		if (applicationIcon!=null) return applicationIcon;
		
		// Resolved relative to Core's package on the classpath; if it is absent, a file path
		// relative to the working directory is used instead.
		URL imageURL = Core.class.getResource("res/i.png");
		
		System.out.println("ImageUrl="+imageURL);
		
		ImageIcon icon;
		
		if (imageURL != null) {
			icon = new ImageIcon(imageURL);
		} else {
			icon = new ImageIcon("insitu/res/i.png");
		}
		applicationIcon = icon; 
		return icon;
	}
	
	public static JLabel getIconLabel() {
		// A fresh label per call, since a Swing component can sit in only one container.
		return new JLabel("",getIcon(), JLabel.CENTER);
	}
	
	
	public void connect() {
		// Needs build to have run, since loginPanel is created there.
		loginPanel.doConnect();
	}
	
}
