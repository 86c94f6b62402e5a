// Stand-in for the host's constants: the status of a kinematics calibration.
package com.ur.view.constants.dev;

public enum CalibrationStatus {
    NOT_CALIBRATED(0);

    private final int id;

    CalibrationStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static CalibrationStatus byId(int id) {
        for (CalibrationStatus status : values()) {
            if (status.id == id) {
                return status;
            }
        }
        throw new IllegalArgumentException("No calibration status " + id);
    }
}
