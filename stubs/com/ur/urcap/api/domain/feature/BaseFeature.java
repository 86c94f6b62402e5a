// Stand-in for the plug-in API: the robot's base feature.
package com.ur.urcap.api.domain.feature;

public interface BaseFeature extends Feature {
}
