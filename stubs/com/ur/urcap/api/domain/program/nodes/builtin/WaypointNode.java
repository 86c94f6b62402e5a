// Stand-in for the plug-in API: a waypoint node.
package com.ur.urcap.api.domain.program.nodes.builtin;

public interface WaypointNode {
}
