// Stand-in for the plug-in API: the angles of the robot's joints (rad).
package com.ur.urcap.api.domain.value.jointposition;

import java.util.Arrays;

public class JointPositions {
    private final JointPosition[] jointPositions;

    public JointPositions(double... positions) {
        jointPositions = Arrays.stream(positions).mapToObj(JointPosition::new).toArray(JointPosition[]::new);
    }

    public JointPosition[] getAllJointPositions() {
        return jointPositions.clone();
    }
}
