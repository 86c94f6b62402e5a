// Stand-in for the host's plug-in bridge: the plug-in API waypoint node over the host's measured waypoint.
package com.ur.polyscope.urcaps.programnodes;

import com.ur.urcap.api.domain.program.nodes.builtin.WaypointNode;

import gui.program.position.MeasuredWaypointNode;

public class WaypointNodeProxy extends ProgramNodeProxy<MeasuredWaypointNode> implements WaypointNode {

    public WaypointNodeProxy(MeasuredWaypointNode realProgramNode) {
        super(realProgramNode);
    }
}
