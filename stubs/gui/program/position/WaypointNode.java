// Stand-in for the host's program model: a named waypoint node.
package gui.program.position;

import com.ur.lang.naming.NamedEntity;

public class WaypointNode implements NamedEntity {
    private final String name;

    public WaypointNode(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
