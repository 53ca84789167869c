package insitu.ui;

import insitu.Core;
import insitu.State;
import insitu.StateChangeListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;

/**
 * A Swing action that is enabled only while Core's state is in its own list of states, rechecked
 * on every state change. All instances are kept in one static list, so a subclass that returns
 * true from disableActions turns every action off before its own onActionPerformed runs.
 */
public abstract class UserAction extends AbstractAction {
  private static ArrayList<UserAction> instances = new ArrayList<UserAction>();
  
  private ArrayList<State> enabledStates;

  public UserAction(String name) {
    super(name);

    
    instances.add(this);
    enabledStates = new ArrayList<State>();
    // The state list is still empty here, so a new action starts disabled until addState is
    // called.
    setEnabled(enabledStates.contains(Core.getState()));
    
    Core.addStateChangeListener(new StateChangeListener() {
      public void onStateChange() {
        setEnabled(enabledStates.contains(Core.getState()));
      }
    });
  }

  public boolean disableActions() {
    return false;
  }

  public abstract void onActionPerformed(ActionEvent e);

  public final void actionPerformed(ActionEvent e) {
    if (disableActions()) {
      for (UserAction action : instances) {
        action.setEnabled(false);
      }
    }

    onActionPerformed(e);
  }
  
  public final void addState(State state) {
    enabledStates.add(state);
    setEnabled(enabledStates.contains(Core.getState()));
  }
}
