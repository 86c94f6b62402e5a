// Stand-in for the host's program validation: the rule for waypoint names.
package gui.program.validation;

import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Singleton;

@Singleton
public class WaypointNodeValidationStrategyProvider {

    /**
     * Letters, digits and underscores, not starting with a digit.
     */
    public ValidationStrategy getWaypointNameValidator() {
        return name -> name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }
}
